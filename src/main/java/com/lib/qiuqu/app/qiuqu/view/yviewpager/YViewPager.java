/*
 * Pages are never moved: each child is laid out at its position times the height, and the pager's
 * scrollY selects which one shows. pages maps positions to adapter keys. populate keeps at most
 * three of them and requests layout, and onLayout finds each child's position by asking
 * isViewFromObject. setCurrentItem clamps, populates and then animates scrollY from wherever it
 * is. Touches do not follow the finger: only the distance at finger-up decides between turning one
 * page and clicking.
 */
package com.lib.qiuqu.app.qiuqu.view.yviewpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * A vertical pager: pages are stacked top to bottom, each as large as the pager, and only the
 * current page and its neighbours exist. setCurrentItem scrolls to a page (in setDuration ms); a
 * vertical drag turns to the page above or below, a tap is a click on the pager.
 */
public class YViewPager extends ViewGroup {
    /**
     * Keys are page positions and values are the objects returned by instantiateItem.
     */
    private final SparseArray<Object> pages = new SparseArray<>();
    private ValueAnimator scrollAnimator;
    private final int touchSlop;
    private YPagerAdapter adapter;
    private int currentItem;
    private int duration = 300;
    /**
     * Set on ACTION_DOWN both in onInterceptTouchEvent and in onTouchEvent, since either one may
     * see the down event.
     */
    private float downY;

    public YViewPager(Context context) {
        this(context, null);
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(YPagerAdapter adapter) {
        // Pages are destroyed through the previous adapter before it is replaced; pages only fills
        // while an adapter is set.
        for (int i = 0; i < pages.size(); i++) {
            this.adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
        }
        pages.clear();
        stopScroll();
        this.adapter = adapter;
        currentItem = 0;
        // Jumps straight to the top without animation, to match currentItem 0.
        scrollTo(0, 0);
        populate();
    }

    public YPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Clamped to the adapter's range: with 5 pages, 7 becomes 4 and -1 becomes 0.
        currentItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // populate runs before the animation, so the target page already exists and is laid out in
        // its slot while scrolling.
        populate();
        stopScroll();
        // Starts from the current scrollY, so a new call continues an interrupted scroll; the
        // duration is read per call, so setDuration affects the next scroll.
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), currentItem * getHeight()).setDuration(duration);
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    private void stopScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }

    /**
     * Creates the current page and its neighbours, and removes the pages further away.
     */
    private void populate() {
        if (adapter == null) {
            return;
        }
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            // Removes pages more than one away from currentItem and positions past the adapter's
            // count; walking backwards keeps removeAt from shifting entries not yet visited.
            if (Math.abs(position - currentItem) > 1 || position >= adapter.getCount()) {
                adapter.destroyItem(this, position, pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        // With currentItem 0, position -1 is skipped and only pages 0 and 1 are created.
        for (int position = currentItem - 1; position <= currentItem + 1; position++) {
            if (position >= 0 && position < adapter.getCount() && pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    /**
     * Linear search over the live pages; -1 means no page claims the child.
     */
    private int positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.valueAt(i))) {
                return pages.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is measured to exactly the pager's size.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = adapter == null ? -1 : positionOf(child);
            // A child no page claims is placed in slot 0.
            int top = Math.max(position, 0) * height;
            child.layout(0, top, r - l, top + height);
        }
        // No snap while scrolling; otherwise the layout requested by populate would jump straight
        // to the target.
        if (scrollAnimator == null || !scrollAnimator.isRunning()) {
            scrollTo(0, currentItem * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Only vertical travel beyond the touch slop steals the gesture, so taps and small moves
        // still reach the pages; horizontal travel is not checked.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming the down event is what makes the later events of the gesture arrive
                // here.
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // Dragging up (dy < 0) goes to the next page and dragging down to the previous
                    // one, one page per gesture; setCurrentItem clamps at the ends.
                    setCurrentItem(currentItem + (dy < 0 ? 1 : -1));
                } else {
                    // Movement within the slop counts as a tap on the pager.
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
