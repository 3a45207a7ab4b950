/*
 * Finds RepeatTypeActivity's title, mode, weekday and confirm views in a view hierarchy, stores
 * them in the activity's fields, and nulls the same fields on unbind. The one-argument constructor
 * roots the search at the window's decor view. unbind may run only once, since it clears target
 * before releasing the twenty views.
 */
package com.vellator.lovehealth.medicalassistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class RepeatTypeActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null here means the views have already been released.
   */
  private RepeatTypeActivity target;

  /**
   * The window's decor view is used as the search root, so this must come after the activity's
   * content view is set.
   */
  @UiThread
  public RepeatTypeActivity_ViewBinding(RepeatTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups happen in field order, and the first missing or mistyped view aborts with an
   * exception, leaving earlier fields assigned.
   */
  @UiThread
  public RepeatTypeActivity_ViewBinding(RepeatTypeActivity target, View source) {
    this.target = target;

    // The quoted field name is used only to describe the failing field in the exception message.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.edRepeatEveryday = Utils.findRequiredViewAsType(source, R.id.ed_repeat_everyday, "field 'edRepeatEveryday'", TextView.class);
    // The mode and weekday controls are requested as Button, so the layout must use Button or a
    // subclass for those ids.
    target.btnRepeatEveryday = Utils.findRequiredViewAsType(source, R.id.btn_repeat_everyday, "field 'btnRepeatEveryday'", Button.class);
    target.edRepeatEveryweek = Utils.findRequiredViewAsType(source, R.id.ed_repeat_everyweek, "field 'edRepeatEveryweek'", TextView.class);
    target.btnRepeatEveryweek = Utils.findRequiredViewAsType(source, R.id.btn_repeat_everyweek, "field 'btnRepeatEveryweek'", Button.class);
    target.tvRepeatEvery = Utils.findRequiredViewAsType(source, R.id.tv_repeat_every, "field 'tvRepeatEvery'", TextView.class);
    // Bound as TextView even though RepeatTypeActivity reads its text as the day interval, so any
    // TextView subclass at this id is accepted.
    target.etRepeatOther = Utils.findRequiredViewAsType(source, R.id.et_repeat_other, "field 'etRepeatOther'", TextView.class);
    target.tvRepeatDay = Utils.findRequiredViewAsType(source, R.id.tv_repeat_day, "field 'tvRepeatDay'", TextView.class);
    target.btnRepeatEveryotherday = Utils.findRequiredViewAsType(source, R.id.btn_repeat_everyotherday, "field 'btnRepeatEveryotherday'", Button.class);
    target.btnRepeatSure = Utils.findRequiredViewAsType(source, R.id.btn_repeat_sure, "field 'btnRepeatSure'", Button.class);
    target.btnMonday = Utils.findRequiredViewAsType(source, R.id.btn_monday, "field 'btnMonday'", Button.class);
    target.btnTuesday = Utils.findRequiredViewAsType(source, R.id.btn_tuesday, "field 'btnTuesday'", Button.class);
    target.btnWednesday = Utils.findRequiredViewAsType(source, R.id.btn_wednesday, "field 'btnWednesday'", Button.class);
    target.btnThursday = Utils.findRequiredViewAsType(source, R.id.btn_thursday, "field 'btnThursday'", Button.class);
    target.btnFriday = Utils.findRequiredViewAsType(source, R.id.btn_friday, "field 'btnFriday'", Button.class);
    target.btnSaturday = Utils.findRequiredViewAsType(source, R.id.btn_saturday, "field 'btnSaturday'", Button.class);
    target.btnSunday = Utils.findRequiredViewAsType(source, R.id.btn_sunday, "field 'btnSunday'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatTypeActivity target = this.target;
    // Guards against a second unbind, which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the activity no longer references any of the bound views.
    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.edRepeatEveryday = null;
    target.btnRepeatEveryday = null;
    target.edRepeatEveryweek = null;
    target.btnRepeatEveryweek = null;
    target.tvRepeatEvery = null;
    target.etRepeatOther = null;
    target.tvRepeatDay = null;
    target.btnRepeatEveryotherday = null;
    target.btnRepeatSure = null;
    target.btnMonday = null;
    target.btnTuesday = null;
    target.btnWednesday = null;
    target.btnThursday = null;
    target.btnFriday = null;
    target.btnSaturday = null;
    target.btnSunday = null;
  }
}
