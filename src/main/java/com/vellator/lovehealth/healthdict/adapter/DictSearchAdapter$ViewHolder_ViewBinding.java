/*
 * Fills and releases the six view fields of DictSearchAdapter.ViewHolder for one item_search row.
 * The constructor, reached through ButterKnife.bind in the holder, looks up each id in the row and
 * casts the view. unbind nulls the holder reference and every field, and may be called only once.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class DictSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DictSearchAdapter.ViewHolder target;

  @UiThread
  public DictSearchAdapter$ViewHolder_ViewBinding(DictSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the field named in the
    // message.
    target.ivItemSearchType = Utils.findRequiredViewAsType(source, R.id.iv_item_search_type, "field 'ivItemSearchType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivItemSearch = Utils.findRequiredViewAsType(source, R.id.iv_item_search, "field 'ivItemSearch'", ImageView.class);
    // The field named rlItemReportMain is bound as a LinearLayout, which matches its declared type
    // in the holder.
    target.rlItemReportMain = Utils.findRequiredViewAsType(source, R.id.rl_item_report_main, "field 'rlItemReportMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any second unbind fail at the null check.
    this.target = null;

    target.ivItemSearchType = null;
    target.tvName = null;
    target.tvMore = null;
    target.tvDesc = null;
    target.ivItemSearch = null;
    target.rlItemReportMain = null;
  }
}
