// Stand-in for the design library's AppBarLayout: a vertical LinearLayout that a
// CoordinatorLayout parent scrolls up by at most getTotalScrollRange() as its content is scrolled,
// reporting each offset (0 = expanded, -range = collapsed) to its OnOffsetChangedListeners.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AppBarLayout extends LinearLayout {
    private final ArrayList<OnOffsetChangedListener> listeners = new ArrayList<>();
    int offset;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * How far the bar scrolls: each child may scroll away down to its minimum height (a
     * CollapsingToolbarLayout's is its Toolbar); the first child that keeps a height stops it.
     */
    public int getTotalScrollRange() {
        // This stub ignores scroll flags and stops at the first child with a minimum height; the
        // design library ends the range at the first child without a scroll flag.
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int height = child.getMeasuredHeight();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                height += ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin;
            }
            int min = child instanceof CollapsingToolbarLayout
                    ? ((CollapsingToolbarLayout) child).getCollapsedHeight() : child.getMinimumHeight();
            range += Math.max(0, height - min);
            if (min > 0) {
                break;
            }
        }
        return range;
    }

    public void setExpanded(boolean expanded) {
        int target = expanded ? 0 : -getTotalScrollRange();
        if (getParent() instanceof CoordinatorLayout) {
            ((CoordinatorLayout) getParent()).setAppBarOffset(this, target);
        } else {
            offset = target;
            dispatchOffset();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A relayout reports the offset only when it is new, so listeners that resize views don't loop.
        if (changed || dispatched == null || dispatched != offset) {
            dispatchOffset();
        }
    }

    private Integer dispatched;

    void dispatchOffset() {
        dispatched = offset;
        for (OnOffsetChangedListener l : new ArrayList<>(listeners)) {
            l.onOffsetChanged(this, offset);
        }
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
