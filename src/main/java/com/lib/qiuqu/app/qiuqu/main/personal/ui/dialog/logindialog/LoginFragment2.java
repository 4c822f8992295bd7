/*
 * Second step of the phone binding dialog: the user enters the SMS code and a password, and
 * confirming sends the stored phone, the code and an MD5 hash of the trimmed password to the bind
 * endpoint. On errno "200" it clears and then saves the stored user data with the returned user,
 * shows the message, dismisses the owning dialog and reports true through the callback; other
 * bodies show the server message as a failure. phone and callBack come from setPhone, which
 * BindPhoneDialog calls once the code is sent.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.http.ApiClient;
import com.http.ApiService;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.BaseFragment;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.xutils.common.util.MD5;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * describe: (对话框步骤2)
 */
public class LoginFragment2 extends BaseFragment {
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_pwd)
    CheckBox checkBox;
    @Bind(R.id.ll_pwd)
    AutoLinearLayout llPwd;
    @Bind(R.id.btn_ok)
    Button btnOk;
    BindPhoneDialog loginDialog;
    private BindPhoneDialog.CallBack callBack;
    private String phone;
    private String btnText;

    @Override
    public void initComponents(View view) {
        // btnText is applied only here, so a value set after the views are initialized is not
        // shown.
        if (!CommentTextHelper.isNullOrEmpty(btnText))
            btnOk.setText(btnText);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The check box is hidden while the password is empty or only spaces and shown
                // otherwise, e.g. "  " hides it and " a" shows it.
                if (charSequence.toString().trim().length() == 0) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_login_dialog;
    }

    public void setDialog(BindPhoneDialog loginDialog) {

        this.loginDialog = loginDialog;
    }


    @OnClick({R.id.btn_ok, R.id.iv_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Both inputs are trimmed before use, and the password leaves this fragment only
                // as its MD5 hash.
                bindPhone(etCode.getText().toString().trim(), MD5.md5(etPwd.getText().toString().trim()));
                break;
            case R.id.iv_pwd:
                // A CheckBox toggles before its click listener runs, so checked here means show
                // the password as plain text and unchecked means mask it.
                if (checkBox.isChecked()) {
                    //设置输入框的密码可见
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    //设置输入框的密码不可见
                    etPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                //设置光标位置
                CharSequence text = etPwd.getText();
                // After the switch, the cursor is placed at the end of the text; the cast is only
                // made when the text is Spannable.
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 绑定手机
     *
     * @param code 验证码
     * @param pwd  密码
     */
    private void bindPhone(String code, String pwd) {
        ApiService apiService = new ApiClient(mContext).create(ApiService.class);
        // phone is null unless setPhone ran, which happens only after a successful code request
        // with a non-empty number.
        Call<PersonBean> smsCall = apiService.bindPhone(phone, code, pwd);
        smsCall.enqueue(new Callback<PersonBean>() {
            @Override
            public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
                if (response.body() != null && response.body().getErrno().equals("200")) {
                    PersonBean personBean = response.body();
                    // The stored user data is cleared first and then replaced with the returned
                    // user, in that order.
                    UserSp.clearUserDbData(mContext);
                    UserSp.saveUser(mContext, personBean.getData());
                    new ToastUtils(mContext).showSuccess(response.body().getErrmsg());
                    // The dialog closes before callBack(true), the same order the close button
                    // uses before reporting false.
                    loginDialog.dismiss();
                    if (callBack != null)
                        callBack.callBack(true);

                } else if (response.body() != null) {
                    new ToastUtils(mContext).showFail(response.body().getErrmsg());
                }
            }

            // A network failure leaves the dialog open and shows no message.
            @Override
            public void onFailure(Call<PersonBean> call, Throwable t) {

            }
        });
    }

    /**
     * Called through BindPhoneDialog.setCodeFrament with the dialog's own callback, so a
     * successful bind reaches the same listener as the close button.
     */
    public void setPhone(String phone, BindPhoneDialog.CallBack callBack) {
        this.callBack = callBack;
        this.phone = phone;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
