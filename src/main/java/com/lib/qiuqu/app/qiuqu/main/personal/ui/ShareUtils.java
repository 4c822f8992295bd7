/*
 * Shares a ShareBean through ShareSDK to WeChat, WeChat Moments, QQ or Sina Weibo, chosen by the
 * bean's share_type tag, and listens for the result. showShare first sends source-based event data
 * to b.a through addShareYouMeng. For the chosen platform it then sends a platform event id to
 * b.a, runs that platform's checks, fills its ShareParams from the bean and calls share with this
 * object as listener. On complete, addShare posts the source type and id and toasts the returned
 * point value when errno is "200". Complete, error and cancel all toast and then dismiss whichever
 * Dialog or PopupWindow the constructor received.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui;

import android.app.Dialog;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.b.a.b;
import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareCountBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PermissionUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareUtils implements PlatformActionListener {

    private BaseActivity mcontext;
    /**
     * The constructor used decides which one is set. With the activity-only constructor both stay
     * null, and disMissDialog closes nothing.
     */
    Dialog mDialog;
    PopupWindow mPopupWindow;

    public ShareUtils (BaseActivity context, Dialog dialog) {
        this.mcontext = context;
        this.mDialog = dialog;
    }

    public ShareUtils (BaseActivity context) {
        this.mcontext = context;
    }

    public ShareUtils(BaseActivity context, PopupWindow popupWindow) {
        this.mcontext = context;
        this.mPopupWindow = popupWindow;
    }

    /**
     * Set by showShare and read again by addShare when the platform reports completion, so it
     * holds the bean of the most recent share on this instance.
     */
    ShareBean shareBean;

    /**
     * shareBean must be non-null, because addShareYouMeng reads it before any case. A null
     * share_type throws from the string switch. A tag other than the four listed matches no case,
     * so only the source event is sent.
     */
    public void showShare(ShareBean shareBean) {
        this.shareBean = shareBean;
        addShareYouMeng();
        String shareType = shareBean.getShare_type();
        HashMap<String, String> eventValue = new HashMap<>();
        switch (shareType){
            case "SHARE_WX":
                b.a(mcontext, IdConstants.shareWxId, eventValue, IdConstants.defaultPageIndex);
                Platform platform1 = ShareSDK.getPlatform(Wechat.NAME);
                // If the WeChat client check fails, the method returns before a listener is set,
                // so no result callback runs and nothing is dismissed.
                boolean clientValid1 = platform1.isClientValid();
                if (!clientValid1){
                    Toast.makeText(mcontext, "请先安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Repeated here because ShareDialog2 passes beans on without a permission check.
                if (!PermissionUtils.checkReadStoragePermission(mcontext)) {
                    Toast.makeText(mcontext, "请检查sd卡读取权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Wechat.ShareParams wxsp = new Wechat.ShareParams();
                Log.e("msg", "onClick: wx");
                // Bean type 1 selects share type 4 and every other type selects 2. The Moments and
                // QQ cases use the same mapping.
                if (shareBean.getType() == 1) {
                    wxsp.setShareType(4);
                } else {
                    wxsp.setShareType(2);
                }

                wxsp.setTitle(shareBean.getTitle());
                wxsp.setText(shareBean.getText());
                wxsp.setImageUrl(shareBean.getImgUrl());
                wxsp.setUrl(shareBean.getUrl());
                platform1.setPlatformActionListener(this);
                platform1.share(wxsp);

                break;
            case "SHARE_PYQ":
                b.a(mcontext, IdConstants.sharePyqId, eventValue, IdConstants.defaultPageIndex);
                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                boolean clientValid = platform.isClientValid();
                if (!clientValid){
                    Toast.makeText(mcontext, "请先安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!PermissionUtils.checkReadStoragePermission(mcontext)) {
                    Toast.makeText(mcontext, "请检查sd卡读取权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("msg", "onClick: pyq");
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                if (shareBean.getType() == 1) {
                    sp.setShareType(4);
                } else {
                    sp.setShareType(2);
                }
                // share_qiumi_type 1 sends the title alone as both title and text. Otherwise title
                // and text are joined with no separator: title "Cup" and text "Final" give
                // "CupFinal", and a null text gives "Cupnull".
                if (shareBean.getShare_qiumi_type()==1){
                    sp.setTitle(shareBean.getTitle());
                    sp.setText(shareBean.getTitle());
                }else {
                    sp.setTitle(shareBean.getTitle()+shareBean.getText());
                    sp.setText(shareBean.getTitle()+shareBean.getText());
                }
                sp.setImageUrl(shareBean.getImgUrl());
                sp.setUrl(shareBean.getUrl());

                platform.setPlatformActionListener(this);
                platform.share(sp);
                break;
            case "SHARE_QQ":
                b.a(mcontext, IdConstants.shareQqId, eventValue, IdConstants.defaultPageIndex);
                // Unlike the WeChat cases, there is no client or permission check here. Title,
                // URL, image URL and title URL are set only when non-empty. Empty text becomes two
                // spaces, so a text value is always set. For non-1 types, the bean's URL is also
                // passed as the image path.
                if (shareBean != null) {
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    QQ.ShareParams sp2 = new QQ.ShareParams();
                    if (!CommentTextHelper.isNullOrEmpty(shareBean.getTitle())) {
                        Log.e("msg", "onClick: 1");
                        sp2.setTitle(shareBean.getTitle());
                    }
                    if (CommentTextHelper.isNullOrEmpty(shareBean.getText())){
                        sp2.setText("  ");
                    }else {
                        sp2.setText(shareBean.getText());
                    }

                    if (!CommentTextHelper.isNullOrEmpty(shareBean.getUrl())) {
                        Log.e("msg", "onClick: 3");
                        sp2.setUrl(shareBean.getUrl());
                    }
                    if (!CommentTextHelper.isNullOrEmpty(shareBean.getImgUrl())) {
                        Log.e("msg", "onClick: 4");
                        sp2.setImageUrl(shareBean.getImgUrl());
                    }
                    if (!CommentTextHelper.isNullOrEmpty(shareBean.getTitleUrl())) {
                        Log.e("msg", "onClick: 5");
                        sp2.setTitleUrl(shareBean.getTitleUrl());
                    }
                    if (shareBean.getType() == 1) {
                        sp2.setShareType(4);
                    } else {
                        sp2.setShareType(2);
                        sp2.setImagePath(shareBean.getUrl());
                    }
                    qq.setPlatformActionListener(this);
                    qq.share(sp2);
                }
                break;
            case "SHARE_WB":
                b.a(mcontext, IdConstants.shareWbId, eventValue, IdConstants.defaultPageIndex);
                SinaWeibo.ShareParams wb = new SinaWeibo.ShareParams();

                // The Weibo text is the bean text followed directly by the URL, for example "Goal"
                // and "x.com/a" give "Goalx.com/a". When the text is empty, neither is set, so the
                // URL is not sent either. No client check runs before sharing.
                if (!CommentTextHelper.isNullOrEmpty(shareBean.getText())) {
                    Log.e("msg", "onClick: 2");
                    wb.setText(shareBean.getText()+shareBean.getUrl());
                    Log.e("msg", "onClick: ===" + shareBean.getText()+shareBean.getUrl());
                }
                if (!CommentTextHelper.isNullOrEmpty(shareBean.getImgUrl())) {
                    Log.e("msg", "onClick: 4");
                    wb.setImageUrl(shareBean.getImgUrl());
                    Log.e("msg", "onClick: ==" + shareBean.getImgUrl());
                }
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this);
                weibo.share(wb);
                break;
        }

    }

    /**
     * Maps source_type 1 to 6 to an event id and sends both source fields as strings. For example,
     * type 3 with id 42 sends {"source_type":"3","source_id":"42"} with shareHeiheiId. Any other
     * type sends nothing.
     */
    private void addShareYouMeng() {
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("source_type", shareBean.getSource_type() + "");
        eventValue.put("source_id", shareBean.getSource_id() + "");
        switch (shareBean.getSource_type()) {
            case 1:
                b.a(mcontext, IdConstants.shareArticleId, eventValue, IdConstants.defaultPageIndex);
                break;
            case 2:
                b.a(mcontext, IdConstants.shareId, eventValue, IdConstants.defaultPageIndex);
                break;
            case 3:
                b.a(mcontext, IdConstants.shareHeiheiId, eventValue, IdConstants.defaultPageIndex);
                break;
            case 4:
                b.a(mcontext, IdConstants.shareGameId, eventValue, IdConstants.defaultPageIndex);
                break;
            case 5:
                b.a(mcontext, IdConstants.shareDaySignId, eventValue, IdConstants.defaultPageIndex);
                break;
            case 6:
                b.a(mcontext, IdConstants.shareDownloadId, eventValue, IdConstants.defaultPageIndex);
                break;
        }

    }

    /**
     * Builds a new ApiService for each call and sends the source fields as strings. Only a
     * non-null body with errno "200" leads to a toast of the point value; failed calls are
     * ignored.
     */
    private void addShare() {
        ApiService create = new ApiClient(mcontext).create(ApiService.class);
        Call<ShareCountBean> addShare = create.addShare(shareBean.getSource_type() + "", shareBean.getSource_id() + "");
        addShare.enqueue(new Callback<ShareCountBean>() {
            @Override
            public void onResponse(Call<ShareCountBean> call, Response<ShareCountBean> response) {
                if (response.body()!=null&&response.body().getErrno().equals("200")){
                    mcontext.showToast(response.body().getData().getPoint());
                }
            }

            @Override
            public void onFailure(Call<ShareCountBean> call, Throwable t) {

            }
        });
    }

    /**
     * Each holder is checked for null and for being on screen, so this works whichever constructor
     * was used.
     */
    private void disMissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    /**
     * Only a completed share reaches addShare, so errors and cancels are never reported to the
     * server.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        addShare();
        Log.e("msg", "分享结束");
        new ToastUtils(mcontext).showSuccess("分享成功");
        disMissDialog();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        new ToastUtils(mcontext).showFail("分享失败");
        disMissDialog();

    }

    @Override
    public void onCancel(Platform platform, int i) {
        new ToastUtils(mcontext).showFail("已取消分享");
        disMissDialog();
    }

}
