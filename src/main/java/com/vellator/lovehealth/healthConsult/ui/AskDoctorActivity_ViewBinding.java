/*
 * Binds AskDoctorActivity's annotated view fields by id and clears them again on unbind, following
 * ButterKnife's Unbinder contract. The one-argument constructor searches the activity's window
 * decor view, and the two-argument one searches any given root. Each lookup uses
 * findRequiredViewAsType, which fails with the quoted field description when a view is missing or
 * has another type.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;

public class AskDoctorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AskDoctorActivity target;

  @UiThread
  public AskDoctorActivity_ViewBinding(AskDoctorActivity target) {
    // Searches the whole window so every id in the activity layout can be found; setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskDoctorActivity_ViewBinding(AskDoctorActivity target, View source) {
    this.target = target;

    // Each id here must match the BindView annotation on the activity field, and the class passed
    // must match that field's declared type.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnRight'", TextView.class);
    target.myDoctor = Utils.findRequiredViewAsType(source, R.id.my_doctor, "field 'myDoctor'", LinearLayout.class);
    target.mAsk = Utils.findRequiredViewAsType(source, R.id.ask, "field 'mAsk'", Button.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", NoSlideListView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'mBack'", TextView.class);
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'mTitleContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskDoctorActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.btnRight = null;
    target.myDoctor = null;
    target.mAsk = null;
    target.listview = null;
    target.mMultiStateView = null;
    target.mBack = null;
    target.mTitleContent = null;
  }
}
