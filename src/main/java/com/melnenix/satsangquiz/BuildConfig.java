package com.melnenix.satsangquiz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
