/*
 * Lists groups of players. Each row shows a title header and a 4-column grid of the group's
 * players, built with a new TeamManAdapter. The handler and checkedIds passed to the constructor
 * go unchanged to every inner adapter, so taps from any grid reach one handler and all grids read
 * one checked set. When PrefsHelper.isAllmanFirst is true at construction, only the first group's
 * grid is told to show the guide, and only once per adapter.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.AllNameBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * True while the first-run guide has not yet been handed to a grid; cleared once group 0 gets
     * it.
     */
    boolean guideShown;
    private Context context;
    private List<AllNameBean.DataBean.ListdataBean> items;
    private final Handler handler;
    private ArrayList<Integer> checkedIds;
    /**
     * Holds only the inner adapter created by the most recent bind.
     */
    private TeamManAdapter manAdapter;

    public StickyHeaderAdapter(Context context, List<AllNameBean.DataBean.ListdataBean> items, Handler handler, ArrayList<Integer> checkedIds) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.checkedIds = checkedIds;
        guideShown = PrefsHelper.isAllmanFirst(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_item, parent, false);
        return new StickyHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StickyHeaderViewHolder) {
            StickyHeaderViewHolder stickyHeaderViewHolder = (StickyHeaderViewHolder) holder;
            final AllNameBean.DataBean.ListdataBean item = items.get(position);
            // 设置 Sticky Header 的内容
            if (position == 0) {
                stickyHeaderViewHolder.title.setVisibility(View.VISIBLE);
                stickyHeaderViewHolder.title.setText(item.getTitle());
                stickyHeaderViewHolder.itemView.setTag(1);
            } else {
                if (!TextUtils.equals(item.getTitle(), items.get(position - 1).getTitle())) {
                    stickyHeaderViewHolder.title.setVisibility(View.VISIBLE);
                    stickyHeaderViewHolder.title.setText(item.getTitle());
                    stickyHeaderViewHolder.itemView.setTag(2);
                } else {
                    stickyHeaderViewHolder.title.setVisibility(View.GONE);
                    stickyHeaderViewHolder.itemView.setTag(3);
                }
            }

            // 设置子RecyclerView的内容
            bindNestedList(stickyHeaderViewHolder, item.getList(), position);

            // Every row, with or without a visible header, carries its group title as content
            // description.
            stickyHeaderViewHolder.itemView.setContentDescription(item.getTitle());
        }
    }

    private void bindNestedList(StickyHeaderViewHolder holder, List<AllNameBean.DataBean.ListdataBean.ListBean> nestedItems, int position) {
        if (guideShown && checkedIds == null) {

        }
        // A new inner adapter on each bind makes a reused row show this group's players.
        manAdapter = new TeamManAdapter(context, R.layout.item_list_team_man, nestedItems, handler, checkedIds);
        // Binding position 0 only passes the guide on while guideShown is still true; clearing it
        // stops later binds of row 0 from repeating it.
        if (guideShown && position == 0) {
            manAdapter.setShowGuide(true);
            guideShown = false;
        }
        // Four columns per row.
        holder.innerList.setLayoutManager(new GridLayoutManager(context, 4));
        holder.innerList.setAdapter(manAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }


    /**
     * Looks up the header title and inner grid once per holder, so binds reuse the views.
     */
    public class StickyHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView innerList;

        public StickyHeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            innerList = (RecyclerView) itemView.findViewById(R.id.inner_recycler);
        }
    }
}
