/*
 * Shows health information as a pager with one tab strip: two fixed tabs first, then one tab per
 * category fetched through the HealthCategoryLogic singleton. The fragment registers as that
 * singleton's observer in onViewCreated and asks for categories when the view is created, on every
 * pageShow and on retry from the error view. Results come back through onGetCategorySuccess and
 * onGetCategoryFail, which rebuild the ViewPagerInfoAdapter pages. mIsUpdating keeps only one
 * request in flight. mCategoryIds records the category ids in tab order, and the search button
 * uses it to send the current tab's category along.
 */
package com.vellator.lovehealth.main;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevex.baseframework.entity.InfoCategoryData;
import com.sydevex.baseframework.entity.InfoCategoryEntity;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthInformation.CiInfoFragment;
import com.vellator.lovehealth.healthInformation.HealthCategoryLogic;
import com.vellator.lovehealth.healthInformation.HealthCategoryObsever;
import com.vellator.lovehealth.healthInformation.ViewPagerInfoAdapter;
import com.githang.statusbar.StatusBarCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CiTiaoFragment extends BaseNetFragment implements HealthCategoryObsever {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    /**
     * Filled from the arguments in onCreate under ARG_PARAM1.
     */
    private String mParam1;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * Set to true when updateTab starts a request and cleared by either callback; while it is
     * true, further updateTab calls only reapply the status bar color.
     */
    private boolean mIsUpdating;

    /**
     * Holds the page fragments and their tab titles; created in initView and refilled only by the
     * two category callbacks.
     */
    private ViewPagerInfoAdapter mAdapter;

    /**
     * Ids of the non-null categories from the last rebuild, in server order, so tab n (n >= 2)
     * belongs to mCategoryIds.get(n - 2). It is null before the first success and is reset to null
     * on error code 17, which makes the next success rebuild the tabs unconditionally.
     */
    private List<String> mCategoryIds;

    @BindView(R.id.view_gap)
    View viewGap;

    public CiTiaoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CiTiaoFragment.
     */
    public static CiTiaoFragment newInstance(String param1, String param2) {
        // Only param1 goes into the arguments bundle, under ARG_PARAM1.
        CiTiaoFragment fragment = new CiTiaoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created through the public constructor, so
        // mParam1 then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_ci_tiao, container, false);
        // Binding must come before initView, which uses the bound tab layout, pager and state
        // view.
        ButterKnife.bind(this, layoutView);

        // Only on API levels above KitKat: adds a top margin the height of the status bar and sets
        // the status bar color, with the final true asking for the light status bar style.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            BarUtils.addMarginTopEqualStatusBarHeight(layoutView);
            StatusBarCompat.setStatusBarColor(getActivity(), 0xffffff, true);
        }
        initView();
        return layoutView;
    }

    private void initView() {
        // The child fragment manager nests the page fragments under this fragment's lifecycle.
        mAdapter = new ViewPagerInfoAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so each
        // notifyDataSetChanged in the callbacks regenerates the tab strip.
        mTabLayout.setupWithViewPager(mViewPager);

        // Retry from the error state: shows loading again and re-requests the categories;
        // mIsUpdating still blocks a duplicate request.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                CiTiaoFragment.this.showLoading();
                updateTab();
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Reaches the tab's label by walking TabLayout's internal views: child 0 is the
                // strip, each strip child is the tab view, and that view's child 1 is the
                // TextView. A change in that structure breaks this cast. The selected tab gets
                // TabLayoutTextStyle and a size derived from 20.
                TextView textView = (TextView) ((LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                textView.setTextAppearance(getActivity(), R.style.TabLayoutTextStyle);
                textView.setTextSize(DensityUtil.sp2px(20, 1));


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Same view walk as onTabSelected; the tab loses the style (appearance 0) and
                // falls back to the size derived from 16.
                TextView textView = (TextView) ((LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                textView.setTextAppearance(getActivity(), 0);
                textView.setTextSize(DensityUtil.sp2px(16, 1));


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before the first request so that its callback reaches this fragment; removal
        // happens only in onDestroy.
        HealthCategoryLogic.getInstance().addObserver(this);

        updateTab();

        // The loading state and wait dialog stay up until a callback calls showActivity or
        // showError.
        showLoading();
    }

    @Override
    protected void pageShow() {
        super.pageShow();
        // Every time the page is shown the categories are fetched again; onGetCategorySuccess
        // rebuilds only when the id set has changed, so repeated shows keep the current tabs and
        // page.
        updateTab();
    }

    private void updateTab() {
        // Runs before the in-flight guard, so the status bar is reapplied on every call, even when
        // no new request is started.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarCompat.setStatusBarColor(getActivity(), 0xffffff, true);
        }

        if (mIsUpdating) {
            return;
        }

        mIsUpdating = true;

        HealthCategoryLogic logic = HealthCategoryLogic.getInstance();
        // The answer arrives through onGetCategorySuccess or onGetCategoryFail, which clear
        // mIsUpdating.
        logic.getInfoCategroyList("1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthCategoryLogic.getInstance().removeObserver(this);
    }

    public void doubleClickRefresh() {
        // Forwards the refresh to the page currently shown. The cast holds because the callbacks
        // add only CiInfoFragment pages, and the count check covers the empty adapter before any
        // load.
        int position = mViewPager.getCurrentItem();
        if (mAdapter.getCount() > 0) {
            CiInfoFragment infoFragment = (CiInfoFragment) mAdapter.getItem(position);
            infoFragment.doubleClickRefresh();
        }
    }

    @Override
    public void onGetCategorySuccess(InfoCategoryEntity categoryEntity) {
        // Cleared before any early return, so an empty or null result still lets the next
        // updateTab send a request.
        mIsUpdating = false;

        // A null entity or null data list returns without touching the tabs or the view state.
        if (categoryEntity == null || categoryEntity.getData() == null) {
            return;
        }

        showActivity();

        // Collects the new ids, skipping null entries, and marks a rebuild when an id is new or
        // the count differs. Example: old [a, b] and new [b, a] gives no rebuild, so order changes
        // alone are ignored; old [a, b] and new [a, b, c] differ in size and rebuild.
        List<String> categoryIds = new ArrayList<>();
        boolean needToUpdate = false;
        for (InfoCategoryData category : categoryEntity.getData()) {
            if (category == null) {
                continue;
            }
            categoryIds.add(category.getCategoryid());
            // On the first load mCategoryIds is null, so no comparison is made.
            if (mCategoryIds != null && !mCategoryIds.contains(category.getCategoryid())) {
                needToUpdate = true;
            }
        }

        if (mCategoryIds != null && mCategoryIds.size() != categoryIds.size()) {
            needToUpdate = true;
        }

        // The first load always gets past this check because mCategoryIds is still null.
        if (!needToUpdate && mCategoryIds != null) {
            return;
        }

        mCategoryIds = categoryIds;

        // Rebuild order: the tab for id "" at position 0, the tab for id "0" at position 1, then
        // one tab per category. The search button's position - 2 lookup depends on this order.
        mAdapter.clearFrag();
        CiInfoFragment frag = CiInfoFragment.newInstance("");
        mAdapter.addFrag(frag, "综合");
        frag = CiInfoFragment.newInstance("0");
        mAdapter.addFrag(frag, "公开课");
        int count = categoryEntity.getData().size();

        for (int i = 0; i < count; i++) {
            InfoCategoryData category = categoryEntity.getData().get(i);
            // Null entries get no tab, and the loop above left them out of mCategoryIds, so the
            // position-2 mapping holds.
            if (category != null) {
                frag = CiInfoFragment.newInstance(category.getCategoryid());
                mAdapter.addFrag(frag, category.getCategoryname());
            }
        }
        mAdapter.notifyDataSetChanged();
        // After a rebuild the pager always returns to the first tab.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onGetCategoryFail(int errorCode, String msg) {
        // Cleared so that a later updateTab can retry.
        mIsUpdating = false;

        // On error code 17 the ids are dropped and the pager falls back to the two fixed tabs
        // alone; if it already has exactly two pages it is left as it is.
        if (errorCode == 17) {
            mCategoryIds = null;
            if (mAdapter.getCount() == 2) {
                return;
            }
            mAdapter.clearFrag();
            CiInfoFragment frag = CiInfoFragment.newInstance("");
            mAdapter.addFrag(frag, "综合");
            frag = CiInfoFragment.newInstance("0");
            mAdapter.addFrag(frag, "公开课");
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(0);
        }

        // The error view shows only when there are no pages at all; pages already loaded stay
        // visible after other failures.
        if (mAdapter.getCount() == 0) {
            showError();
        }
    }

    public void showLoading() {
        // Uses the same view state as showActivity, plus the wait dialog.
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(getActivity(), true, "");
    }

    public void showEmpty() {
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    /**
     * Also hides viewGap for good; nothing in this class makes it visible again.
     */
    public void showActivity() {
        mMultiStateView.setViewState(0);
        viewGap.setVisibility(View.GONE);
        HaloToast.dismissWaitDialog();
    }

    /**
     * Reads the private mView field of each Tab by reflection, tags it with its index and makes a
     * click on it re-request the categories. The loop stops at the first null tab or null view. A
     * reflection failure on one tab is printed and the loop moves on.
     */
    private void tabListener() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            Class c = tab.getClass();
            try {
                Field field = c.getDeclaredField("mView");
                field.setAccessible(true);
                final View view = (View) field.get(tab);
                if (view == null) {
                    return;
                }
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int position = (int) v.getTag();
                        updateTab();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets every tab view to a fixed width of 40dp with a 5dp right margin, and the last tab to a
     * right margin of 5 + 35 = 40dp. It is posted so that it runs after the tab layout has laid
     * out its children.
     */
    public void reflex(final TabLayout tabLayout) {

        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // The variable names do not give the sizes: dp10 holds 5dp, dp15 holds 40dp
                    // and dp16 holds 35dp, each converted to pixels.
                    int dp10 = DensityUtil.dip2px(tabLayout.getContext(), 5);
                    int dp15 = DensityUtil.dip2px(tabLayout.getContext(), 40);
                    int dp16 = DensityUtil.dip2px(tabLayout.getContext(), 35);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            // Before layout the width is 0; measure(0, 0) passes UNSPECIFIED
                            // specs, so the label reports its natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();


                        }

                        //设置tab宽度和右间距，最后一个tab的右间距更大
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = dp15;
                        params.rightMargin = dp10;
                        params.gravity = Gravity.CENTER;
                        // Only the last tab gets the extra 35dp, so the strip ends with more space
                        // after it.
                        if (i == mTabStrip.getChildCount() - 1) {
                            params.rightMargin = dp10 + dp16;
                        }

                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick(R.id.rl_search)
    public void onViewClicked() {

        // Maps the current page to the category sent to search: 0 gives "", 1 gives "0", and n >=
        // 2 gives mCategoryIds.get(n - 2). For example, page 3 sends the second category's id.
        int position = mViewPager.getCurrentItem();
        String categoryType = "";
        if (position == 1) {
            categoryType = "0";
        } else if (position == 0) {
            categoryType = "";
        } else {
            categoryType = mCategoryIds.get(position - 2);
        }

        SearchActivity.action2SearchActivity(getContext(), categoryType);

    }
}
