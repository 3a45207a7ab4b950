/*
 * Assigns UrineRoutineGuideActivity's bound fields from views found by ID, and clears them again
 * in unbind. The one-argument constructor searches under the activity window's decor view; the
 * two-argument form accepts any root view. Every lookup is required, so a layout that lacks one of
 * these IDs fails at bind time, and the quoted field name identifies which one.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class UrineRoutineGuideActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the binding as cleared.
   */
  private UrineRoutineGuideActivity target;

  @UiThread
  public UrineRoutineGuideActivity_ViewBinding(UrineRoutineGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrineRoutineGuideActivity_ViewBinding(UrineRoutineGuideActivity target, View source) {
    this.target = target;

    // Typed lookups also check the view class, e.g. image must be an ImageView. The four guide
    // buttons use untyped lookups because they are plain View fields.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.vpSplash = Utils.findRequiredViewAsType(source, R.id.vp_splash, "field 'vpSplash'", ViewPager.class);
    target.viewGroup = Utils.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewGroup'", LinearLayout.class);
    target.btnUrineGuide1 = Utils.findRequiredView(source, R.id.btn_urine_guide_1, "field 'btnUrineGuide1'");
    target.btnUrineGuide2 = Utils.findRequiredView(source, R.id.btn_urine_guide_2, "field 'btnUrineGuide2'");
    target.btnUrineGuide3 = Utils.findRequiredView(source, R.id.btn_urine_guide_3, "field 'btnUrineGuide3'");
    target.btnUrineGuide4 = Utils.findRequiredView(source, R.id.btn_urine_guide_4, "field 'btnUrineGuide4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UrineRoutineGuideActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them from
    // the activity sees null.
    target.btnTitleLeft = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.textTitleCenter = null;
    target.image = null;
    target.vpSplash = null;
    target.viewGroup = null;
    target.btnUrineGuide1 = null;
    target.btnUrineGuide2 = null;
    target.btnUrineGuide3 = null;
    target.btnUrineGuide4 = null;
  }
}
