package com.garsanix.games.basketball;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
