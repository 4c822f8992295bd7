/*
 * The listener set through setScanScrollChangedListener is checked on each scroll change, after
 * the ScrollView has done its own handling. Only vertical changes count, and the bottom edge is
 * tested before the top, so one change reports at most one edge.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll that ends at its top or bottom edge.
 */
public class SmartScrollView extends ScrollView {
    private ScrollEdgeListener scrollEdgeListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScrollChangedListener(ScrollEdgeListener listener) {
        this.scrollEdgeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes that leave the vertical offset the same, such as horizontal-only changes, or a
        // missing listener end here.
        if (scrollEdgeListener == null || t == oldt) {
            return;
        }
        View child = getChildAt(0);
        // The bottom is reached when the offset plus the visible height covers the child's
        // measured height: with a 2000px child and an 800px view, that is when t is 1200 or more.
        if (child != null && t + getHeight() >= child.getMeasuredHeight()) {
            scrollEdgeListener.onScrolledToBottom();
        } else if (t <= 0) {
            scrollEdgeListener.onScrolledToTop();
        }
    }

    public interface ScrollEdgeListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
