package com.sydevex.report.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

/**
 * 绑定报告解读介绍页的标题栏和选择按钮
 */
public class ReportIntroduceActivity_ViewBinding implements Unbinder {
  private ReportIntroduceActivity target;

  @UiThread
  public ReportIntroduceActivity_ViewBinding(ReportIntroduceActivity target) {
    // Without a source view, ids are looked up in the whole window, so this only works after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportIntroduceActivity_ViewBinding(ReportIntroduceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.textTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'textTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btn_select = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btn_select'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportIntroduceActivity target = this.target;
    // A second unbind throws. The target is cleared first, then its views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitleLeft = null;
    target.textTitleCenter = null;
    target.btn_select = null;
  }
}
