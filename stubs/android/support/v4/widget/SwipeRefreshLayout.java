// Stand-in for the support library's SwipeRefreshLayout: holds one content view; a downward pull
// while that view is scrolled to its top drags a spinner down, and releasing it far enough shows
// the spinner and calls OnRefreshListener.onRefresh(). setRefreshing shows or hides the spinner.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Fills the padded area with the single content child and floats a square, centred ProgressBar
 * over it; the spinner's bottom edge sits at the drag offset, which is half the finger's travel
 * past the touch slop capped at the trigger distance, or the full trigger distance while
 * refreshing. At density 2 the spinner is 80px and the trigger 128px, so releasing after 256px of
 * travel past the slop starts a refresh, while a cancel never does.
 */
public class SwipeRefreshLayout extends ViewGroup {
    private final ProgressBar spinner;
    private final int spinnerSize;
    private final int triggerDistance;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int dragOffset;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spinnerSize = Math.round(40 * density);
        triggerDistance = Math.round(64 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(spinnerSize, spinnerSize));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        updateSpinner();
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getContext().getColor(colorResIds[i]);
        }
        setColorSchemeColors(colors);
    }

    public void setColorSchemeColors(int... colors) {
        // Only the first color is used here, whereas the support view cycles its spinner through
        // every color given.
        if (colors.length > 0) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void updateSpinner() {
        // The spinner is only shown, hidden and repositioned at once in the next layout, whereas
        // the support view animates it in and out.
        spinner.setVisibility(refreshing || dragging ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View content = content();
        if (content != null) {
            content.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        spinner.measure(MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + content.getMeasuredWidth(),
                    getPaddingTop() + content.getMeasuredHeight());
        }
        int top = (refreshing ? triggerDistance : Math.min(dragOffset, triggerDistance)) - spinnerSize;
        int left = (r - l - spinnerSize) / 2;
        spinner.layout(left, top, left + spinnerSize, top + spinnerSize);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != spinner) {
            bringChildToFront(spinner);
        }
    }

    private boolean canStartPull() {
        View content = content();
        return isEnabled() && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    downY += touchSlop;
                    updateSpinner();
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canStartPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    downY += touchSlop;
                }
                if (dragging) {
                    dragOffset = (int) Math.max(0, (ev.getY() - downY) / 2);
                    updateSpinner();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulledFar = dragging && dragOffset >= triggerDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                dragging = false;
                dragOffset = 0;
                if (pulledFar) {
                    refreshing = true;
                    updateSpinner();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    updateSpinner();
                }
                return true;
            default:
                return dragging;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // The pull must still be seen when the content claims the gesture while it is at its top.
        View content = content();
        if (content == null || content.canScrollVertically(-1)) {
            super.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
