/*
 * Coordinator behavior that makes its child follow a vertical nested scroll: the child takes the
 * target's scroll position, and a NestedScrollView child also takes its fling.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class DodoBehaviorscroll extends CoordinatorLayout.Behavior<View> {
    public DodoBehaviorscroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // The equality check accepts only purely vertical scrolls; a scroll on both axes is
        // declined.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Copies the target's scroll offset rather than adding the deltas, so child and target end
        // at the same scrollY.
        child.setScrollY(target.getScrollY());
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {

        if (child instanceof NestedScrollView) {//判断该View为我们需要处理的类型.
            NestedScrollView childNSV = ((NestedScrollView) child);
            childNSV.fling((int) velocityY);//"见机行事", 把Fling处理交给使用者.
        }

        // Reports the fling as consumed for any child type, even when nothing was flung.
        return true;
    }
}
