/*
 * Screen with football and basketball layouts and an OK button, bound by ButterKnife after
 * setContentView so that clicks on all three reach onViewClicked.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.zhy.autolayout.AutoLinearLayout;

public class RegistNextActivity extends BaseActivity {


    @Bind(R.id.laytout_football)
    AutoLinearLayout laytoutFootball;
    @Bind(R.id.layout_basketball)
    AutoLinearLayout layoutBasketball;
    private int like = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);
        // Binding needs the activity_next layout in place, and the @Bind fields are null before
        // this line.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.laytout_football, R.id.layout_basketball, R.id.btn_ok})
    public void onViewClicked(View view) {
        // Each case matches one id from the @OnClick list, and any other id passes through the
        // switch without effect.
        switch (view.getId()) {
            case R.id.laytout_football:
                break;
            case R.id.layout_basketball:
                break;
            case R.id.btn_ok:
                break;
        }
    }

}
