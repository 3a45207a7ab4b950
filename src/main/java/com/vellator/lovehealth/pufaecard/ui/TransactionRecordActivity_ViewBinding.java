/*
 * Binds the title bar, the transaction history list and the refresh layout into fields of a
 * TransactionRecordActivity, then clears them on unbind.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransactionRecordActivity_ViewBinding implements Unbinder {
    private TransactionRecordActivity target;

    @UiThread
    public TransactionRecordActivity_ViewBinding(TransactionRecordActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransactionRecordActivity_ViewBinding(TransactionRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another class.
        target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
        target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
        target.lv_transaction_record_history = Utils.findRequiredViewAsType(source, R.id.lv_transaction_record_history, "field 'lv_transaction_record_history'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionRecordActivity target = this.target;
        // Calling unbind twice throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same four fields the constructor set so the activity no longer holds its
        // views.
        target.btn_title_left = null;
        target.text_title_center = null;
        target.lv_transaction_record_history = null;
        target.refreshLayout = null;
    }
}
