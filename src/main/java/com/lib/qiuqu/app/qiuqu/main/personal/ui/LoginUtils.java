package com.lib.qiuqu.app.qiuqu.main.personal.ui;

import android.app.Activity;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lib.qiuqu.app.qiuqu.main.IdConstants;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.view.SignPopupWindow;

import java.util.HashMap;

/**
 * 第三方登录 (微信/QQ/微博) through ShareSDK. The tag ("WX", "QQ", "WB") picks the statistics event.
 * No server call that turns a platform account into a user (sso) exists in this code, so even a
 * granted authorisation ends as a failed login; cancel and error are reported as such. The sign
 * popup, when given, stays open so the user can pick another way.
 */
public class LoginUtils implements PlatformActionListener {
    private static final String TAG = "LoginUtils";
    private final Activity activity;
    private final SignPopupWindow signPopupWindow;

    public LoginUtils(Activity activity) {
        this(activity, null);
    }

    public LoginUtils(Activity activity, SignPopupWindow signPopupWindow) {
        this.activity = activity;
        this.signPopupWindow = signPopupWindow;
    }

    public void authorize(Platform platform, String tag) {
        // A null platform ends the call here, with no statistics event and no authorisation.
        if (platform == null) {
            return;
        }
        // An unknown tag sends no event, but the authorisation still runs.
        if ("WX".equals(tag)) {
            UmentUtil.addUmeng(activity, IdConstants.wechatLoginId);
        } else if ("QQ".equals(tag)) {
            UmentUtil.addUmeng(activity, IdConstants.qqLoginId);
        } else if ("WB".equals(tag)) {
            UmentUtil.addUmeng(activity, IdConstants.weiboLoginId);
        }
        // A stored account is dropped first, so every login asks the platform again.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        // The result arrives through the listener set just above, in onComplete, onError or
        // onCancel.
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the platform name and user name are logged; the response map is not used.
        Log.e(TAG, "onComplete: " + platform.getName() + " user=" + platform.getDb().getUserName()
                + ", no server login for platform accounts");
        show("登录失败");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.e(TAG, "onError: " + platform.getName(), throwable);
        show("授权失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        show("取消授权");
    }

    /** ShareSDK may answer off the main thread. */
    private void show(final String msg) {
        // runOnUiThread runs the Runnable at once when the caller is already on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ToastUtils(activity).showFail(msg);
            }
        });
    }
}
