/*
 * Binds the views of a blood sugar measuring screen into fields of a DnurseMeasureActivity, then
 * clears them again. A constructor looks up each view by its resource id under a root view and
 * casts it to the field's type. unbind() resets every one of those fields to null and drops the
 * stored activity. Create one instance after the layout is in place, and call unbind at most once.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleProgressBar;

import pl.droidsonroids.gif.GifImageView;

public class DnurseMeasureActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null afterwards, which marks the bindings
   * as cleared.
   */
  private DnurseMeasureActivity target;

  @UiThread
  public DnurseMeasureActivity_ViewBinding(DnurseMeasureActivity target) {
    // Uses the window's decor view as the search root. The activity's content view must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DnurseMeasureActivity_ViewBinding(DnurseMeasureActivity target, View source) {
    // Stored before any lookup, so unbind can reach the activity once construction has finished.
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted text names the field in that error. Adding a field here means adding its reset in
    // unbind too.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.vellatorActionbar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'vellatorActionbar'", RelativeLayout.class);
    target.tvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'tvChooseTime'", TextView.class);
    // The view with id gif must be a GifImageView from the GIF library, not a plain ImageView, or
    // the cast check fails.
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifImageView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.hintTime = Utils.findRequiredViewAsType(source, R.id.hint_time, "field 'hintTime'", TextView.class);
    target.wakeupDevice = Utils.findRequiredViewAsType(source, R.id.wakeup_device, "field 'wakeupDevice'", TextView.class);
    target.rlTimeHint = Utils.findRequiredViewAsType(source, R.id.rl_time_hint, "field 'rlTimeHint'", RelativeLayout.class);
    target.ivDevicePicture = Utils.findRequiredViewAsType(source, R.id.iv_device_picture, "field 'ivDevicePicture'", ImageView.class);
    target.rlDevice = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
    target.ivPaperPicture = Utils.findRequiredViewAsType(source, R.id.iv_paper_picture, "field 'ivPaperPicture'", ImageView.class);
    target.rlPaper = Utils.findRequiredViewAsType(source, R.id.rl_paper, "field 'rlPaper'", RelativeLayout.class);
    target.ivBloodPicture = Utils.findRequiredViewAsType(source, R.id.iv_blood_picture, "field 'ivBloodPicture'", ImageView.class);
    target.rlBlood = Utils.findRequiredViewAsType(source, R.id.rl_blood, "field 'rlBlood'", RelativeLayout.class);
    target.rlStep = Utils.findRequiredViewAsType(source, R.id.rl_step, "field 'rlStep'", RelativeLayout.class);
    target.bottomHint = Utils.findRequiredViewAsType(source, R.id.bottom_hint, "field 'bottomHint'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.rlChooseTime = Utils.findRequiredViewAsType(source, R.id.rl_choose_time, "field 'rlChooseTime'", RelativeLayout.class);
    // The progress view must be the app's own CircleProgressBar, since the field is typed to that
    // class.
    target.pbDetailProgress = Utils.findRequiredViewAsType(source, R.id.pb_detail_progress, "field 'pbDetailProgress'", CircleProgressBar.class);
    target.circleCount = Utils.findRequiredViewAsType(source, R.id.circle_count, "field 'circleCount'", TextView.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first, so the check and the clearing act on the same reference.
    DnurseMeasureActivity target = this.target;
    // A second unbind call lands here, because the first one set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, so the activity keeps no view references
    // after unbinding. Later use of these fields will meet null.
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.vellatorActionbar = null;
    target.tvChooseTime = null;
    target.gif = null;
    target.hintText = null;
    target.hintTime = null;
    target.wakeupDevice = null;
    target.rlTimeHint = null;
    target.ivDevicePicture = null;
    target.rlDevice = null;
    target.ivPaperPicture = null;
    target.rlPaper = null;
    target.ivBloodPicture = null;
    target.rlBlood = null;
    target.rlStep = null;
    target.bottomHint = null;
    target.imageView = null;
    target.rlChooseTime = null;
    target.pbDetailProgress = null;
    target.circleCount = null;
    target.rlCircle = null;
    target.resultText = null;
  }
}
