// Stand-in for xUtils3's LogUtil: d(msg) writes a debug log line.
package org.xutils.common.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String msg) {
        // Logs whether or not x.Ext.setDebug was turned on, unlike xUtils, whose LogUtil writes
        // debug lines only in debug mode.
        Log.d("xUtils", String.valueOf(msg));
    }
}
