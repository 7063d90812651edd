package com.bralevia.dcdb.search.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the search screen (全部 / 联系人 / 事项), one fragment per page in list order. The tab
 * labels are set by SearchView itself.
 */
public class SearchFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public SearchFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
