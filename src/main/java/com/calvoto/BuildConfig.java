package com.calvoto;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
