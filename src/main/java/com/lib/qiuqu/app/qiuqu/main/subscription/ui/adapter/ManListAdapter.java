/*
 * Binds a list of match groups, each row showing the match title and a nested vertical list of
 * that match's videos. Tapping the title opens NewVideoInfoActivity with the match id. Tapping a
 * video either opens NewPlayVideoActivity or, in select mode, hands the video's event id back as a
 * result to the activity given to setSelectMode and finishes it. setSelectMode must be called with
 * a non-null activity before a video is tapped in select mode, because the click handler reads
 * both fields when the tap happens.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean.ManListBean;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;

import java.util.List;

import recyclerview.a.c;
import recyclerview.b_2;

public class ManListAdapter extends b_2<ManListBean.DataBean.ListdataBean> {
    private Activity activity;
    /**
     * Read inside the video click handler at tap time, not at bind time, so changing it through
     * setSelectMode affects rows that are already bound.
     */
    private boolean selectMode;//是否是选择模式

    @Override
    protected void convert(c holder, ManListBean.DataBean.ListdataBean item, int position) {
        bindMatch(holder, item, position);
    }

    public ManListAdapter(Context context, List<ManListBean.DataBean.ListdataBean> data) {
        super(context, R.layout.item_list_maninfo, data);
    }

    /**
     * Builds a new inner adapter on every bind, so a reused row never keeps the previous group's
     * videos. The two divider views are set from position i against the size of mDatas.
     */
    protected void bindMatch(c holder, final ManListBean.DataBean.ListdataBean matchBean, int i) {
        RecyclerView recyclerView = (RecyclerView) holder.a(R.id.recyclerView);

        TextView timeView = (TextView) holder.a(R.id.tv_time);
        timeView.setText(matchBean.getMatch_title());
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, NewVideoInfoActivity.class).putExtra("id", matchBean.getMatch_id()));
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The inner list does not take part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);

        b_2<ManListBean.DataBean.ListdataBean.ListBean> adapter = new b_2<ManListBean.DataBean.ListdataBean.ListBean>(mContext, R.layout.item_list_man, matchBean.getList()) {
            @Override
            protected void convert(c holder, ManListBean.DataBean.ListdataBean.ListBean item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(c holder1, final ManListBean.DataBean.ListdataBean.ListBean bean, int j) {
                holder1.a(R.id.tv_time, bean.getVideo_time());
                holder1.a(R.id.item_context, bean.getTitle());
                // The praise and share counts go through StatusBarUtils.formatCount, and each gets
                // a text prefix.
                holder1.a(R.id.likeTv, "赞 " + StatusBarUtils.formatCount(bean.getPraise_count()));
                holder1.a(R.id.shareTv, "分享 " + StatusBarUtils.formatCount(bean.getShare_count()));
                holder1.c(R.id.item_img, bean.getImg_url());

                holder1.a(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!selectMode) {
                            Intent intent = new Intent(mContext, NewPlayVideoActivity.class);
                            // The same event id is put under both keys.
                            intent.putExtra("even_id", bean.getEvent_id());
                            intent.putExtra("EventNode", bean.getEvent_id());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("event_id", bean.getEvent_id());
                            // Result code 1001 with the event_id extra lets the calling screen
                            // read the chosen video after finish().
                            activity.setResult(1001, intent);
                            activity.finish();
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        // Both branches always set a visibility because rows are reused. For example, with 3
        // groups, group 0 has line1 invisible (its space is kept), group 2 has line2 gone (its
        // space is removed), and group 1 shows both lines.
        if (i == 0) {
            holder.a(R.id.view_line1).setVisibility(View.INVISIBLE);
        } else {
            holder.a(R.id.view_line1).setVisibility(View.VISIBLE);
        }
        if (i == mDatas.size() - 1) {
            holder.a(R.id.view_line2).setVisibility(View.GONE);
        } else {
            holder.a(R.id.view_line2).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Set both values together; mode true sends video taps down the result-and-finish path.
     */
    public void setSelectMode(boolean mode, Activity activity) {
        this.selectMode = mode;
        this.activity = activity;
    }
}
