package com.sydevex.baseframework.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager按顺序显示给定的Fragment
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentPageAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        // The list is kept as given, not copied, so later changes to it change getItem and
        // getCount.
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
