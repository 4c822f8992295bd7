/*
 * Opens a search screen with two tabs, each backed by a fragment in a ViewPager: ManSearchFragment
 * first and TeamSearFragment second, titled in that order by tabTitles. ButterKnife binds the
 * views before anything uses them, and the return view closes the activity.
 */
package com.lib.qiuqu.app.qiuqu.main.video.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.ComFragmentAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.MyTabLayout;
import com.lib.qiuqu.app.qiuqu.utils.StatusBarUtils;

import java.util.ArrayList;

public class VideoSearchActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    MyTabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tb_toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private ComFragmentAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Titles pair with the fragments list by index, so both must keep the same order and length.
     */
    String[] tabTitles = new String[]{"球星", "球队"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // On API 19 and later the status bar is made translucent, so the toolbar is padded down by
        // the status bar height to keep its content below the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        tvTitle.setText("搜索");
        fragments = new ArrayList<>();
        fragments.add(new ManSearchFragment());
        fragments.add(new TeamSearFragment());
        pagerAdapter = new ComFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab with no custom view, or one that is not a TextView, throws here and the
                // exception is swallowed, so the text size changes only on tabs whose custom view
                // is a TextView.
                try {
                    TextView customView = (TextView) tab.getCustomView();
                    customView.setTextSize(44);
                } catch (Exception e) {
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e("msg", "onTabUnselected: " + tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @OnClick(R.id.returnIv)
    public void onViewClicked() {
        finish();
    }
}
