/*
 * Shows the installed version name and lets the user download a newer build. onCreate binds the
 * views, reads the version, starts an asynchronous check against the server and registers a
 * receiver for download progress; onDestroy unregisters it. The check's callback stores the
 * response and sets hasNewVersion, which the download button reads. With no newer version the
 * button only shows a toast. Otherwise it starts DownLoadService with the link and version from
 * the stored response and stays disabled until the receiver sees progress reach 100.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.DownLoadService;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.activity.view.ProgressButton;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.AboutUsBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.PermissionUtils;

import org.xutils.common.util.LogUtil;

import retrofit2.Call;
import retrofit2.Response;

public class AbouUsActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_version)
    TextView tvVersionCode;
    @Bind(R.id.btn_ok)
    ProgressButton btnOk;
    private String version;
    /**
     * Set only by an accepted check response; the download branch reads it only after
     * hasNewVersion was set true in that same callback.
     */
    private AboutUsBean aboutUsBean;
    /**
     * Stays false until a successful check finds the server version newer, so a tap before the
     * response arrives never starts a download.
     */
    private boolean hasNewVersion = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_us);
        ButterKnife.bind(this);
        tvTitle.setText("关于我们");
        version = AppUtils.getAppVersionName(getApplicationContext());
        tvVersionCode.setText(version);
        // The request is asynchronous; Retrofit delivers its callback later on the main thread,
        // after the rest of onCreate has run.
        sysupdate();
        isLoading = false;
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach MyBroadcastReceiver and move the button's
        // progress.
        intentFilter.addAction("com.load.qiumi");
        mBroadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(mBroadcastReceiver, intentFilter);
    }
    @OnClick({R.id.btn_ok, R.id.returnIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // If this check fails, the tap ends here without any message.
                if (PermissionUtils.checkReadStoragePermission(this)) {
                    if (!hasNewVersion) {
                        showToast("已是最新版本");
                    } else {
                        if (PermissionUtils.checkReadStoragePermission(this)) {
                            Intent intent1 = new Intent(AbouUsActivity.this, DownLoadService.class);
                            intent1.putExtra("downloadurl",aboutUsBean.getData().getApp_link());
                            intent1.putExtra("version",aboutUsBean.getData().getClient_version());
                            showToast("正在下载中");
                            // Disabled so repeated taps cannot start the service again; the
                            // receiver re-enables it once progress reaches 100.
                            btnOk.setClickable(false);
                            startService(intent1);
                        }else{
                            showToast("请检查sd卡存储权限");
                        }
                    }
                }
                break;
            case R.id.returnIv:
                finish();
                break;
        }
    }
    /**
     * Compares versions one dot-separated segment at a time, each read as an integer, so "1.2.10"
     * is older than "1.3.0" and missing segments count as 0.
     */
    private void sysupdate() {
        ApiClient client = new ApiClient(getApplication());
        ApiService apiService = client.create(ApiService.class);
        apiService.getAboutUs().enqueue(new retrofit2.Callback<AboutUsBean>() {
            @Override
            public void onResponse(Call<AboutUsBean> call, Response<AboutUsBean> response) {
                // Accepts only a non-null body whose errno is the string "200"; any other
                // response, and onFailure, leave hasNewVersion false and the button text
                // unchanged.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    aboutUsBean = response.body();
                    try {

                        // Both version strings are split on literal dots, since the regex escapes
                        // the dot; a negative result marks the installed version as older.
                        if (AppUtils.compareVersion(version.split("\\."), aboutUsBean.getData().getClient_version().split("\\.")) < 0){
                            btnOk.setText("有新版本啦");
                            hasNewVersion = true;
                        }else{
                            btnOk.setText("已是最新版本");
                            hasNewVersion = false;
                        }
                    }catch (Exception e){
                        LogUtil.d("发生错误");
                        btnOk.setText("已是最新版本");
                        hasNewVersion = false;
                    }
                }
            }
            @Override
            public void onFailure(Call<AboutUsBean> call, Throwable e) {
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }
    boolean isBindService = false;
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress arrives as the int extra "data"; a broadcast without it yields -1, which is
            // passed to the button as is.
            int msg = intent.getIntExtra("data",-1);
            Log.e("msg", "msg==" + msg);
            btnOk.setProgress(msg);
            // At 100 or more the button is reset and re-enabled, undoing the disable done when the
            // download started.
            if(msg >= 100){
                btnOk.initState();
                btnOk.setClickable(true);
                btnOk.setText("点击重新下载");
            }
        }
    }
    /**
     * 广播接收器
     */
    MyBroadcastReceiver mBroadcastReceiver;
    DownLoadService.DownloadBinder binder;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //服务被绑定成功之后执行
            binder = (DownLoadService.DownloadBinder) service;
            binder.getService();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
