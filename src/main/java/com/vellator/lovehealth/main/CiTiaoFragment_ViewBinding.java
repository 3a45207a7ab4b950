/*
 * Binds CiTiaoFragment's views with ButterKnife: the constructor looks up the tab layout, pager,
 * state view and gap view, and routes clicks on rl_search to onViewClicked. unbind clears those
 * fields and detaches the click listener. A second unbind throws because the target has already
 * been cleared.
 */
package com.vellator.lovehealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;

public class CiTiaoFragment_ViewBinding implements Unbinder {
  private CiTiaoFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View rlSearchView;

  @UiThread
  public CiTiaoFragment_ViewBinding(final CiTiaoFragment target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is missing or, for the typed lookups, of the wrong
    // class; the string names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.viewGap = Utils.findRequiredView(source, R.id.view_gap, "field 'viewGap'");
    View view;
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so rapid taps open
    // search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CiTiaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails the null check above instead of nulling the fields
    // twice.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mMultiStateView = null;
    target.viewGap = null;

    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
