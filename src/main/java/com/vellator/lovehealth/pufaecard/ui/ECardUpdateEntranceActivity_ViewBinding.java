/*
 * Finds each bound view of ECardUpdateEntranceActivity inside a given root view and assigns it to
 * the matching field, then sets those fields back to null on unbind. The one-argument constructor
 * uses the window's decor view as that root. unbind may run only once, because target is cleared
 * on the first call and a second call throws.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ECardUpdateEntranceActivity_ViewBinding implements Unbinder {
  private ECardUpdateEntranceActivity target;

  @UiThread
  public ECardUpdateEntranceActivity_ViewBinding(ECardUpdateEntranceActivity target) {
    // The decor view is the top of the window, so every view in the content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECardUpdateEntranceActivity_ViewBinding(ECardUpdateEntranceActivity target, View source) {
    this.target = target;

    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.rl_job = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    target.tv_lable_job_selected = Utils.findRequiredViewAsType(source, R.id.tv_lable_job_selected, "field 'tv_lable_job_selected'", TextView.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.tv_address_selected = Utils.findRequiredViewAsType(source, R.id.tv_address_selected, "field 'tv_address_selected'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and then cleared, so a repeated call finds null and throws; the
    // fields are then set to null to drop the view references.
    ECardUpdateEntranceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.text_title_center = null;
    target.rl_job = null;
    target.tv_lable_job_selected = null;
    target.rl_address = null;
    target.tv_address_selected = null;
    target.btn_next = null;
  }
}
