/*
 * Connects ten view fields of MyWristbandActivity to the views with matching ids, and later clears
 * them. The one-argument constructor uses the window's decor view as the search root and passes it
 * to the two-argument constructor. That constructor looks up each id and assigns the view, typed
 * to match its field, straight into the activity. unbind drops the stored activity before nulling
 * every field, so bindings can be cleared only once.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;

public class MyWristbandActivity_ViewBinding implements Unbinder {
  private MyWristbandActivity target;

  @UiThread
  public MyWristbandActivity_ViewBinding(MyWristbandActivity target) {
    // The decor view is the top of the window's hierarchy, so every id in the activity's content
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWristbandActivity_ViewBinding(MyWristbandActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is not under source or the view is
    // not of the given class. The quoted field text only names the field in that error.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
    target.iv_device_logo = Utils.findRequiredViewAsType(source, R.id.iv_device_logo, "field 'iv_device_logo'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tb_open_close = Utils.findRequiredViewAsType(source, R.id.tb_open_close, "field 'tb_open_close'", Button.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_person_setting = Utils.findRequiredViewAsType(source, R.id.tv_person_setting, "field 'tv_person_setting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be nulled before the views are cleared, so a second call
    // meets the null check and throws.
    MyWristbandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btn_search = null;
    target.iv_device_logo = null;
    target.tv_name = null;
    target.tv_num = null;
    target.tv_state = null;
    target.tb_open_close = null;
    target.tv_hint = null;
    target.tv_person_setting = null;
  }
}
