/*
 * Fills the three TextView fields of NoServiceErrorActivity from its layout and clears them again
 * on unbind.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class NoServiceErrorActivity_ViewBinding implements Unbinder {
    private NoServiceErrorActivity target;

    @UiThread
    public NoServiceErrorActivity_ViewBinding(NoServiceErrorActivity target) {
        // With no explicit root, the activity window's decor view is searched, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoServiceErrorActivity_ViewBinding(NoServiceErrorActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or is not a
        // TextView.
        target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'tv_title_center'", TextView.class);
        target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoServiceErrorActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_center = null;
        target.btn_title_left = null;
        target.tv_hint = null;
    }
}
