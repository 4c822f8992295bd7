/*
 * Shows a user's points history in two swipeable tabs, together with the current points total.
 * onCreate builds two JiFenFragment pages, the second with change type 2, and pairs them by index
 * with the two titles in a ComFragmentAdapter. It then links the tab layout to the pager, and a
 * tab listener recolors the selected and unselected tab labels. Clicks open web pages in
 * WebActivity or close the screen. setJiFen writes a new total into both count views and into
 * UserSp.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter.ComFragmentAdapter;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment.JiFenFragment;
import com.lib.qiuqu.app.qiuqu.main.subscription.ui.view.MyTabLayout;
import com.lib.qiuqu.app.qiuqu.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class JiFenActivity extends BaseActivity {

    @Bind(R.id.returnIv)
    ImageView returnIv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_ok)
    ImageView iv_ok;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @Bind(R.id.iv_jifen)
    ImageView ivJifen;
    @Bind(R.id.tab_layout)
    MyTabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_jifen_count)
    TextView tvJifenCount;
    @Bind(R.id.tv_jifen_counts)
    TextView tv_jifen_counts;

    /**
     * Title i labels page i of list, so both must keep the same order and length.
     */
    private String[] titles = {"收入", "支出"};
    private ComFragmentAdapter madapter;
    private List<Fragment> list;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen);
        ButterKnife.bind(this);
        tvTitle.setText("积分明细");
        iv_ok.setBackgroundResource(R.mipmap.btn_question);
        list = new ArrayList<>();
        list.add(new JiFenFragment());
        // The first page keeps JiFenFragment's own change type; only the second page is set to 2.
        list.add(new JiFenFragment().setChange_type(2));
        madapter = new ComFragmentAdapter(getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(madapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast fails for a tab with no custom view or one that is not a TextView; the
                // catch then leaves that tab's color unchanged.
                try {
                    ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#252525"));
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                try {
                    ((TextView) customView).setTextColor(Color.parseColor("#969696"));
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    @OnClick({R.id.returnIv, R.id.tv_go_choujiang, R.id.iv_ok, R.id.iv_jifen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.tv_go_choujiang:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra(WebActivity.KEY_WEB_URL, "http://m.app.example/hd/getrandindex")
                        .putExtra(WebActivity.KEY_TITLE, getString(R.string.str_xiaofei_jifen)));
                break;
            case R.id.iv_ok:
                // 跳往WebView
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra(WebActivity.KEY_WEB_URL, "http://m.app.example/hd/integral_declaration")
                        .putExtra(WebActivity.KEY_TITLE, "积分攻略"));
                break;
            // Tapping the points icon is routed here but does nothing.
            case R.id.iv_jifen:
                break;

        }
    }

    /**
     * Writes count into both the tvJifenCount and tv_jifen_counts labels. The stored copy is
     * updated only when UserSp already holds a user, so with no saved user the new total is shown
     * but not kept.
     */
    public void setJiFen(int count) {
        tvJifenCount.setText(count + "");
        tv_jifen_counts.setText(count + "");
        PersonBean.DataBean user = UserSp.getUser(getApplicationContext());
        if(user!=null) {
            user.setTotal_point(count);
            UserSp.saveUser(this,count,0);
        }
    }
}
