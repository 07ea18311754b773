/*
 * Contract for filling an ImageView with a gallery item: loadMedia fills the full view and
 * loadThumbnail the preview, and each is handed a SuccessCallback to signal success.
 */
package com.eltavio.gsht.lib;

import android.content.Context;
import android.widget.ImageView;

public interface MediaLoader {

    interface SuccessCallback {
        void onSuccess();
    }

    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);

    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);

    boolean isImage();
}
