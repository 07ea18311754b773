package com.quatezo.tracking;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.eltavio.gsht";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final int VERSION_CODE = 191;
    public static final String VERSION_NAME = "2.3.6";
    public static final String BASE_URL = "http://tracking.example:90/api/";
    public static final String BUILD_TIME = "1734675048802";
}
