/*
 * Feeds a RecyclerView in which each non-null entry in beans becomes one paged content row and a
 * trailing null becomes a load-more footer. appendBean and replaceBeans are the only writers of
 * that list, and both refresh the whole adapter. getItemViewType maps null to -1 and content to 0,
 * and onCreateViewHolder inflates the matching holder. Binding a content row builds a fresh
 * ImagePagerAdapter from its news list and keeps the label, title, logo, counts and arrow buttons
 * in step with the selected page. Taps go to the PornClickListener given at construction and to
 * the SelectedActionListener, which has to be set through setActionListener before the user taps
 * anything.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpSelectedBean;
import com.lib.qiuqu.app.qiuqu.main.home.ui.ImagePagerAdapter;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.IndexCallback;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.view.RoundedAllImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Content entries in load order, followed by at most one null footer entry; both mutators drop
     * or rebuild the footer so it is always last.
     */
    private List<HttpSelectedBean> beans = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Icon font loaded once in the constructor and applied to tipText on every content bind.
     */
    private Typeface iconTypeface;
    /**
     * Page index shared by all rows: reset on each content bind, set by onPageSelected and the
     * arrow clicks, and read by the posted setCurrentItem runnables.
     */
    int newsIndex = 0;
    private PornClickListener pornListener;
    /**
     * Receives label, load-more and news callbacks; the click handlers call it with no null check,
     * so setActionListener has to run before the user taps.
     */
    private SelectedActionListener actionListener;

    public SelectedAdapter(Context context, PornClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pornListener = listener;
        iconTypeface = Typeface.createFromAsset(this.context.getAssets(), "iconfont/iconfont.ttf");
    }

    /**
     * Maps each news item, in order, to a page entry with its image URL under "url" and a new
     * RoundedAllImageView under "view", so pager page i stands for news item i; the index and page
     * listeners in onBindViewHolder rely on that. An empty list gives no pages.
     */
    private List<Map<String, Object>> buildPageItems(List<HttpSelectedBean.DataBean.ListdataBean.NewsBean> newsBeans) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < newsBeans.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("url", newsBeans.get(i).getImg_url());
            item.put("view", new RoundedAllImageView(context));
            items.add(item);
        }
        return items;
    }

    // The trailing null entry stands for the load-more footer.
    public void appendBean(HttpSelectedBean bean) {
        // Drop the old footer first so the new content lands before it rather than after it.
        if (beans.size() > 0 && beans.get(beans.size() - 1) == null) {
            beans.remove(beans.size() - 1);
        }
        // Only a bean that carries listdata becomes a row, because onBindViewHolder dereferences
        // getData().getListdata() without checks.
        if (bean != null && bean.getData() != null && bean.getData().getListdata() != null) {
            beans.add(bean);
        }

        // A non-null bean restores the footer even when its data was missing, while a null bean
        // leaves the list without one. For example, [A, null] plus B gives [A, B, null], and [A,
        // null] plus null gives [A].
        if (bean != null) {
            beans.add(null);
        }
        notifyDataSetChanged();
    }

    /**
     * Starts over: with valid data the list becomes [bean, null]; otherwise it stays empty with no
     * footer.
     */
    public void replaceBeans(HttpSelectedBean bean) {
        beans.clear();
        if (bean != null && bean.getData() != null && bean.getData().getListdata() != null) {
            beans.add(bean);
            beans.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        RecyclerView.ViewHolder holder = null;
        // View types come from getItemViewType: 0 for content and -1 for the footer.
        switch (viewType) {
            case 0:
                rootView = inflater.inflate(R.layout.layout_selected, parent, false);
                holder = new SelectedViewHolder(rootView);
                break;
            case -1:
                rootView = inflater.inflate(R.layout.item_load_more, parent, false);
                holder = new LoadMoreViewHolder(rootView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            // The footer reads the entry just before itself, which is the most recently appended
            // content, assuming the footer is last. With one entry or none there is no such
            // content, and the holder keeps whatever it already shows.
            if (beans.size() > 1) {
                String nextTime = beans.get(getItemCount() - 2).getData().getListdata().getNext_time() + "";
                org.xutils.common.util.LogUtil.d("next_time:" + nextTime);
                // A next_time below 1 means there is no further page, so the end view is shown.
                // Otherwise next_time is multiplied by 1000 as seconds to milliseconds for
                // DateUtils; for example, 5 becomes 5000.
                if (beans.get(getItemCount() - 2).getData().getListdata().getNext_time() < 1) {
                    ((LoadMoreViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                    ((LoadMoreViewHolder) holder).endView.setVisibility(View.VISIBLE);
                    ((LoadMoreViewHolder) holder).loadingText.setText("The end");
                } else {
                    ((LoadMoreViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                    ((LoadMoreViewHolder) holder).bottomText.setText(DateUtils.formatDateSmart(Long.parseLong(nextTime) * 1000) + context.getResources().getString(R.string.selected));
                    ((LoadMoreViewHolder) holder).endView.setVisibility(View.GONE);
                    ((LoadMoreViewHolder) holder).loadingLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The footer tap is the only trigger for loading the next page; the
                            // result is expected back through appendBean.
                            actionListener.onLoadMore();
                        }
                    });
                }
            }
        } else {
            // Reset the shared page index for the row being bound.
            newsIndex = 0;
            final SelectedViewHolder viewHolder = (SelectedViewHolder) holder;
            final HttpSelectedBean bean = beans.get(position);

            // Only one or two tag entries are shown, in slots 0 and 1; any other count, including
            // zero or three and more, hides both slots.
            if (bean.getData().getListdata().getPorn().size() == 1) {
                ImageLoader.loadImage(context, bean.getData().getListdata().getPorn().get(0).getImg_url(), viewHolder.tagImage0);
                viewHolder.tagImage0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener reads the bean captured at this bind, and the next bind of
                        // a recycled holder installs a new listener.
                        pornListener.onPornClick(bean.getData().getListdata().getPorn().get(0).getId());
                    }
                });
                viewHolder.tagText0.setText(bean.getData().getListdata().getPorn().get(0).getTitle());
                viewHolder.tagImage0.setVisibility(View.VISIBLE);
                viewHolder.tagImage1.setVisibility(View.GONE);
                viewHolder.tagText0.setVisibility(View.VISIBLE);
                viewHolder.tagText1.setVisibility(View.GONE);
            } else if (bean.getData().getListdata().getPorn().size() == 2) {
                ImageLoader.loadImage(context, bean.getData().getListdata().getPorn().get(1).getImg_url(), viewHolder.tagImage1);
                ImageLoader.loadImage(context, bean.getData().getListdata().getPorn().get(0).getImg_url(), viewHolder.tagImage0);
                viewHolder.tagImage0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pornListener.onPornClick(bean.getData().getListdata().getPorn().get(0).getId());
                    }
                });
                viewHolder.tagImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pornListener.onPornClick(bean.getData().getListdata().getPorn().get(1).getId());
                    }
                });
                viewHolder.tagText0.setText(bean.getData().getListdata().getPorn().get(0).getTitle());
                viewHolder.tagText1.setText(bean.getData().getListdata().getPorn().get(1).getTitle());
                viewHolder.tagImage0.setVisibility(View.VISIBLE);
                viewHolder.tagImage1.setVisibility(View.VISIBLE);
                viewHolder.tagText0.setVisibility(View.VISIBLE);
                viewHolder.tagText1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tagImage0.setVisibility(View.GONE);
                viewHolder.tagImage1.setVisibility(View.GONE);
                viewHolder.tagText0.setVisibility(View.GONE);
                viewHolder.tagText1.setVisibility(View.GONE);
            }
            // The icon font lets the glyphs in this string render.
            viewHolder.tipText.setText(R.string.heiheiContext);
            viewHolder.tipText.setTypeface(iconTypeface);
            // The first row hides its timestamp and every later row shows it; current_time is
            // turned into a string for formatTimestamp.
            if (position == 0) {
                viewHolder.timeText.setVisibility(View.GONE);
            } else {
                viewHolder.timeText.setVisibility(View.VISIBLE);
            }
            viewHolder.timeText.setText(com.lib.qiuqu.app.qiuqu.utils.DateUtils.formatTimestamp(bean.getData().getListdata().getCurrent_time() + ""));
            // The header fields and pager are only set up when news has items, and they start from
            // item 0.
            if (bean.getData().getListdata().getNews() != null && bean.getData().getListdata().getNews().size() > 0) {
                // Counts get a fixed text prefix and pass through StatusBarUtils.formatCount;
                // onPageSelected repeats this for the chosen page.
                viewHolder.likeText.setText("\u8d5e" + StatusBarUtils.formatCount(bean.getData().getListdata().getNews().get(0).getPraise_count()));
                viewHolder.shareText.setText("\u5206\u4eab" + StatusBarUtils.formatCount(bean.getData().getListdata().getNews().get(0).getShare_count()));
                viewHolder.labelText.setText(bean.getData().getListdata().getNews().get(0).getLabel_name());
                viewHolder.labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads this row's current page at click time rather than position 0, so the label
                        // follows whichever page was last selected.
                        actionListener.onLabelClick(bean.getData().getListdata().getNews().get(viewHolder.pager.getCurrentItem()).getLabel_id());
                    }
                });
                viewHolder.titleText.setText(bean.getData().getListdata().getNews().get(0).getTitle());
                ImageLoader.loadCircleImage(context, bean.getData().getListdata().getNews().get(0).getSource_logo(), viewHolder.logoImage);
                // A new adapter is built on every bind from the same news list, so page indexes
                // line up with news indexes.
                final ImagePagerAdapter pageAdapter = new ImagePagerAdapter(buildPageItems(bean.getData().getListdata().getNews()), context);
                viewHolder.previousButton.setVisibility(View.INVISIBLE);
                // Page 0 hides previous; next shows only when a second page exists. For example, 3
                // news items show next, and 1 item hides it.
                viewHolder.nextButton.setVisibility(bean.getData().getListdata().getNews().size() > 1 ? View.VISIBLE : View.INVISIBLE);
                viewHolder.pager.setAdapter(pageAdapter);
                pageAdapter.notifyDataSetChanged();
                // Tapping a page reports that page's news id, looked up by its index.
                pageAdapter.setListener(new IndexCallback() {
                    @Override
                    public void onIndexChanged(int index) {
                        actionListener.onNewsClick(bean.getData().getListdata().getNews().get(index).getId());
                    }
                });
                // This setter replaces any listener left by an earlier bind of this holder, so
                // only the current bean's listener runs.
                viewHolder.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Refresh every header field from the newly selected news item.
                        viewHolder.labelText.setText(bean.getData().getListdata().getNews().get(position).getLabel_name());
                        viewHolder.titleText.setText(bean.getData().getListdata().getNews().get(position).getTitle());
                        ImageLoader.loadCircleImage(context, bean.getData().getListdata().getNews().get(position).getSource_logo(), viewHolder.logoImage);
                        viewHolder.likeText.setText("\u8d5e" + StatusBarUtils.formatCount(bean.getData().getListdata().getNews().get(position).getPraise_count()));
                        viewHolder.shareText.setText("\u5206\u4eab" + StatusBarUtils.formatCount(bean.getData().getListdata().getNews().get(position).getShare_count()));
                        // Page 0 hides only previous; the last page hides only next.
                        if (position == 0) {
                            viewHolder.previousButton.setVisibility(View.INVISIBLE);
                            viewHolder.nextButton.setVisibility(View.VISIBLE);
                        } else if (position == bean.getData().getListdata().getNews().size() - 1) {
                            viewHolder.previousButton.setVisibility(View.VISIBLE);
                            viewHolder.nextButton.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolder.previousButton.setVisibility(View.VISIBLE);
                            viewHolder.nextButton.setVisibility(View.VISIBLE);
                        }
                        // Keep the shared index on the page the user landed on.
                        newsIndex = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                viewHolder.nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps one page from the pager's current page. Posting to a Handler runs
                        // setCurrentItem after this click returns, and the runnable reads
                        // newsIndex at that point, not when it is posted.
                        newsIndex = viewHolder.pager.getCurrentItem() + 1;
                        new Handler().post(new Runnable() {
                            public void run() {
                                viewHolder.pager.setCurrentItem(newsIndex);
                            }
                        });
                    }
                });
                viewHolder.previousButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the next button, but one page back.
                        newsIndex = viewHolder.pager.getCurrentItem() - 1;
                        new Handler().post(new Runnable() {
                            public void run() {
                                viewHolder.pager.setCurrentItem(newsIndex);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the footer.
        return beans.get(position) == null ? -1 : 0;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up each content-row view once, when the holder is created, for reuse across binds.
     */
    class SelectedViewHolder extends RecyclerView.ViewHolder {
        ViewPager pager;
        ImageView logoImage;
        TextView shareText;
        TextView likeText;
        TextView labelText;
        TextView titleText;
        TextView tagText0;
        TextView tagText1;
        ImageView tagImage0;
        ImageView tagImage1;
        TextView timeText;
        TextView tipText;
        ImageView previousButton;
        ImageView nextButton;

        public SelectedViewHolder(View view) {
            super(view);
            // AutoUtils adjusts the inflated layout's sizes before the top block's height is
            // overridden below.
            AutoUtils.autoSize(view);
            View topLayout = view.findViewById(R.id.selectedTopLl);
            // The top block's height follows the screen width at a ratio of 1.18, truncated by the
            // int cast; for example, 1080 px wide gives 1274 px.
            topLayout.getLayoutParams().height = (int) (StatusBarUtils.getScreenWidth() * 1.18);
            pager = (ViewPager) view.findViewById(R.id.item_viewPager);
            logoImage = (ImageView) view.findViewById(R.id.item_logo);
            shareText = (TextView) view.findViewById(R.id.shareTv);
            likeText = (TextView) view.findViewById(R.id.likeTv);
            labelText = (TextView) view.findViewById(R.id.label_name);
            titleText = (TextView) view.findViewById(R.id.contextTv);
            tagText0 = (TextView) view.findViewById(R.id.heiheiTv0);
            tagText1 = (TextView) view.findViewById(R.id.heiheiTv1);
            timeText = (TextView) view.findViewById(R.id.tab_time_tv);
            tipText = (TextView) view.findViewById(R.id.contextHeiheiTv);
            tagImage0 = (ImageView) view.findViewById(R.id.heiheiIv0);
            tagImage1 = (ImageView) view.findViewById(R.id.heiheiIv1);
            previousButton = (ImageView) view.findViewById(R.id.previousIv);
            nextButton = (ImageView) view.findViewById(R.id.nextIv);
        }
    }

    /**
     * loadingLayout carries the load-more tap and the date text, while endView and loadingText are
     * used when no next page exists.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadingLayout;
        TextView bottomText;
        View endView;
        TextView loadingText;

        public LoadMoreViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            loadingLayout = (LinearLayout) view.findViewById(R.id.bottomLl);
            bottomText = (TextView) view.findViewById(R.id.bottomTv);
            endView = view.findViewById(R.id.end_more);
            loadingText = (TextView) view.findViewById(R.id.loading_text);
        }
    }

    /**
     * Must be called before the user taps a footer, label, page or arrow button.
     */
    public void setActionListener(SelectedActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onLabelClick gets a news item's label id, onLoadMore comes from the footer tap, and
     * onNewsClick gets the news id of the tapped pager page.
     */
    public interface SelectedActionListener {
        void onLabelClick(int id);

        void onLoadMore();

        void onNewsClick(int id);
    }

    /**
     * Receives the id of the tag entry whose image was tapped.
     */
    public interface PornClickListener {
        void onPornClick(int id);
    }
}
