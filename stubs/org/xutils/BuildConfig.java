// Stand-in for xUtils3's BuildConfig.
package org.xutils;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
