/*
 * First step of the phone binding dialog: the user types a phone number and taps send, the number
 * is validated, and an SMS code request is made with type "2". On a response with errno "200", it
 * tells the owning BindPhoneDialog to move to the second page with the number, and it shows the
 * server message. Other bodies show the server message as a failure, and a network failure shows a
 * fixed failure text. setDialog must be called before a click, or the click does nothing.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SmsBeam;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.BaseFragment;
import com.lib.qiuqu.app.qiuqu.utils.helper.AppUtils;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * describe: (步骤1)
 */
public class LoginFragment1 extends BaseFragment {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_send_code)
    Button btnSendCode;
    BindPhoneDialog loginDialog;
    private String mPhone = "";

    @Override
    public void initComponents(View view) {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_login_dialog1;
    }

    public void setDialog(BindPhoneDialog loginDialog) {

        this.loginDialog = loginDialog;
    }

    @OnClick(R.id.btn_send_code)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                // Without a dialog reference there is nowhere to report success, so the click is
                // ignored instead of sending a code.
                if (loginDialog != null) {
                    mPhone = etPhone.getText().toString().trim();
                    if (AppUtils.validateMobile(mContext, mPhone)) {
                        getCode(mPhone, "2");
                    }
                }
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * enqueue returns at once, and the result arrives later in the callbacks below.
     */
    private void getCode(final String user_phone, String type) {
        ApiService apiService = new ApiClient(mContext).create(ApiService.class);
        Call<SmsBeam> smsCall = apiService.sendSmsCode(user_phone, type);
        smsCall.enqueue(new Callback<SmsBeam>() {
            @Override
            public void onResponse(Call<SmsBeam> call, Response<SmsBeam> response) {
                // errno is compared as the string "200"; a null body, as Retrofit gives for an
                // HTTP error status, shows no toast at all.
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    // user_phone is final so this callback can read it; passing 1 moves the pager
                    // to LoginFragment2 and hands that fragment the number.
                    loginDialog.setCodeFrament(1, user_phone);
                    new ToastUtils(mContext).showSuccess(response.body().getErrmsg());

                } else if (response.body() != null) {
                    new ToastUtils(mContext).showFail(response.body().getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<SmsBeam> call, Throwable t) {
                new ToastUtils(mContext).showFail("发送失败");
            }
        });

    }
}
