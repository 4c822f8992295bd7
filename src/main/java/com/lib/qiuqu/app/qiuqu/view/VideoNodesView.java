/*
 * Shows video event items as a vertical wheel: each bean becomes an inflated row in a vertical
 * LinearLayout inside this ScrollView, with offset empty rows added at both ends so the first and
 * last real items can reach the centre. The first inflated row sets itemHeight, which also sizes
 * the view to hold visibleCount rows. While scrolling, updateItemVisibility restyles every row
 * around the one nearest the centre. After a touch is released, scrollChecker polls until
 * scrolling stops, snaps to the nearest row and reports it, by padded index, through
 * OnWheelViewListener.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoListBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoNodesView extends ScrollView {
    public static final String TAG = VideoNodesView.class.getSimpleName();
    List<HttpVideoListBean.DataBean.ListdataBean.EventlistBean> items;
    private OnWheelViewListener wheelListener;
    private OnPlayBtnClickListener playBtnListener;

    /**
     * This is the number of blank rows at each end. visibleCount is 2*offset+1, so with 1 the view
     * shows three rows and the selected one sits in the middle.
     */
    int offset = 1; // 偏移量（需要在最前面和最后面补全）
    /**
     * This is an index into the padded items list, not into the caller's list; getSeletedIndex
     * subtracts offset to convert it back.
     */
    int selectedPosition = offset + 0;
    int scrollCheckDelay = 50; // 滚动监听时间间隔
    /**
     * It stays 0 until the first row is measured in createItemView, and later setItems calls reuse
     * that first measurement.
     */
    int itemHeight = 0; // 每个条目的高度
    int visibleCount;
    int viewWidth;
    Drawable topLineDrawable;
    Drawable bottomLineDrawable;
    private int scrollDirection = -1;
    private LinearLayout container;
    private Context context;
    private int index;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops an enclosing scroll container from taking over the gesture, so vertical drags stay
        // with this wheel. This needs the view to be attached to a parent.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public VideoNodesView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoNodesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoNodesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private List<HttpVideoListBean.DataBean.ListdataBean.EventlistBean> getItems() {
        return items;
    }

    public void setItems(List<HttpVideoListBean.DataBean.ListdataBean.EventlistBean> list) {
        // 前后补全offset个空项
        items = new ArrayList<>();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        // Each pass puts one null at the front and one at the end, so a list a, b, c, d with
        // offset 1 becomes null, a, b, c, d, null.
        for (int i = 0; i < offset; i++) {
            items.add(0, null);
            items.add(null);
        }
        addItemViews();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        // This takes effect at the next setItems, which is where the padding and visibleCount are
        // computed.
        this.offset = offset;
    }

    private void initViews(Context context) {
        this.context = context;
        Resources resources = getContext().getResources();
        topLineDrawable = resources.getDrawable(R.mipmap.line_video_top);
        bottomLineDrawable = resources.getDrawable(R.mipmap.line_video_bom);
        Log.d(TAG, "parent: " + getParent());

        this.setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        this.addView(container);

        scrollChecker = new Runnable() {
            @Override
            public void run() {
                final int scrollY = getScrollY(); //动态变化
                // Two readings scrollCheckDelay apart being equal is taken to mean scrolling has
                // stopped. Otherwise the position is saved and the check is posted again.
                if (lastScrollY - scrollY == 0) {
                    // 停止滚动
                    final int remainder = lastScrollY % itemHeight;
                    final int quotient = lastScrollY / itemHeight;
                    if (remainder == 0) {
                        selectedPosition = quotient + offset;
                        notifySelected();
                    } else {
                        if (remainder > itemHeight / 2) {
                            // The snap is posted rather than run directly, and notifySelected
                            // fires as soon as the smooth scroll starts, not when it ends.
                            VideoNodesView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    VideoNodesView.this.smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                    selectedPosition = quotient + offset + 1;
                                    notifySelected();
                                }
                            });
                        } else {
                            VideoNodesView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    VideoNodesView.this.smoothScrollTo(0, lastScrollY - remainder);
                                    selectedPosition = quotient + offset;
                                    notifySelected();
                                }
                            });
                        }
                    }
                } else {
                    // 仍在滚动，稍后再检查
                    lastScrollY = getScrollY();
                    VideoNodesView.this.postDelayed(scrollChecker, scrollCheckDelay);
                }
            }
        };
    }

    int lastScrollY;
    Runnable scrollChecker;

    public void checkScrollSettled() {
        // Each call posts another copy of the same runnable, which then keeps re-posting itself
        // until scrolling stops.
        lastScrollY = getScrollY();
        VideoNodesView.this.postDelayed(scrollChecker, scrollCheckDelay);
    }

    private void addItemViews() {
        visibleCount = offset * 2 + 1;
        if (null != items) {
            org.xutils.common.util.LogUtil.d("item:" + items.size());
        }
        container.removeAllViews();
        for (HttpVideoListBean.DataBean.ListdataBean.EventlistBean item : items) {
            container.addView(createItemView(item));
        }
        updateItemVisibility(0);//初始化显示
    }

    private View createItemView(final HttpVideoListBean.DataBean.ListdataBean.EventlistBean bean) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_videonode,
                null);
        // Rows are measured before they are attached, and both the view and the container get a
        // height of itemHeight times visibleCount times 1.06. For example, a 100 px row with three
        // visible rows gives 318 px.
        if (itemHeight == 0) {
            itemHeight = measureViewHeight(v);
            Log.d(TAG, "itemHeight: " + itemHeight);
            container.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (itemHeight * this.visibleCount * 1.06)));
            VideoNodesView.this.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (itemHeight * this.visibleCount * 1.06)));
        }
        if (null != bean) {
            v.findViewById(R.id.playerLl).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // playBtnListener is used without a null check, so setOnPlayBtnClick must be
                    // called before the user taps play.
                    playBtnListener.onPlayClick(bean.getEvent_id());
                }
            });
            v.findViewById(R.id.playerLl).getBackground().setAlpha(229);//0~255透明度值
            TextView title_tv = (TextView) v.findViewById(R.id.title_tv);
            title_tv.setText(bean.getTitle());
            title_tv.setAlpha(.5f);
            TextView title_btv = (TextView) v.findViewById(R.id.title_btv);
            title_btv.setText(bean.getTitle());

            View section_v = v.findViewById(R.id.section_v);
            View section_bv = v.findViewById(R.id.section_bv);
            TextView section_btv = (TextView) v.findViewById(R.id.section_btv);
            TextView section_tv = (TextView) v.findViewById(R.id.section_tv);
            View section_v_on = v.findViewById(R.id.section_v_on);
            // When the section is empty, the section_v and section_bv views are shown in place of
            // the two section texts and the section_v_on view.
            if (TextUtils.isEmpty(bean.getSection())) {
                section_v.setVisibility(VISIBLE);
                section_bv.setVisibility(VISIBLE);
                section_btv.setVisibility(GONE);
                section_tv.setVisibility(GONE);
                section_v_on.setVisibility(GONE);
            } else {
                section_v.setVisibility(GONE);
                section_bv.setVisibility(GONE);
                section_btv.setVisibility(VISIBLE);
                section_tv.setVisibility(VISIBLE);
                section_v_on.setVisibility(VISIBLE);
                section_btv.setText(bean.getSection());
                section_tv.setText(bean.getSection());
            }

            section_btv.setText(bean.getSection());
            section_tv.setText(bean.getSection());

            TextView time_tv = (TextView) v.findViewById(R.id.time_tv);
            TextView time_btv = (TextView) v.findViewById(R.id.time_btv);
            ImageView time_iv = (ImageView) v.findViewById(R.id.time_iv);
            ImageView time_biv = (ImageView) v.findViewById(R.id.time_biv);
            time_tv.setAlpha(.7f);
            time_iv.setAlpha(.7f);
            section_tv.setAlpha(.7f);
            // The time texts are hidden and the player logo is loaded into both image views
            // instead, although the texts are still filled below.
            time_tv.setVisibility(GONE);
            time_btv.setVisibility(GONE);
            time_iv.setVisibility(VISIBLE);
            time_biv.setVisibility(VISIBLE);
            ImageLoader.loadNodeImage(context, bean.getPlayer_logo(), time_iv);
            ImageLoader.loadNodeImage(context, bean.getPlayer_logo(), time_biv);
            time_btv.setText(bean.getTime() + "'");
            time_tv.setText(bean.getTime() + "'");

            TextView video_time_tv = (TextView) v.findViewById(R.id.video_time_tv);
            video_time_tv.setText(bean.getVideo_time());
        } else {
            // INVISIBLE rather than GONE keeps the blank padding row at its full height, so scroll
            // offsets stay multiples of itemHeight.
            v.setVisibility(INVISIBLE);//把正文隐藏
        }
        return v;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rows are restyled on every scroll step, so the highlight follows the finger and the
        // fling, not just the final snap.
        updateItemVisibility(t);
        if (t > oldt) {
            scrollDirection = 1;
        } else {
            scrollDirection = 0;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private void updateItemVisibility(int t) {
        // Rounds scrollY to the nearest whole row and adds offset, the same rule scrollChecker
        // uses. With itemHeight 100 and offset 1, scrollY 260 gives row 4 and scrollY 240 gives
        // row 3.
        int position = (t) / itemHeight + offset;
        int remainder = t % itemHeight;
        int quotient = t / itemHeight;
        if (remainder == 0) {
            position = offset + quotient;
        } else {
            if (remainder > itemHeight / 2) {
                position = offset + quotient + 1;
            }
        }
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            // Each row's layout root must be a LinearLayout whose first four children form two
            // pairs of alternative views. The selected row shows children 1 and 3, and every other
            // row shows 0 and 2.
            LinearLayout itemView = (LinearLayout) container.getChildAt(i);
            if (itemView == null) {
                break;
            }
            if (position == i) {
                itemView.getChildAt(0).setVisibility(View.GONE);
                itemView.getChildAt(1).setVisibility(View.VISIBLE);
                itemView.getChildAt(2).setVisibility(View.GONE);
                itemView.getChildAt(3).setVisibility(View.VISIBLE);
            } else if (i > position) {//选中项之后的条目
                itemView.getChildAt(1).setVisibility(View.GONE);
                itemView.getChildAt(0).setVisibility(View.VISIBLE);
                itemView.getChildAt(3).setVisibility(View.GONE);
                itemView.getChildAt(2).setVisibility(View.VISIBLE);

                // Rows below the selected one get the bottom line drawable on bom_v, and rows
                // above it get the top line drawable on section_v. The other line in each row
                // takes the plain line_color.
                container.getChildAt(i).findViewById(R.id.bom_v).setBackgroundDrawable(bottomLineDrawable);
                container.getChildAt(i).findViewById(R.id.section_v).setBackgroundColor(context.getResources().getColor(R.color.line_color));
            } else {//选中项之前的条目
                itemView.getChildAt(1).setVisibility(View.GONE);
                itemView.getChildAt(0).setVisibility(View.VISIBLE);
                itemView.getChildAt(3).setVisibility(View.GONE);
                itemView.getChildAt(2).setVisibility(View.VISIBLE);

                container.getChildAt(i).findViewById(R.id.section_v).setBackgroundDrawable(topLineDrawable);
                container.getChildAt(i).findViewById(R.id.bom_v).setBackgroundColor(context.getResources().getColor(R.color.line_color));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        viewWidth = w;
        this.setBackgroundDrawable(null);
    }

    private void notifySelected() {
        if (wheelListener != null) {
            try {
                // items.get may throw when selectedPosition falls outside the padded list; the
                // exception is caught and only logged. A position inside the padding passes a null
                // item.
                wheelListener.onItemSelected(selectedPosition, items.get(selectedPosition));
            } catch (Exception e) {
                org.xutils.common.util.LogUtil.d("越界");
            }
        }
    }

    /**
     * position is an index into the caller's list, and scrolling to position*itemHeight puts
     * padded row position+offset in the middle. The scroll is posted so it runs after layout, and
     * the listener is not notified.
     */
    public void setSeletion(final int position) {
        selectedPosition = offset + position;
        // 延后滚动到指定位置
        this.post(new Runnable() {
            @Override
            public void run() {
                VideoNodesView.this.smoothScrollTo(0, position
                        * itemHeight);
            }
        });
    }

    public HttpVideoListBean.DataBean.ListdataBean.EventlistBean getSeletedItem() {
        return items.get(selectedPosition);
    }

    public int getSeletedIndex() {
        return selectedPosition - offset;
    }

    @Override
    public void fling(int velocityY) {
        // Fling speed is cut to a third, so 3000 px/s becomes 1000 and a flick travels fewer rows
        // before the snap.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Only the finger-up event starts the settle check. A fling still moving at that point is
        // followed by repeated polls until it stops.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 手指松开、开启自校正
            this.checkScrollSettled();
        }
        return super.onTouchEvent(ev);
    }


    public OnWheelViewListener getOnWheelViewListener() {
        return wheelListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.wheelListener = onWheelViewListener;
    }


    public void setOnPlayBtnClick(OnPlayBtnClickListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }


    private int measureViewHeight(View view) {
        //宽度不限，高度为AT_MOST 0~2^29-1
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));

        return view.getMeasuredHeight();
    }

    public static class OnWheelViewListener {
        public void onItemSelected(int position, HttpVideoListBean.DataBean.ListdataBean.EventlistBean item) {
        }
    }

    public interface OnPlayBtnClickListener {
        void onPlayClick(int eventId);
    }

}
