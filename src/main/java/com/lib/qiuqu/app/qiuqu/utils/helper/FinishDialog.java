/*
 * A two-button modal dialog with a custom layout. The constructor inflates the view, finds the
 * title, content and both button views, and makes this object their click listener. Callers chain
 * setTitleAndContent or setWifiContent, setButtons and setListener, then call show. Button clicks
 * are forwarded to the DialogListener.
 */
package com.lib.qiuqu.app.qiuqu.utils.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;

public class FinishDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;

    private TextView contentView;
    private TextView titleView;
    TextView okButton;
    TextView cancelButton;
    DialogListener listener;
    String placeholderText = "";

    /**
     * A click on OK never dismisses the dialog by itself, so the listener has to call dismiss.
     */
    public interface DialogListener {
        void setTvOKClickListener(FinishDialog dialog);

        /**
         * @param dialog
         * @return true代表捕获了，不要往下传递了
         * false，代表没有拦截，往下传递吧
         */
        boolean setTvCancleClickListener(FinishDialog dialog);
    }

    public FinishDialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View finishDialog = LayoutInflater.from(this.context).inflate(R.layout.item_dialog_finish, null);
        builder.setView(finishDialog);
        contentView = (TextView) finishDialog.findViewById(R.id.tv_content_dialog);
        titleView = (TextView) finishDialog.findViewById(R.id.tv_title_dialog);
        okButton = (TextView) finishDialog.findViewById(R.id.tv_ok);
        cancelButton = (TextView) finishDialog.findViewById(R.id.tv_quxiao);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The back key and outside touches do not close the dialog; only dismiss() does.
        builder.setCancelable(false);
        dialog = builder.create();
    }

    public FinishDialog setTitleAndContent(String title, String content) {
        contentView.setText(content);
        titleView.setText(title);
        return this;
    }

    public FinishDialog setWifiContent(String title, String content, String unit) {
        // The unit is drawn in red between two gray string resources, so only the unit stands out.
        contentView.setText(
                Html.fromHtml(
                        "<font color=" + "#969696" + ">" + context.getResources().getString(R.string.str_wifi_content1)
                                + "</font>"
                                + "<font color=" + "#ff0000" + ">" + unit
                                + "</font>"
                                + "<font color=" + "#969696" + ">" + context.getResources().getString(R.string.str_wifi_content2)
                                + "</front>"
                )
        );
        titleView.setText(title);
        return this;
    }

    public FinishDialog setButtons(String leftButton, String rightButton) {
        // An empty right label hides the cancel view, leaving a single OK button that shows the
        // left label.
        if (CommentTextHelper.isNullOrEmpty(rightButton)) {
            okButton.setText(leftButton);
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(rightButton);
            okButton.setText(leftButton);
        }
        return this;
    }


    public FinishDialog show() {
        dialog.show();
        return this;
    }

    /**
     * Does nothing when the dialog is not showing, so it can be called more than once.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // setListener must be called before either button is clicked, because both branches call
        // the listener directly.
        switch (view.getId()) {
            case R.id.tv_ok:
                listener.setTvOKClickListener(this);
                break;
            case R.id.tv_quxiao:
                //外部是不是拦截了
                if (!listener.setTvCancleClickListener(this)) {
                    dismiss();
                }
                break;
        }
    }

    public FinishDialog setListener(DialogListener listener) {
        this.listener = listener;
        return this;
    }
}
