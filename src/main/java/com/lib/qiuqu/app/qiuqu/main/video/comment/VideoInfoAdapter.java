/*
 * Binds a mixed list of event rows for the video info screen, choosing one of six layouts from
 * each row's team value. Event-style rows (team -1 and 3) share bindEventItem, and player rows
 * (team 1 and 2) share bindPlayerItem. Player rows hold a vertical pager of comments built by the
 * inner CommentPagerAdapter, which picks the left or right comment layout from the same team
 * value. Clicks open the video player, a player detail screen or a browser page through the owning
 * activity. Some clicks mark the row as read in memory and refresh the whole list.
 */
package com.lib.qiuqu.app.qiuqu.main.video.comment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.UmengEvents;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.ManListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.video.bean.VideoInfoBean;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.view.DensityUtils;
import com.lib.qiuqu.app.qiuqu.view.RatingBar;
import com.lib.qiuqu.app.qiuqu.view.VerticalTextview;
import com.lib.qiuqu.app.qiuqu.view.yviewpager.YPagerAdapter;
import com.lib.qiuqu.app.qiuqu.view.yviewpager.YViewPager;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;
import com.lib.qiuqu.app.qiuqu.web.bean.BrowserPage;
import recyclerview.RecyclerItemListener;
import recyclerview.base.ItemAdapter;
import recyclerview.base.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoAdapter extends RecyclerItemListener<VideoInfoBean.DataBean.EventlistBean.ListBean> {


    /**
     * Read once at construction; the placeholder comment uses this user's name and avatar, or a
     * fixed name when it is null.
     */
    private final PersonBean.DataBean currentUser;

    public VideoInfoAdapter(final NewVideoInfoActivity activity, List<VideoInfoBean.DataBean.EventlistBean.ListBean> data) {
        super(activity, data);
        currentUser = UserSp.getUser(activity);
        this.activity = activity;
        // Team -1 rows use the head layout, and a tap on iv_pic1 opens the player detail screen.
        addItemAdapter(new ItemAdapter<VideoInfoBean.DataBean.EventlistBean.ListBean>() {

            @Override
            public int getLayoutId() {
                return R.layout.item_head_videoinfo;
            }

            @Override
            public boolean isForViewType(VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
                return item.getTeam() == -1;
            }

            @Override
            public void convert(ItemViewHolder holder, final VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {

                // Both event-style layouts must contain every view id that bindEventItem looks up,
                // or getView returns nothing usable.
                bindEventItem(item, holder);
                holder.getView(R.id.iv_pic1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VideoInfoAdapter.this.activity, ManListDetailsActivity.class);
                        intent.putExtra("player_id", item.getPlayer_id());
                        // Request code 100 sends the result back to NewVideoInfoActivity; the
                        // player row's logo click uses plain startActivity instead.
                        VideoInfoAdapter.this.activity.startActivityForResult(intent, 100);
                    }
                });
            }
        });

        addItemAdapter(new ItemAdapter<VideoInfoBean.DataBean.EventlistBean.ListBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_list_video_bottom;
            }

            @Override
            public boolean isForViewType(VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
                return item.getTeam() == 3;
            }

            @Override
            public void convert(ItemViewHolder holder, final VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
                bindEventItem(item, holder);
            }
        });

        addItemAdapter(new ItemAdapter<VideoInfoBean.DataBean.EventlistBean.ListBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_botton;
            }

            @Override
            public boolean isForViewType(VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
                // Team -2 is the footer row; its only binding is the click on layout_end.
                return item.getTeam() == -2;
            }

            @Override
            public void convert(ItemViewHolder holder, final VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {

                holder.getView(R.id.layout_end).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VideoInfoAdapter.this.activity, BrowserActivity.class);
                        // The extra key "onject" is spelled as the receiving side must read it;
                        // the row's section value is passed into the BrowserPage.
                        intent.putExtra("onject", new BrowserPage(0, item.getSection(), "球迷精选"));
                        VideoInfoAdapter.this.activity.startActivity(intent);
                        // Records the analytics event after the browser has been launched.
                        UmentUtil.addUmeng(VideoInfoAdapter.this.activity, UmengEvents.FAN_PICKS_MORE);
                    }
                });
            }
        });

        addItemAdapter(new ItemAdapter<VideoInfoBean.DataBean.EventlistBean.ListBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_list_top_viderinfo;
            }

            @Override
            public boolean isForViewType(VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
                // Team -3 rows show only a title.
                return item.getTeam() == -3;
            }

            @Override
            public void convert(ItemViewHolder holder, VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {

                holder.setText(R.id.tv_title, item.getTitle());
            }
        });
        addItemAdapter(new ItemAdapter<VideoInfoBean.DataBean.EventlistBean.ListBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_list_left_viderinfo;
            }

            @Override
            public boolean isForViewType(VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
                // Team 1 and team 2 rows bind identically; they differ only in layout here and in
                // the comment layout chosen by CommentPagerAdapter.
                return item.getTeam() == 1;
            }

            @Override
            public void convert(ItemViewHolder holder, VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
                bindPlayerItem(item, holder);

            }
        });
        addItemAdapter(new ItemAdapter<VideoInfoBean.DataBean.EventlistBean.ListBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.item_list_right_viderinfo;
            }

            @Override
            public boolean isForViewType(VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {
                return item.getTeam() == 2;
            }

            @Override
            public void convert(ItemViewHolder holder, VideoInfoBean.DataBean.EventlistBean.ListBean item, int position) {

                bindPlayerItem(item, holder);
            }
        });

    }

    /**
     * Set in the constructor just after super; every click handler that needs a result uses it as
     * the launching activity.
     */
    NewVideoInfoActivity activity;

    public void bindEventItem(final VideoInfoBean.DataBean.EventlistBean.ListBean item, ItemViewHolder holder) {

        // INVISIBLE rather than GONE keeps the label's space, so rows with and without an event
        // name line up.
        if (TextUtils.isEmpty(item.getEvent_name())) {
            holder.getView(R.id.tv_even_name).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.tv_even_name).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_even_name, item.getEvent_name());
        holder.setText(R.id.tv_message1, item.getTitle());
        holder.setText(R.id.tv_video_time1, item.getVideo_time());
        // Tapping the message area opens the player for this event's id, under the same request
        // code 100.
        holder.getView(R.id.layout_message1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VideoInfoAdapter.this.activity, NewPlayVideoActivity.class);
                        intent.putExtra("EventNode", item.getEvent_id());
                        VideoInfoAdapter.this.activity.startActivityForResult(intent, 100);
                    }
                });
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
        ratingBar.setStarFillDrawable(mContext.getDrawable(R.mipmap.icon_redstar));
        ratingBar.setStar(item.getStar_level());

        VerticalTextview tv = (VerticalTextview) holder.getView(R.id.tv_title);
        // A null or empty comment list hides the scrolling text; otherwise showComments starts
        // cycling it.
        if (item.getComment() == null || item.getComment().size() <= 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            showComments(tv, item.getComment());
        }

    }


    /**
     * Binds a player row: time badge, section label, connector line height, avatar, comment pager,
     * rating and click targets. The pager always receives at least one comment, so
     * CommentPagerAdapter never gets an empty list.
     */
    public void bindPlayerItem(final VideoInfoBean.DataBean.EventlistBean.ListBean item, ItemViewHolder holder) {
        if (TextUtils.isEmpty(item.getEvent_name())) {
            holder.getView(R.id.tv_even_name).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.tv_even_name).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_even_name, item.getEvent_name());
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        // is_read 1 selects the second circle background; the click handlers below set it to 1 and
        // rebind.
        if (item.getIs_read() == 1) {
            tv_time.setBackgroundResource(R.drawable.bg_circle2);
        } else {
            tv_time.setBackgroundResource(R.drawable.bg_circle);
        }
        // The time gets an apostrophe appended, e.g. 35 becomes "35'".
        tv_time.setText(item.getTime() + "'");
        TextView tv_jiedian = (TextView) holder.getView(R.id.tv_jiedian);
        if (CommentTextHelper.isNullOrEmpty(item.getSection())) {
            tv_jiedian.setVisibility(View.GONE);
        } else {
            tv_jiedian.setVisibility(View.VISIBLE);
            tv_jiedian.setText(item.getSection());
        }
        LinearLayout.LayoutParams layoutParams;
        // Top rows show the clock and get a 20dp top margin on layout_tops.
        if (item.isTop()) {
            holder.getView(R.id.tv_clock).setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams l = holder.getView(R.id.layout_tops).getLayoutParams();
            // The cast requires layout_tops to be attached directly to the RecyclerView, i.e. the
            // item root; any other params type throws ClassCastException.
            RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) l;

            layoutParams1.setMargins(0, DensityUtils.dpToPx(20), 0, 0);
            holder.getView(R.id.layout_tops).setLayoutParams(layoutParams1);
            // This reads the visibility set just above for the section label. The 0.5dp-wide line
            // is 43dp with a section or 65dp without one in top rows.
            if (tv_jiedian.getVisibility() == View.VISIBLE) {
                layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(0.5f), DensityUtils.dpToPx(43));
            } else {
                layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(0.5f), DensityUtils.dpToPx(65));
            }
        } else {

            // Non-top rows use longer lines: 88dp with a section label, 105dp without one.
            if (tv_jiedian.getVisibility() == View.VISIBLE) {
                layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(0.5f), DensityUtils.dpToPx(88));
            } else {
                layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(0.5f), DensityUtils.dpToPx(105));
            }
        }

        holder.getView(R.id.view_line).setLayoutParams(layoutParams);
        holder.setText(R.id.tv_name, item.getPlayer_name());
        holder.setText(R.id.tv_message, item.getTitle());

        ImageView imageView = (ImageView) holder.getView(R.id.iv_pic);
        // The avatar is hidden when there is no logo URL, but the click listener is still
        // attached.
        if (!CommentTextHelper.isNullOrEmpty(item.getPlayer_logo())) {
            holder.setImageUrl(R.id.iv_pic, item.getPlayer_logo());
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ManListDetailsActivity.class);
                intent.putExtra("player_id", item.getPlayer_id());
                mContext.startActivity(intent);
            }
        });


        // Concatenating with "" passes a String to setText whatever type the getter returns; a
        // null value becomes the text "null".
        holder.setText(R.id.tv_video_time, "" + item.getVideo_time());

        YViewPager pager = (YViewPager) holder.getView(R.id.view_pager);
        List<VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean> comments = item.getComment();

        if (comments == null || comments.size() == 0) {
            // No comments yet: show a placeholder comment inviting the user to post first
            List<VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean> datas = new ArrayList<>();
            VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean commentBean = new VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean();
            // Id 0 is the marker that CommentPagerAdapter checks to show the app logo and the
            // comment icon instead of a user avatar.
            commentBean.setId(0);
            commentBean.setComment_content("主人，抢个沙发呗");
            if (currentUser != null) {
                commentBean.setUser_avatar(currentUser.getUser_avatar());
                commentBean.setUser_name(currentUser.getUser_name());
            }else {
                commentBean.setUser_name("球迷精选");
            }

            datas.add(commentBean);
            pager.setAdapter(new CommentPagerAdapter(datas, activity, item.getTeam()));
        } else {
            pager.setAdapter(new CommentPagerAdapter(comments, activity, item.getTeam()));
            // Nested scrolling is turned off only for pagers showing real comments.
            pager.setNestedScrollingEnabled(false);
        }


        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
        ratingBar.setStarFillDrawable(mContext.getDrawable(R.mipmap.icon_redstar));
        ratingBar.setStar(item.getStar_level());

        // Both the row and the pager open the player, set is_read to 1 on the bean and refresh the
        // whole list, so the time badge is rebound with the read background.
        holder.getView(R.id.layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoInfoAdapter.this.activity, NewPlayVideoActivity.class);
                intent.putExtra("EventNode", item.getEvent_id());
                VideoInfoAdapter.this.activity.startActivityForResult(intent, 100);
                item.setIs_read(1);
                VideoInfoAdapter.this.notifyDataSetChanged();
            }
        });


        pager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoInfoAdapter.this.activity, NewPlayVideoActivity.class);
                intent.putExtra("EventNode", item.getEvent_id());
                VideoInfoAdapter.this.activity.startActivityForResult(intent, 100);
                item.setIs_read(1);
                VideoInfoAdapter.this.notifyDataSetChanged();
            }
        });

    }


    /**
     * Feeds comments into the vertical pager, one inflated view per page; the list passed in must
     * not be null, because getCount reads its size.
     */
    class CommentPagerAdapter extends YPagerAdapter {

        List<VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean> comments;
        Context context;
        private final int team;

        public CommentPagerAdapter(List<VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean> comments, Context context, int team) {

            this.team = team;
            this.comments = comments;
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View layout = null;
            final VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean bean = comments.get(position);
            // Team 1 uses the left comment layout; every other team value, in practice 2, uses the
            // right one.
            if (team == 1) {
                layout = LayoutInflater.from(context).inflate(R.layout.item_left_comment, null);
            } else {
                layout = LayoutInflater.from(context).inflate(R.layout.frag_right_comment, null);
            }

            TextView tv_comment = (TextView) layout.findViewById(R.id.tv_comment);
            TextView tv_user_name = (TextView) layout.findViewById(R.id.tv_user_name);
            ImageView iv_pic = (ImageView) layout.findViewById(R.id.iv_pic);
            ImageView iv_comment = (ImageView) layout.findViewById(R.id.iv_comment);
            // The placeholder built in bindPlayerItem has id 0; any real comment carrying id 0
            // would show the same way.
            if (bean.getId() == 0) {
                iv_pic.setImageResource(R.mipmap.logo);
                iv_comment.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadCircleImage(context, bean.getUser_avatar(), iv_pic);
                iv_comment.setVisibility(View.GONE);

            }
            tv_comment.setText(bean.getComment_content());
            tv_user_name.setText(bean.getUser_name());
            // The page view is inflated without a parent and attached here. It is also returned as
            // the key object, which is why isViewFromObject compares by identity and destroyItem
            // casts it back to View.
            container.addView(layout);
            return layout;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }

    /**
     * Turns each comment into a quoted string and hands the list to the vertical scrolling text
     * view, which then cycles through the comments.
     */
    public void showComments(VerticalTextview v, List<VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean> comments) {
        ArrayList<String> datas = new ArrayList<String>();


        for (VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean comment : comments) {
            // Each comment is wrapped in curly quotes and also logged at error level.
            datas.add("“" + comment.getComment_content() + "”");
            Log.e("msg", "setComment: ===" + comment.getComment_content());
        }
        // Any exception from configuring or starting the scroller is logged and swallowed, so
        // binding the row still completes.
        try {
            v.setTextStyle(14, 0, R.color.comment_context);//设置属性
            v.setTextStillTime(2500);//设置停留时长间隔
            v.setAnimTime(700);//设置进入和退出的时间间隔
            v.setTextList(datas);
            v.startAutoScroll();//开始转动
        } catch (Exception e) {
            org.xutils.common.util.LogUtil.d("出错" + e.getMessage());
            e.printStackTrace();
        }
    }
}
