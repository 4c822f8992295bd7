/*
 * Shows a list of sections, each a row with a title header and a nested four-column grid of
 * players built by PlayerAdapter. A title is shown only on the first row or where it differs from
 * the previous row's title, so consecutive sections with the same title read as one group. The
 * single Handler passed in goes to every nested PlayerAdapter, so taps on players from all
 * sections arrive at one place.
 */
package com.lib.qiuqu.app.qiuqu.main.video.fragment;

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

import java.util.List;

public class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AllNameBean.DataBean.ListdataBean> sections;
    private final Handler handler;
    private PlayerAdapter playerAdapter;

    public StickyHeaderAdapter(Context context, List<AllNameBean.DataBean.ListdataBean> sections, Handler handler) {
        this.context = context;
        this.sections = sections;
        this.handler = handler;
    }

    /**
     * Every position uses the same row layout and holder type, since getItemViewType is not
     * overridden.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            final AllNameBean.DataBean.ListdataBean section = sections.get(position);


            // The tag records why the header is or isn't shown: 1 for the first row, 2 for a row
            // starting a new title, 3 for a row continuing the previous title; titles A, A, B give
            // tags 1, 3, 2.
            if (position == 0) {
                headerViewHolder.titleView.setVisibility(View.VISIBLE);
                headerViewHolder.titleView.setText(section.getTitle());
                headerViewHolder.itemView.setTag(1);
            } else if (!TextUtils.equals(section.getTitle(), sections.get(position - 1).getTitle())) {
                headerViewHolder.titleView.setVisibility(View.VISIBLE);
                headerViewHolder.titleView.setText(section.getTitle());
                headerViewHolder.itemView.setTag(2);
            } else {
                headerViewHolder.titleView.setVisibility(View.GONE);
                headerViewHolder.itemView.setTag(3);
            }
            // 绑定列表数据
            bindInnerList(headerViewHolder, section.getList(), position);
            // The row keeps its section title as its content description even when the header text
            // is hidden.
            headerViewHolder.itemView.setContentDescription(section.getTitle());
        }
    }

    /**
     * A fresh PlayerAdapter and grid manager are built on every bind, so a recycled row always
     * shows the section now bound to it; the playerAdapter field ends up holding only the most
     * recently bound one.
     */
    private void bindInnerList(HeaderViewHolder holder, List<AllNameBean.DataBean.ListdataBean.ListBean> items, int position) {
        playerAdapter = new PlayerAdapter(context, R.layout.item_list_team_man, items,handler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        holder.innerRecycler.setLayoutManager(gridLayoutManager);
        holder.innerRecycler.setAdapter(playerAdapter);
    }


    @Override
    public int getItemCount() {
        // A null section list counts as empty instead of failing.
        return sections == null ? 0 : sections.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView innerRecycler;


        public HeaderViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_sticky_header_view);
            innerRecycler = (RecyclerView) view.findViewById(R.id.inner_recycler);
        }
    }
}
