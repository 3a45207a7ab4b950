/*
 * Manages the pages of a fragment ViewPager, keeping fragments and their titles in two parallel
 * lists filled in order by addFrag. Pages leaving the pager are hidden, not destroyed, and
 * instantiateItem shows them again, so each fragment stays attached to the manager. clearFrag
 * removes every fragment from the manager before emptying both lists. Because getItemPosition
 * always reports POSITION_NONE, a data change makes the pager rebuild every page.
 */
package com.vellator.lovehealth.healthInformation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerInfoAdapter extends FragmentPagerAdapter {

    /**
     * Index i here and in the title list describe the same page; only addFrag and clearFrag change
     * them, so their sizes stay equal.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    private FragmentManager fm;

    public ViewPagerInfoAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    public void clearFrag(){
        // Skips an empty transaction when nothing was added.
        if (!mFragmentList.isEmpty()) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : mFragmentList) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            // Runs the removal at once, so a later instantiateItem at the same position cannot
            // find the old fragment by its tag and reuse it.
            fm.executePendingTransactions();
        }
        mFragmentList.clear();
        mFragmentTitleList.clear();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }


    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment already in the manager or adds getItem(position); show
        // undoes an earlier hide from destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Hide instead of destroying so the fragment keeps its state
        Fragment fragment = (Fragment) object;
        fm.beginTransaction().hide(fragment).commit();
    }

    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }
}
