/*
 * Settings screen that shows push, cache, feedback, legal pages and logout rows. onCreate reads
 * the stored user from UserSp to decide whether the logout row and its separator lines show and
 * how the push checkbox starts. It also shows the total cache size. Taps on every row arrive at
 * onViewClicked, which branches on the view id. The push toggle and logout make Retrofit calls
 * through ApiService. The push result is written back to the cached user and to the static
 * QiumiApplication.isDebug flag, so a later visit starts in the same state whether or not anyone
 * is logged in.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.QiumiApplication;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.TuisonBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.CacheUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.PrefsHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.web.BrowserActivity;
import com.lib.qiuqu.app.qiuqu.web.model.BrowserParams;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.cb_info)
    CheckBox cbInfo;
    @Bind(R.id.layout_quit)
    AutoLinearLayout layout;
    /**
     * Logged-in user loaded from UserSp; null means no one is logged in, and every branch that
     * touches it checks for that first.
     */
    PersonBean.DataBean user;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.tv_size)
    TextView tv_size;
    @Bind(R.id.layout)
    AutoLinearLayout layouts;
    private AlertDialog alertDialog;
    /**
     * External-storage path that getFileSize and clearSize measure or delete; only those two
     * methods read it.
     */
    private String loadUrl = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/VideoCache/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Binding must happen before any field below is used, or the views are still null.
        ButterKnife.bind(this);
        tvTitle.setText("设置");

        user = UserSp.getUser(this);
        if (user != null) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            // Push counts as on only for the exact string "1"; null, empty or any other value
            // leaves the box unchecked.
            if (!CommentTextHelper.isNullOrEmpty(user.getIs_push()) && user.getIs_push().equals("1")) {
                cbInfo.setChecked(true);
            } else {
                cbInfo.setChecked(false);
            }
        } else {
            layout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            // With no user, the box mirrors the app-wide static flag that the push toggle below
            // also updates.
            cbInfo.setChecked(QiumiApplication.isDebug);
        }
        try {
            // CacheUtils reports an already formatted size string; any exception falls back to
            // showing "0M".
            tv_size.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            tv_size.setText("0M");
            e.printStackTrace();
        }
    }

    @OnClick({R.id.returnIv, R.id.cb_info, R.id.layout_fk, R.id.layout_clear, R.id.layout_us
            , R.id.layout_agreement, R.id.layout_policy, R.id.layout_sm, R.id.layout_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.cb_info:
                // A new client and service are built for every tap; the request is keyed by the
                // push client id from PrefsHelper, concatenated with "" so it is always sent as a
                // String.
                ApiClient client = new ApiClient(getApplicationContext());
                ApiService service = client.create(ApiService.class);
                Call<TuisonBean> tuinfoCall = service.switchPush(PrefsHelper.getClientId(getApplicationContext()) + "");
                tuinfoCall.enqueue(new Callback<TuisonBean>() {
                    @Override
                    public void onResponse(Call<TuisonBean> call, Response<TuisonBean> response) {
                        if (response.body() != null) {
                            if (response.body().getErrno().equals("200")) {
                                // The server's message text decides the new state: the one fixed
                                // message string means push is now off; any other 200 reply means
                                // it is on. The response then sets the checkbox explicitly,
                                // overwriting whatever the tap set.
                                if (response.body().getErrmsg().equals("关闭成功")) {
                                    if (user != null) {
                                        user.setIs_push("0");
                                    }
                                    cbInfo.setChecked(false);
                                    QiumiApplication.isDebug = false;
                                } else {
                                    if (user != null) {
                                        user.setIs_push("1");
                                    }
                                    cbInfo.setChecked(true);
                                    QiumiApplication.isDebug = true;
                                }
                                if (user != null) {
                                    // The cached user is cleared and then saved again, so the
                                    // stored copy now holds the new is_push value that onCreate
                                    // and onActivityResult read.
                                    UserSp.clearUserDbData(SettingActivity.this);
                                    UserSp.saveUser(SettingActivity.this, user);
                                }
                                new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TuisonBean> call, Throwable t) {

                    }
                });
                break;
            case R.id.layout_fk:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.layout_clear:
                if (CacheUtils.clearCache(this)) {
                    // getFileSize uses integer division, so anything under one unit shows as "0M";
                    // a 500 KB file gives 512000 / 1038336 = 0.
                    tv_size.setText(getFileSize() + "M");
                    new ToastUtils(getApplicationContext()).showSuccess("清除成功");
                } else {

                    new ToastUtils(getApplicationContext()).showFail("清除失败");
                }
                break;
            case R.id.layout_us:
                startActivity(new Intent(this, AbouUsActivity.class));
                break;
            case R.id.layout_agreement:
                // BrowserActivity receives a BrowserParams under the extra key "onject", so that
                // key must match what BrowserActivity reads.
                startActivity(new Intent(this, BrowserActivity.class)
                        .putExtra("onject", new BrowserParams(0, "http://m.sportsapp.example/user/agreement", "用户服务协议")));
                break;
            case R.id.layout_policy:
                startActivity(new Intent(this, BrowserActivity.class)
                        .putExtra("onject", new BrowserParams(0, "http://m.sportsapp.example/user/privacy", "隐私政策")));
                break;
            case R.id.layout_sm:
                startActivity(new Intent(this, BrowserActivity.class)
                        .putExtra("onject", new BrowserParams(0, " http://m.sportsapp.example/user/intellectual", "知识产权保护声明")));
                break;
            case R.id.layout_quit:

                //API
                userExitLogin();
                //清空数据库
                UserSp.clearUserDbData(this);
                //页面关闭
                setResult(200);
                finish();
                break;
        }
    }

    private void userExitLogin() {
        ApiClient client = new ApiClient(getApplicationContext());
        ApiService service = client.create(ApiService.class);
        // Sends the push client id and the fixed platform value "android"; both callbacks are
        // empty, so neither the reply nor a failure has any effect.
        Call<String> loginCall = service.logout(PrefsHelper.getClientId(getApplicationContext()), "android");
        loginCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    //取得文件大小
    public long getFileSize() {
        // Returns a size only when loadUrl names an existing regular file; for a directory or a
        // missing path the result is 0.
        File f = new File(loadUrl);
        long size = 0;
        if (f.exists() && f.isFile()) {
            size = f.length() / (1024 * 1014);
        }
        return size;
    }

    // 清除文件大小
    public boolean clearSize() {
        // Deletes only when loadUrl exists and is not a regular file. File.delete returns false
        // for a directory that still holds entries, so true means the path was removed.
        File f = new File(loadUrl);
        boolean isRun = false;
        if (f.exists() && !f.isFile()) {
            isRun = f.delete();
        }
        return isRun;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after any launched screen returns; the user is reloaded because another screen may
        // have logged in or changed is_push, and the checkbox is resynced from it.
        user = UserSp.getUser(this);
        if (user != null && user.getIs_push().equals("1")) {
            cbInfo.setChecked(true);
        } else {
            cbInfo.setChecked(false);
        }
    }

}
