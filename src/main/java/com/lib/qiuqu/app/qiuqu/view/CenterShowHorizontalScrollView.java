/*
 * Horizontal strip that holds its items in one inner LinearLayout and scrolls a chosen item to the
 * middle of the screen. addItem tags each view with its position, scrollToItem reads that tag to
 * find the child, and the reset listener is notified once the scroll starts. Touches are consumed
 * without scrolling, so the strip moves only through scrollToItem.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class CenterShowHorizontalScrollView extends HorizontalScrollView {

    private final AutoLayoutHelper autoLayoutHelper = new AutoLayoutHelper(this);

    private LinearLayout linear;

    private OnResetPointsListener resetPointsListener;

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        linear.setGravity(Gravity.CENTER_VERTICAL);
        addView(linear, linearParams);
    }

    /**
     * 获得自定义的布局参数
     */
    @Override
    public AutoFrameLayout.LayoutParams generateLayoutParams(
            AttributeSet attrs) {
        return new AutoFrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode()) {
            // Lets the auto-layout helper adjust children before the normal measure; skipped in
            // the layout editor preview.
            autoLayoutHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 移动到选择的对象
     *
     * @param v
     */
    public void scrollToItem(View v) {
        if (v.getTag(R.id.item_position) != null) {
            // The tag is used as a child index, so it points at the right child only if each index
            // passed to addItem equals the child count at the time of adding.
            int index = (int) v.getTag(R.id.item_position);

            View nowView = linear.getChildAt(index);
            int childLeft = nowView.getLeft();

            int mCenter = nowView.getWidth() / 2;
            int sWidth = StatusBarUtils.getScreenWidth() / 2;

            int start = 0;
            // Places the item's center at the screen's center: left 900, width 120 and screen
            // width 1080 give 900 - (540 - 60) = 420.
            start = childLeft - (sWidth - mCenter);

            this.smoothScrollTo(start, 0);

            if (resetPointsListener != null) {
                // Called once the animated scroll has started, not when it ends.
                resetPointsListener.onResetPoints();
            }
        }
    }

    public void setOnResetPointsListener(OnResetPointsListener resetPointsListener) {
        this.resetPointsListener = resetPointsListener;
    }

    public LinearLayout getLinear() {
        return linear;
    }

    public void addItem(View view, int index) {
        view.setTag(R.id.item_position, index);
        linear.addView(view);
    }

    public interface OnResetPointsListener {
        public void onResetPoints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true without calling super, so drags are consumed but do not scroll the strip.
        return true;
    }
}
