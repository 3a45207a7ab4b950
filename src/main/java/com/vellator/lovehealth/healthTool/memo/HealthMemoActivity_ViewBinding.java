/*
 * Butter Knife binding for HealthMemoActivity: the constructor looks up each annotated view by id
 * under the given root and assigns it to the activity's field, and unbind clears those fields
 * again.
 */
package com.vellator.lovehealth.healthTool.memo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.FlowLayout;

public class HealthMemoActivity_ViewBinding implements Unbinder {
  private HealthMemoActivity target;

  @UiThread
  public HealthMemoActivity_ViewBinding(HealthMemoActivity target) {
    // The single-argument form uses the activity's decor view as the root, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthMemoActivity_ViewBinding(HealthMemoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or is of another type, so each id must
    // exist in the layout.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.et_memo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'et_memo'", EditText.class);
    target.tv_current_page = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tv_current_page'", TextView.class);
    target.tv_all_page = Utils.findRequiredViewAsType(source, R.id.tv_all_page, "field 'tv_all_page'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", TextView.class);
    target.memo_label = Utils.findRequiredViewAsType(source, R.id.memo_label, "field 'memo_label'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthMemoActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.et_memo = null;
    target.tv_current_page = null;
    target.tv_all_page = null;
    target.btn_save = null;
    target.memo_label = null;
  }
}
