/*
 * Connects DictSearchActivity's annotated view fields to the views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument form
 * accepts any root view. Each field is found by id through ButterKnife's Utils and cast to its
 * declared type; a missing view or a wrong type is reported with the quoted field name. unbind
 * sets all nine fields to null and works only once.
 */
package com.vellator.lovehealth.healthdict;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DictSearchActivity_ViewBinding implements Unbinder {
  private DictSearchActivity target;

  @UiThread
  public DictSearchActivity_ViewBinding(DictSearchActivity target) {
    // The activity must already have its content view set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DictSearchActivity_ViewBinding(DictSearchActivity target, View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lvSearch = Utils.findRequiredViewAsType(source, R.id.lv_search, "field 'lvSearch'", ListView.class);
    target.hintImage = Utils.findRequiredViewAsType(source, R.id.hint_image, "field 'hintImage'", ImageView.class);
    target.hintTxt = Utils.findRequiredViewAsType(source, R.id.hint_txt, "field 'hintTxt'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // keywordLabel is cast to the app's FlowLayout, so the layout must use that class for this id.
    target.keywordLabel = Utils.findRequiredViewAsType(source, R.id.keyword_label, "field 'keywordLabel'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictSearchActivity target = this.target;
    // A repeated unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.btnSearch = null;
    target.etSearch = null;
    target.lvSearch = null;
    target.hintImage = null;
    target.hintTxt = null;
    target.llError = null;
    target.refreshLayout = null;
    target.keywordLabel = null;
  }
}
