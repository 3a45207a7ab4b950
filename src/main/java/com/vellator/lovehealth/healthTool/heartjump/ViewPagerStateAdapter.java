package com.vellator.lovehealth.healthTool.heartjump;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按加入的顺序分页显示碎片，标题作为页签
 */
public class ViewPagerStateAdapter extends FragmentStatePagerAdapter {

    /**
     * addFrag grows both lists together, so index i in fragments matches index i in titles.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerStateAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Add every page before the adapter is set on the pager. Otherwise call notifyDataSetChanged,
     * or ViewPager throws when the count changes.
     */
    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Pages the pager destroys are asked for again, and this returns the same stored instance.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
