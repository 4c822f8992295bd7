/*
 * Binds a list of EventlistBean events to RecyclerView rows inflated from item_videonode. Each row
 * gets one third of the parent's height when it is created. onBindViewHolder then shows one of two
 * groups of section views, depending on whether the event has a section label, and fills in the
 * title, time, logo and video length. A null entry keeps its row's space but hides it. The list is
 * held by reference, so the caller must notify the adapter after changing it.
 */
package com.lib.qiuqu.app.qiuqu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoListBean;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter{
    private List<HttpVideoListBean.DataBean.ListdataBean.EventlistBean> data;
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    public VideoListAdapter(Context context,List<HttpVideoListBean.DataBean.ListdataBean.EventlistBean> data){
        this.data = data;
        this.context = context;
    }

    /**
     * viewType is ignored, and every row uses the same layout.
     */
    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_videonode, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        //取列表的 1/3
        holder.itemView.getLayoutParams().height = parent.getHeight()/3;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoViewHolder vh = (VideoViewHolder)holder;
        // Tags the row with the position it is bound to; rebinding overwrites the tag.
        vh.itemView.setTag(i);
        org.xutils.common.util.LogUtil.d("firstVisiblePos>>>>>"+i);
        HttpVideoListBean.DataBean.ListdataBean.EventlistBean data = this.data.get(i);
        // A null entry makes the row INVISIBLE rather than GONE, so it still fills its third of
        // the list. VISIBLE is set again in the else branch because recycled rows may arrive
        // hidden.
        if(data == null) {
            vh.itemView.setVisibility(View.INVISIBLE);
        }else {
            vh.itemView.setVisibility(View.VISIBLE);

            // A null or empty section shows section_v and section_bv and hides the three section
            // text views; a non-empty section does the opposite.
            if(TextUtils.isEmpty(data.getSection())){
                vh.section_v.setVisibility(View.VISIBLE);
                vh.section_bv.setVisibility(View.VISIBLE);

                vh.section_btv.setVisibility(View.GONE);
                vh.section_tv.setVisibility(View.GONE);
                vh.section_v_on.setVisibility(View.GONE);
            }else {
                vh.section_v.setVisibility(View.GONE);
                vh.section_bv.setVisibility(View.GONE);

                vh.section_btv.setVisibility(View.VISIBLE);
                vh.section_tv.setVisibility(View.VISIBLE);
                vh.section_v_on.setVisibility(View.VISIBLE);
            }


            vh.section_btv.setText(data.getSection());
            vh.section_tv.setText(data.getSection());
            // Repeats the holder's starting state, so every bind ends with the time texts hidden
            // and both logo images shown.
            vh.time_tv.setVisibility(View.GONE);
            vh.time_btv.setVisibility(View.GONE);
            vh.time_iv.setVisibility(View.VISIBLE);
            vh.time_biv.setVisibility(View.VISIBLE);
            ImageLoader.loadNodeImage(context,data.getPlayer_logo(),vh.time_iv);
            ImageLoader.loadNodeImage(context,data.getPlayer_logo(),vh.time_biv);
            vh.section_btv.setText(data.getSection());
            vh.section_tv.setText(data.getSection());
            vh.title_tv.setText(data.getTitle());
            vh.title_btv.setText(data.getTitle());
            // The time gets an apostrophe suffix, e.g. 45 becomes 45'.
            vh.time_btv.setText(data.getTime()+"'");
            vh.time_tv.setText(data.getTime()+"'");
            vh.video_time_tv.setText(data.getVideo_time());
        }
    }

    @Override
    public int getItemCount() {
        // Equals data.size(), so the list must not be null.
        return data.size() == 0 ? 0 : data.size();
    }

    /**
     * Looks up each child view once per holder and applies fixed styling that binding never
     * changes. playerLl's background gets alpha 229 on the 0 to 255 scale, about 90 percent
     * opaque. The top title, time, icon and section text are made partly transparent, and this
     * needs playerLl to have a background.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder{
        TextView title_tv;
        TextView title_btv;//标题
        View section_v;
        View section_bv;
        TextView section_btv;//文字轴
        TextView section_tv;//文字轴
        View section_v_on;
        TextView time_tv;
        TextView time_btv;//时间
        ImageView time_iv;//图标
        ImageView time_biv;//图标
        TextView video_time_tv;//播放视频时间
        public VideoViewHolder(View view){
            super(view);
            this.title_tv = (TextView)view.findViewById(R.id.title_tv);
            View playerLl = view.findViewById(R.id.playerLl);
            playerLl.getBackground().setAlpha(229);
            this.title_tv.setAlpha(0.5f);
            this.title_btv = (TextView)view.findViewById(R.id.title_btv);
            this.section_v = view.findViewById(R.id.section_v);
            this.section_bv = view.findViewById(R.id.section_bv);
            this.section_btv = (TextView)view.findViewById(R.id.section_btv);
            this.section_tv = (TextView)view.findViewById(R.id.section_tv);
            this.section_v_on = view.findViewById(R.id.section_v_on);
            this.time_tv = (TextView)view.findViewById(R.id.time_tv);
            this.time_btv = (TextView)view.findViewById(R.id.time_btv);
            this.time_iv = (ImageView)view.findViewById(R.id.time_iv);
            this.time_biv = (ImageView)view.findViewById(R.id.time_biv);
            this.video_time_tv = (TextView)view.findViewById(R.id.video_time_tv);
            this.time_tv.setAlpha(0.7f);
            this.time_iv.setAlpha(0.7f);
            this.section_tv.setAlpha(0.7f);
            this.time_tv.setVisibility(View.GONE);
            this.time_btv.setVisibility(View.GONE);
            this.time_iv.setVisibility(View.VISIBLE);
            this.time_biv.setVisibility(View.VISIBLE);
        }
    }
}
