/*
 * Pairs one gallery item with its loader. mediaLoader builds and fills an instance in a single
 * call, and setLoader returns this so calls can chain.
 */
package com.eltavio.gsht.lib;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public class MediaInfo {
    /**
     * Through the import, this field's type is the scrollgalleryview library's MediaLoader, not
     * the interface of the same name in this package.
     */
    private MediaLoader mLoader;

    public static MediaInfo mediaLoader(MediaLoader loader) {
        return new MediaInfo().setLoader(loader);
    }

    public MediaLoader getLoader() {
        return mLoader;
    }

    public MediaInfo setLoader(MediaLoader loader) {
        this.mLoader = loader;
        return this;
    }
}
