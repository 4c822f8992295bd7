/*
 * Binds one entry of a match-video feed to a recycled row view. The item's is_jj value picks the
 * layout: a match layout with an inline video player and a strip of event nodes, a highlights
 * layout, an embedded web page, or a compact card with a close button. The constructor looks up
 * every child view once; bindData then resets and fills them on every bind, calling setupPlayer
 * for the player and loadWebContent, which ends in loadWebUrl, for web rows. Node strips live in a
 * map keyed by match id that the adapter shares with every holder, so a strip built for one row
 * can be moved into another. Taps open detail, browser or playback screens through the current top
 * activity, while close and touch events go back to the adapter's listener.
 */
package com.lib.qiuqu.app.qiuqu.main.video.comment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.ApiConfig;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.QiumiApplication;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.home.ui.NewHomeActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoListBean;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewVideoInfoActivity;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;
import com.lib.qiuqu.app.qiuqu.utils.ImageLoader;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.view.VideoNodesView;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;
import com.lib.qiuqu.app.qiuqu.web.WebActivity;
import com.lib.qiuqu.app.qiuqu.web.X5WebView;
import com.lib.qiuqu.app.qiuqu.web.bean.BrowserParams;
import com.lib.qiuqu.app.qiuqu.web.listener.ChromeClientListener;
import com.lib.qiuqu.app.qiuqu.web.listener.WebViewClientListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

public class VideoItemViewHolder extends VideoViewHolder {
    private String videoCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoCache/";
    protected Context context = null;
    public ImageView adCloseIv;
    private TextView topTitleTv;
    public ImageView bgRoundIv;
    public TextView titleTv;
    public LinearLayout highlightsLayout;
    public LinearLayout titleLayout;
    public ImageView imageUrlIv;
    public ImageView jjIv;
    public ImageView homeLogoIv;
    public TextView homeNameTv;
    public ImageView awayLogoIv;
    public TextView awayNameTv;
    public TextView likeTv;
    public TextView shareTv;
    public LinearLayout userInfoLayout;
    private ImageView userAvatar0Iv;
    private ImageView userAvatar1Iv;
    private ImageView userAvatar2Iv;
    public TextView labelNameTv;
    public TextView scoreTv;
    public FrameLayout nodesLayout;
    public ImageView bgIv;
    public TextView matchHomeNameTv;
    public TextView matchAwayNameTv;
    public View layoutView;
    public TextView videoLabelTv;
    public FrameLayout videoPlayerLayout;
    public StandardGSYVideoPlayer videoPlayer;
    public TextView timeTv;
    public FrameLayout jjLayout;
    private X5WebView webView;
    /**
     * Maps a match id to its built node strip. The adapter passes it in and shares it with other
     * holders; entries are reused across binds and replaced when reuse fails.
     */
    private HashMap<Integer, VideoNodesView> nodesViewCache;
    /**
     * Thumbnail created once per holder and handed to the player on every bind, so it must be
     * detached from its previous parent first.
     */
    ImageView thumbIv;
    /**
     * Transparent view laid over the left part of the node strip to catch taps that open the match
     * or its first event.
     */
    private View clickOverlay;
    private VideoNodesView nodesView;
    private VideoItemAdapter.OnVideoEventListener listener;
    /**
     * Suffix used when the URL has no query yet; ssoParam below is the same marker joined with "&"
     * for URLs that already carry a "?".
     */
    String querySsoParam = "?source=app&sso=";
    String ssoParam = "&source=app&sso=";
    /**
     * Set in the constructor only when the host context is the home activity.
     */
    private View overlayView;
    private boolean fullscreenEnabled = false;

    public VideoItemViewHolder(Context context, View itemView, HashMap<Integer, VideoNodesView> nodesViewCache, VideoItemAdapter.OnVideoEventListener listener) {
        super(itemView);
        this.nodesViewCache = nodesViewCache;
        // Read once per holder, at construction.
        this.fullscreenEnabled = PrefsHelper.isMainFirst(context);
        this.context = context;
        // Scales the inflated row with AutoUtils before any child views are looked up.
        AutoUtils.auto(itemView);
        this.listener = listener;
        adCloseIv = (ImageView) itemView.findViewById(R.id.iv_ad_close);
        topTitleTv = (TextView) itemView.findViewById(R.id.top_tv);
        bgRoundIv = (ImageView) itemView.findViewById(R.id.bg_round_iv);
        titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        highlightsLayout = (LinearLayout) itemView.findViewById(R.id.title_highlightsLl);
        titleLayout = (LinearLayout) itemView.findViewById(R.id.titleLl);
        imageUrlIv = (ImageView) itemView.findViewById(R.id.img_url_iv);
        jjIv = (ImageView) itemView.findViewById(R.id.iv_jj);
        homeLogoIv = (ImageView) itemView.findViewById(R.id.home_logo_iv);
        homeNameTv = (TextView) itemView.findViewById(R.id.home_name_tv);
        awayLogoIv = (ImageView) itemView.findViewById(R.id.away_logo_iv);
        awayNameTv = (TextView) itemView.findViewById(R.id.away_name_tv);
        likeTv = (TextView) itemView.findViewById(R.id.likeTv);
        shareTv = (TextView) itemView.findViewById(R.id.shareTv);
        userInfoLayout = (LinearLayout) itemView.findViewById(R.id.userinfo_ll);
        userAvatar0Iv = (ImageView) itemView.findViewById(R.id.userinfo_iv0);
        userAvatar1Iv = (ImageView) itemView.findViewById(R.id.userinfo_iv1);
        userAvatar2Iv = (ImageView) itemView.findViewById(R.id.userinfo_iv2);
        labelNameTv = (TextView) itemView.findViewById(R.id.label_name);
        scoreTv = (TextView) itemView.findViewById(R.id.score_tv);
        nodesLayout = (FrameLayout) itemView.findViewById(R.id.nodes_Ll);
        bgIv = (ImageView) itemView.findViewById(R.id.bg_iv);
        matchHomeNameTv = (TextView) itemView.findViewById(R.id.mhome_name_tv);
        matchAwayNameTv = (TextView) itemView.findViewById(R.id.maway_name_tv);
        layoutView = (View) itemView.findViewById(R.id.layuot);
        videoLabelTv = (TextView) itemView.findViewById(R.id.labelv_name);
        videoPlayerLayout = (FrameLayout) itemView.findViewById(R.id.video_player_ll);
        videoPlayer = (StandardGSYVideoPlayer) itemView.findViewById(R.id.video_player);
        timeTv = (TextView) itemView.findViewById(R.id.time_tv);
        jjLayout = (FrameLayout) itemView.findViewById(R.id.jj_Ll);
        webView = (X5WebView) itemView.findViewById(R.id.webView);
        // Built in code rather than found in the layout, so each holder owns exactly one thumbnail
        // and one click overlay, which bindData reattaches on every bind.
        thumbIv = new ImageView(context);
        clickOverlay = new View(context);
        // Only the home activity supplies an overlay view here; in any other host overlayView is
        // left null by the constructor.
        if (context instanceof NewHomeActivity) {
            setOverlayView(((NewHomeActivity) context).contextIcon);
        }
    }

    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    /**
     * Resets and fills every child view because the holder is recycled across positions. Position
     * also goes to the player as its play position, and only position 0 gets the touch reporter on
     * its node strip. For is_jj values other than 0 and 1 the method returns before any node strip
     * or click overlay is attached.
     */
    public void bindData(final int position, final HttpVideoListBean.DataBean.ListdataBean item) {
        if(position==0&&fullscreenEnabled&&nodesLayout!=null&&overlayView==null){
        }
        thumbIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImageWithPlaceholder(context,item.getImg_url() ,thumbIv);
        // A View may have only one parent, so the thumbnail is removed from wherever the last bind
        // placed it before setupPlayer hands it to the player again.
        if (thumbIv.getParent() != null) {
            ((ViewGroup) thumbIv.getParent()).removeView(thumbIv);
        }
        setupPlayer(item.getImg_video_url(),position);
        final List<HttpVideoListBean.DataBean.ListdataBean.EventlistBean> eventList = item.getEventlist();

        // Replaces the layout params that setupPlayer copied from videoPlayerLayout, so the player
        // matches its parent in both directions.
        videoPlayer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.loadImage(context,item.getAway_logo(), awayLogoIv);
        ImageLoader.loadImage(context,item.getImg_url(), imageUrlIv);
        ImageLoader.loadImage(context,item.getHome_logo(), homeLogoIv);
        // Team names use one of two text-view pairs. An empty away name hides all four. When both
        // names have at most 3 characters, e.g. "ABC" and "XY", the plain home/away pair shows
        // them; a longer name such as "Arsenal" on either side switches to the match pair.
        if (TextUtils.isEmpty(item.getAway_name())) {
            awayNameTv.setVisibility(View.GONE);
            matchAwayNameTv.setVisibility(View.GONE);
            homeNameTv.setVisibility(View.GONE);
            matchHomeNameTv.setVisibility(View.GONE);
        } else if (item.getAway_name().length() <= 3 && item.getHome_name().length() <= 3) {
            awayNameTv.setText(item.getAway_name());
            matchAwayNameTv.setVisibility(View.GONE);
            awayNameTv.setVisibility(View.VISIBLE);
            matchHomeNameTv.setVisibility(View.GONE);
            homeNameTv.setText(item.getHome_name());
            homeNameTv.setVisibility(View.VISIBLE);
        } else {
            matchAwayNameTv.setText(item.getAway_name());
            awayNameTv.setVisibility(View.GONE);
            matchAwayNameTv.setVisibility(View.VISIBLE);
            homeNameTv.setVisibility(View.GONE);
            matchHomeNameTv.setVisibility(View.VISIBLE);
            matchHomeNameTv.setText(item.getHome_name());
        }
        // Hidden first so a recycled row does not keep avatars from an earlier item. The loop then
        // shows one view for each of the first three users; users past index 2 fall through the
        // switch.
        userAvatar0Iv.setVisibility(View.GONE);
        userAvatar1Iv.setVisibility(View.GONE);
        userAvatar2Iv.setVisibility(View.GONE);
        if (item.getUserinfo() != null) {
            for (int i = 0; i < item.getUserinfo().size(); i++) {
                switch (i) {
                    case 0:
                        ImageLoader.loadNodeImage(context,item.getUserinfo().get(i).getUser_avatar(), userAvatar0Iv);
                        userAvatar0Iv.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ImageLoader.loadNodeImage(context,item.getUserinfo().get(i).getUser_avatar(), userAvatar1Iv);
                        userAvatar1Iv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ImageLoader.loadNodeImage(context,item.getUserinfo().get(i).getUser_avatar(), userAvatar2Iv);
                        userAvatar2Iv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        videoLabelTv.setVisibility(View.VISIBLE);
        videoLabelTv.setText("发布");
        // Opens match info for is_jj 0 or 4 and the browser for 2 (with type, source id and
        // title). Otherwise it plays the first event when the list has entries, and in any
        // remaining case does nothing. The top activity is cast to BaseActivity, so the tap
        // assumes one is in front.
        bgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                BaseActivity activity = (BaseActivity) QiumiApplication.getInstance().getTopActivity();
                Bundle bundle = new Bundle();
                if (item.getIs_jj() == 0 || item.getIs_jj() == 4) {
                    bundle.putInt("id", item.getMatch_id());
                    activity.launcherActivity(NewVideoInfoActivity.class, bundle);
                } else if (item.getIs_jj() == 2) {//广告
                    bundle.putSerializable("onject", new BrowserParams(item.getType(), item.getSource_id(), item.getTitle()));
                    activity.launcherActivity(BrowserActivity.class, bundle);
                } else if (eventList != null && eventList.size() > 0) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("EventNode", eventList.get(0).getEvent_id() + "");
                    hashMap.put("type", "video");
                    hashMap.put("source_type", "2");
                    hashMap.put("id", eventList.get(0).getEvent_id() + "");
                    bundle.putInt("EventNode", eventList.get(0).getEvent_id());
                    activity.launcherActivity(NewPlayVideoActivity.class, bundle);
                }
            }
        });
        // Drawable alpha runs 0 to 255, so 170 leaves the background about two-thirds opaque.
        bgIv.getBackground().setAlpha(170);
        // Game time arrives in seconds. Multiplying by the long 1000L keeps the millisecond value
        // from overflowing int, which any time above 2,147,483 seconds would do.
        labelNameTv.setText(DateUtils.formatDateWithoutYear(item.getGame_time() * 1000L));
        shareTv.setText(StatusBarUtils.formatCount(item.getComment_count()) + "条讨论");
        likeTv.setText(StatusBarUtils.formatCount(item.getSee_count()) + "次观看");
        likeTv.setVisibility(View.GONE);
        scoreTv.setText(item.getHome_score() + " : " + item.getAway_score());
        org.xutils.common.util.LogUtil.d("getIs_jj:>>>>" + item.getIs_jj() + ">>>>><<<<" + position);
        // Clears the node strip and click overlay added on the previous bind; both are added again
        // further down only for is_jj 0 and 1.
        nodesLayout.removeAllViews();
        labelNameTv.setVisibility(View.VISIBLE);
        userInfoLayout.setVisibility(View.VISIBLE);
        if (item.getIs_new() == 1) {
            jjIv.setVisibility(View.VISIBLE);
        } else {
            jjIv.setVisibility(View.GONE);
        }
        topTitleTv.setText(item.getTop_title() + "" );
        adCloseIv.setVisibility(View.GONE);
        // Layout by is_jj: 0 shows the title, player and node strip; 1 shows the highlights title,
        // player and highlights frame; 2 and any unmatched value show a bare card with a close
        // button; 3 shows only the web view. Values 2, 3 and the fallback return early.
        if (item.getIs_jj() == 0) {
            highlightsLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            nodesLayout.setVisibility(View.VISIBLE);
            jjLayout.setVisibility(View.GONE);
            layoutView.setVisibility(View.VISIBLE);
            bgRoundIv.setVisibility(View.VISIBLE);
        } else if (item.getIs_jj() == 2) {//广告
            highlightsLayout.setVisibility(View.GONE);
            adCloseIv.setVisibility(View.VISIBLE);
            // The close tap is forwarded to the adapter's onNodeClick only when the top activity
            // reports a logged-in user; otherwise it does nothing.
            adCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity activity = (BaseActivity) QiumiApplication.getInstance().getTopActivity();
                    if (activity.isLogin()) {
                        listener.onNodeClick(getAdapterPosition()); // where the row is now, not where it was bound
                    }
                }
            });
            titleLayout.setVisibility(View.GONE);
            nodesLayout.setVisibility(View.GONE);
            jjLayout.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            layoutView.setVisibility(View.VISIBLE);
            bgRoundIv.setVisibility(View.VISIBLE);
            labelNameTv.setVisibility(View.GONE);
            videoLabelTv.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            return;
        } else if(item.getIs_jj()==1){//精彩回顾
            webView.setVisibility(View.GONE);
            highlightsLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            titleTv.setText(item.getTitle());
            nodesLayout.setVisibility(View.GONE);
            jjLayout.setVisibility(View.VISIBLE);
            layoutView.setVisibility(View.VISIBLE);
            bgRoundIv.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.VISIBLE);
            // The duration label takes the first event's video time; with no events the label is
            // not updated on this bind.
            if(eventList!=null&&eventList.size()>0){
                timeTv.setText(eventList.get(0).getVideo_time());
            }
        }else if(item.getIs_jj()==3){
            highlightsLayout.setVisibility(View.GONE);
            adCloseIv.setVisibility(View.VISIBLE);
            // Same login-gated close handling as the is_jj 2 card.
            adCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity activity = (BaseActivity) QiumiApplication.getInstance().getTopActivity();
                    if (activity.isLogin()) {
                        listener.onNodeClick(getAdapterPosition());
                    }
                }
            });
            videoPlayer.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            nodesLayout.setVisibility(View.GONE);
            jjLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            layoutView.setVisibility(View.GONE);
            bgRoundIv.setVisibility(View.GONE);
            // Loads the page named by the item's source id; the early return keeps node strips and
            // click overlays off web rows.
            loadWebContent(item);
            return;
        }else{
            highlightsLayout.setVisibility(View.GONE);
            adCloseIv.setVisibility(View.VISIBLE);
            // This branch covers every is_jj value outside 0 to 3, including 4, which still opens
            // match info through the background tap set above.
            adCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity activity = (BaseActivity) QiumiApplication.getInstance().getTopActivity();
                    if (activity.isLogin()) {
                        listener.onNodeClick(getAdapterPosition());
                    }
                }
            });
            titleLayout.setVisibility(View.GONE);
            nodesLayout.setVisibility(View.GONE);
            jjLayout.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            layoutView.setVisibility(View.VISIBLE);
            bgRoundIv.setVisibility(View.VISIBLE);
            labelNameTv.setVisibility(View.GONE);
            videoLabelTv.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            return;
        }

        // A cached strip may still be attached to the row that last showed it. In that case
        // addView throws IllegalStateException, and the catch builds a fresh strip and overwrites
        // the cache entry.
        if (nodesViewCache.get(item.getMatch_id()) != null) {
            nodesView = nodesViewCache.get(item.getMatch_id());
            try {
                // Re-registers the play listener so taps on a reused strip launch from this
                // holder.
                nodesView.setOnPlayBtnClick(playBtnListener);
                nodesLayout.addView(nodesView);
            } catch (Exception e) {
                nodesLayout.removeAllViews();
                nodesView = new VideoNodesView(context);
                nodesLayout.addView(nodesView);
                nodesView.setHorizontalFadingEdgeEnabled(false);
                nodesView.setOffset(1);
                nodesView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                nodesView.setVerticalScrollBarEnabled(false);
                // recommendnum counts from 1: 3 selects index 2, while 0 or a negative count falls
                // back to index 0.
                nodesView.setIndex(item.getRecommendnum() > 0 ? item.getRecommendnum() - 1 : 0);
                nodesView.setOnPlayBtnClick(playBtnListener);
                nodesView.setHorizontalFadingEdgeEnabled(false);
                nodesView.setItems(eventList);
                nodesViewCache.put(item.getMatch_id(), nodesView);
            }
        } else {
            // No strip cached for this match yet: builds one configured like the catch path and
            // stores it under the match id for later binds.
            nodesView = new VideoNodesView(context);
            nodesLayout.addView(nodesView);
            nodesView.setHorizontalFadingEdgeEnabled(false);
            nodesView.setOffset(1);
            nodesView.setIndex(item.getRecommendnum() > 0 ? item.getRecommendnum() - 1 : 0);
            nodesView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            nodesView.setVerticalScrollBarEnabled(false);
            nodesView.setOnPlayBtnClick(playBtnListener);
            nodesView.setHorizontalFadingEdgeEnabled(false);
            nodesView.setItems(eventList);
            nodesViewCache.put(item.getMatch_id(), nodesView);
        }
        // Only the first row reports touches: ACTION_UP sends true to the listener and every other
        // action sends false. Returning false lets the strip still scroll and handle the event
        // itself.
        if (position == 0) {
            org.xutils.common.util.LogUtil.d((nodesLayout.getVisibility() == View.VISIBLE) + "???");
            nodesView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                        listener.onTouchChanged(true);
                    else
                        listener.onTouchChanged(false);
                    return false;
                }
            });
        }

        // The overlay copies the strip's height and covers 10/16 of the screen width. On a
        // 1080-pixel screen, 1080 * 10 / 16 = 675 pixels; multiplying first keeps 10 / 16 from
        // truncating to 0.
        clickOverlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clickOverlay.getLayoutParams().height = nodesView.getLayoutParams().height;
        clickOverlay.getLayoutParams().width = StatusBarUtils.getScreenWidth() * 10 / 16;
        // Opens match info for is_jj 0; otherwise, since only is_jj 1 reaches this point, it plays
        // the first event from the list.
        clickOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
                BaseActivity activity = (BaseActivity) QiumiApplication.getInstance().getTopActivity();
                Bundle bundle = new Bundle();
                if (item.getIs_jj() == 0) {
                    bundle.putInt("id", item.getMatch_id());
                    activity.launcherActivity(NewVideoInfoActivity.class, bundle);
                } else if (eventList.size() > 0) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("EventNode", eventList.get(0).getEvent_id() + "");
                    hashMap.put("type", "video");
                    hashMap.put("source_type", "2");
                    hashMap.put("id", eventList.get(0).getEvent_id() + "");
                    bundle.putInt("EventNode", eventList.get(0).getEvent_id());
                    activity.launcherActivity(NewPlayVideoActivity.class, bundle);
                }
            }
        });

        // Added after the strip, so it sits on top of it in the FrameLayout and gets taps in its
        // area first.
        nodesLayout.addView(clickOverlay);
    }

    /**
     * Prepares the player for each bind. It sets the thumbnail and the URL with caching into the
     * app cache directory, and hides the title, back and start buttons. It enables auto-rotate,
     * locked landscape fullscreen with animation, and looping, and stores the URL and row position
     * as play tag and play position. The size copied from videoPlayerLayout's params here is
     * replaced by bindData right after this returns.
     */
    private void setupPlayer(final String url,int position) {
        videoPlayer.setThumbImageView(thumbIv);
        videoPlayer.setUp(url, true, context.getCacheDir(), position + "");
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getStartButton().setVisibility(View.GONE);
        videoPlayer.setStateAndUi(true);
        videoPlayer.setRotateViewAuto(true);
        videoPlayer.setLockLand(true);
        videoPlayer.setPlayTag(url);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.getLayoutParams().height = videoPlayerLayout.getLayoutParams().height;
        videoPlayer.getLayoutParams().width = videoPlayerLayout.getLayoutParams().width;
        videoPlayer.setPlayPosition(position);
        videoPlayer.setLooping(true);
    }

    /**
     * Web rows attach Chrome and view clients, sync cookies, then load the source id as a URL. The
     * alert and confirm handlers return false, leaving default handling, and
     * shouldOverrideUrlLoading returns false so the web view follows links itself after logging
     * them.
     */
    private void loadWebContent(HttpVideoListBean.DataBean.ListdataBean bean) {
        webView.setX5WebCHromeLicent(new ChromeClientListener() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return false;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

            }

            @Override
            public void onHideCustomView() {

            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return false;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {

            }
        });
        webView.setX5WebViewCLient(new WebViewClientListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.e("msg", "shouldOverrideUrlLoading: url-----" + s);

                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 16) {
                }
            }
        });
        // createInstance must run before getInstance; syncing pushes the current cookies before
        // the page request starts.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        loadWebUrl(bean.getSource_id());
    }

    // Appends the source marker and, when logged in and the page is on the app's server (same
    // host and scheme as ApiConfig.baseUrl), the user's SSO token to the URL
    private void loadWebUrl(String url) {
        // With no source id a fixed fallback page is loaded instead of any app URL.
        if (url == null) {
            webView.loadUrl("http://www.baidu.com");
        } else {
            PersonBean.DataBean bean = UserSp.getUser(context);
            String urlString=url;
            // A token is sent only to pages that pass isTrustedPage against ApiConfig.baseUrl and
            // also share its scheme, compared case-insensitively. A URL without a scheme yields
            // null, and equalsIgnoreCase(null) returns false.
            boolean ownServer = WebActivity.isTrustedPage(url, ApiConfig.baseUrl) && Uri.parse(ApiConfig.baseUrl).getScheme().equalsIgnoreCase(Uri.parse(url).getScheme());
            if(ownServer&&bean!=null&&bean.getSso()!=null){
                if (urlString.contains("?")) {
                    urlString=urlString+ ssoParam +bean.getSso();
                }else{
                    urlString+=querySsoParam+bean.getSso();
                }
            }else{
                // Other pages, or no stored user, or a user without a token, still get the source
                // marker but with an empty sso value.
                if (urlString.contains("?")) {
                    urlString=urlString+ ssoParam ;
                }else{
                    urlString+=querySsoParam;
                }
            }
            webView.loadUrl(urlString.toString());
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any bind
     * hands it to a node strip. A play tap records an analytics event with the event id as both
     * EventNode and id, then opens the playback screen with that event id.
     */
    private VideoNodesView.OnPlayBtnClickListener playBtnListener = new VideoNodesView.OnPlayBtnClickListener() {
        @Override
        public void onPlayClick(int eventId) {
            videoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            BaseActivity activity = (BaseActivity) QiumiApplication.getInstance().getTopActivity();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("EventNode", eventId + "");
            hashMap.put("type", "video");
            hashMap.put("source_type", "2");
            hashMap.put("id", eventId + "");
            UmentUtil.addUmeng(context, IdConstants.videoDetailsId, hashMap);
            Bundle bundle = new Bundle();
            bundle.putInt("EventNode", eventId);
            activity.launcherActivity(NewPlayVideoActivity.class, bundle);
        }
    };
}
