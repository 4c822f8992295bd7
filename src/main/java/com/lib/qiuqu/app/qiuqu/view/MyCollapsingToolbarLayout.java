/*
 * CollapsingToolbarLayout whose children from XML get AutoFrameLayout params, and whose measure
 * first lets an AutoLayoutHelper adjust those children.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class MyCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    public MyCollapsingToolbarLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCollapsingToolbarLayout(Context context) {
        super(context);
    }

    /**
     * 获得自定义的布局参数
     */
    @Override
    public AutoFrameLayout.LayoutParams generateLayoutParams(
            AttributeSet attrs) {
        // These params are built from the child's XML attributes, and the helper in onMeasure
        // works with them.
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
