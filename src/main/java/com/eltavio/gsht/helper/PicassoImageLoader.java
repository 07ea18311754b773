/*
 * Adapts one image URL to the gallery library's MediaLoader contract by loading it with Picasso
 * and showing a placeholder drawable until the image arrives. ImageCallback bridges Picasso's
 * result to the gallery's SuccessCallback.
 */
package com.eltavio.gsht.helper;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.eltavio.gsht.R;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public class PicassoImageLoader implements MediaLoader {
    private String url;

    public PicassoImageLoader(String url) {
        this.url = url;
    }

    @Override
    public boolean isImage() {
        return true;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView,final SuccessCallback callback) {
        Picasso.get().load(url).placeholder(R.drawable.placeholder_image).into(imageView,new ImageCallback(callback));
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView,final SuccessCallback callback) {
        // resize with centerInside scales the image to fit within a 100x100 box while keeping its
        // aspect ratio.
        Picasso.get().load(url).resize(100,100).placeholder(R.drawable.placeholder_image).centerInside().into(thumbnailView,new ImageCallback(callback));
    }
    private static class ImageCallback implements com.squareup.picasso.Callback {

        private final SuccessCallback callback;

        public ImageCallback(SuccessCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {

            callback.onSuccess();

        }

        /**
         * Failures are only printed, and the gallery callback is not called.
         */
        @Override
        public void onError(Exception e) {
            e.printStackTrace();
        }

    }
}
