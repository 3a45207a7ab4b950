/*
 * Connects the eleven views of the history detail layout to HistoryHealthCardDetailActivity's
 * fields, and sets all of them back to null on unbind. Each lookup uses the view id and the
 * field's declared type. If the layout lacks an id, or has a different view type at that id,
 * binding fails with an error that names the field.
 */
package com.vellator.lovehealth.healthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.NoSlideExpandableListView;

public class HistoryHealthCardDetailActivity_ViewBinding implements Unbinder {
  private HistoryHealthCardDetailActivity target;

  @UiThread
  public HistoryHealthCardDetailActivity_ViewBinding(HistoryHealthCardDetailActivity target) {
    // Roots the lookups at the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryHealthCardDetailActivity_ViewBinding(HistoryHealthCardDetailActivity target, View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", FrameLayout.class);
    target.btn_bg = Utils.findRequiredViewAsType(source, R.id.btn_bg, "field 'btn_bg'", LinearLayout.class);
    target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
    target.health_card = Utils.findRequiredViewAsType(source, R.id.health_card, "field 'health_card'", ImageView.class);
    target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
    target.item_num = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'item_num'", TextView.class);
    target.item_day = Utils.findRequiredViewAsType(source, R.id.item_day, "field 'item_day'", TextView.class);
    target.expiration = Utils.findRequiredViewAsType(source, R.id.expiration, "field 'expiration'", TextView.class);
    target.item_expiration = Utils.findRequiredViewAsType(source, R.id.item_expiration, "field 'item_expiration'", TextView.class);
    // The list is looked up as NoSlideExpandableListView, so the layout must hold that class at
    // this id, not a plain ExpandableListView.
    target.mNoSlideExpandableListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mNoSlideExpandableListView'", NoSlideExpandableListView.class);
    target.buy_one = Utils.findRequiredViewAsType(source, R.id.buy_one, "field 'buy_one'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryHealthCardDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is set back to null here, so the activity no longer holds its views.
    target.bg = null;
    target.btn_bg = null;
    target.btn_title_left = null;
    target.health_card = null;
    target.text_title_center = null;
    target.item_num = null;
    target.item_day = null;
    target.expiration = null;
    target.item_expiration = null;
    target.mNoSlideExpandableListView = null;
    target.buy_one = null;
  }
}
