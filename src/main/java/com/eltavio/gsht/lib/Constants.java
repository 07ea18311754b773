/*
 * String keys for Bundle and Intent extras: ScreenSlidePagerAdapter stores its zoom flag under
 * ZOOM, and VideoPlayerActivity reads the video address under URL.
 */
package com.eltavio.gsht.lib;

public final class Constants {

    private Constants () {}

    public static final String IMAGE = "image";

    public static final String URL = "url";

    public static final String ZOOM = "zoom";

    public static final String IS_VIDEO = "isVideo";

    public static final String IS_LOCKED = "isLocked";
}
