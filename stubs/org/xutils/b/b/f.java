// Stand-in for xUtils3's LogUtil under its obfuscated name org.xutils.b.b.f: b(msg) writes a debug log line.
package org.xutils.b.b;

import android.util.Log;

public final class f {
    private f() {
    }

    public static void b(String msg) {
        Log.d("xUtils", String.valueOf(msg));
    }
}
