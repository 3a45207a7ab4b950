/*
 * Binds the bank-list activity's title views and list view to its fields by looking up resource
 * ids, and clears those fields again on unbind. Each lookup is required: a missing view or a view
 * of the wrong type fails at bind time, and the quoted field name is used in that error.
 */
package com.sydevex.pufa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.pufa.R;

public class OpenECardSupportedBankListActivity_ViewBinding implements Unbinder {
    private OpenECardSupportedBankListActivity target;

    @UiThread
    public OpenECardSupportedBankListActivity_ViewBinding(OpenECardSupportedBankListActivity target) {
        // With no explicit source, views are looked up from the activity window's decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenECardSupportedBankListActivity_ViewBinding(OpenECardSupportedBankListActivity target, View source) {
        this.target = target;

        target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
        target.btn_title_right = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btn_title_right'", TextView.class);
        target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
        target.lv_bank_list = Utils.findRequiredViewAsType(source, R.id.lv_bank_list, "field 'lv_bank_list'", ListView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        OpenECardSupportedBankListActivity target = this.target;
        // Clearing target before the fields means a second unbind call fails fast instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding the views after unbinding.
        target.btn_title_left = null;
        target.btn_title_right = null;
        target.text_title_center = null;
        target.lv_bank_list = null;
    }
}
