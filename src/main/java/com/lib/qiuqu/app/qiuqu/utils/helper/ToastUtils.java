/*
 * Shows centered toasts with a success or failure icon. The public methods pass type 0 or 1 to
 * showTypedToast, using LENGTH_SHORT unless the For variants supply a duration. One static
 * currentToast is shared by every instance, so each call cancels the previous custom toast.
 */
package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.qiuqu.app.qiuqu.R;

public class ToastUtils {

    private final Context context;
    private static Toast currentToast;
    private int duration = Toast.LENGTH_SHORT;

    public ToastUtils(Context c) {
        context = c;
    }

    public void showSuccess(String msg) {
        showSuccessFor(msg, duration);
    }

    public void showSuccessFor(String msg, int milliseconds) {
        showTypedToast(msg, milliseconds, 0);
    }

    public void showFail(String msg) {
        showFailFor(msg, duration);
    }

    public void showFailFor(String msg, int milliseconds) {
        showTypedToast(msg, milliseconds, 1);

    }

    /**
     * 展示带有图标对应的吐司
     * @param msg 提示内容
     * @param milliseconds 显示的时长
     * @param type 类型
     */
    private void showTypedToast(String msg, int milliseconds, int type) {
        try {
            // Cancelling first keeps rapid calls from queuing up. The plain toast used for long
            // messages is never stored here, so later calls cannot cancel it.
            if (currentToast != null) {
                currentToast.cancel();
            }
            ImageView imgView;
            currentToast = new Toast(context);
            View view;
            if (!CommentTextHelper.isNullOrEmpty(msg)) {
                // A message flagged by CommentTextHelper.isNullOrEmpty shows nothing. Over 12
                // characters gives a plain system toast without icon or the given duration. Seven
                // to twelve characters use toast_qiumi2, and one to six use toast_qiumi.
                if (msg.length() > 12) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    TextView tvContent ;
                    if (msg.length() >= 7) {
                          view = View.inflate(context, R.layout.toast_qiumi2, null);
                        imgView = (ImageView) view.findViewById(R.id.iv_img);
                        tvContent = (TextView) view.findViewById(R.id.tv_msg);
                    } else {
                         view = View.inflate(context, R.layout.toast_qiumi, null);
                        imgView = (ImageView) view.findViewById(R.id.iv_img);
                        tvContent = (TextView) view.findViewById(R.id.tv_msg);
                    }

                    tvContent.setText(msg);

                    switch (type) {
                        case 0:
                            imgView.setImageResource(R.mipmap.icon_sucess);
                            break;
                        case 1:
                            imgView.setImageResource(R.mipmap.icon_fail);
                            break;
                        case 2:
                            imgView.setImageResource(R.mipmap.icon_clean);
                            break;
                        // Any other type logs and returns before show, so nothing appears.
                        default:
                            Log.e("msg", "showToast: 类型传递错误");
                            return;
                    }

                    currentToast.setDuration(milliseconds);
                    currentToast.setView(view);
                    currentToast.setGravity(Gravity.CENTER, 0, 0);
                    currentToast.show();
                }
            }
        }catch (Exception E){
            // An exception while building or showing is turned into this fixed toast instead of
            // reaching the caller.
            Toast.makeText(context, "服务器出错啦", Toast.LENGTH_SHORT).show();
        }
    }

}
