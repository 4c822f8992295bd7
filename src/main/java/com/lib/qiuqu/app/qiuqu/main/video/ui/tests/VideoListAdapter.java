/*
 * Supplies rows for the clip list that MyActivity wraps in its header and footer wrapper. The
 * constructor passes the context and the clip list to the RecyclerItemListener base, then
 * registers three ItemViewDelegate instances in order. Each delegate gives a layout id, a type
 * test on an item and its position, and a convert step for filling a row's ItemViewHolder.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui.tests;

import android.content.Context;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.video.bean.VideoInfoBean;

import java.util.List;

import recyclerview.RecyclerItemListener;
import recyclerview.base.ItemViewDelegate;
import recyclerview.base.ItemViewHolder;

public class VideoListAdapter extends RecyclerItemListener<VideoInfoBean.DataBean.EventlistBean.ListBean> {

    /**
     * items is the list MyActivity appends clips to, so the base works from the same rows the
     * activity fills.
     */
    public VideoListAdapter(Context mcontext, List<VideoInfoBean.DataBean.EventlistBean.ListBean> items) {
        super(mcontext, items);
        addItemAdapter(new ItemViewDelegate<VideoInfoBean.DataBean.EventlistBean.ListBean>() {
            @Override
            public int getItemLayoutId() {
                // item_list_left is the row layout for clips shown on the left.
                return R.layout.item_list_left;
            }
            @Override
            public boolean isForViewType(VideoInfoBean.DataBean.EventlistBean.ListBean item, int position)   {
                return false;
            }
            @Override
            public void convert(ItemViewHolder holder, VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {//左边视频
            }
        });
        addItemAdapter(new ItemViewDelegate<VideoInfoBean.DataBean.EventlistBean.ListBean>() {
            @Override
            public int getItemLayoutId() {
                return 0;
            }

            @Override
            public boolean isForViewType(VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
                return false;
            }

            @Override
            public void convert(ItemViewHolder holder, VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
            }
        });

        addItemAdapter(new ItemViewDelegate<VideoInfoBean.DataBean.EventlistBean.ListBean>() {//推荐菜单
            @Override
            public int getItemLayoutId() {
                // Reuses the head layout item_head_videoinfo for a recommendation row.
                return R.layout.item_head_videoinfo;
            }

            @Override
            public boolean isForViewType(VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
                return false;
            }

            @Override
            public void convert(ItemViewHolder holder, VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {//推荐视频
            }
        });
    }

}
