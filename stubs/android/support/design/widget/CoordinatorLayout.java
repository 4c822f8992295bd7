// Stand-in for the design library's CoordinatorLayout: a FrameLayout that stacks the views without
// an explicit layout_gravity below its AppBarLayout child and, on nested scrolls from that
// content, scrolls the AppBarLayout away first and back when the content is at its top.
// Behavior is the callback class the app subclasses.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AppBarLayout appBar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppBarLayout && getChildAt(i).getVisibility() != GONE) {
                return (AppBarLayout) getChildAt(i);
            }
        }
        return null;
    }

    /**
     * In this stub, any visible non-bar child without layout_gravity is sized and placed under the
     * bar. In the design library this happens only for a child whose layout_behavior is the
     * scrolling-view behavior; other children are laid out without regard to the bar.
     */
    private boolean belowBar(View child) {
        return !(child instanceof AppBarLayout) && child.getVisibility() != GONE
                && ((LayoutParams) child.getLayoutParams()).gravity == LayoutParams.UNSPECIFIED_GRAVITY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppBarLayout bar = appBar();
        if (bar == null) {
            return;
        }
        // The content is as tall as the space left under the fully collapsed bar.
        int collapsed = bar.getMeasuredHeight() - bar.getTotalScrollRange();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (belowBar(child)) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - collapsed
                        - lp.topMargin - lp.bottomMargin;
                int mode = lp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
                if (lp.height >= 0) {
                    height = lp.height;
                }
                child.measure(getChildMeasureSpec(widthMeasureSpec,
                        getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height), mode));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        AppBarLayout bar = appBar();
        if (bar == null) {
            return;
        }
        bar.offsetTopAndBottom(bar.offset);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (belowBar(child)) {
                int y = bar.getBottom() + ((LayoutParams) child.getLayoutParams()).topMargin;
                child.layout(child.getLeft(), y, child.getRight(), y + child.getMeasuredHeight());
            }
        }
    }

    /** Moves the bar (and the content under it) to the given offset, clamped to its range. */
    void setAppBarOffset(AppBarLayout bar, int offset) {
        offset = Math.max(-bar.getTotalScrollRange(), Math.min(0, offset));
        int delta = offset - bar.offset;
        if (delta == 0) {
            return;
        }
        bar.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == bar || belowBar(child)) {
                child.offsetTopAndBottom(delta);
            }
        }
        bar.dispatchOffset();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return appBar() != null && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        AppBarLayout bar = appBar();
        if (bar != null && dy > 0) {
            int before = bar.offset;
            setAppBarOffset(bar, before - dy);
            consumed[1] = before - bar.offset;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        AppBarLayout bar = appBar();
        if (bar != null && dyUnconsumed < 0) {
            setAppBarOffset(bar, bar.offset - dyUnconsumed);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        AppBarLayout bar = appBar();
        if (bar != null && !consumed) {
            bar.setExpanded(velocityY < 0);
            return true;
        }
        return false;
    }

    public static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                           View target, int nestedScrollAxes) {
            return false;
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed,
                                   int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        }

        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
                                     float velocityY, boolean consumed) {
            return false;
        }
    }
}
