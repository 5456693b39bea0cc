package com.albenix.wordtutor2reading;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
