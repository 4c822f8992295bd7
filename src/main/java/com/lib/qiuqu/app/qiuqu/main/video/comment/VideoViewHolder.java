/*
 * Plain RecyclerView view holder that stores whatever adapter the caller passes to setAdapter.
 */
package com.lib.qiuqu.app.qiuqu.main.video.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    RecyclerView.Adapter adapter;
    public VideoViewHolder(View itemView) {
        super(itemView);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
