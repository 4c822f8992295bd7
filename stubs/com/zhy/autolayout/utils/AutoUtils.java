// Stand-in for AutoLayout's AutoUtils: pass-through, a view keeps the sizes its layout gives (no scaling).
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
