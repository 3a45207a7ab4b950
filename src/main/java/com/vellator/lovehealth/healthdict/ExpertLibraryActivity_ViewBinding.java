/*
 * Binds ExpertLibraryActivity's six annotated view fields, including the SmartRefreshLayout, to
 * the views with those ids, as ButterKnife.bind(this) does in onCreate. unbind sets each field
 * back to null.
 */
package com.vellator.lovehealth.healthdict;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpertLibraryActivity_ViewBinding implements Unbinder {
  private ExpertLibraryActivity target;

  @UiThread
  public ExpertLibraryActivity_ViewBinding(ExpertLibraryActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, where
    // setContentView placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertLibraryActivity_ViewBinding(ExpertLibraryActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has a different
    // class.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.lvQuestion = Utils.findRequiredViewAsType(source, R.id.lv_question, "field 'lvQuestion'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertLibraryActivity target = this.target;
    // Calling unbind twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.lvQuestion = null;
    target.refreshLayout = null;
  }
}
