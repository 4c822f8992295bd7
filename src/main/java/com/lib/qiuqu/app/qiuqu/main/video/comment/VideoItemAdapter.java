/*
 * RecyclerView adapter that inflates one item layout for every row and keeps each holder it
 * creates in a public list. Each holder receives the same node-view map, keyed by match id, and
 * the same event listener. Binding tags the row view with its item's image URL and passes the
 * holder this adapter and its item.
 */
package com.lib.qiuqu.app.qiuqu.main.video.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoListBean;
import com.lib.qiuqu.app.qiuqu.view.VideoNodesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoItemAdapter extends RecyclerView.Adapter {
    private List<HttpVideoListBean.DataBean.ListdataBean> items = null;
    private Context context = null;
    public List<VideoItemViewHolder> holders = null;
    /**
     * The map object set last in the constructor is the one passed by reference to every holder,
     * so entries added later are seen by all holders.
     */
    public HashMap<Integer, VideoNodesView> nodesViewCache;
    private OnVideoEventListener listener;

    public VideoItemAdapter(Context context, List<HttpVideoListBean.DataBean.ListdataBean> items, OnVideoEventListener listener) {
        this.listener = listener;
        this.items = items;
        nodesViewCache = new HashMap<Integer, VideoNodesView>();
        holders = new ArrayList<>();
        this.context = context;
        nodesViewCache = new HashMap<Integer, VideoNodesView>();
    }

    /**
     * A second put for the same matchId replaces the earlier view.
     */
    public void cacheNodesView(int matchId, VideoNodesView node) {
        nodesViewCache.put(matchId, node);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View videoItemView = LayoutInflater.from(context).inflate(R.layout.list_video_item_normal, parent, false);
        VideoItemViewHolder holder = new VideoItemViewHolder(context, videoItemView, nodesViewCache, listener);
        // The list grows with each created holder and is never trimmed here.
        holders.add(holder);
        return holder;
    }

    public interface OnVideoEventListener {
        void onNodeClick(int position);

        void onTouchChanged(boolean isTouched);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String url = items.get(position).getImg_url();
        // The tag lets code holding only the row view find which image URL it shows.
        holder.itemView.setTag(url);
        final VideoItemViewHolder viewHolder = (VideoItemViewHolder) holder;
        viewHolder.setAdapter(this);
        viewHolder.bindData(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type means any recycled holder can be rebound to any position.
        return 1;
    }
}
