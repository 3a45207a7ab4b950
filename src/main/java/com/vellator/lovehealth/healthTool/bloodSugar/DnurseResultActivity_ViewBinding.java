/*
 * Connects DnurseResultActivity to the views of its content. The constructor looks up 25 views by
 * resource id and writes each one into the matching activity field, and unbind() sets the same 25
 * fields back to null. Every lookup is a required one, so the activity's layout must contain each
 * id with a view of the declared class. The binding has to be built after the content view is set,
 * and unbind may run only once per binding object.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleProgressBar;
import com.vellator.lovehealth.view.LevelPanel;

public class DnurseResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() runs and is null afterwards, which is how a repeated
   * unbind is detected.
   */
  private DnurseResultActivity target;

  @UiThread
  public DnurseResultActivity_ViewBinding(DnurseResultActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the content layout are
    // found. The content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DnurseResultActivity_ViewBinding(DnurseResultActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent or its view is not of
    // the given class, and the quoted field text names the field in that error.
    target.tvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'tvChooseTime'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.rlChooseTime = Utils.findRequiredViewAsType(source, R.id.rl_choose_time, "field 'rlChooseTime'", RelativeLayout.class);
    // CircleProgressBar and LevelPanel are the app's own view classes, so the layout must declare
    // these exact types at these ids.
    target.pbDetailProgress = Utils.findRequiredViewAsType(source, R.id.pb_detail_progress, "field 'pbDetailProgress'", CircleProgressBar.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llColor = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'llColor'", LinearLayout.class);
    target.levelPanel = Utils.findRequiredViewAsType(source, R.id.levelPanel, "field 'levelPanel'", LevelPanel.class);
    target.tvBuble = Utils.findRequiredViewAsType(source, R.id.tv_buble, "field 'tvBuble'", TextView.class);
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.tvAchieve = Utils.findRequiredViewAsType(source, R.id.tv_achieve, "field 'tvAchieve'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvStrength = Utils.findRequiredViewAsType(source, R.id.tv_strength, "field 'tvStrength'", TextView.class);
    target.tvCal = Utils.findRequiredViewAsType(source, R.id.tv_cal, "field 'tvCal'", TextView.class);
    target.llSport = Utils.findRequiredViewAsType(source, R.id.ll_sport, "field 'llSport'", LinearLayout.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    // The four title bar ids are bound as TextView, so the layout may use any TextView subclass,
    // such as Button, for them.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.titleClose = Utils.findRequiredViewAsType(source, R.id.title_close, "field 'titleClose'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.baseToolResult = Utils.findRequiredViewAsType(source, R.id.base_tool_result, "field 'baseToolResult'", RelativeLayout.class);
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DnurseResultActivity target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views, and any later use of the
    // fields in the activity sees null.
    target.tvChooseTime = null;
    target.imageView = null;
    target.rlChooseTime = null;
    target.pbDetailProgress = null;
    target.tvValue = null;
    target.tvUnit = null;
    target.rlCircle = null;
    target.tvTime = null;
    target.llColor = null;
    target.levelPanel = null;
    target.tvBuble = null;
    target.tvAdvice = null;
    target.llOther = null;
    target.tvAchieve = null;
    target.tvProject = null;
    target.tvStrength = null;
    target.tvCal = null;
    target.llSport = null;
    target.btnOk = null;
    target.btnTitleLeft = null;
    target.titleClose = null;
    target.titleCenter = null;
    target.btnTitleRight = null;
    target.baseToolResult = null;
    target.tv_memo = null;
  }
}
