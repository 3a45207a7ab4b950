/*
 * Binds SearchBongResultActivity's back title, centre title and device list by id, and nulls them
 * again on unbind. The one-argument constructor searches from the window's decor view. Each lookup
 * throws if the id is missing or the view has a different class.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class SearchBongResultActivity_ViewBinding implements Unbinder {
  private SearchBongResultActivity target;

  @UiThread
  public SearchBongResultActivity_ViewBinding(SearchBongResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBongResultActivity_ViewBinding(SearchBongResultActivity target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
    target.myDevideListView = Utils.findRequiredViewAsType(source, R.id.my_devide_list, "field 'myDevideListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBongResultActivity target = this.target;
    // Guards against a second unbind after the stored activity was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleCenter = null;
    target.myDevideListView = null;
  }
}
