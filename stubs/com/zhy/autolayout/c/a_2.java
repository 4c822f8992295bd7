// Stand-in for AutoLayout's AutoLayoutHelper under its obfuscated name com.zhy.autolayout.c.a_2 (a() = adjustChildren).
package com.zhy.autolayout.c;

import android.view.ViewGroup;

import com.zhy.autolayout.utils.AutoLayoutHelper;

public class a_2 extends AutoLayoutHelper {

    public a_2(ViewGroup host) {
        super(host);
    }

    public void a() {
        adjustChildren();
    }
}
