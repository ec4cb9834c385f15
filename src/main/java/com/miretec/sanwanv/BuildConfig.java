package com.miretec.sanwanv;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.miretec.sanwanv";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "sanwanv_tiny";
    public static final int VERSION_CODE = 119191121;
    public static final String VERSION_NAME = "1.19.191121";
}
