/*
 * Binds one row per event of a video's event list, through CommonAdapter calling convert, which
 * casts each element and hands it to bindItem. Each row draws the event on one of two sides chosen
 * by the item's team value and sizes a vertical connector line by selection and section label. It
 * then scrolls the item's comments through showComments. The owner sets selectedPosition,
 * headerCount, timeLabel and the click listener, and bindItem reads them only at bind time, so
 * changes show after rows are rebound. A preference read in the constructor gates a guide overlay
 * that is scheduled at most once per adapter.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity.ManListDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.video.bean.VideoInfoBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.GuideHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.VerticalTextview;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.common.util.LogUtil;

import recyclerview.CommonAdapter;
import recyclerview.holder.ItemViewHolder;

public class VideoEventAdapter extends CommonAdapter {
    /**
     * Index of the highlighted row; -1 matches no position, so no row shows the clock or the short
     * line until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    OnItemClickListener clickListener;
    /**
     * True until a guide has been scheduled; the first row at position 0 or 1 that binds while it
     * is true clears it here and writes the preference false.
     */
    boolean showGuide = false;

    @Override
    protected void convert(ItemViewHolder holder, Object item, int position) {
        // Casts every element to ListBean; a list holding any other type throws ClassCastException
        // here.
        bindItem(holder, (VideoInfoBean.DataBean.EventlistBean.ListBean) item, position);
    }

    public VideoEventAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
        // Seeds the guide flag from preferences, so the guide can appear only while the stored
        // flag is true.
        showGuide = PrefsHelper.isVideoFirst(context);
    }

    /**
     * Rows are recycled, so each branch below sets visibility, text and listeners for both
     * possible states instead of relying on what the view held before.
     */
    protected void bindItem(final ItemViewHolder helper, final VideoInfoBean.DataBean.EventlistBean.ListBean item, final int position) {
        View lineViw = helper.getView(R.id.view_line);
        TextView tv_xb_time = helper.getView(R.id.tv_xb_time);
        // The time label appears only on row 0, only while row 0 is selected and the label is
        // non-empty; with selectedPosition 3 it is hidden on every row.
        if (position == 0 && selectedPosition == 0 && !CommentTextHelper.isNullOrEmpty(timeLabel)) {
            tv_xb_time.setVisibility(View.VISIBLE);
            tv_xb_time.setText(timeLabel);
        } else {
            tv_xb_time.setVisibility(View.GONE);
        }
        TextView tv_jiedian = helper.getView(R.id.tv_jiedian);
        if (CommentTextHelper.isNullOrEmpty(item.getSection())) {
            tv_jiedian.setVisibility(View.GONE);
        } else {
            tv_jiedian.setVisibility(View.VISIBLE);
            tv_jiedian.setText(item.getSection());
        }
        LinearLayout.LayoutParams lineViwParams;
        // Line sizes are in pixels, 2 wide: the selected row gets height 100 and shows its clock;
        // other rows get 220 without a section label and 170 with one, e.g. an unselected row with
        // section text gets 2x170.
        if (position == selectedPosition) {
            helper.getView(R.id.tv_clock).setVisibility(View.VISIBLE);
            lineViwParams = new LinearLayout.LayoutParams(2, 100);

        } else {
            if (CommentTextHelper.isNullOrEmpty(item.getSection())) {
                lineViwParams = new LinearLayout.LayoutParams(2, 220);
            } else {
                lineViwParams = new LinearLayout.LayoutParams(2, 170);
            }
            helper.getView(R.id.tv_clock).setVisibility(View.GONE);
        }
        lineViw.setLayoutParams(lineViwParams);
        //线条处理
        //container
        View layout_item1 = helper.getView(R.id.layout_item1);
        View layout_item2 = helper.getView(R.id.layout_item2);
        // Team 1 draws in layout_item1, any other team value in layout_item2; the unused side is
        // INVISIBLE rather than GONE, so it keeps its space in the row.
        if (item.getTeam() == 1) {
            //显示引导页,只显示第一条的引导页
            if (showGuide && position <= 1) {
                GuideHelper guideHelper = new GuideHelper(mContext);
                guideHelper.scheduleRoundGuide(layout_item1, R.layout.add_info_first1);
                // Clearing the flag right after scheduling keeps the other early row from
                // scheduling a second guide.
                showGuide = false;
                PrefsHelper.setVideoFirst(mContext, false);
            }


            layout_item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Reports the row index shifted by headerCount, e.g. row 2 with one header
                        // reports 3.
                        clickListener.onItemClick(position + headerCount);
                    }
                }
            });
            layout_item1.setVisibility(View.VISIBLE);
            layout_item2.setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_name1, item.getPlayer_name());
            Log.e("msg", "convert: 评论设置===");
            VerticalTextview tv_title1 = helper.getView(R.id.tv_title1);
            if (item.getComment() != null && item.getComment().size() > 0) {
                tv_title1.setVisibility(View.VISIBLE);
                // Only this team-1 branch marks the item as shown before starting its comment
                // scroll.
                item.setShow(true);
                showComments(tv_title1, item.getComment());

            } else {
                tv_title1.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_message1, item.getTitle());

            if (!CommentTextHelper.isNullOrEmpty(item.getPlayer_logo())) {
                helper.setImageUrl(R.id.iv_pic1, item.getPlayer_logo());
                helper.getView(R.id.iv_pic1).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_pic1).setVisibility(View.GONE);
            }
            // Tapping the avatar opens ManListDetailsActivity with the item's player_id extra; the
            // listener is attached even when the avatar is hidden.
            helper.getView(R.id.iv_pic1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent _intent = new Intent(mContext, ManListDetailsActivity.class);
                    _intent.putExtra("player_id", item.getPlayer_id());
                    mContext.startActivity(_intent);
                }
            });
            helper.setText(R.id.tv_even_name, item.getEvent_name());
            // Concatenating with an empty string turns video_time into text, so the helper's
            // setText receives a String.
            helper.setText(R.id.tv_video_time1, item.getVideo_time() + "");
        } else {
            layout_item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position + headerCount);
                    }
                }
            });
            layout_item1.setVisibility(View.INVISIBLE);
            layout_item2.setVisibility(View.VISIBLE);
            // Same one-time guide as team 1, but scheduled with the layout-guide variant on the
            // second side.
            if (showGuide && position <= 1) {

                GuideHelper guideHelper = new GuideHelper(mContext);
                guideHelper.scheduleLayoutGuide(layout_item2, R.layout.add_info_first2);
                showGuide = false;
                PrefsHelper.setVideoFirst(mContext, false);
            }
            helper.setText(R.id.tv_name2, item.getPlayer_name());
            VerticalTextview tv_title2 = helper.getView(R.id.tv_title2);
            if (item.getComment() != null && item.getComment().size() > 0) {
                tv_title2.setVisibility(View.VISIBLE);
                showComments(tv_title2, item.getComment());
            } else {
                tv_title2.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_message2, item.getTitle());
            if (!CommentTextHelper.isNullOrEmpty(item.getPlayer_logo())) {
                helper.setImageUrl(R.id.iv_pic2, item.getPlayer_logo());
                helper.getView(R.id.iv_pic2).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_pic2).setVisibility(View.GONE);
            }
            helper.getView(R.id.iv_pic2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent _intent = new Intent(mContext, ManListDetailsActivity.class);
                    _intent.putExtra("player_id", item.getPlayer_id());
                    mContext.startActivity(_intent);
                }
            });
            helper.setText(R.id.tv_even_name2, item.getEvent_name());
            helper.setText(R.id.tv_video_time2, item.getVideo_time() + "");
        }
        TextView tvTime = helper.getView(R.id.tv_time);
        // is_read 1 selects bg_circle2 and any other value bg_circle; the minute text gets an
        // apostrophe, e.g. time 35 shows 35'.
        if (item.getIs_read() == 1) {
            tvTime.setBackgroundResource(R.drawable.bg_circle2);
        } else {
            tvTime.setBackgroundResource(R.drawable.bg_circle);
        }
        tvTime.setText(item.getTime() + "'");
    }

    /**
     * Wraps each comment's content in curly quotes and gives the list to the VerticalTextview, set
     * with style arguments 14 and 0 and the comment color, a 2000 to 3000 ms dwell and a 700 ms
     * animation, then starts auto scroll. Any exception from this setup is logged and swallowed,
     * so binding the row carries on.
     */
    public void showComments(VerticalTextview verticalTextview, List<VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean> list) {
        List<String> CommentList = new ArrayList<>();
        for (VideoInfoBean.DataBean.EventlistBean.ListBean.CommentBean s : list) {
            CommentList.add("“" + s.getComment_content() + "”");
            Log.e("msg", "setComment: ===" + s.getComment_content());
        }
        try {
            verticalTextview.setTextStyle(14, 0, R.color.comment_context);
            verticalTextview.setTextStillTime(randomInRange(2000, 3000));//停留2到3秒后开启动画
            verticalTextview.setAnimTime(700);
            verticalTextview.setTextList(CommentList);
            verticalTextview.startAutoScroll();
        } catch (Exception e) {
            LogUtil.d("出错" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Folds nextInt(max) into min..max by taking it modulo (max - min + 1) and adding min; for
     * 2000 and 3000, a draw of 2500 gives 2500 % 1001 = 498, so 2498. nextInt throws when max is 0
     * or less.
     */
    public int randomInRange(int min, int max) {
        Random random = new Random();
        int value = random.nextInt(max) % (max - min + 1) + min;
        return value;
    }

    /**
     * Takes effect on the next bind; rows must be refreshed for the clock, line height and time
     * label to change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Header rows the wrapping adapter shows before the items; clicks report wrapper positions.
     */
    private int headerCount;

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * Package-private, so only classes in this package can implement it and register it through
     * setOnItemClickListener.
     */
    interface OnItemClickListener {
        void onItemClick(int adapterPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Text shown above row 0 while it is selected; null or empty hides it.
     */
    private String timeLabel;

    public void setTimeLabel(String text) {
        this.timeLabel = text;
    }
}
