/*
 * Shows the activity_starinfo layout and does nothing else.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity;

import android.os.Bundle;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;

public class StarInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starinfo);
    }
}
