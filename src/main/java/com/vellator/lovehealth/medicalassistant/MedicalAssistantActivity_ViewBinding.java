/*
 * Connects nine views of MedicalAssistantActivity's layout to its fields when
 * ButterKnife.bind(this) runs in onCreate, and sets them back to null in unbind. Each lookup
 * checks that the id exists and that the view has the expected type.
 */
package com.vellator.lovehealth.medicalassistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MedicalAssistantActivity_ViewBinding implements Unbinder {
  private MedicalAssistantActivity target;

  @UiThread
  public MedicalAssistantActivity_ViewBinding(MedicalAssistantActivity target) {
    // Uses the window's decor view, so this must run after setContentView, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalAssistantActivity_ViewBinding(MedicalAssistantActivity target, View source) {
    this.target = target;

    // If an id is missing or a view has the wrong class, the lookup throws an exception naming the
    // field, before initView can use the field.
    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.mall = Utils.findRequiredViewAsType(source, R.id.mall, "field 'mall'", ImageView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
    target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
    target.llAssistNoAssist = Utils.findRequiredViewAsType(source, R.id.ll_assist_no_assist, "field 'llAssistNoAssist'", RelativeLayout.class);
    target.lvAssist = Utils.findRequiredViewAsType(source, R.id.lv_assist, "field 'lvAssist'", ListView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalAssistantActivity target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reaches lvAssist, refreshLayout or the other fields sees
    // null.
    target.btnTitleLeft = null;
    target.mall = null;
    target.textTitleCenter = null;
    target.btnTitleRight = null;
    target.btnTitleRight2 = null;
    target.llAssistNoAssist = null;
    target.lvAssist = null;
    target.btn_add = null;
    target.refreshLayout = null;
  }
}
