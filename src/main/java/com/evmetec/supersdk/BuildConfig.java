package com.evmetec.supersdk;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
