/*
 * Lets the user set a new password, or bind a phone, after confirming an SMS code. onCreate reads
 * the title, phone number and source_type extras. The code button validates the number, starts a
 * one-second countdown on a Handler and requests an SMS. The confirm button validates all three
 * inputs, MD5-hashes the password and calls bindPhone (source_type 1) or updataPwd (any other
 * value). On success, either request replaces the stored user with the returned data, sets result
 * 200 and finishes; the handler, runnable and recycleLen are the shared countdown state both
 * requests stop.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SmsBeam;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;

import org.xutils.common.util.MD5;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetActivity extends BaseActivity {

    @Bind(R.id.returnIv)
    ImageView returnIv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_code)
    Button btnCode;
    @Bind(R.id.et_pw)
    EditText etPw;
    @Bind(R.id.btn_ok)
    Button btnOk;
    /**
     * canUpdate refreshes mobile, password and code from the edit texts each time confirm is
     * pressed, so they hold the values sent with the last request.
     */
    private String mobile = "";
    String password = "";
    private String code = "";
    /**
     * Selects the flow: 1 means bindPhone with SMS type "2". Anything else, including the default
     * 0 when the extra is absent, means updataPwd with SMS type "3".
     */
    int souce_type = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String phone_num = intent.getStringExtra("phone_num");
        String title = intent.getStringExtra("title");
        // Falls back to a fixed title when the caller passes no title or an empty one.
        if (CommentTextHelper.isNullOrEmpty(title)) {
            tvTitle.setText("忘记密码");
        } else {
            tvTitle.setText(title);
        }
        souce_type = intent.getIntExtra("source_type", 0);
        // A prefilled number lets the user go straight to the code field; with no number the phone
        // field stays empty.
        if (!CommentTextHelper.isNullOrEmpty(phone_num)) {
            etPhone.setText(phone_num);
            etCode.setFocusable(true);
        }
    }

    /**
     * Sends the SMS request asynchronously. The caller has already started the countdown, so on an
     * error reply initbtnCode stops it and re-enables the button for another try.
     */
    private void getCode(String mobile, String type) {
        new ApiClient((getApplicationContext())).create(ApiService.class)
                .sendSmsCode(mobile, type)
                .enqueue(new Callback<SmsBeam>() {
                    @Override
                    public void onResponse(Call<SmsBeam> call, Response<SmsBeam> response) {
                        // A null body, as Retrofit returns for a non-2xx response, only shows a
                        // toast and leaves the countdown running.
                        if (response.body() == null) {
                            Toast.makeText(getApplicationContext(), "服务器出错啦", Toast.LENGTH_SHORT).show();
                        } else {
                            if (response.body() != null && response.body().getErrno().equals("200")) {
                                new ToastUtils(ForgetActivity.this).showSuccess(response.body().getErrmsg());
                            } else {
                                initbtnCode();
                                new ToastUtils(ForgetActivity.this).showFail(response.body().getErrmsg());
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<SmsBeam> call, Throwable t) {

                    }
                });
    }


    /**
     * Submits the reset; pwd is already MD5-hashed by onViewClicked. Errno "200" succeeds, and
     * errno "110031" resets the code button and shows the message. Any other non-null body only
     * shows the message.
     */
    private void updataPwd(String mobile, String code, String pwd) {

        new ApiClient(getApplicationContext()).create(ApiService.class)
                .resetPassword(mobile, code, pwd)
                .enqueue(new Callback<PersonBean>() {
                    @Override
                    public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                        if (response.body() != null && response.body().getErrno().equals("200")) {
                            // Stops the countdown before finishing so the runnable does not keep
                            // reposting against a closing screen.
                            handler.removeCallbacks(runnable);
                            PersonBean user_coachBean = response.body();
                            //更新下用户信息
                            UserSp.clearUserDbData(ForgetActivity.this);
                            UserSp.saveUser(ForgetActivity.this, user_coachBean.getData());
                            new ToastUtils(ForgetActivity.this.getApplicationContext()).showSuccess(response.body().getErrmsg());
                            showToast(response.body().getData().getPoint());
                            // A caller started for a result can check for code 200 in
                            // onActivityResult to know the stored user was replaced.
                            setResult(200);
                            finish();
                        } else if (response.body() != null && response.body().getErrno().equals("110031")) {
                            initbtnCode();
                            new ToastUtils(ForgetActivity.this).showFail(response.body().getErrmsg());

                        } else if (response.body() != null) {
                            showToast(response.body().getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonBean> call, Throwable t) {
                        showToast("请检查网络");
                        Log.e("msg", "onFailure: " + t.toString());
                    }
                });
    }


    /**
     * Handles success the same way as updataPwd, but every non-200 reply only shows the message
     * and leaves the countdown running.
     */
    private void bindPhone(String mobile, String code, String pwd) {

        new ApiClient(getApplicationContext()).create(ApiService.class)
                .bindPhone(mobile, code, pwd)
                .enqueue(new Callback<PersonBean>() {
                    @Override
                    public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                        if (response.body() != null && response.body().getErrno().equals("200")) {
                            handler.removeCallbacks(runnable);
                            PersonBean user_coachBean = response.body();
                            //更新下用户信息
                            UserSp.clearUserDbData(getApplicationContext());
                            UserSp.saveUser(getApplicationContext(), user_coachBean.getData());
                            new ToastUtils(getApplicationContext()).showSuccess(response.body().getErrmsg());
                            showToast(response.body().getData().getPoint());
                            setResult(200);
                            finish();
                        } else if (response.body() != null) {
                            new ToastUtils(getApplicationContext()).showFail(response.body().getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonBean> call, Throwable t) {

                    }
                });
    }


    @OnClick({R.id.btn_code, R.id.btn_ok, R.id.returnIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                mobile = etPhone.getText().toString().trim();

                // The button is disabled and the first tick is posted before the request is sent,
                // so the user cannot request another code while waiting for the reply.
                if (AppUtils.validateMobile(this, mobile)) {
                    //及时改变按钮的背景
                    btnCode.setBackgroundResource(R.drawable.btn_shape_code1);
                    btnCode.setEnabled(false);//不可点击状态
                    // The first tick fires one second after the click; each later tick is reposted
                    // by the runnable itself.
                    handler.postDelayed(runnable, 1000);

                    if (souce_type == 1) {
                        getCode(mobile, "2");
                    } else {
                        getCode(mobile, "3");
                    }

                }
                break;
            case R.id.btn_ok:

                // canUpdate rereads all three fields, so edits made after the code was sent are
                // the values submitted.
                if (canUpdate()) {
                    // The trimmed password is hashed here, so bindPhone and updataPwd receive the
                    // MD5 digest string rather than the typed text.
                    String b = MD5.md5(password);
                    if (souce_type == 1) {
                        bindPhone(mobile, code, b);
                    } else {
                        updataPwd(mobile, code, b);
                    }
                }

                break;
            case R.id.returnIv:
                finish();
                break;
        }
    }

    /**
     * Returns true only when the number passes validateMobile, the code is non-empty and the
     * password passes validatePassword. An empty code shows its own toast here; the other two
     * failures return false without a toast from this method.
     */
    private boolean canUpdate() {
        boolean ok = false;
        mobile = etPhone.getText().toString().trim();
        password = etPw.getText().toString().trim();
        code = etCode.getText().toString().trim();

        if (AppUtils.validateMobile(this, mobile)) {
            if (CommentTextHelper.isNullOrEmpty(code)) {
                Toast.makeText(ForgetActivity.this, R.string.register_code_empty, Toast.LENGTH_SHORT).show();
                ok = false;
            } else if (AppUtils.validatePassword(this, password)) {
                ok = true;
            }
        }
        return ok;
    }


    /**
     * Seconds left in the countdown: it starts at 60 and is set back to 60 when a countdown runs
     * out.
     */
    private int recycleLen = 60;
    Handler handler = new Handler();
    /**
     * Each run takes one second off and reposts itself. Starting at 60, the ticks show "59s" down
     * to "0s", and the tick after that restores the button, so it stays disabled for about 61
     * seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (recycleLen > 0) {
                recycleLen--;
                btnCode.setText(recycleLen + "s");
                handler.postDelayed(this, 1000);
                // Disabling again on every tick keeps the button locked even if something enabled
                // it mid-countdown.
                btnCode.setEnabled(false);//不可点击状态
            } else {
                recycleLen = 60;
                handler.removeCallbacks(runnable);
                btnCode.setText(R.string.register_get_code_again);
                btnCode.setBackgroundResource(R.drawable.btn_shape_code);
                btnCode.setEnabled(true);

            }
        }
    };

    /**
     * Stops the countdown at once and restores the button's text, background and clickability.
     */
    public void initbtnCode() {
        handler.removeCallbacks(runnable);
        btnCode.setText(R.string.register_get_code_again);
        btnCode.setBackgroundResource(R.drawable.btn_shape_code);
        btnCode.setEnabled(true);//可点击状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the runnable from touching btnCode after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

}
