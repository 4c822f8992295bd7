/*
 * Dialog that pages through a short guide in a ViewPager, with a row of dots marking the current
 * page. The type given to the constructor picks the adapter and page count: 1 gives the four-page
 * video guide and 2 the three-page home guide. The adapter is made in the constructor, and
 * onCreate then builds the layout, binds views and creates one dot per page. Only the last page
 * shows an OK button that closes the dialog. In the video guide, that button first notifies
 * OnGuideFinishListener.
 */
package com.lib.qiuqu.app.qiuqu.main.video.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.utils.RecyclingPagerAdapter;

public class GuideDialog extends Dialog {

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    RecyclingPagerAdapter adapter;
    OnGuideFinishListener dismissListener;

    /**
     * Stays 5 only when type is neither 1 nor 2; in that case no adapter is created.
     */
    int pageCount = 5;
    int type = 0;
    @Bind(R.id.banner_indicator_group)
    LinearLayout banner_indicator_group;
    ImageView[] dots;

    /**
     * initAdapter runs here so the adapter exists before onCreate calls initViews.
     */
    public GuideDialog(@NonNull Context context, int type) {
        super(context, R.style.shareDialogs);
        this.type = type;
        initAdapter();
    }

    /**
     * pageCount must match the pages each adapter handles, because both getCount and the dot array
     * are sized from it.
     */
    private void initAdapter() {
        switch (type) {
            case 1:
                pageCount = 4;
                adapter = new SimicoGuideAdapter(getContext());
                break;
            case 2:
                pageCount = 3;
                adapter = new HomeGuideAdapter(getContext());
                break;
        }
    }

    private void initViews() {
        setContentView(R.layout.dialog_guide);
        // Must follow setContentView so the bound views exist in the layout.
        ButterKnife.bind(this);
        viewPager.setAdapter(adapter);
        // One dot per page, with the first shown selected to match the pager's starting page.
        dots = new ImageView[pageCount];
        for (int i = 0; i < dots.length; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 10 on each side.
            layoutParams.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(layoutParams);
            dots[i] = imageView;
            if (i == 0) {
                dots[i].setImageResource(R.drawable.shape_vp_dot_selected);
            } else {
                dots[i].setImageResource(R.drawable.shape_vp_dot_unselected);
            }
            banner_indicator_group.addView(dots[i]);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions run from 0 to getCount() - 1, which is pageCount - 1, so they index
                // the dots directly.
                dots[position].setImageResource(R.drawable.shape_vp_dot_selected);
                for (int i = 0; i < dots.length; i++) {
                    if (position != i) {
                        dots[i].setImageResource(R.drawable.shape_vp_dot_unselected);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Video guide of four pages. Each page inflates a fresh layout and ignores convertView. Text
     * views that a page does not fill keep their layout state.
     */
    class SimicoGuideAdapter extends RecyclingPagerAdapter {
        private Context context;

        public SimicoGuideAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_simico_guide, null);
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
            TextView tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
            TextView tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
            TextView tv_title3 = (TextView) convertView.findViewById(R.id.tv_title3);

            // Pages 0 to 2 set up to three lines of guide text and an image; page 3 shows the
            // final image and the OK button.
            switch (position) {
                case 0:
                    tv_title1.setText("1.左侧上下滑，修改亮度");
                    tv_title2.setText("2.左右滑，快进快退");
                    tv_title3.setText("3.右侧上下滑，修改音量");
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    image.setImageResource(R.mipmap.video_guide1);
                    break;
                case 1:
                    tv_title1.setText("1.球星标签，点击查看更多球星视频");
                    tv_title2.setText("2.赛事信息，点击查看本场比赛看点");
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    image.setImageResource(R.mipmap.video_guide2);
                    break;
                case 2:
                    tv_title1.setText("发表精彩评论，为神回复点赞吐槽~");
                    tv_title1.setVisibility(View.VISIBLE);
                    image.setImageResource(R.mipmap.video_guide4);
                    break;
                case 3:
                    image.setImageResource(R.mipmap.video_guide5);
                    // The listener is called before dismiss, so it runs while the dialog is still
                    // showing.
                    View btn_ok = convertView.findViewById(R.id.btn_ok);
                    btn_ok.setVisibility(View.VISIBLE);
                    btn_ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dismissListener != null) {
                                dismissListener.onFinish(GuideDialog.this);
                            }
                            GuideDialog.this.dismiss();
                        }
                    });
                    break;
            }
            return convertView;
        }

        /**
         * Returns the shared pageCount, which is 4 when this adapter is chosen.
         */
        public int getCount() {
            return pageCount;
        }
    }

    /**
     * Home guide of three image pages. The OK button on the last page only dismisses and never
     * calls dismissListener.
     */
    class HomeGuideAdapter extends RecyclingPagerAdapter {
        private Context context;

        public HomeGuideAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_home_guide, null);

            ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
            switch (position) {
                case 0:
                    image.setImageResource(R.mipmap.home_guide1);
                    break;
                case 1:
                    image.setImageResource(R.mipmap.home_guide2);
                    break;
                case 2:
                    View btn_ok = convertView.findViewById(R.id.btn_ok);
                    btn_ok.setVisibility(View.VISIBLE);
                    btn_ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            GuideDialog.this.dismiss();
                        }
                    });
                    image.setImageResource(R.mipmap.home_guide3);
                    break;
            }
            return convertView;
        }

        /**
         * Returns the shared pageCount, which is 3 when this adapter is chosen.
         */
        public int getCount() {
            return pageCount;
        }
    }

    /**
     * Called when the user taps OK on the last page of the video guide.
     */
    public interface OnGuideFinishListener {
        void onFinish(GuideDialog dialog);
    }

    /**
     * Returns this, so it can be chained after the constructor and before show().
     */
    public GuideDialog setDismissListener(OnGuideFinishListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }
}
