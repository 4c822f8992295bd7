// Stand-in for AutoLayout's AutoLayoutHelper: pass-through, children keep the sizes their layouts give (no scaling).
package com.zhy.autolayout.utils;

import android.view.ViewGroup;

public class AutoLayoutHelper {
    public AutoLayoutHelper(ViewGroup host) {
    }

    public void adjustChildren() {
    }
}
