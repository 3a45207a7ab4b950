/*
 * Assigns ImportantSignActivity's three bound view fields from a source view and clears them again
 * on unbind. The activity's ButterKnife.bind(this) call uses the single-argument constructor.
 */
package com.vellator.lovehealth.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ImportantSignActivity_ViewBinding implements Unbinder {
  private ImportantSignActivity target;

  @UiThread
  public ImportantSignActivity_ViewBinding(ImportantSignActivity target) {
    // With no explicit source, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportantSignActivity_ViewBinding(ImportantSignActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportantSignActivity target = this.target;
    // Unbinding twice fails fast, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
  }
}
