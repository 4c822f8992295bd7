/*
 * Runs one clip page around a single piece of state, eventId, the clip currently shown; every
 * video, unlock, comment, share and post request is keyed by it. onCreate reads the id, wires the
 * comment list and input, then starts loadVideo(null) and loadComments(1) side by side. loadVideo
 * either sets up the playlist on first load or, when handed a PlayFinishListener, resumes the
 * player once the clip is playable. pendingPlay carries that continuation across the points dialog
 * and unlockVideo, which reloads and then calls it. Comment posting and praise go through
 * BaseActivity's commentSend and praiseSend and finish in commentResult and praiseResult. The
 * public flags and callbacks are for LandLayoutVideo and ShareDialogVideo.
 */
package com.lib.qiuqu.app.qiuqu.main.video.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.heihei.bean.HttpCommentAddBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.HttpPraiseBean;
import com.lib.qiuqu.app.qiuqu.main.home.bean.NewCommentBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.UmentUtil;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.AllCommentPopwindow;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.ShareDialogVideo;
import com.lib.qiuqu.app.qiuqu.main.video.bean.HttpVideoInfoBean;
import com.lib.qiuqu.app.qiuqu.main.video.comment.CommentListAdapter;
import com.lib.qiuqu.app.qiuqu.main.video.view.GuideDialog;
import com.lib.qiuqu.app.qiuqu.utils.SoftKeyboardDetector;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.FinishDialog;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.calendarview.EmptyView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import recyclerview.holder.ItemViewHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频播放: the clip "EventNode" (ManListAdapter also sends it as "even_id"; the "source_type"
 * my-comments adds is always a clip's here) in a LandLayoutVideo whose playlist is the clip with
 * the match's following clips, and the clip's comments (praise, reply, the whole thread) with a
 * box to post one. A paid clip (is_play != 0) first asks to spend its points. At the end of a
 * clip the player asks setPlayCallback for the next one: the page moves to that clip (state,
 * comments) and then lets the player go on. Share and collect go through ShareDialogVideo.
 */
public class NewPlayVideoActivity extends BaseActivity implements CommentListAdapter.OnCommentClickListener {

    /**
     * The continuation the player hands over; once the page has moved to the next clip, or there
     * is none, the activity calls it to let playback go on.
     */
    public interface PlayFinishListener {
        void onPlayFinished();
    }

    @Bind(R.id.layout_root)
    public View rootView;
    @Bind(R.id.video_player)
    LandLayoutVideo videoPlayer;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.et_comment)
    EditText etComment;

    /** The current clip's reply: is_play, points, share fields, is_love. */
    public HttpVideoInfoBean videoInfo;
    /** Set by LandLayoutVideo while its completion overlay shows. */
    public boolean isFullScreenOpened;
    /** No next-clip countdown while the keyboard or a popup is up. */
    public boolean isKeyboardShown;
    public boolean isPopupVisible;

    /**
     * Comment page size, and also the threshold that decides whether another page may exist.
     */
    private static final int COUNT = 10;
    /**
     * The current clip; it stays 0 if the intent carries neither extra.
     */
    private int eventId;
    /**
     * Collect state handed to the share dialog; it is refreshed from each video reply and from
     * setLoveState.
     */
    private int isLove;
    /** The list handed to the player; its items carry the clips' event ids. */
    private List<HttpVideoInfoBean.DataBean.PlaydataBean> playList;
    /** Moves the player on once the clip waiting for its points is unlocked. */
    private PlayFinishListener pendingPlay;
    private final List<NewCommentBean.DataBean.ListdataBean> comments = new ArrayList<>();
    private CommentListAdapter adapter;
    /**
     * Last comment page loaded; scrolling asks for the one after it.
     */
    private int commentPage = 1;
    private boolean hasMoreComments;
    /**
     * Blocks a second scroll-triggered load while a request is in flight.
     */
    private boolean loadingComments;
    /** 0 posts a top-level comment, otherwise the comment replied to. */
    private int replyCommentId;
    /**
     * Row whose praise request is outstanding, or -1 when none.
     */
    private int praisePosition = -1;
    private ShareDialogVideo shareDialog;
    private AllCommentPopwindow allCommentPopwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        // "EventNode" takes priority, and "even_id" is read only when it is absent.
        eventId = getIntent().getIntExtra("EventNode", getIntent().getIntExtra("even_id", 0));
        // The adapter has to exist before any comment reply arrives, since the reply calls
        // notifyDataSetChanged on it.
        initComments();
        new SoftKeyboardDetector(rootView).addListener(new SoftKeyboardDetector.SoftKeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                isKeyboardShown = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                isKeyboardShown = false;
            }
        });
        // The keyboard's send action and the tv_send button both post through sendComment.
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        // The empty view's retry reloads the first comment page.
        emptyView.setOnBtnFreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void refresh() {
                loadComments(1);
            }
        });
        // Video and comments load independently; neither waits for the other.
        loadVideo(null);
        loadComments(1);
    }

    /**
     * Loads the clip eventId. With then == null it is the first load: the playlist goes to the
     * player, which starts unless the clip is paid (or the first-time guide shows first).
     * Otherwise the player already holds the clip: then runs at once if it is free, or after
     * its points are spent.
     */
    private void loadVideo(final PlayFinishListener then) {
        new ApiClient(getApplicationContext()).create(ApiService.class).getPlayVideo(eventId + "")
                .enqueue(new Callback<HttpVideoInfoBean>() {
                    @Override
                    public void onResponse(Call<HttpVideoInfoBean> call, Response<HttpVideoInfoBean> response) {
                        // A reply is rejected when the body is missing, errno is not "200", or
                        // data is absent; the toast shows errmsg if there is a body and a fixed
                        // message otherwise.
                        if (response.body() == null || !response.body().getErrno().equals("200")
                                || response.body().getData() == null) {
                            new ToastUtils(getApplicationContext()).showFail(response.body() != null ? response.body().getErrmsg() : "加载失败");
                            return;
                        }
                        // videoInfo is replaced before any branch, so later share or points
                        // dialogs read the new clip's fields.
                        videoInfo = response.body();
                        HttpVideoInfoBean.DataBean data = videoInfo.getData();
                        isLove = data.getIs_love();
                        // With a continuation, the player already holds the playlist, so the
                        // playlist is not set up again.
                        if (then != null) {
                            if (data.getIs_play() == 0) {
                                then.onPlayFinished();
                            } else {
                                // Kept so that unlockVideo can resume the player after the points
                                // are spent.
                                pendingPlay = then;
                                showIntegralDialog();
                            }
                            return;
                        }
                        // A first load needs at least one playdata entry.
                        if (data.getPlaydata() == null || data.getPlaydata().isEmpty()) {
                            new ToastUtils(getApplicationContext()).showFail("暂无视频");
                            return;
                        }
                        playList = data.getPlaydata();
                        // Starts at the current clip's position, or at 0 when it is not in the
                        // list: if eventId is third in playdata, playback starts at index 2.
                        videoPlayer.setUpPlaylist(playList, true, Math.max(0, indexOf(eventId)));
                        // Priority: a paid clip asks for points first, then the one-time guide
                        // shows, and only otherwise does playback start directly.
                        if (data.getIs_play() != 0) {
                            showIntegralDialog();
                        } else if (PrefsHelper.isVideoInfoFirst(getApplicationContext())) {
                            // The flag is cleared before the guide shows, so the guide appears
                            // once per install of these preferences.
                            PrefsHelper.setVideoInfoFirst(getApplicationContext(), false);
                            new GuideDialog(NewPlayVideoActivity.this, 1).setDismissListener(new GuideDialog.OnGuideFinishListener() {
                                @Override
                                public void onFinish(GuideDialog dialog) {
                                    playAfterGuide();
                                }
                            }).show();
                        } else {
                            videoPlayer.startPlayLogic();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpVideoInfoBean> call, Throwable t) {
                        new ToastUtils(getApplicationContext()).showFail("请检查网络");
                    }
                });
    }

    private int indexOf(int id) {
        // Linear scan; returns -1 when the id is absent or no playlist exists yet.
        for (int i = 0; playList != null && i < playList.size(); i++) {
            if (playList.get(i).getEvent_id() == id) {
                return i;
            }
        }
        return -1;
    }

    /** The player wants the next clip: the page moves to it first. At the end it just answers. */
    public void setPlayCallback(PlayFinishListener listener) {
        // For example, with five clips and the current one at index 3, next is 4 and the page
        // moves. At index 4, next is 5, which is not below the size, so the listener is answered
        // at once. An id that is not found gives next = 0, which is also answered at once.
        int next = indexOf(eventId) + 1;
        if (next <= 0 || next >= playList.size()) {
            listener.onPlayFinished();
            return;
        }
        // eventId changes first because loadComments captures it and loadVideo requests it.
        eventId = playList.get(next).getEvent_id();
        // A reply target belonged to the old clip's comments, so posting falls back to a top-level
        // comment.
        replyCommentId = 0;
        etComment.setHint(R.string.comment_txt);
        loadComments(1);
        loadVideo(listener);
    }

    /** The first-time guide was dismissed: start the clip if it is free. */
    public void playAfterGuide() {
        // Only a free clip starts here; a paid one waits for the points dialog.
        if (videoInfo != null && videoInfo.getData() != null && videoInfo.getData().getIs_play() == 0) {
            videoPlayer.startPlayLogic();
        }
    }

    /** 积分观看: asks to spend the clip's points; a signed-in yes unlocks and plays it. */
    public void showIntegralDialog() {
        // Nothing shows until a video reply has arrived.
        if (videoInfo == null || videoInfo.getData() == null) return;
        // The flag stays true while the dialog is up; each button clears it.
        isPopupVisible = true;
        new FinishDialog(this).setTitleAndContent("温馨提示", "观看该视频需要消耗" + videoInfo.getData().getPoint() + "积分")
                .setButtons("确定", "取消").setListener(new FinishDialog.DialogListener() {
            @Override
            public void setTvOKClickListener(FinishDialog dialog) {
                dialog.dismiss();
                isPopupVisible = false;
                // When isLogin() is false, the dialog just closes and nothing is unlocked here.
                if (isLogin()) {
                    unlockVideo();
                }
            }

            @Override
            public boolean setTvCancleClickListener(FinishDialog dialog) {
                isPopupVisible = false;
                return false;
            }
        }).show();
    }

    private void unlockVideo() {
        new ApiClient(getApplicationContext()).create(ApiService.class).unlockVideo(eventId + "")
                .enqueue(new Callback<StateBean>() {
                    @Override
                    public void onResponse(Call<StateBean> call, Response<StateBean> response) {
                        if (response.body() != null && response.body().getErrno().equals("200")) {
                            new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                            // Stores the point totals from the reply.
                            UserSp.saveUser(NewPlayVideoActivity.this, response.body().getData().getTotal_point(), response.body().getData().getPoint());
                            PlayFinishListener then = pendingPlay;
                            // The continuation is taken and cleared so it runs once. With none
                            // waiting, as for a paid first clip, the reload ends by starting the
                            // player.
                            pendingPlay = null;
                            // Reloaded so is_play reads 0 before the player goes on.
                            loadVideo(then != null ? then : new PlayFinishListener() {
                                @Override
                                public void onPlayFinished() {
                                    videoPlayer.startPlayLogic();
                                }
                            });
                        } else if (response.body() != null) {
                            // A non-200 reply shows its message; a missing body shows nothing.
                            new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<StateBean> call, Throwable t) {
                        new ToastUtils(getApplicationContext()).showFail("网络错误");
                    }
                });
    }

    public void onShare(ImageView anchor) {
        if (videoInfo == null || videoInfo.getData() == null) return;
        HttpVideoInfoBean.DataBean data = videoInfo.getData();
        // The share payload uses share_url for both url and titleUrl. Source type 2 is the same
        // type the comment requests use, and the source id is the current clip.
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(data.getShare_title());
        shareBean.setText(data.getShare_desc());
        shareBean.setImgUrl(data.getShare_img());
        shareBean.setUrl(data.getShare_url());
        shareBean.setTitleUrl(data.getShare_url());
        shareBean.setSource_type(2);
        shareBean.setSource_id(eventId);
        shareBean.setIs_love(isLove);
        // A new dialog each time, kept so that onActivityResult can finish a collect on it.
        shareDialog = new ShareDialogVideo(this);
        shareDialog.showDialog(anchor, shareBean);
    }

    /** ShareDialogVideo reports the collect state it toggled. */
    public void setLoveState(int love) {
        isLove = love;
    }

    /** Locked while the completion overlay shows, free otherwise. */
    public void setOrientationEnabled(boolean enabled) {
        // UNSPECIFIED lets the system pick the orientation; LOCKED keeps the current one.
        setRequestedOrientation(enabled ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    private void initComments() {
        adapter = new CommentListAdapter(this, R.layout.item_video_comment, comments);
        adapter.setListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Loads the next page when scrolling down, more may exist, no load is running, and
                // the last row is visible. For example, with 10 comments shown, a visible position
                // 9 asks for page 2.
                if (dy > 0 && hasMoreComments && !loadingComments
                        && layoutManager.findLastVisibleItemPosition() >= comments.size() - 1) {
                    loadComments(commentPage + 1);
                }
            }
        });
    }

    private void loadComments(final int page) {
        // Cleared in both callbacks, even for a reply that is later dropped as stale.
        loadingComments = true;
        // The clip is captured at request time so the reply can be checked against the page's
        // current clip.
        final int clip = eventId;
        new ApiClient(getApplicationContext()).create(ApiService.class)
                .getCommentList("2", clip + "", page + "", COUNT + "")
                .enqueue(new Callback<NewCommentBean>() {
                    @Override
                    public void onResponse(Call<NewCommentBean> call, Response<NewCommentBean> response) {
                        loadingComments = false;
                        // A reply for a clip the page has left is dropped.
                        if (clip != eventId) return;
                        if (response.body() != null && response.body().getErrno().equals("200")
                                && response.body().getData() != null && response.body().getData().getListdata() != null) {
                            List<NewCommentBean.DataBean.ListdataBean> list = response.body().getData().getListdata();
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                comments.clear();
                            }
                            comments.addAll(list);
                            commentPage = page;
                            // A full page means there may be more: 10 rows sets this true and 7
                            // sets it false. When the total is an exact multiple of 10, one extra
                            // request returns a short page and ends the paging.
                            hasMoreComments = list.size() >= COUNT;
                            adapter.notifyDataSetChanged();
                            emptyView.setState(comments.isEmpty() ? 7 : 3);
                        } else if (page == 1) {
                            // Only a failed first page changes the empty view; a failed later page
                            // leaves the shown rows alone.
                            emptyView.setState(1);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewCommentBean> call, Throwable t) {
                        loadingComments = false;
                        // Network failures likewise affect only the first page of the current
                        // clip.
                        if (page == 1 && clip == eventId) {
                            emptyView.setState(1);
                        }
                    }
                });
    }

    private void sendComment() {
        // The analytics event is sent before the comment.
        UmentUtil.addUmeng(getApplicationContext(), IdConstants.commentVideoId);
        // The text is sent as it stands. replyCommentId 0 makes a top-level comment, and type 2
        // matches the "2" the list is fetched with.
        commentSend(eventId, 2, replyCommentId, etComment.getText().toString(), null);
    }

    @Override
    public void commentResult(String data) {
        super.commentResult(data);
        HttpCommentAddBean bean = new Gson().fromJson(data, HttpCommentAddBean.class);
        // On success, the box is cleared, the target goes back to top-level, the keyboard is
        // hidden, and page 1 reloads so the new comment shows.
        if (bean != null && bean.getErrno().equals("200")) {
            etComment.setText("");
            etComment.setHint(R.string.comment_txt);
            replyCommentId = 0;
            AppUtils.hideKeyboard(this);
            new ToastUtils(getApplicationContext()).showSuccess(getString(R.string.commentadd_ok));
            loadComments(1);
        } else if (bean != null && bean.getErrmsg() != null) {
            new ToastUtils(getApplicationContext()).showFail(bean.getErrmsg());
        }
    }

    @Override
    public void onPraiseClick(int position, ItemViewHolder holder) {
        UmentUtil.addUmeng(getApplicationContext(), IdConstants.zanCommentId);
        // Remembered so praiseResult knows which row to update.
        praisePosition = position;
        praiseSend(comments.get(position).getComment_id(), 3);
    }

    /** The server toggles the praise; the row follows when it says yes. */
    @Override
    public void praiseResult(String data) {
        super.praiseResult(data);
        HttpPraiseBean bean = new Gson().fromJson(data, HttpPraiseBean.class);
        // The bounds check covers a list that was reloaded or shortened between the tap and the
        // reply.
        if (bean != null && "200".equals(bean.getErrno()) && praisePosition >= 0 && praisePosition < comments.size()) {
            NewCommentBean.DataBean.ListdataBean comment = comments.get(praisePosition);
            // An empty count reads as 0. For example, "5" with is_praise 0 becomes is_praise 1 and
            // "6"; pressing again brings it back to "5".
            int count = TextUtils.isEmpty(comment.getPraise_count()) ? 0 : Integer.parseInt(comment.getPraise_count());
            if (comment.getIs_praise() == 0) {
                comment.setIs_praise(1);
                count++;
            } else {
                comment.setIs_praise(0);
                count--;
            }
            comment.setPraise_count(count + "");
            adapter.notifyDataSetChanged();
        }
        // Cleared whatever the outcome, so a late reply cannot update a stale row.
        praisePosition = -1;
    }

    @Override
    public void onReplyClick(SonCommentBean commentBean, int position, ItemViewHolder holder) {
        // Later sends reply to this comment until a post succeeds or the page moves to another
        // clip.
        replyCommentId = commentBean.getComment_id();
        etComment.setHint("@" + commentBean.getUser_name());
        etComment.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etComment, 0);
    }

    @Override
    public void onLookMoreClick(int position, ItemViewHolder holder) {
        // Created once on first use, anchored to the player, and reused for every thread.
        if (allCommentPopwindow == null) {
            allCommentPopwindow = new AllCommentPopwindow(this, videoPlayer);
        }
        allCommentPopwindow.showPopWindow(comments.get(position).getComment_id());
    }

    /** 123: ShareDialogVideo sent a guest to log in before collecting; collect now. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the login request ShareDialogVideo starts, and 200 is the result that means the
        // login went through.
        if (requestCode == 123 && resultCode == 200 && shareDialog != null) {
            shareDialog.addLOve();
        }
    }

    /** Back leaves the fullscreen player first. */
    @Override
    public void onBackPressed() {
        // When the player was fullscreen, this back press only exits fullscreen.
        if (GSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared player manager pauses and resumes together with the activity.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player's countdown may never have started, so it is cancelled only if it exists,
        // before all videos are released.
        if (videoPlayer.countDownTimer != null) {
            videoPlayer.countDownTimer.cancel();
        }
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
