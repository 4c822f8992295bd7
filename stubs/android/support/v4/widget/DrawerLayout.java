// Stand-in for the support library's DrawerLayout: the first child without a horizontal
// layout_gravity fills the layout; children with layout_gravity left/start or right/end are
// drawers that slide in over it, under a dimming scrim. Drawers open and close by code, by a swipe
// from the screen edge or on the drawer, and by a tap on the scrim; the DrawerListener is told.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;

public class DrawerLayout extends ViewGroup {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    private final HashSet<View> openDrawers = new HashSet<>();
    private DrawerListener listener;
    private int lockMode = LOCK_MODE_UNLOCKED;
    private final int touchSlop;
    private final int edgeSize;
    private float downX;
    private float downY;
    private boolean fromEdge;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = Math.round(20 * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            closeDrawers();
        } else if (lockMode == LOCK_MODE_LOCKED_OPEN) {
            for (int i = 0; i < getChildCount(); i++) {
                if (gravityOf(getChildAt(i)) != 0) {
                    setOpen(getChildAt(i), true);
                }
            }
        }
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        setOpen(drawer, true);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            if (gravityOf(getChildAt(i)) != 0) {
                setOpen(getChildAt(i), false);
            }
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && isOpen(drawer);
    }

    private boolean isOpen(View drawer) {
        return openDrawers.contains(drawer);
    }

    private void setOpen(View drawer, boolean open) {
        if (isOpen(drawer) == open) {
            return;
        }
        if (open) {
            openDrawers.add(drawer);
        } else {
            openDrawers.remove(drawer);
        }
        requestLayout();
        invalidate();
        // The change is instant: SETTLING, one onDrawerSlide at 0 or 1, opened or closed, then
        // IDLE, all in one call; the support DrawerLayout animates and reports many slide offsets
        // first.
        if (listener != null) {
            listener.onDrawerStateChanged(STATE_SETTLING);
            listener.onDrawerSlide(drawer, open ? 1f : 0f);
            if (open) {
                listener.onDrawerOpened(drawer);
            } else {
                listener.onDrawerClosed(drawer);
            }
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    /** Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for content. */
    private int gravityOf(View child) {
        int gravity = child.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity : Gravity.NO_GRAVITY;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK
                & (Gravity.LEFT | Gravity.RIGHT);
    }

    private View findDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (gravityOf(getChildAt(i)) == wanted) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private View openDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (gravityOf(getChildAt(i)) != 0 && isOpen(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        openDrawers.remove(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any spec mode is accepted, whereas the support DrawerLayout throws
        // IllegalArgumentException outside edit mode unless both are EXACTLY.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - lp.topMargin - lp.bottomMargin),
                    MeasureSpec.EXACTLY);
            // Drawers get the full height and may span the whole width; the support library
            // measures drawer height from layout_height and keeps a 64dp margin beside a drawer.
            int widthSpec = gravityOf(child) == 0
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, width - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width);
            child.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int gravity = gravityOf(child);
            int left;
            if (gravity == Gravity.LEFT) {
                left = isOpen(child) ? lp.leftMargin : -w;
            } else if (gravity == Gravity.RIGHT) {
                left = isOpen(child) ? width - w - lp.rightMargin : width;
            } else {
                left = lp.leftMargin;
            }
            child.layout(left, lp.topMargin, left + w, lp.topMargin + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The scrim is at full strength while any drawer is open; the support DrawerLayout fades
        // it with the slide offset.
        if (gravityOf(child) == 0 && openDrawer() != null) {
            canvas.drawColor(0x99000000);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View open = openDrawer();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                fromEdge = open == null && lockMode == LOCK_MODE_UNLOCKED
                        && ((downX < edgeSize && findDrawer(Gravity.LEFT) != null)
                        || (downX > getWidth() - edgeSize && findDrawer(Gravity.RIGHT) != null));
                // A touch on the scrim (outside the open drawer) belongs to the layout.
                return open != null && !inside(open, ev);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && lockMode == LOCK_MODE_UNLOCKED && (fromEdge || open != null);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the finger's lift acts, so a drawer never follows the finger, unlike the support
        // DrawerLayout, which drags it and settles by speed and position.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            View open = openDrawer();
            if (open != null) {
                boolean swipedShut = gravityOf(open) == Gravity.LEFT ? dx < -touchSlop : dx > touchSlop;
                boolean tapOnScrim = Math.abs(dx) <= touchSlop && !inside(open, ev);
                if ((swipedShut || tapOnScrim) && lockMode != LOCK_MODE_LOCKED_OPEN) {
                    closeDrawers();
                }
            } else if (fromEdge && Math.abs(dx) > touchSlop) {
                openDrawer(dx > 0 ? Gravity.LEFT : Gravity.RIGHT);
            }
        }
        return true;
    }

    private static boolean inside(View child, MotionEvent ev) {
        return ev.getX() >= child.getLeft() && ev.getX() < child.getRight();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get FrameLayout.LayoutParams here, not the support library's
        // DrawerLayout.LayoutParams.
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new FrameLayout.LayoutParams((MarginLayoutParams) p)
                : new FrameLayout.LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FrameLayout.LayoutParams;
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }
}
