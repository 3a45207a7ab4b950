/*
 * Binds the ten view fields of MoreActivity to views found by id and clears them again on unbind.
 * The one-argument constructor searches the activity's decor view; the two-argument one searches
 * any given root.
 */
package com.vellator.lovehealth.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must run before binding, as
   * onCreate does.
   */
  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.rlChangeDataSource = Utils.findRequiredViewAsType(source, R.id.rl_change_stepdata, "field 'rlChangeDataSource'", RelativeLayout.class);
    target.myAddress = Utils.findRequiredViewAsType(source, R.id.rl_person_address, "field 'myAddress'", RelativeLayout.class);
    target.mHealthTaskAlert = Utils.findRequiredViewAsType(source, R.id.helth_task_alert_btn, "field 'mHealthTaskAlert'", ToggleButton.class);
    target.rlDocument = Utils.findRequiredViewAsType(source, R.id.rl_person_document, "field 'rlDocument'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_person_about, "field 'rlAbout'", RelativeLayout.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.tv_person_logout, "field 'btnLogout'", TextView.class);
    target.newLable = Utils.findRequiredViewAsType(source, R.id.tv_person_new, "field 'newLable'", TextView.class);
    target.versionLabel = Utils.findRequiredViewAsType(source, R.id.tv_person_app_version, "field 'versionLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.rlChangeDataSource = null;
    target.myAddress = null;
    target.mHealthTaskAlert = null;
    target.rlDocument = null;
    target.rlAbout = null;
    target.btnLogout = null;
    target.newLable = null;
    target.versionLabel = null;
  }
}
