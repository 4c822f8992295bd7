// Stand-in for xUtils3's BuildConfig under its obfuscated name org.xutils.a_2 (field a = DEBUG).
package org.xutils;

public final class a_2 {
    public static final boolean a = false;

    private a_2() {
    }
}
