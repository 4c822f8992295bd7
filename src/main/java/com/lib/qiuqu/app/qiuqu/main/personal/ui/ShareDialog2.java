/*
 * Offers the same four share targets as a full-screen PopupWindow, with the share itself and its
 * result handled by ShareUtils. showDialog(View, ShareBean) must come first. It inflates
 * dialog_share3, wires the four text buttons and the R.id.layout area to onClick, shows the popup
 * at the parent's top-left and stores the bean through the one-argument showDialog. onClick then
 * tags the stored bean and passes it, with the popup, to a new ShareUtils, which dismisses the
 * popup after a complete, error or cancel result.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

/**
 * 分享dialog
 */
public class ShareDialog2 implements View.OnClickListener,PlatformActionListener {

    private final BaseActivity mcontext;
    private ShareBean shareBean;
    /**
     * Null until showDialog(View, ShareBean) creates it. Until then, disMissDialog and the
     * one-argument showDialog do nothing with it.
     */
    private       PopupWindow popupWindow;
    public ShareDialog2(BaseActivity context) {
        this.mcontext=context;
    }


    public void disMissDialog(){
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * The bean is recorded only when a popup already exists; otherwise it is dropped and an error
     * is logged. getIs_love is read only for the log line.
     */
    public void showDialog(ShareBean shareBean) {
        if (popupWindow != null) {

            this.shareBean = shareBean;
            Log.e("msg", "showDialog: love==" + shareBean.getIs_love());
            if (shareBean.getIs_love() == 1) {
            } else {
            }

        } else {
            Log.e("msg", "showDialog: 消息类不能为空");
        }
    }

    @Override
    public void onClick(View view) {
        // Relies on the stored bean from showDialog. Each platform case sets the tag that
        // ShareUtils.showShare switches on, and passes the popup so ShareUtils can close it after
        // the platform reports back.
        switch (view.getId()) {
            case R.id.layout:
                disMissDialog();
                break;
            case R.id.tv_share_wx:
                shareBean.setShare_type("SHARE_WX");
                new ShareUtils(mcontext,popupWindow).showShare(shareBean);
                break;
            case R.id.tv_share_pyq:
                shareBean.setShare_type("SHARE_PYQ");
                new ShareUtils(mcontext,popupWindow).showShare(shareBean);
                break;
            case R.id.tv_share_qq:
                shareBean.setShare_type("SHARE_QQ");
                new ShareUtils(mcontext,popupWindow).showShare(shareBean);
                break;
            case R.id.tv_share_wb:
                shareBean.setShare_type("SHARE_WB");
                new ShareUtils(mcontext,popupWindow).showShare(shareBean);
                break;
        }
    }

    /**
     * These toasts come only from a platform that has this object as its listener. Shares started
     * from onClick run through ShareUtils, which registers itself instead.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        new ToastUtils(mcontext).showSuccess("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        new ToastUtils(mcontext).showFail("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        new ToastUtils(mcontext).showFail("已取消分享");
    }

    /**
     * Every call inflates a new view and creates a new popup, replacing the earlier popupWindow
     * reference.
     */
    public void showDialog(View parent,ShareBean shareBean) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.dialog_share3, null);
        TextView tv_share_qq = (TextView) view.findViewById(R.id.tv_share_qq);
        TextView tv_share_wx = (TextView)view. findViewById(R.id.tv_share_wx);
        TextView tv_share_wb = (TextView)view. findViewById(R.id.tv_share_wb);
        TextView tv_share_pyq = (TextView) view.findViewById(R.id.tv_share_pyq);
        View view1 = view.findViewById(R.id.layout);
        AutoLinearLayout collectionLayout = (AutoLinearLayout)view. findViewById(R.id.layout_collection);


        // 设置事件
        tv_share_pyq.setOnClickListener(this);
        tv_share_wx.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_wb.setOnClickListener(this);
        view1.setOnClickListener(this);
        // 创建弹出式窗口
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置全局点击消失
        popupWindow.setOutsideTouchable(true);
        // 设置背景透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // With clipping off, the window is not pushed back inside the screen bounds, so the
            // 0,0 top-left placement is kept as given.
            popupWindow.setClippingEnabled(false);

            popupWindow.showAtLocation(parent,
                    Gravity.START | Gravity.TOP, 0, 0);
            showDialog(shareBean);
        } catch (Exception e) {
        }

        // Runs whether or not showing threw, because the exception is swallowed. popupWindow is
        // assigned before the try, so the bean is still stored.
        showDialog(shareBean);
    }
}
