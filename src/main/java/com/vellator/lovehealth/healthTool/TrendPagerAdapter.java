/*
 * Pages through a list of prebuilt views; each page object is the view itself, so isViewFromObject
 * compares identities.
 */
package com.vellator.lovehealth.healthTool;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TrendPagerAdapter extends PagerAdapter {
    private List<View> list;

    public TrendPagerAdapter(List<View> list) {
        this.list = list;
    }

    public void refresh(List<View> list) {
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is added to the container each time, so destroyItem must detach
        // it before it can be added again.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged, such as the one refresh triggers, remove
        // and recreate all pages.
        return PagerAdapter.POSITION_NONE;
    }
}
