/*
 * Hosts a two-step phone binding flow in a title-less dialog with a transparent background, using
 * a pager that holds LoginFragment1, which requests an SMS code, and LoginFragment2, which submits
 * the code and a password. Both fragments get a reference back to this dialog. When the code is
 * sent, LoginFragment1 calls setCodeFrament to move to page 1 and pass the phone number and
 * callback on to LoginFragment2. setTitleMessage must be called before the view is created, since
 * title and btn_text are read only in onViewCreated.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.ComFragmentAdapter;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class BindPhoneDialog extends DialogFragment {

    @Bind(R.id.view_pager)
    NoScroViewPage viewPager;
    @Bind(R.id.layout)
    AutoLinearLayout layout;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    private LoginFragment2 loginFragment2;
    private ArrayList<Fragment> mList;
    private ComFragmentAdapter madapter;
    private String title = "";
    private String btn_text = "";
    CallBack callBack;
    TextView tvTitle;

    //设置对话框无标题样式
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.shareDialogs);
    }

    /**
     * Returns this so it can be chained with setCallBack before show; null or empty strings leave
     * the layout's own title and button text.
     */
    public BindPhoneDialog setTitleMessage(String title, String btn_text) {
        this.title = title;
        this.btn_text = btn_text;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = view.inflate(R.layout.dialog_login, null);
        ButterKnife.bind(this, inflate);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);//更改背景色透明
        // tvTitle has no @Bind and is looked up by hand, so ButterKnife.unbind does not clear it.
        tvTitle = (TextView) inflate.findViewById(R.id.tv_titles);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // List order fixes the page indexes: 0 is the send-code step and 1 is the
        // code-and-password step, which setCodeFrament(1, ...) relies on.
        mList = new ArrayList<>();
        LoginFragment1 loginFragment1 = new LoginFragment1();
        loginFragment1.setDialog(this);
        mList.add(loginFragment1);
        loginFragment2 = new LoginFragment2();
        mList.add(loginFragment2);
        loginFragment2.setDialog(this);
        madapter = new ComFragmentAdapter(getChildFragmentManager(), mList, null);
        viewPager.setAdapter(madapter);
        viewPager.setNestedScrollingEnabled(false);
        viewPager.setHorizontalScrollBarEnabled(false);
        // The callback gets the title view before title is applied below, so a non-empty title
        // from setTitleMessage overrides whatever the callback sets.
        if (null != callBack)
            callBack.setTitle(tvTitle);
        if (!CommentTextHelper.isNullOrEmpty(title))
            tvTitle.setText(title);
        if (!CommentTextHelper.isNullOrEmpty(btn_text))
            loginFragment2.setBtnText(btn_text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解除绑定
        ButterKnife.unbind(this);
    }


    /**
     * dismiss runs before callBack(false), so the listener is told after the dialog has been asked
     * to close.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
        if (null != callBack)
            callBack.callBack(false);
    }


    public BindPhoneDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Called by LoginFragment1 after the code is sent, e.g. setCodeFrament(1, phone) shows page 1;
     * with a null or empty phone the page still changes, but the title and LoginFragment2's phone
     * and callback stay unset.
     */
    public void setCodeFrament(int i, String phone) {
        viewPager.setCurrentItem(i);
        if (!CommentTextHelper.isNullOrEmpty(phone)) {
            tvTitle.setText("绑定的手机号：" + phone);
            loginFragment2.setPhone(phone, callBack);
        }
    }


    /**
     * Lets the caller adjust the title view and learn the result: callBack(false) comes from the
     * close icon, and callBack(true) comes from LoginFragment2 after a successful bind.
     */
    public interface CallBack {

        void setTitle(TextView tvTitle);

        void callBack(boolean flag);

    }
}
