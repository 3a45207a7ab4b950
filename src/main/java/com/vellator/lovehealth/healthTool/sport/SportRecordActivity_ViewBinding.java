/*
 * Binds the views of a SportRecordActivity layout to the activity's fields and can clear them
 * again. The two-argument constructor looks up each required view by id inside a source view and
 * stores it on the activity. unbind() sets the same fields back to null and refuses a second call.
 * The one-argument constructor uses the activity's window decor view as the source, so it must run
 * after the activity's content view has been set.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.SnakeView;

public class SportRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind() sets this to null so that a second unbind can be
   * detected.
   */
  private SportRecordActivity target;

  @UiThread
  public SportRecordActivity_ViewBinding(SportRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportRecordActivity_ViewBinding(SportRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and names the field in the message. The
    // typed variant also fails when the found view is not of the given class.
    target.mSnakeView = Utils.findRequiredViewAsType(source, R.id.sv_sport_type, "field 'mSnakeView'", SnakeView.class);
    // chooseType is declared as a plain View, so this lookup does no cast.
    target.chooseType = Utils.findRequiredView(source, R.id.view_choose_type, "field 'chooseType'");
    target.mViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.viewpager_container, "field 'mViewPagerContainer'", RelativeLayout.class);
    target.btnPrivious = Utils.findRequiredViewAsType(source, R.id.btn_privious, "field 'btnPrivious'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.llPrevious = Utils.findRequiredViewAsType(source, R.id.ll_previous, "field 'llPrevious'", LinearLayout.class);
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    target.sportName = Utils.findRequiredViewAsType(source, R.id.sport_name, "field 'sportName'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.llMemo = Utils.findRequiredViewAsType(source, R.id.ll_memo, "field 'llMemo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so that any later unbind call reaches the exception above.
    this.target = null;

    target.mSnakeView = null;
    target.chooseType = null;
    target.mViewPagerContainer = null;
    target.btnPrivious = null;
    target.btnNext = null;
    target.llPrevious = null;
    target.llNext = null;
    target.sportName = null;
    target.tvMemo = null;
    target.llMemo = null;
  }
}
