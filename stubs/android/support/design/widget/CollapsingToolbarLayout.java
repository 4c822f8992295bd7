// Stand-in for the design library's CollapsingToolbarLayout: a FrameLayout inside an AppBarLayout
// that collapses down to its Toolbar child, which stays pinned at the top while the bar scrolls.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {
    private final AppBarLayout.OnOffsetChangedListener pinner = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            View toolbar = findToolbar();
            if (toolbar != null) {
                // The Toolbar is pinned here whatever its layout_collapseMode, unlike the design
                // library, where only children whose collapse mode is pin stay fixed while the bar
                // scrolls.
                toolbar.setTranslationY(-verticalOffset);
            }
        }
    };

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View findToolbar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.Toolbar) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** The height left when collapsed: the Toolbar's, else the minimum height. */
    int getCollapsedHeight() {
        View toolbar = findToolbar();
        if (toolbar == null || toolbar.getVisibility() == GONE) {
            return getMinimumHeight();
        }
        MarginLayoutParams lp = (MarginLayoutParams) toolbar.getLayoutParams();
        return Math.max(getMinimumHeight(), toolbar.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).addOnOffsetChangedListener(pinner);
        }
    }

    // The declared types stay FrameLayout's, so subclasses may return other FrameLayout params.
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
