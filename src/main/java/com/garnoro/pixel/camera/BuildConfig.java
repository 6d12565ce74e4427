package com.garnoro.pixel.camera;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
