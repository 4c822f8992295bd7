/*
 * Runs phone-number registration: the user requests an SMS code, enters it with a password, ticks
 * the agreement and submits, and the account the server returns is stored through UserSp. Clicks
 * arrive through onViewClicked, text changes re-run initBtnRegist to enable or disable the
 * register button, and the keyboard's search action runs the same checks as the register button.
 * getCode sets hasCode, and canRegister requires it along with an unchanged phone number, so a
 * code request must come first. A Handler runnable counts the code button down once a second, and
 * initbtnCode or the count reaching zero re-enables the button. WeChat, QQ and Weibo sign-in are
 * handed to LoginUtils through ShareSDK.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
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
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SmsBeam;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.lib.qiuqu.app.qiuqu.web.WebActivity;

import org.xutils.common.util.MD5;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the TextWatcher and editor-action listener of all three inputs,
 * so one instance handles every keystroke and IME action on this screen.
 */
public class RegistActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_pw)
    EditText et_pw;
    @Bind(R.id.btn_code)
    Button btnCode;
    @Bind(R.id.check_xy)
    CheckBox tvCheck;
    @Bind(R.id.tv_xy)
    TextView tvXy;
    @Bind(R.id.btn_regist)
    Button btnRegist;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @Bind(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @Bind(R.id.iv_login_wb)
    ImageView ivLoginWb;
    @Bind(R.id.tb_toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    View tv_title;
    /**
     * These hold copies of the trimmed inputs, refreshed on every keystroke by initBtnRegist and
     * again by canRegister.
     */
    private String password = "";
    private String code = "";
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * Holds the number the code was requested for and is set only when the code button passes
     * validation; canRegister compares the current input, held in mobile2, against it.
     */
    private String mobile = "null";
    private String mobile2 = "";

    /**
     * Set only when the server answers a code request with errno "200", and nothing in this class
     * sets it back to false.
     */
    boolean hasCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 on, the status bar is drawn transparent over the layout, while older
        // versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content extend under the
            // status bar and keeps the insets steady as the bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        setContentView(R.layout.activity_regist);
        // Binding must follow setContentView because the ids are looked up in the inflated layout,
        // and every @Bind field is null before this line.
        ButterKnife.bind(this);
        // The zero alpha makes the toolbar fully transparent, so it blends with the transparent
        // status bar.
        toolbar.setBackgroundColor(Color.parseColor("#00000000"));
        tv_title.setVisibility(View.GONE);
        // The phone input type brings up a numeric keypad for both the number and the SMS code.
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etCode.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        et_pw.addTextChangedListener(this);
        // The button starts disabled, and only initBtnRegist enables it once the length checks and
        // the agreement pass.
        btnRegist.setEnabled(false);
        etPhone.setOnEditorActionListener(this);
        et_pw.setOnEditorActionListener(this);
        etCode.setOnEditorActionListener(this);
        // ShareSDK is initialised here so the platforms fetched in onViewClicked for social
        // sign-in are available.
        ShareSDK.initSDK(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen when another screen has already stored a user closes it and
        // reports result code 200 to the caller.
        if (UserSp.getUser(getApplicationContext()) != null) {
            setResult(200);
            finish();
        }
    }


    @OnClick({R.id.returnIv, R.id.btn_code, R.id.tv_xy, R.id.btn_regist, R.id.tv_login, R.id.iv_login_wx, R.id.iv_login_qq, R.id.iv_login_wb, R.id.check_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code://获取验证码
                // The trimmed number goes into the mobile field, which the dialog's confirm button
                // and canRegister use later.
                mobile = etPhone.getText().toString().trim();
                // An invalid number stops here, so no dialog is shown and no request is sent.
                if (AppUtils.validateMobile(RegistActivity.this, mobile)) {
                    showPopWindowCode(mobile);
                }
                break;
            case R.id.returnIv:
                finish();
                break;
            case R.id.tv_xy:
                startActivity(new Intent(RegistActivity.this, WebActivity.class)
                        .putExtra(WebActivity.KEY_WEB_URL, "http://m.app.example/user/agreement")
                        .putExtra(WebActivity.KEY_TITLE, "用户服务协议")
                );
                break;
            case R.id.iv_login_wx:
                Log.e("msg", "onViewClicked: 微信登录");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Authorisation is handed to a new LoginUtils with a short platform tag, and its
                // outcome is not handled here; onRestart closes the screen if a user has been
                // stored by then.
                new LoginUtils(RegistActivity.this).authorize(wechat, "WX");
                break;
            case R.id.iv_login_qq:
                Log.e("msg", "onViewClicked: qq登入");
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                new LoginUtils(RegistActivity.this).authorize(qq, "QQ");
                break;
            case R.id.iv_login_wb:
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                new LoginUtils(RegistActivity.this).authorize(weibo, "WB");

                break;
            case R.id.check_xy:
                // Only ticking re-runs initBtnRegist; after unticking, the register case's own
                // isChecked test still blocks submission.
                if (tvCheck.isChecked()) {
                    initBtnRegist();
                }
                break;
            case R.id.btn_regist:
                // canRegister runs first and shows its own message on failure, so a missing tick
                // is reported only when every other check passes.
                if (canRegister()) {
                    if (!tvCheck.isChecked()) {
                        Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
                        break;
                    } else
                        regist(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), et_pw.getText().toString().trim());
                }
                break;
            case R.id.tv_login:
                // If the intent carries login=true, finishing returns to the screen underneath;
                // otherwise a LoginActivity is started with login=true.
                if (getIntent().getBooleanExtra("login", false)) {
                    finish();
                } else
                    startActivity(new Intent(RegistActivity.this, LoginActivity.class).putExtra("login", true));
                break;
        }
    }

    /**
     * Sends the SMS code request asynchronously. The countdown is already running by the time the
     * response arrives, so every path except success calls initbtnCode to stop it and re-enable
     * the button.
     */
    private void getCode(String mobile, String type) {
        ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        Call<SmsBeam> call = apiService.sendSmsCode(mobile, type);
        call.enqueue(new Callback<SmsBeam>() {

            @Override
            public void onResponse(Call<SmsBeam> call, Response<SmsBeam> response) {
                // errno is compared as a string, and "200" is the only value that sets hasCode.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    hasCode = true;
                    new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                } else if (response.body() != null && response.body().getErrno().equals("110026")) {
                    initbtnCode();
                    Toast.makeText(RegistActivity.this, "您的手机已注册，去登录吧", Toast.LENGTH_SHORT).show();
                } else {
                    initbtnCode();
                    // Any other errno, or a missing body, shows the server message when there is
                    // one and a generic failure text otherwise.
                    new ToastUtils(getApplicationContext()).showFail(response.body() != null ? response.body().getErrmsg() : "发送失败");
                }
            }

            @Override
            public void onFailure(Call<SmsBeam> call, Throwable t) {
                initbtnCode();
                new ToastUtils(getApplicationContext()).showFail("发送失败");
            }

        });

    }

    private void regist(String mobile, String code, String pw) {
        ApiService apiService = new ApiClient(getApplicationContext()).create(ApiService.class);
        // Only the MD5 hex of the trimmed password is sent, together with the number and the code.
        Call<PersonBean> call = apiService.register(mobile, code, MD5.md5(pw));
        call.enqueue(new Callback<PersonBean>() {

            @Override
            public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                // On success the stored user data are cleared before the new user is saved, and
                // then the finish dialog opens; otherwise the toast shows the server message, or
                // the HTTP status message when there is no body.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    UserSp.clearUserDbData(RegistActivity.this);
                    UserSp.saveUser(RegistActivity.this, response.body().getData());

                    showPopWindowFinish();
                } else
                    Toast.makeText(RegistActivity.this, response.body() != null ? response.body().getErrmsg() : response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<PersonBean> call, Throwable t) {
            }

        });
    }


    /**
     * Hides the keyboard, then checks in a fixed order and stops at the first failure: code
     * requested, number unchanged since the request, number valid, code not empty, password valid,
     * network available. For example, requesting a code for one number and then editing the field
     * to another fails on the second check even if both numbers are valid.
     */
    private boolean canRegister() {
        AppUtils.hideKeyboard(this);
        mobile2 = etPhone.getText().toString().trim();
        if (!hasCode) {
            Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!mobile2.equals(mobile)) {
            Toast.makeText(this, "输入的手机号码前后不一致", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Unlike the checks around it, this one shows no toast of its own; the activity is passed
        // to AppUtils.
        if (!AppUtils.validateMobile(RegistActivity.this, mobile)) {
            return false;
        }
        password = et_pw.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if (CommentTextHelper.isNullOrEmpty(code)) {
            Toast.makeText(this, R.string.register_code_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        // This check also shows no toast here; the activity is passed to AppUtils for the password
        // rules.
        if (!AppUtils.validatePassword(this, password)) {
            return false;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络异常，请检查网络设置", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //重置获取验证码按钮
    public void initbtnCode() {
        // Removing the pending runnable stops the countdown before the button is re-enabled with
        // the resend text.
        handler.removeCallbacks(runnable);
        btnCode.setBackgroundResource(R.drawable.btn_shape_code);
        btnCode.setText("重新发送");
        btnCode.setEnabled(true);
    }

    /**
     * Seconds left on the code button; it counts down from 60 and is set back to 60 when it
     * reaches zero.
     */
    private int recycleLen = 60;

    //获取验证码按钮60秒后可重新发送
    Handler handler = new Handler();
    /**
     * Each run takes one second off and reposts itself 1000 ms later, and the first post comes
     * from the dialog's confirm button. Trace: the first run shows "59s", the sixtieth shows "0s",
     * and the next run restores 60 and re-enables the button about 61 seconds after confirm.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //让recycleLen递减
            if (recycleLen > 0) {
                recycleLen--;
                //将recycleLen的值显示在按钮上
                btnCode.setText(recycleLen + "s");
                //不断手动把自己发送到消息队列中
                handler.postDelayed(this, 1000);
                btnCode.setEnabled(false);
            } else {
                // 清除计数器
                recycleLen = 60;
                handler.removeCallbacks(runnable);
                btnCode.setText(R.string.register_get_code_again);
                btnCode.setBackgroundResource(R.drawable.btn_shape_code);
                btnCode.setEnabled(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick reaches the views after the activity is destroyed.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit in any of the three inputs re-evaluates the register button.
        initBtnRegist();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Enables register only for at least 11 phone chars, 6 password chars, 4 code chars and the
     * agreement ticked.
     */
    private void initBtnRegist() {
        // Uses a local copy of the number and leaves the mobile field, which tracks the code
        // request, untouched.
        String mobile = etPhone.getText().toString().trim();
        password = et_pw.getText().toString().trim();
        code = etCode.getText().toString().trim();
        // For example, an 11-digit number, password "abc123" and code "1234" with the box ticked
        // enable the button, while a 3-digit code keeps it disabled.
        if (mobile.length() >= 11 && password.length() >= 6 && code.length() >= 4 && tvCheck.isChecked()) {
            btnRegist.setEnabled(true);
        } else
            btnRegist.setEnabled(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action submits, and it is consumed with true even when validation fails;
        // any other action returns false and is left to the system.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (canRegister()) {
                if (!tvCheck.isChecked()) {
                    Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
                } else
                    regist(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), et_pw.getText().toString().trim());
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a confirmation dialog that shows the number before any code is sent.
     */
    private void showPopWindowCode(String phone) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog, null);
        builder.setView(view);
        View ok = view.findViewById(R.id.tv_ok);
        View quxiao = view.findViewById(R.id.tv_quxiao);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        // Splits the number into groups of 3, 4 and the rest, so "12345678901" is shown as "123
        // 4567 8901".
        tv_phone.setText(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7));
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("msg", "onClick() returned: 取消");
                // Cancelling only dismisses the dialog, so no request is sent and the button keeps
                // its state.
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("msg", "onClick: 确认");
                // The request is sent with the mobile field and type "1", and the button is
                // disabled and the countdown scheduled at once without waiting for the server;
                // getCode undoes this on failure.
                getCode(mobile, "1");
                btnCode.setBackgroundResource(R.drawable.btn_shape_code1);
                btnCode.setEnabled(false);//不可点击状态
                handler.postDelayed(runnable, 1000);
                alertDialog.dismiss();
            }
        });
        // The dialog is not cancellable, so it closes only through one of its two buttons.
        builder.setCancelable(false);
        // The listeners above read the field rather than a local, because the dialog exists only
        // after create() returns.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * These fields hold the currently shown dialogs so the button listeners, created before
     * create() runs, can dismiss them.
     */
    private AlertDialog alertDialog;
    private AlertDialog alertDialogFnish;

    /**
     * Shown after a successful registration, and either button closes this activity: cancel
     * reports result 200 to the caller, while confirm opens PersonInfoActivity and finishes
     * without setting a result.
     */
    private void showPopWindowFinish() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog_finish, null);
        builder.setView(view);
        View ok = view.findViewById(R.id.tv_ok);
        View quxiao = view.findViewById(R.id.tv_quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("msg", "onClick() returned: 取消");
                alertDialogFnish.dismiss();
                setResult(200);
                finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("msg", "onClick: 确认");
                // PersonInfoActivity is started before finish, so it takes this screen's place at
                // the top of the stack.
                startActivity(new Intent(RegistActivity.this, PersonInfoActivity.class));
                alertDialogFnish.dismiss();
                finish();
            }
        });
        builder.setCancelable(false);
        alertDialogFnish = builder.create();
        alertDialogFnish.show();
    }


}
