/*
 * Shows activity_test; click opens a new BindPhoneDialog with an empty tag and without
 * setTitleMessage or setCallBack, so its results reach no listener.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog;

import android.os.Bundle;
import android.view.View;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;

public class MyTest extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    public void click(View view) {
        new BindPhoneDialog().show(getSupportFragmentManager(), "");
    }
}
