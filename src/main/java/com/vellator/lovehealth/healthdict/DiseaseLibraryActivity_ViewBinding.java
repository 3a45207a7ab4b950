/*
 * Binds each of DiseaseLibraryActivity's ten annotated view fields to the view with its id, which
 * is the object ButterKnife.bind(this) builds in onCreate. unbind sets every field back to null.
 */
package com.vellator.lovehealth.healthdict;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class DiseaseLibraryActivity_ViewBinding implements Unbinder {
  private DiseaseLibraryActivity target;

  @UiThread
  public DiseaseLibraryActivity_ViewBinding(DiseaseLibraryActivity target) {
    // Without an explicit root, views are searched for in the window's decor view, which holds the
    // layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseLibraryActivity_ViewBinding(DiseaseLibraryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field in its message, when the id is
    // missing from source or the view is not of the given class.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", ListView.class);
    target.lvItem = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'lvItem'", ListView.class);
    target.llDiseaseContent = Utils.findRequiredViewAsType(source, R.id.ll_disease_content, "field 'llDiseaseContent'", LinearLayout.class);
    target.hintImage = Utils.findRequiredViewAsType(source, R.id.hint_image, "field 'hintImage'", ImageView.class);
    target.hintTxt = Utils.findRequiredViewAsType(source, R.id.hint_txt, "field 'hintTxt'", TextView.class);
    target.afterLodingHintLayout = Utils.findRequiredViewAsType(source, R.id.after_loding_hint_layout, "field 'afterLodingHintLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseLibraryActivity target = this.target;
    // A second unbind throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes the binding unusable even though the activity's fields
    // are reset afterwards.
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.lvType = null;
    target.lvItem = null;
    target.llDiseaseContent = null;
    target.hintImage = null;
    target.hintTxt = null;
    target.afterLodingHintLayout = null;
  }
}
