// Stand-in for AutoLayout's AutoUtils under its obfuscated name com.zhy.autolayout.c.b (a = auto, d = autoSize):
// pass-through, no scaling.
package com.zhy.autolayout.c;

import android.view.View;

import com.zhy.autolayout.utils.AutoUtils;

public class b {

    public static void a(View view) {
        AutoUtils.auto(view);
    }

    public static void d(View view) {
        AutoUtils.auto(view);
    }
}
