/*
 * Connects PhyItemActivity's view fields to the views in its layout and later disconnects them.
 * The constructor looks up each field's view by id under a source view and assigns it. unbind
 * clears those fields and may be called only once per binding.
 */
package com.vellator.lovehealth.healthdict;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class PhyItemActivity_ViewBinding implements Unbinder {
    private PhyItemActivity target;

    @UiThread
    public PhyItemActivity_ViewBinding(PhyItemActivity target) {
        // With no explicit source, the lookup runs over the window's decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhyItemActivity_ViewBinding(PhyItemActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
        // another type.
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
        target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
        target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
        target.lvItem = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'lvItem'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhyItemActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnTitleLeft = null;
        target.textTitleCenter = null;
        target.btnTitleRight = null;
        target.btnTitleRight2 = null;
        target.lvItem = null;
    }
}
