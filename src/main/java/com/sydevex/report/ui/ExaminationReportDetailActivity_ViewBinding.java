/*
 * Binds ExaminationReportDetailActivity's three @BindView fields by looking up their ids in the
 * given view, or in the window's decor view by default, and unbind sets them back to null. The
 * findRequired lookup fails when a view is missing or has the wrong type.
 */
package com.sydevex.report.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.report.R;

public class ExaminationReportDetailActivity_ViewBinding implements Unbinder {
  private ExaminationReportDetailActivity target;

  @UiThread
  public ExaminationReportDetailActivity_ViewBinding(ExaminationReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExaminationReportDetailActivity_ViewBinding(ExaminationReportDetailActivity target,
      View source) {
    this.target = target;

    target.closeTips = Utils.findRequiredViewAsType(source, R.id.close_tips, "field 'closeTips'", ImageView.class);
    target.personal_custom = Utils.findRequiredViewAsType(source, R.id.personal_custom, "field 'personal_custom'", Button.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationReportDetailActivity target = this.target;
    // A second unbind call throws because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeTips = null;
    target.personal_custom = null;
    target.rlTips = null;
  }
}
