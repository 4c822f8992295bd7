/*
 * Signs a user in with phone and password, and returns result 200 to the caller once a user is
 * stored. Clicks arrive at onViewClicked, which finishes, starts login, opens the register or
 * forgot-password screen for a result, or hands a social platform to LoginUtils. login checks the
 * input, sends the MD5 of the password through ApiService, and on errno "200" replaces the stored
 * user through UserSp. onActivityResult closes this screen whenever UserSp holds a user with a
 * non-empty sso.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.LoginUtils;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;

import org.xutils.common.util.MD5;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录: phone and password (hashed with g.a like the register and reset screens). The signed-in
 * user is stored with UserSp and the caller gets result 200. Register and forgot-password open
 * their screens; a user stored there also ends this screen with 200. The icons go to LoginUtils.
 */
public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pw)
    EditText etPw;

    /**
     * onActivityResult never compares against these request codes, so every returning child screen
     * leads to the same stored-user check.
     */
    private static final int REQUEST_REGIST = 1;
    private static final int REQUEST_FORGET = 2;
    /** A second tap while the request is out is ignored. */
    private boolean logging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This must run after setContentView so the ids resolve, and before the next line, because
        // binding is what sets etPw.
        ButterKnife.bind(this);
        etPw.setOnEditorActionListener(this);
        // Initialises ShareSDK before any icon tap calls ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
    }

    @OnClick({R.id.returnIv, R.id.btn_login, R.id.tv_regist, R.id.tv_forget, R.id.iv_login_wx, R.id.iv_login_qq, R.id.iv_login_wb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_regist:
                // Opened from the register screen's 去登录: go back to it instead of stacking another.
                if (getIntent().getBooleanExtra("login", false)) {
                    finish();
                } else {
                    startActivityForResult(new Intent(this, RegistActivity.class).putExtra("login", true), REQUEST_REGIST);
                }
                break;
            case R.id.tv_forget:
                // Passes the trimmed phone text so the reset screen can start with it; an empty
                // field passes an empty string.
                startActivityForResult(new Intent(this, ForgetActivity.class)
                        .putExtra("title", "忘记密码")
                        .putExtra("phone_num", etPhone.getText().toString().trim()), REQUEST_FORGET);
                break;
            case R.id.iv_login_wx:
                new LoginUtils(this).authorize(ShareSDK.getPlatform(Wechat.NAME), "WX");
                break;
            case R.id.iv_login_qq:
                new LoginUtils(this).authorize(ShareSDK.getPlatform(QQ.NAME), "QQ");
                break;
            case R.id.iv_login_wb:
                new LoginUtils(this).authorize(ShareSDK.getPlatform(SinaWeibo.NAME), "WB");
                break;
        }
    }

    private void login() {
        AppUtils.hideKeyboard(this);
        // Both fields are trimmed before they are checked and sent, so leading and trailing spaces
        // in a password are dropped.
        String mobile = etPhone.getText().toString().trim();
        String password = etPw.getText().toString().trim();
        // The || short-circuits: if the mobile fails, validatePassword is never called.
        if (!AppUtils.validateMobile(this, mobile) || !AppUtils.validatePassword(this, password)) {
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        // This guard sits after validation and the network test, so a repeat tap while a request
        // is out still re-checks the input but sends nothing. Both callbacks clear the flag again.
        if (logging) return;
        logging = true;
        showProgressDialog("正在登录...");
        new ApiClient(getApplicationContext()).create(ApiService.class)
                .login(mobile, MD5.md5(password))
                .enqueue(new Callback<PersonBean>() {
                    @Override
                    public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                        logging = false;
                        dismissProgressDialog();
                        // Success needs a body whose errno is the string "200". Any other errno,
                        // or no body at all (for example on an HTTP error status), shows errmsg or
                        // "登录失败" and keeps the screen open.
                        if (response.body() != null && response.body().getErrno().equals("200")) {
                            UserSp.clearUserDbData(LoginActivity.this);
                            UserSp.saveUser(LoginActivity.this, response.body().getData());
                            new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                            // The result is set before finish so that 200 reaches the caller;
                            // onActivityResult uses the same code.
                            setResult(200);
                            finish();
                        } else {
                            new ToastUtils(getApplicationContext()).showFail(response.body() != null ? response.body().getErrmsg() : "登录失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonBean> call, Throwable t) {
                        // A transport failure also clears the flag, so the user can tap login
                        // again.
                        logging = false;
                        dismissProgressDialog();
                        new ToastUtils(getApplicationContext()).showFail("请检查网络");
                    }
                });
    }

    /**
     * Registering or resetting the password stores a signed-in user (registration may also go on
     * to the profile screen without a result), so a stored sso ends this screen too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the store rather than resultCode or data. For example, if registration stored a
        // user and the user then left that screen with back, the sso is present and this screen
        // closes with 200. With no stored sso, the screen stays open.
        PersonBean.DataBean user = UserSp.getUser(getApplicationContext());
        if (user != null && !TextUtils.isEmpty(user.getSso())) {
            setResult(200);
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's Done action on the password field starts login; returning false lets
        // the system handle any other action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            login();
            return true;
        }
        return false;
    }
}
