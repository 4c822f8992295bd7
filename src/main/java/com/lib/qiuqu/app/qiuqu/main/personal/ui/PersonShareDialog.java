/*
 * Shows a share dialog with four platform buttons and a backdrop area, and passes each platform
 * tap to ShareUtils with a platform tag. The dialog is built once, in the constructor. showDialog
 * must then be called to store the ShareBean that taps act on and to put the dialog on screen.
 * onClick does nothing useful unless a bean with an image URL is stored and storage read
 * permission is granted. When those hold, it either dismisses the dialog (backdrop) or tags the
 * bean and starts a new ShareUtils share.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PermissionUtils;

public class PersonShareDialog implements View.OnClickListener {

    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_COMPLETE = 5;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_USERID_FOUND = 1;

    private final BaseActivity mcontext;
    private Dialog dialog;
    private ShareBean shareBean;
    private TextView tv_title;


    /**
     * Builds the dialog right away, so every later show call reuses the same view tree and
     * listeners.
     */
    public PersonShareDialog(BaseActivity context) {
        this.mcontext = context;
        initDialog(mcontext);
    }

    /**
     * Inflates dialog_share2 into a cancelable dialog and registers this object on the four
     * platform layouts and on R.id.layout, which onClick treats as the dismiss area. tv_title is
     * kept so the titled showDialog can replace its text.
     */
    private void initDialog(Context context) {
        dialog = new Dialog(context, R.style.shareDialogs);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_share2);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View layout_qq = dialog.findViewById(R.id.layout_qq);
        View view = dialog.findViewById(R.id.layout);
        View layout_wx = dialog.findViewById(R.id.layout_wx);
        View layout_pyx = dialog.findViewById(R.id.layout_pyx);
        View layout_wb = dialog.findViewById(R.id.layout_wb);
        layout_qq.setOnClickListener(this);
        tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        layout_wx.setOnClickListener(this);
        layout_pyx.setOnClickListener(this);
        layout_wb.setOnClickListener(this);
        view.setOnClickListener(this);
    }


    /**
     * Dismisses only when the dialog exists and is on screen, so extra calls do nothing.
     */
    public void disMissDialog(){
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * The bean is stored before show so that a tap after display sees it. The title changes only
     * when it is non-empty and the view was found, so null or "" keeps the previous text.
     */
    public void showDialog(ShareBean shareBean,String title) {
        if (dialog != null) {
            this.shareBean = shareBean;
            dialog.show();
        } else {
            Log.e("msg", "showDialog: 消息类不能为空");
        }
        if (!CommentTextHelper.isNullOrEmpty(title)&&tv_title!=null){
            tv_title.setText(title);
        }

    }

    /**
     * Same as the titled variant, but the title keeps whatever text a previous call or the layout
     * gave it.
     */
    public void showDialog(ShareBean shareBean) {
        if (dialog != null) {
            this.shareBean = shareBean;
            dialog.show();
        } else {
            Log.e("msg", "showDialog: 消息类不能为空");
        }
    }

    @Override
    public void onClick(View view) {
        // Both checks run before the switch. With no bean or no image URL, even a backdrop tap
        // shows the failure toast instead of dismissing.
        if (shareBean != null && shareBean.getImgUrl() != null) {
            if (!PermissionUtils.checkReadStoragePermission(mcontext)) {
                Toast.makeText(mcontext, "请检查sd卡读取权限", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (view.getId()) {
                case R.id.layout:
                    dialog.dismiss();
                    break;
                // Each platform case writes the tag that ShareUtils.showShare switches on, then
                // hands the same bean to a fresh ShareUtils. That ShareUtils gets no dialog
                // reference, so its result callbacks leave this dialog showing.
                case R.id.layout_wx:
                    shareBean.setShare_type("SHARE_WX");
                    new ShareUtils(mcontext).showShare(shareBean);
                    break;
                case R.id.layout_pyx:
                    shareBean.setShare_type("SHARE_PYQ");
                    new ShareUtils(mcontext).showShare(shareBean);
                    break;
                case R.id.layout_qq:
                    shareBean.setShare_type("SHARE_QQ");
                    new ShareUtils(mcontext).showShare(shareBean);
                    break;
                case R.id.layout_wb:
                    shareBean.setShare_type("SHARE_WB");
                    new ShareUtils(mcontext).showShare(shareBean);
                    break;
            }
        } else {
            Toast.makeText(mcontext, "无法获取资源，分享失败", Toast.LENGTH_SHORT).show();
        }

    }

}
