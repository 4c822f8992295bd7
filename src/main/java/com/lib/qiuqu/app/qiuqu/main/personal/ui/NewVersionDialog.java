/*
 * Builds a title, a message and two buttons in code, inside a rounded white panel on a transparent
 * window. show(UpdateBean) stores the client version and puts it in the message. The update button
 * checks storage permission, then requests the about-us info. If errno is "200" and data is
 * present, it starts DownLoadService with that app link and the stored version, then closes. Any
 * other answer, or a network failure, only shows a toast and leaves the dialog open.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.AboutUsBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.UpdateBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.PermissionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新版本提示: shows the new version and, on "立即更新", starts DownLoadService with the app link
 * (the link comes from the about-us info, the same source AbouUsActivity downloads from).
 */
public class NewVersionDialog extends Dialog {
    private final Activity activity;
    private final TextView messageView;
    /**
     * Set by show(UpdateBean) and read in startUpdate; if the plain show() is used instead, it
     * stays null and the service names the file update_new.apk.
     */
    private String version;

    public NewVersionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted by density: at density 3, the 20 dp padding becomes
        // 60 px and the 44 dp button height becomes 132 px.
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView title = new TextView(activity);
        title.setText("发现新版本");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        messageView = new TextView(activity);
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView later = button("以后再说", Color.GRAY);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView update = button("立即更新", Color.RED);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        // A width of 0 with weight 1 splits the row into two equal halves, one per button.
        buttons.addView(later, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        buttons.addView(update, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
        root.addView(buttons);

        setContentView(root);
        // A transparent window background lets the white panel's rounded corners show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void show(UpdateBean updateBean) {
        // updateBean and its data must be non-null here, since both are dereferenced without a
        // check.
        version = updateBean.getData().getClient_version();
        messageView.setText("最新版本：v" + version + "\n是否立即更新？");
        show();
    }

    private void startUpdate() {
        // Without storage permission it stops with a toast; it does not request the permission
        // itself.
        if (!PermissionUtils.checkReadStoragePermission(activity)) {
            Toast.makeText(activity, "请检查sd卡存储权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new ApiClient is made on each tap, and the download link is fetched fresh each time
        // rather than taken from the UpdateBean.
        ApiService apiService = new ApiClient(activity.getApplicationContext()).create(ApiService.class);
        apiService.getAboutUs().enqueue(new Callback<AboutUsBean>() {
            @Override
            public void onResponse(Call<AboutUsBean> call, Response<AboutUsBean> response) {
                // All three checks must pass before getData() is used: a missing body, an errno
                // other than "200" or absent data each lead to the failure toast.
                if (response.body() != null && "200".equals(response.body().getErrno())
                        && response.body().getData() != null) {
                    Intent intent = new Intent(activity, DownLoadService.class);
                    intent.putExtra("downloadurl", response.body().getData().getApp_link());
                    intent.putExtra("version", version);
                    activity.startService(intent);
                    Toast.makeText(activity, "正在下载中", Toast.LENGTH_SHORT).show();
                    // The dialog closes only on success, so after a failed lookup the user can tap
                    // update again.
                    dismiss();
                } else {
                    Toast.makeText(activity, "获取下载地址失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AboutUsBean> call, Throwable t) {
                Toast.makeText(activity, "获取下载地址失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
