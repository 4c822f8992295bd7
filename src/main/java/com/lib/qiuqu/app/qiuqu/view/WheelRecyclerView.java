/*
 * Turns a vertical RecyclerView of video events into a wheel picker. setData pads the list with a
 * null entry at each end, creates the layout manager, adapter and scroll listener on first use,
 * and resets the selection. While scrolling, the second visible row is shown in its highlighted
 * form; when scrolling stops, the list snaps to a row boundary, records the row in the second slot
 * as selected and passes its index and title to the OnSelectListener. Touch handling keeps a
 * scrolling parent from taking over drags that start on the wheel.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoListBean;

import java.util.ArrayList;
import java.util.List;

public class WheelRecyclerView extends RecyclerView {
    private VideoListAdapter adapter;
    /**
     * Backing list shared with the adapter; the first and last entries are null padding, so events
     * a, b, c become [null, a, b, c, null].
     */
    private List<HttpVideoListBean.DataBean.ListdataBean.EventlistBean> items;
    private LinearLayoutManager layoutManager;
    /**
     * Index into the padded items list, so the first real event is 1.
     */
    private int selected;
    private OnSelectListener selectListener;
    private Context context;

    public WheelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        items = new ArrayList<>();
    }

    public WheelRecyclerView(Context context) {
        super(context);
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    private void setupAdapter() {
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        adapter = new VideoListAdapter(context, items);
        setAdapter(adapter);
        addOnScrollListener(new ScrollListener());
    }

    public void setData(List<HttpVideoListBean.DataBean.ListdataBean.EventlistBean> list) {
        // A null list is ignored and leaves the current items and selection as they are.
        if (list != null) {
            items.clear();
            items.add(null);
            items.addAll(list);
            items.add(null);
            // The layout manager, adapter and scroll listener are created on the first call; later
            // calls refill the same list, so one ScrollListener serves every setData.
            if (adapter == null) setupAdapter();
            adapter.notifyDataSetChanged();
            // Position 0 is the leading null, so the wheel starts with the first real event just
            // below it, in the highlighted second slot.
            setSelect(0);
            scrollTo(0,0);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Needs the layout manager from the first non-null setData; it stores the position without
     * notifying the listener.
     */
    public void setSelect(int position) {
        selected = position;
        layoutManager.scrollToPosition(selected);
    }

    /**
     * 滑动的时候，移动到中心位置时，将位置高亮
     * */
    private void updateItemVisibility() {
        // -1 means no row is laid out, as with an empty adapter.
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        if(firstVisiblePos==-1)return;
        org.xutils.common.util.LogUtil.d(firstVisiblePos+":??firstVisiblePos"+layoutManager.findLastVisibleItemPosition());
        Rect firstVisibleRect = new Rect();
        layoutManager.findViewByPosition(firstVisiblePos).getHitRect(firstVisibleRect);
        org.xutils.common.util.LogUtil.d( (Math.abs(firstVisibleRect.top) > firstVisibleRect.height() / 2)+"over");
        // Walks at most four rows from the first visible one and stops at the first position with
        // no view, such as past the trailing padding.
        for (int i = 0; i < 4; i++) {
            // Each row view must be a LinearLayout with at least four children, whose visibility
            // pairs switch between the normal and highlighted looks.
            LinearLayout holder = (LinearLayout)layoutManager.findViewByPosition(firstVisiblePos + i);
            if (holder == null) return;
            // The row at offset 1, the second visible slot, is shown highlighted: children 1 and 3
            // appear while 0 and 2 hide.
            if (i == 1) {
                holder.getChildAt(0).setVisibility(View.GONE);
                holder.getChildAt(1).setVisibility(View.VISIBLE);
                holder.getChildAt(2).setVisibility(View.GONE);
                holder.getChildAt(3).setVisibility(View.VISIBLE);
            } else {
                if(i>i+1){
                    holder.getChildAt(1).setVisibility(View.GONE);
                    holder.getChildAt(0).setVisibility(View.VISIBLE);
                    holder.getChildAt(3).setVisibility(View.GONE);
                    holder.getChildAt(2).setVisibility(View.VISIBLE);
                    holder.findViewById(R.id.bom_v).setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.line_video_bom));
                    holder.findViewById(R.id.section_v).setBackgroundColor(context.getResources().getColor(R.color.line_color));
                }else {
                    holder.getChildAt(1).setVisibility(View.GONE);
                    holder.getChildAt(0).setVisibility(View.VISIBLE);
                    holder.getChildAt(3).setVisibility(View.GONE);
                    holder.getChildAt(2).setVisibility(View.VISIBLE);
                    holder.findViewById(R.id.section_v).setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.line_video_top));
                    holder.findViewById(R.id.bom_v).setBackgroundColor(context.getResources().getColor(R.color.line_color));
                }

            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // On touch down the parent is asked not to intercept, so a scrolling container cannot take
        // the wheel's vertical drag; release or cancel lets it intercept again.
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setParentScrollAble(true);
                break;
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);
                break;
        }
        // The RecyclerView's own interception result is returned unchanged.
        return super.onInterceptTouchEvent(e);
    }

    private void setParentScrollAble(boolean flag) {
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }

    /**
     * position is the padded index from the items list, so the first real event reports 1.
     */
    public interface OnSelectListener {
        void onItemSelected(int position, String title);
    }

    private class ScrollListener extends OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // The snap scroll started here ends in a new idle state, so this branch can run again
            // and report the selection once more.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                // Nothing to snap when no row is laid out.
                if(firstVisiblePos==-1)return;
                Rect firstVisibleRect = new Rect();
                layoutManager.findViewByPosition(firstVisiblePos).getHitRect(firstVisibleRect);
                // Snaps to the nearest row edge: if more than half of the first row has scrolled
                // off, it scrolls by its bottom so the next row aligns. Example: height 100 and
                // top -60 scrolls by the bottom value of 40. The selection is the row that then
                // sits in the highlighted second slot.
                if (Math.abs(firstVisibleRect.top) > firstVisibleRect.height() / 2) {
                    smoothScrollBy(0, firstVisibleRect.bottom);
                    selected = firstVisiblePos + 2;
                } else {
                    smoothScrollBy(0, firstVisibleRect.top);
                    selected = firstVisiblePos + 1;
                }
                if (selectListener != null) {
                    // The second slot is never the leading padding entry, so items.get returns a
                    // real item there.
                    selectListener.onItemSelected(selected, items.get(selected).getTitle());
                }
            }


        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Re-applies the highlight on every scroll step, so it follows the row passing through
            // the second slot.
            updateItemVisibility();
        }
    }
}
