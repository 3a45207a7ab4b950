/*
 * Binds SearchBongActivity's title, search button, hint and gif views by id, and clears them on
 * unbind. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor assigns each found view, typed to match its field, directly into the activity.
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

import pl.droidsonroids.gif.GifImageView;

public class SearchBongActivity_ViewBinding implements Unbinder {
  private SearchBongActivity target;

  @UiThread
  public SearchBongActivity_ViewBinding(SearchBongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBongActivity_ViewBinding(SearchBongActivity target, View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
    target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // gif must be a GifImageView or the lookup throws; the activity later casts its drawable to
    // GifDrawable.
    target.gif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBongActivity target = this.target;
    // A second unbind throws, since the stored activity was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleLeft = null;
    target.textTitleCenter = null;
    target.btn_search = null;
    target.tv_hint = null;
    target.gif = null;
  }
}
