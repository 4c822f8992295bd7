// Stand-in for the in-house recyclerview library's SwapRecyclerView: a RecyclerView whose
// SwipeMenuLayout rows open their menu on a horizontal swipe to the left (past half the menu width
// on release it stays open, else it closes). Only one menu is open at a time; a touch on another
// row closes it. OnSwipeListener hears onSwipeStart(position) and onSwipeEnd(position of the row
// left open, or -1 when none is).
package recyclerview.delterecyelerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import recyclerview.delterecyelerview.view.SwipeMenuLayout;

public class SwapRecyclerView extends RecyclerView {
    private final int touchSlop;
    private OnSwipeListener onSwipeListener;
    private SwipeMenuLayout touchedRow;
    private SwipeMenuLayout openRow;
    private boolean swiping;
    private float downX, downY;
    private int startOffset;

    public interface OnSwipeListener {
        void onSwipeStart(int pos);

        void onSwipeEnd(int pos);
    }

    public SwapRecyclerView(Context context) {
        this(context, null);
    }

    public SwapRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    /** Closes the open menu of the row at this adapter position (any open menu if it moved). */
    public void closeMenu(int position) {
        View row = getLayoutManager() != null ? getLayoutManager().findViewByPosition(position) : null;
        SwipeMenuLayout target = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : openRow;
        if (target != null && target.isOpen()) {
            target.close();
        }
        if (openRow != null && (target == openRow || !openRow.isOpen())) {
            openRow = null;
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeEnd(-1);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return checkSwipe(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!swiping && !checkSwipe(e)) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchedRow.setOffset(startOffset + (int) (downX - e.getX()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                boolean open = touchedRow.getOffset() > touchedRow.getMenuWidth() / 2;
                if (open) {
                    touchedRow.open();
                    openRow = touchedRow;
                } else {
                    touchedRow.close();
                    openRow = null;
                }
                if (onSwipeListener != null) {
                    onSwipeListener.onSwipeEnd(open ? getChildAdapterPosition(touchedRow) : -1);
                }
                break;
        }
        return true;
    }

    /** Tracks a touch; true once it has become a horizontal swipe on a SwipeMenuLayout row. */
    private boolean checkSwipe(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            swiping = false;
            View child = findChildViewUnder(e.getX(), e.getY());
            touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            if (openRow != null && openRow != touchedRow) {
                closeMenu(getChildAdapterPosition(openRow));
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping && touchedRow != null) {
            float dx = e.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                swiping = true;
                startOffset = touchedRow.getOffset();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onSwipeListener != null) {
                    onSwipeListener.onSwipeStart(getChildAdapterPosition(touchedRow));
                }
            }
        }
        return swiping;
    }
}
