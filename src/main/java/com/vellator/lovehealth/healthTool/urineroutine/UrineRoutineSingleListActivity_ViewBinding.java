/*
 * Links the list activity's view fields to views in its layout and clears them again. Lookups
 * search under the decor view or a given source view, and each field is cast to its declared type.
 * A missing or mistyped view makes construction fail, and the error names the field. unbind nulls
 * all eight fields and is allowed only once.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class UrineRoutineSingleListActivity_ViewBinding implements Unbinder {
  private UrineRoutineSingleListActivity target;

  @UiThread
  public UrineRoutineSingleListActivity_ViewBinding(UrineRoutineSingleListActivity target) {
    // Uses the decor view, so this only works after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrineRoutineSingleListActivity_ViewBinding(UrineRoutineSingleListActivity target,
      View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    // listDetaillist is cast to ExpandableListView, so the layout's view with this id must be of
    // that type.
    target.listDetaillist = Utils.findRequiredViewAsType(source, R.id.list_detaillist, "field 'listDetaillist'", ExpandableListView.class);
    target.recordBtn = Utils.findRequiredViewAsType(source, R.id.record_btn, "field 'recordBtn'", Button.class);
    target.askBtn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'askBtn'", Button.class);
    target.llSport = Utils.findRequiredViewAsType(source, R.id.ll_sport, "field 'llSport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrineRoutineSingleListActivity target = this.target;
    // Throws on a repeated unbind, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
    target.listDetaillist = null;
    target.recordBtn = null;
    target.askBtn = null;
    target.llSport = null;
  }
}
