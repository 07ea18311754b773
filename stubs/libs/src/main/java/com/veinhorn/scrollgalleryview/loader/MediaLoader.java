// Stand-in for ScrollGalleryView (com.veinhorn.scrollgalleryview, not served by the registry): the loader interface.
package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

public interface MediaLoader {
    boolean isImage();
    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);
    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);

    interface SuccessCallback { void onSuccess(); }
}
