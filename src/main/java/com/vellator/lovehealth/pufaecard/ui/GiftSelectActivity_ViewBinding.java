/*
 * Copies the views of activity_gift_select into the activity's fields and clears them again, as
 * ButterKnife.bind in onCreate expects. The constructor looks up each view by id under a root view
 * and casts it to the field's type. Utils.findRequiredViewAsType throws if a view is missing or
 * has the wrong type, and its description string names the field in that error. unbind nulls every
 * field and can run only once.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.ListenableScrollView;

public class GiftSelectActivity_ViewBinding implements Unbinder {
  private GiftSelectActivity target;

  @UiThread
  public GiftSelectActivity_ViewBinding(GiftSelectActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftSelectActivity_ViewBinding(GiftSelectActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here rather than later
    // with a null field.
    target.title_bar1 = Utils.findRequiredViewAsType(source, R.id.title_bar1, "field 'title_bar1'", RelativeLayout.class);
    target.btn_back1 = Utils.findRequiredViewAsType(source, R.id.btn_back1, "field 'btn_back1'", ImageView.class);
    target.tv_title_center1 = Utils.findRequiredViewAsType(source, R.id.tv_title_center1, "field 'tv_title_center1'", TextView.class);
    target.lv_gift = Utils.findRequiredViewAsType(source, R.id.lv_gift, "field 'lv_gift'", ExpandableListView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.listenableScrollView = Utils.findRequiredViewAsType(source, R.id.listenableScrollView, "field 'listenableScrollView'", ListenableScrollView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", RelativeLayout.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftSelectActivity target = this.target;
    // target is cleared next, so a second unbind call always reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.title_bar1 = null;
    target.btn_back1 = null;
    target.tv_title_center1 = null;
    target.lv_gift = null;
    target.btn_next = null;
    target.listenableScrollView = null;
    target.title_bar = null;
    target.btn_back = null;
    target.tv_title_center = null;
    target.tv_price = null;
  }
}
