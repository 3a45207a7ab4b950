/*
 * Connects the three @BindView fields of OrganListActivity to their views and releases them again.
 * ButterKnife.bind(activity) constructs it with the window's decor view as the search root. Each
 * lookup is required, so a layout missing one of the ids, or holding a view of another type, fails
 * during binding. unbind nulls the fields and clears target, so a second call throws.
 */
package com.vellator.lovehealth.healthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class OrganListActivity_ViewBinding implements Unbinder {
  private OrganListActivity target;

  @UiThread
  public OrganListActivity_ViewBinding(OrganListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganListActivity_ViewBinding(OrganListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnBack'", TextView.class);
    target.btnCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'btnCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnBack = null;
    target.btnCenter = null;
  }
}
