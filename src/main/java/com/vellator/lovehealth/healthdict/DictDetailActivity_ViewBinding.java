/*
 * Connects DictDetailActivity's annotated view fields to the views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view. Each field is looked up by
 * id through ButterKnife's Utils, which reports the quoted field name when a required view is
 * missing or has the wrong type. unbind sets every field to null and can succeed only once.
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

public class DictDetailActivity_ViewBinding implements Unbinder {
  private DictDetailActivity target;

  @UiThread
  public DictDetailActivity_ViewBinding(DictDetailActivity target) {
    // Needs the content view to be set already, since the lookup searches the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DictDetailActivity_ViewBinding(DictDetailActivity target, View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.lvDetail = Utils.findRequiredViewAsType(source, R.id.lv_detail, "field 'lvDetail'", ListView.class);
    // viewLine is declared as a plain View, so it gets no type cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictDetailActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.lvDetail = null;
    target.viewLine = null;
    target.refreshLayout = null;
  }
}
