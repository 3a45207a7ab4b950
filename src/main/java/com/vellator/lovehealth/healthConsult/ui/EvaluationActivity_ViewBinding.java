/*
 * Binds EvaluationActivity's annotated fields to views found under a root view, and routes clicks
 * on close, btn and view_empty to onViewClicked through debouncing listeners. The constructor does
 * all the lookups and wiring. unbind undoes them and works only once.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.google.android.flexbox.FlexboxLayout;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  private View closeView;
  private View btnView;
  private View viewEmptyView;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.close, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.close, "field 'img'", ImageView.class);
    // The view is kept so that unbind can remove its click listener.
    closeView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.flexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'flexBoxLayout'", FlexboxLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.tvNums = Utils.findRequiredViewAsType(source, R.id.tv_text_nums, "field 'tvNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // view_empty only gets a click handler and has no field of its own.
    view = Utils.findRequiredView(source, R.id.view_empty, "method 'onViewClicked'");
    viewEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // A second call throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.rating = null;
    target.tvMark = null;
    target.flexBoxLayout = null;
    target.editText = null;
    target.tvNums = null;
    target.btn = null;

    closeView.setOnClickListener(null);
    closeView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    viewEmptyView.setOnClickListener(null);
    viewEmptyView = null;
  }
}
