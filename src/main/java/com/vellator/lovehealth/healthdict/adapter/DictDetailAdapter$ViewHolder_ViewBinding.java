/*
 * Connects DictDetailAdapter.ViewHolder's fields to the views of one inflated item_dict_detail
 * row, and later releases them. ButterKnife.bind, called from the holder's constructor, finds this
 * class by its name and runs its constructor, which fills all eight fields. unbind reverses that.
 * Construction must come first, and unbind may run only once per instance.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class DictDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. After that it is null, which marks the bindings as
   * cleared.
   */
  private DictDetailAdapter.ViewHolder target;

  @UiThread
  public DictDetailAdapter$ViewHolder_ViewBinding(DictDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // field name only labels the exception thrown when the id is missing or the view is of another
    // class.
    target.tvItemDictGroupName = Utils.findRequiredViewAsType(source, R.id.tv_item_dict_group_name, "field 'tvItemDictGroupName'", TextView.class);
    target.ivItemDictArrow = Utils.findRequiredViewAsType(source, R.id.iv_item_dict_arrow, "field 'ivItemDictArrow'", ImageView.class);
    target.rlItemDictGroup = Utils.findRequiredViewAsType(source, R.id.rl_item_dict_group, "field 'rlItemDictGroup'", RelativeLayout.class);
    target.llItemDictDetailGroup = Utils.findRequiredViewAsType(source, R.id.ll_item_dict_detail_group, "field 'llItemDictDetailGroup'", LinearLayout.class);
    target.tvItemDictDetail = Utils.findRequiredViewAsType(source, R.id.tv_item_dict_detail, "field 'tvItemDictDetail'", TextView.class);
    target.ivItemDictDetail = Utils.findRequiredViewAsType(source, R.id.iv_item_dict_detail, "field 'ivItemDictDetail'", ImageView.class);
    target.llItemDictDetailChild = Utils.findRequiredViewAsType(source, R.id.ll_item_dict_detail_child, "field 'llItemDictDetailChild'", LinearLayout.class);
    // Uses the untyped lookup because this field is a plain View, so no cast is needed.
    target.circleItemDictDetail = Utils.findRequiredView(source, R.id.circle_item_dict_detail, "field 'circleItemDictDetail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DictDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a second unbind hits the check above and
    // throws instead of silently repeating.
    this.target = null;

    // Nulling every field lets the row's views be collected even while the holder itself is still
    // referenced.
    target.tvItemDictGroupName = null;
    target.ivItemDictArrow = null;
    target.rlItemDictGroup = null;
    target.llItemDictDetailGroup = null;
    target.tvItemDictDetail = null;
    target.ivItemDictDetail = null;
    target.llItemDictDetailChild = null;
    target.circleItemDictDetail = null;
  }
}
