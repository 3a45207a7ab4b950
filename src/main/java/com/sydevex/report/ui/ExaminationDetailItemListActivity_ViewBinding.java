/*
 * Binds the six view fields of ExaminationDetailItemListActivity by id and clears them on unbind.
 * Each lookup throws if its id is missing or the view has another class, and unbind can be called
 * only once.
 */
package com.sydevex.report.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.report.R;

public class ExaminationDetailItemListActivity_ViewBinding implements Unbinder {
  private ExaminationDetailItemListActivity target;

  @UiThread
  public ExaminationDetailItemListActivity_ViewBinding(ExaminationDetailItemListActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationDetailItemListActivity_ViewBinding(ExaminationDetailItemListActivity target,
      View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    // shareBtn is bound to the right-hand title button id.
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    target.lv_ecg = Utils.findRequiredViewAsType(source, R.id.lv_ecg, "field 'lv_ecg'", ListView.class);
    target.ask_btn = Utils.findRequiredViewAsType(source, R.id.ask_btn, "field 'ask_btn'", Button.class);
    target.ll_ask = Utils.findRequiredViewAsType(source, R.id.ll_ask, "field 'll_ask'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationDetailItemListActivity target = this.target;
    // The first unbind nulls the target, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.shareBtn = null;
    target.lv_ecg = null;
    target.ask_btn = null;
    target.ll_ask = null;
  }
}
