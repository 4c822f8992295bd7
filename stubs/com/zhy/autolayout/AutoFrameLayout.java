// Stand-in for AutoLayout's AutoFrameLayout: a plain FrameLayout (no design-size scaling) whose children get
// AutoFrameLayout.a_2 params, so they cast to both LayoutParams names the code uses.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new a_2(getContext(), attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    /** The obfuscated name of LayoutParams. */
    public static class a_2 extends LayoutParams {
        public a_2(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }
}
