// Stand-in for the in-house recyclerview library's SwipeMenuView: the row of menu buttons a swipe
// reveals; a tap reports the row's adapter position to the OnMenuItemClickListener.
package recyclerview.delterecyelerview.view;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import recyclerview.delterecyelerview.menu.SwipeMenu;
import recyclerview.delterecyelerview.menu.SwipeMenuItem;

public class SwipeMenuView extends LinearLayout {
    /** The direction reported to listeners: the menu sits at the row's right edge. */
    private static final int DIRECTION_RIGHT = -1;
    private final SwipeMenu menu;
    private OnMenuItemClickListener onMenuItemClickListener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int direction);
    }

    public SwipeMenuView(SwipeMenu swipeMenu) {
        super(swipeMenu.getContext());
        menu = swipeMenu;
        setOrientation(HORIZONTAL);
        int width = (int) (80 * getResources().getDisplayMetrics().density);
        for (SwipeMenuItem item : swipeMenu.getMenuItems()) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setBackground(item.getBackground());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(rowPosition(), menu, DIRECTION_RIGHT);
                    }
                }
            });
            addView(button, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    private int rowPosition() {
        View row = this;
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                return ((RecyclerView) p).getChildAdapterPosition(row);
            }
            row = (View) p;
        }
        return RecyclerView.NO_POSITION;
    }
}
