/*
 * DrawerLayout that lets an AutoLayoutHelper adjust its children before each measure, while
 * keeping DrawerLayout's own child params.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class MyDrawerLayout extends DrawerLayout {

    /**
     * One helper bound to this layout, reused on every measure.
     */
    private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawerLayout(Context context) {
        super(context);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // DrawerLayout reads gravity from its own LayoutParams type, so children get
        // DrawerLayout params to keep drawer detection working.
        return super.generateLayoutParams(attrs);
    }

    /**
     * 获得自定义的布局参数
     */
    public AutoFrameLayout.LayoutParams generateAutoLayoutParams(
            AttributeSet attrs) {
        // Not an override, so inflation never calls it; it only builds AutoFrameLayout params for
        // a caller that asks.
        return new AutoFrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            // Runs before super so the measure sees the adjusted children; skipped in the layout
            // editor preview.
            autoLayoutHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
