/*
 * Shows a pager of service items with dot indicators under it. initData must run after
 * onCreateView has inflated the pager and the dot row. It builds one page for four services or
 * fewer, or two pages plus two dots for more, and then installs a new adapter. onPageSelected
 * moves the enabled state from the previous dot to the current one. The adapter reads the
 * fragment's current list and offsets item ids by pageIdBase, so a rebuilt list gets new page ids.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalConversationMoreItemFragment extends BaseNetFragment implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private LinearLayout llPointGroup;//显示小圆点
    private int previousPointPosition = 0;//上一个小圆点位置
    private ServeItemFragment serveItemFragment;
    private ServeItemTwoFragment serveItemTwoFragment;
    private List<Fragment> list;
    private ArrayList<PersonalConversationEntity.Data.Services> mService;
    private long pageIdBase = 0;//页面id起点，每次重建页面后递增

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the layout's root are not
        // applied.
        View inflate = inflater.inflate(R.layout.fragment_personal_conversation_more, null);
        mViewPager = (ViewPager) inflate.findViewById(R.id.viewpager);
        llPointGroup = (LinearLayout) inflate.findViewById(R.id.ll_point_group);
        mViewPager.setOnPageChangeListener(this);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initData(ArrayList<PersonalConversationEntity.Data.Services> mService) {
        // Example: a first call with six services gives ids 0 and 1. The next call adds 2 to
        // pageIdBase, giving ids 2 and 3, so FragmentPagerAdapter, which tags fragments by item
        // id, creates the new pages instead of reusing cached ones.
        if (list != null) pageIdBase += list.size();
        list = new ArrayList<>();
        this.mService = mService;
        // Dots from an earlier call are removed first; with four or fewer services none are added
        // back, so the row stays empty.
        llPointGroup.removeAllViews();
        // Five or more services are split over two pages, and both page fragments receive the
        // whole list.
        if (mService != null && mService.size() > 4) {
            serveItemFragment = new ServeItemFragment(mService);
            serveItemTwoFragment = new ServeItemTwoFragment(mService);
            list.add(serveItemFragment);
            list.add(serveItemTwoFragment);
            int size = 2;
            for (int i = 0; i < size; i++) {
                View point = new View(getActivity());
                // Each dot is 20 by 20 pixels with a 10 pixel left gap. All start disabled, and
                // the first is then enabled to match page 0, which the new adapter shows.
                LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(20, 20);
                pointParams.leftMargin = 10;
                point.setLayoutParams(pointParams);
                point.setBackgroundResource(R.drawable.point_bg);
                point.setEnabled(false);
                llPointGroup.addView(point);
            }
            llPointGroup.getChildAt(0).setEnabled(true);
        } else {
            ServeItemFragment fItem = new ServeItemFragment(mService);
            list.add(fItem);
        }

        // The adapter is built on the child fragment manager because the pages are nested inside
        // this fragment.
        PersonalConversationMoreItemAdapter personalConversationMoreItemAdapter = new PersonalConversationMoreItemAdapter(this);
        mViewPager.setAdapter(personalConversationMoreItemAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // 把上一个点恢复为未选中状态
            llPointGroup.getChildAt(previousPointPosition).setEnabled(false);
            // position也就当前被选择的页面对应的点
            llPointGroup.getChildAt(position).setEnabled(true);
            // 更新标志位
            previousPointPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * getItem returns the instance already held in list instead of creating a new one, so the
     * pager shows whatever initData last built.
     */
    class PersonalConversationMoreItemAdapter extends FragmentPagerAdapter {

        public PersonalConversationMoreItemAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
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
        public long getItemId(int position) {
            return pageIdBase + position;
        }
    }
}
