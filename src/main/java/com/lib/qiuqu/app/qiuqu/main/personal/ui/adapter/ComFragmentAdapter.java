/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, with the titles taken
 * from a parallel array by the same index. getTabView builds a custom tab view showing that same
 * title.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.R;

import java.util.List;

public class ComFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> list;
    private final String[] titles;

    public ComFragmentAdapter(FragmentManager fm,
                              List<Fragment> list, String[] mTitles) {
        super(fm);
        this.list = list;
        this.titles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array, or one shorter than the fragment list, falls back to the default title for
        // uncovered positions instead of indexing past the end.
        if (titles == null || titles.length == 0 || position >= titles.length) {
            return super.getPageTitle(position);
        } else {
            return titles[position];
        }
    }

    public View getTabView(Context context, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_tab, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        // This indexes titles directly, so titles must be non-null and hold an entry at position.
        tv_name.setText(titles[position]);
        return view;

    }

}
