/*
 * Shows the user's subscriptions as two tabs over a ViewPager, one fragment per tab. The titles
 * array and the fragments list share index order, so tab 0 is ManStarFragment and tab 1 is
 * TeamFragment. refreshFragments reloads both fragments, and setTabBadge shows or hides a dot on
 * one tab's custom view.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.ComFragmentAdapter;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment.ManStarFragment;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.fragment.TeamFragment;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MySubActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab_layout)
    MyTabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    List<Fragment> fragments;

    private String[] titles = {"球星", "球队"};
    private ComFragmentAdapter pagerAdapter;

    private ManStarFragment manStarFragment;
    private TeamFragment teamFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysub);
        ButterKnife.bind(this);
        tvTitle.setText("我的订阅");
        fragments = new ArrayList<>();
        manStarFragment = new ManStarFragment();
        fragments.add(manStarFragment);
        teamFragment = new TeamFragment();
        fragments.add(teamFragment);
        pagerAdapter = new ComFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // The tab layout is linked before the adapter is set; the tabs exist once the adapter
        // arrives, and the loop below then gives each one a custom view from getTabView.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(this, i));
            }
        }
        viewPager.setCurrentItem(0);
    }

    /**
     * Calls initData on both fragments created in onCreate.
     */
    public void refreshFragments() {
        manStarFragment.initData();
        teamFragment.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.returnIv})
    public void onViewClicked() {
        finish();
    }

    public void setTabBadge(boolean visible, int pos) {
        // A negative pos gets null from getTabAt and so changes nothing.
        if (pos < tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(pos);
            if (tab != null) {
                // The custom view set in onCreate must contain a tv_circle view, since the result
                // is used without a null check.
                View view1 = tab.getCustomView().findViewById(R.id.tv_circle);
                if (visible) {
                    view1.setVisibility(View.VISIBLE);
                } else {
                    view1.setVisibility(View.GONE);
                }
            }
        }
    }
}
