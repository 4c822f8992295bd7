/*
 * Swaps TabLayout's child layout params for AutoFrameLayout.LayoutParams and runs an
 * AutoLayoutHelper before each measure pass. Child sizes declared in XML are then adjusted by the
 * AutoLayout library before TabLayout measures them.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class MyTabLayout extends TabLayout {

    private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AutoFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // TabLayout is a FrameLayout subclass, so the AutoFrameLayout params fit it, and they keep
        // the XML attributes that the helper reads later.
        return new AutoFrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The adjustment is skipped in the layout editor preview. It runs before super.onMeasure
        // so that measurement sees the adjusted child params.
        if (!isInEditMode()) {
            autoLayoutHelper.adjustChildren();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
