/*
 * Shows a full-screen share popup over a host activity and sends each tapped target either to
 * ShareSDK (WeChat Moments, WeChat, QQ, Weibo) or to a collect toggle. showDialog(View, ShareBean)
 * must run first. It stores the bean, inflates the layout, wires the click targets to this object,
 * creates the popup and shows it. The other methods read the shareBean, popupWindow and collect
 * TextViews that it sets. Share results come back through the PlatformActionListener callbacks,
 * which toast, report a completed share to the server and dismiss. The collect path asks for login
 * when no user is stored; otherwise it toggles collection on the server and pushes the new state
 * to the hosting detail activity.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.heihei.ui.HeiheiDetail;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.LoginActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareCountBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.StateBean;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.NewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.selected.ui.OldNewsDetailsActivity;
import com.lib.qiuqu.app.qiuqu.main.video.ui.NewPlayVideoActivity;
import com.lib.qiuqu.app.qiuqu.utils.helper.PermissionUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareDialogVideo implements View.OnClickListener, PlatformActionListener {

    /**
     * Host activity, used for inflating, toasts and the API client. In addLOve it is downcast to
     * hand the new collect state back to the screen.
     */
    private final BaseActivity mcontext;
    private Dialog dialog;
    /**
     * Set only by showDialog(View, ShareBean); every click handler and share callback reads it, so
     * they rely on that call having run first.
     */
    private ShareBean shareBean;
    /**
     * Collect icon, shown as a background drawable; assigned in showDialog(View, ShareBean) and
     * updated by showDialog(ShareBean) and by the collect response.
     */
    private TextView tv_collect;
    /**
     * Collect label text; assigned and updated alongside tv_collect.
     */
    private TextView tv_coloects;
    private View layout;
    /**
     * Null until the first showDialog(View, ShareBean), which replaces it with a new instance on
     * each call.
     */
    private PopupWindow popupWindow;

    public ShareDialogVideo(BaseActivity context) {
        this.mcontext = context;
    }

    /**
     * Does nothing when the popup was never created or is already hidden, so several callbacks can
     * call it in turn without harm.
     */
    public void disMissDialog() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * Sets the collect icon and label from the passed bean's is_love: 1 shows the collected state,
     * and any other value (e.g. 0) shows uncollected. The TextViews are assigned in the same
     * method that creates popupWindow, so before that call this only logs. The bean argument is
     * read but not stored.
     */
    public void showDialog(ShareBean shareBean) {
        if (popupWindow != null) {
            Log.e("msg", "showDialog: love==" + shareBean.getIs_love());
            if (shareBean.getIs_love() == 1) {
                tv_collect.setBackgroundResource(R.mipmap.icon_collected);
                tv_coloects.setText("已收藏");
            } else {
                tv_collect.setBackgroundResource(R.mipmap.icon_uncollected);
                tv_coloects.setText("收藏");
            }
        } else {
            Log.e("msg", "showDialog: 消息类不能为空");
        }

    }

    /**
     * Reports a completed share with source type and id sent as strings, e.g. type 2 and id 57
     * become "2" and "57". A body with errno "200" shows the returned point value as a toast.
     * Other codes and transport failures are ignored.
     */
    private void addShare() {

        new ApiClient(mcontext).create(ApiService.class).addShare(shareBean.getSource_type() + "", shareBean.getSource_id() + "")
                .enqueue(new Callback<ShareCountBean>() {
                    @Override
                    public void onResponse(final Call<ShareCountBean> call, final Response<ShareCountBean> response) {
                        // Retrofit yields a null body for non-2xx responses, so the body is
                        // checked before errno is read.
                        if (response.body() != null && response.body().getErrno().equals("200")) {
                            mcontext.showToast(response.body().getData().getPoint());
                        }
                    }

                    @Override
                    public void onFailure(Call<ShareCountBean> call, Throwable t) {
                    }
                });

    }

    /**
     * Builds a map of source_type and source_id and passes it to com.b.a.b.a with an IdConstants
     * id picked by source type. Types 1 to 6 each pick one id, e.g. 3 picks shareHeiheiId; any
     * other type passes nothing.
     */
    private void addShareYouMeng() {
        HashMap<String, String> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("source_type", shareBean.getSource_type() + "");
        stringObjectHashMap.put("source_id", shareBean.getSource_id() + "");
        switch (shareBean.getSource_type()) {
            case 1:
                com.b.a.b.a(mcontext, IdConstants.shareArticleId, stringObjectHashMap, IdConstants.defaultPageIndex);
                break;
            case 2:
                com.b.a.b.a(mcontext, IdConstants.shareId, stringObjectHashMap, IdConstants.defaultPageIndex);
                break;
            case 3:
                com.b.a.b.a(mcontext, IdConstants.shareHeiheiId, stringObjectHashMap, IdConstants.defaultPageIndex);
                break;
            case 4:
                com.b.a.b.a(mcontext, IdConstants.shareGameId, stringObjectHashMap, IdConstants.defaultPageIndex);
                break;
            case 5:
                com.b.a.b.a(mcontext, IdConstants.shareDaySignId, stringObjectHashMap, IdConstants.defaultPageIndex);
                break;
            case 6:
                com.b.a.b.a(mcontext, IdConstants.shareDownloadId, stringObjectHashMap, IdConstants.defaultPageIndex);
                break;
            default:
        }

    }

    @Override
    public void onClick(View view) {
        // Runs before the switch, so it fires for every click that reaches this listener,
        // including the background layout.
        addShareYouMeng();
        // Shared by the share branches, each of which adds its own share_type before passing the
        // map to com.b.a.b.a.
        HashMap<String, String> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("source_id", shareBean.getSource_id() + "");
        stringObjectHashMap.put("source_type", shareBean.getSource_type() + "");
        switch (view.getId()) {

            // Tapping the full-screen background layout closes the popup.
            case R.id.layout:
                LogUtil.d("事件点击");
                disMissDialog();
                break;
            case R.id.tv_share_pyq:
                stringObjectHashMap.put("share_type", "SHARE_PYQ");
                com.b.a.b.a(mcontext, IdConstants.sharePyqId, stringObjectHashMap, IdConstants.defaultPageIndex);
                Platform qWechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                // When the platform reports no valid client, a toast is shown and no share starts.
                boolean clientValidOne = qWechatMoments.isClientValid();
                if (!clientValidOne) {
                    Toast.makeText(mcontext, "请先安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    // The share starts only when read storage permission is granted; otherwise a
                    // toast asks the user to check it.
                    boolean isSp = PermissionUtils.checkReadStoragePermission(mcontext);
                    if (isSp) {
                        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        // For Moments, both title and text are set to the title followed directly
                        // by the text.
                        sp.setTitle(shareBean.getTitle() + shareBean.getText());
                        sp.setText(shareBean.getTitle() + shareBean.getText());
                        sp.setImageUrl(shareBean.getImgUrl());
                        sp.setUrl(shareBean.getUrl());
                        // Registering this object routes the share result to onComplete, onError
                        // or onCancel.
                        qWechatMoments.setPlatformActionListener(this);
                        qWechatMoments.share(sp);
                    } else {
                        Toast.makeText(mcontext, "请检查sd卡读取权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_share_wx:
                stringObjectHashMap.put("share_type", "SHARE_WX");
                com.b.a.b.a(mcontext, IdConstants.shareWxId, stringObjectHashMap, IdConstants.defaultPageIndex);
                Platform qWechat = ShareSDK.getPlatform(Wechat.NAME);
                boolean clientValidTwo = qWechat.isClientValid();
                if (!clientValidTwo) {
                    Toast.makeText(mcontext, "请先安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isSp = PermissionUtils.checkReadStoragePermission(mcontext);
                    if (isSp) {
                        Wechat.ShareParams sp = new Wechat.ShareParams();
                        sp.setShareType(Platform.SHARE_IMAGE);
                        // The second setShareType is the one that takes effect, so WeChat also
                        // gets a webpage share, here with separate title and text.
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle(shareBean.getTitle());
                        sp.setText(shareBean.getText());
                        sp.setImageUrl(shareBean.getImgUrl());
                        sp.setUrl(shareBean.getUrl());
                        Log.e("msg", "onClick: img==" + shareBean.getImgUrl());
                        qWechat.setPlatformActionListener(this); // 设置分享事件回调
                        // 执行图文分享
                        qWechat.share(sp);
                    } else {
                        Toast.makeText(mcontext, "请检查sd卡读取权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_share_qq:
                stringObjectHashMap.put("share_type", "SHARE_QQ");
                com.b.a.b.a(mcontext, IdConstants.shareQqId, stringObjectHashMap, IdConstants.defaultPageIndex);
                // The QQ params add a title URL. This branch has no client check or permission
                // check before sharing.
                if (shareBean != null) {
                    QQ.ShareParams qq = new QQ.ShareParams();
                    qq.setTitle(shareBean.getTitle());
                    qq.setText(shareBean.getText());
                    qq.setImageUrl(shareBean.getImgUrl());
                    qq.setUrl(shareBean.getUrl());
                    qq.setTitleUrl(shareBean.getTitleUrl());
                    Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                    qzone.setPlatformActionListener(this); // 设置分享事件回调
                    // 执行图文分享
                    qzone.share(qq);
                }
                break;
            case R.id.tv_share_wb:
                stringObjectHashMap.put("share_type", "SHARE_WB");
                com.b.a.b.a(mcontext, IdConstants.shareWbId, stringObjectHashMap, IdConstants.defaultPageIndex);
                // Weibo receives only text and an image URL, with no title or link.
                SinaWeibo.ShareParams pshareParams = new SinaWeibo.ShareParams();
                pshareParams.setText(shareBean.getText());
                pshareParams.setImageUrl(shareBean.getImgUrl());
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this); // 设置分享事件回调
                //执行分享
                weibo.share(pshareParams);
                break;
            // Collection goes through addLOve, which also covers the case where no user is logged
            // in.
            case R.id.layout_collection:
                addLOve();
                break;
            default:
                break;
        }

    }

    /**
     * With no stored user, opens LoginActivity for result with request code 123 and stops, so the
     * host activity receives the result. With a user present, it reports a collect event only when
     * the item is not already collected, then sends toggleCollect; the server response decides the
     * new state.
     */
    public void addLOve() {
        if (UserSp.getUser(mcontext) == null) {
            Intent loginIntent = new Intent(mcontext, LoginActivity.class);
            mcontext.startActivityForResult(loginIntent, 123);
        } else {
            // Only adding a collection is reported, and only for source types 1 to 3; removing one
            // reports nothing.
            if (shareBean.getIs_love() != 1) {
                HashMap<String, String> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("source_type", shareBean.getSource_type() + "");
                stringObjectHashMap.put("source_id", shareBean.getSource_id() + "");
                switch (shareBean.getSource_type()) {
                    case 1:
                        com.b.a.b.a(mcontext, IdConstants.collectArticleId, stringObjectHashMap, 1);
                        break;
                    case 2:
                        com.b.a.b.a(mcontext, IdConstants.collectVideoId, stringObjectHashMap, 1);
                        break;
                    case 3:
                        com.b.a.b.a(mcontext, IdConstants.collectHeiheiId, stringObjectHashMap, 1);
                        break;
                    default:
                }

            }
            // Sent whether is_love was 1 or not; the same request both collects and uncollects.
            new ApiClient(mcontext).create(ApiService.class).toggleCollect(shareBean.getSource_type() + "", shareBean.getSource_id() + "")
                    .enqueue(new Callback<StateBean>() {
                        @Override
                        public void onResponse(Call<StateBean> call, final Response<StateBean> response) {
                            // Any server response closes the popup before the result is checked.
                            disMissDialog();
                            if (response.body() != null && response.body().getErrno().equals("200")) {
                                LogUtil.d(response.body().getErrmsg());
                                new ToastUtils(mcontext).showSuccess(response.body().getErrmsg());
                                // The new state comes from comparing errmsg with the exact success
                                // text. Any other "200" message counts as uncollected, so a
                                // removal message resets the label and pushes 0.
                                if (response.body().getErrmsg().equals("收藏成功")) {
                                    tv_coloects.setText("已收藏");
                                    tv_collect.setBackgroundResource(R.mipmap.icon_collected);
                                    // The host is updated by its runtime class; a host of any
                                    // other class sees only the popup change.
                                    if (mcontext instanceof NewPlayVideoActivity) {
                                        ((NewPlayVideoActivity) mcontext).setLoveState(1);
                                    } else if (mcontext instanceof NewsDetailsActivity) {
                                        ((NewsDetailsActivity) mcontext).setLoveState(1);
                                    } else if (mcontext instanceof OldNewsDetailsActivity) {
                                        ((OldNewsDetailsActivity) mcontext).setLoveState(1);
                                    } else if (mcontext instanceof HeiheiDetail) {
                                        ((HeiheiDetail) mcontext).setIsLove(1);
                                    }
                                } else {
                                    tv_coloects.setText("收藏");
                                    tv_collect.setBackgroundResource(R.mipmap.icon_uncollected);
                                    if (mcontext instanceof NewPlayVideoActivity) {
                                        ((NewPlayVideoActivity) mcontext).setLoveState(0);
                                    } else if (mcontext instanceof NewsDetailsActivity) {
                                        ((NewsDetailsActivity) mcontext).setLoveState(0);
                                    } else if (mcontext instanceof OldNewsDetailsActivity) {
                                        ((OldNewsDetailsActivity) mcontext).setLoveState(0);
                                    } else if (mcontext instanceof HeiheiDetail) {
                                        ((HeiheiDetail) mcontext).setIsLove(0);
                                    }
                                }
                                // Saves the total points and points from the response data into
                                // the stored user.
                                UserSp.saveUser(mcontext, response.body().getData().getTotal_point(), response.body().getData().getPoint());

                            } else if (response.body() != null) {
                                // A body with a non-"200" errno shows its errmsg as a failure
                                // toast; a null body shows nothing.
                                new ToastUtils(mcontext).showFail(response.body().getErrmsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<StateBean> call, Throwable throwable) {
                            // A transport failure shows a network error toast. The popup was not
                            // dismissed on this path.
                            Toast.makeText(mcontext, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    /**
     * A successful share toasts, reports the share to the server through addShare, then closes the
     * popup.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        new ToastUtils(mcontext).showSuccess("分享成功");
        addShare();
        disMissDialog();
    }

    /**
     * An error only toasts and closes; nothing is reported to the server.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        new ToastUtils(mcontext).showFail("分享失败");
        disMissDialog();
    }

    /**
     * A cancel is handled like an error: a toast and a dismiss, with no server report.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        new ToastUtils(mcontext).showFail("已取消分享");
        disMissDialog();
    }

    /**
     * Entry point. It stores the bean, inflates dialog_video_share, binds the four share targets,
     * the collection row and the background to this listener, and creates a popup that fills the
     * parent size. The popup is shown at the top-left (0,0) of parent's window, and then the
     * collect state is set through showDialog(ShareBean).
     */
    public void showDialog(View parent, ShareBean shareBean) {
        this.shareBean = shareBean;
        View contentView = LayoutInflater.from(mcontext).inflate(R.layout.dialog_video_share, null);
        // 设置按钮的点击事件
        TextView tv_qq = (TextView) contentView.findViewById(R.id.tv_share_qq);
        TextView tv_wx = (TextView) contentView.findViewById(R.id.tv_share_wx);
        TextView tv_wb = (TextView) contentView.findViewById(R.id.tv_share_wb);
        TextView tv_pyq = (TextView) contentView.findViewById(R.id.tv_share_pyq);
        tv_collect = (TextView) contentView.findViewById(R.id.tv_collect);
        tv_coloects = (TextView) contentView.findViewById(R.id.tv_coloects);
        layout = contentView.findViewById(R.id.layout);
        layout.setOnClickListener(this);
        AutoLinearLayout layout_collection = (AutoLinearLayout) contentView.findViewById(R.id.layout_collection);
        tv_pyq.setOnClickListener(this);
        tv_wx.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_wb.setOnClickListener(this);
        layout_collection.setOnClickListener(this);
        // 实例化窗体
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches outside the popup can dismiss it; the background drawable below is set so the
        // window handles those touches.
        popupWindow.setOutsideTouchable(true);
        // 弹窗外部可触摸，即点击PopupWindow一处空余的地方，PopupWindow会消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Exceptions from showing the popup, such as a parent without a window token, are
        // swallowed. In that case popupWindow is already set but nothing is shown and the collect
        // state is not applied.
        try {
            // With clipping off, the popup may extend past the screen bounds, e.g. under the
            // status bar.
            popupWindow.setClippingEnabled(false);
            popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, 0, 0);
            showDialog(shareBean);
        } catch (Exception e) {
        }

    }

    /**
     * Returns the top of the decor view's visible display frame, i.e. how far visible content
     * starts below the screen top. It returns 0 when the window reaches the top edge.
     */
    public int getStatusBarHeight(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

}
