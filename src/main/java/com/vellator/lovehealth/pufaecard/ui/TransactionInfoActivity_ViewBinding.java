/*
 * Binds the twenty views of the transaction detail screen into fields of a TransactionInfoActivity
 * and clears them again. The constructor looks up each view by id in a source view, checks its
 * type, and assigns it to the matching activity field. unbind then releases the target and sets
 * those same fields back to null. It runs once per binding, and a second call fails.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.UnScrollGridView;

public class TransactionInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. It is null afterwards, which is how a repeated
     * unbind is detected.
     */
    private TransactionInfoActivity target;

    @UiThread
    public TransactionInfoActivity_ViewBinding(TransactionInfoActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // content hierarchy can be found. The window must already have its content view set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransactionInfoActivity_ViewBinding(TransactionInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted field name only labels that error message, so a layout change that
        // drops or retypes a view fails here, at bind time.
        target.btn_title_left = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btn_title_left'", TextView.class);
        target.text_title_center = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'text_title_center'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
        target.rl_withdraw = Utils.findRequiredViewAsType(source, R.id.rl_withdraw, "field 'rl_withdraw'", RelativeLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_card_cd = Utils.findRequiredViewAsType(source, R.id.tv_card_cd, "field 'tv_card_cd'", TextView.class);
        target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
        target.ll_online_transaction = Utils.findRequiredViewAsType(source, R.id.ll_online_transaction, "field 'll_online_transaction'", LinearLayout.class);
        target.tv_online_transaction_date = Utils.findRequiredViewAsType(source, R.id.tv_online_transaction_date, "field 'tv_online_transaction_date'", TextView.class);
        target.tv_online_transaction_card_cd = Utils.findRequiredViewAsType(source, R.id.tv_online_transaction_card_cd, "field 'tv_online_transaction_card_cd'", TextView.class);
        target.ll_offline_transaction = Utils.findRequiredViewAsType(source, R.id.ll_offline_transaction, "field 'll_offline_transaction'", LinearLayout.class);
        target.tv_offline_transaction_date = Utils.findRequiredViewAsType(source, R.id.tv_offline_transaction_date, "field 'tv_offline_transaction_date'", TextView.class);
        target.tv_offline_transaction_card_cd = Utils.findRequiredViewAsType(source, R.id.tv_offline_transaction_card_cd, "field 'tv_offline_transaction_card_cd'", TextView.class);
        target.rl_offline_transaction_card = Utils.findRequiredViewAsType(source, R.id.rl_offline_transaction_card, "field 'rl_offline_transaction_card'", RelativeLayout.class);
        target.tv_fail_date = Utils.findRequiredViewAsType(source, R.id.tv_fail_date, "field 'tv_fail_date'", TextView.class);
        target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
        target.ll_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'll_fail'", LinearLayout.class);
        // The grid is bound as the custom UnScrollGridView type, so the layout must declare that
        // exact class under this id.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", UnScrollGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransactionInfoActivity target = this.target;
        // A second unbind call throws rather than silently doing nothing, which exposes
        // double-unbind bugs in the caller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before touching the fields, so this binding no longer holds the
        // activity even if the nulling below is interrupted.
        this.target = null;

        // Nulls every field assigned in the constructor so the activity stops referencing its
        // views. Any field added to the constructor needs a matching line here.
        target.btn_title_left = null;
        target.text_title_center = null;
        target.tv_amount = null;
        target.tv_tips = null;
        target.btn_next = null;
        target.rl_withdraw = null;
        target.tv_date = null;
        target.tv_card_cd = null;
        target.tv_card_title = null;
        target.ll_online_transaction = null;
        target.tv_online_transaction_date = null;
        target.tv_online_transaction_card_cd = null;
        target.ll_offline_transaction = null;
        target.tv_offline_transaction_date = null;
        target.tv_offline_transaction_card_cd = null;
        target.rl_offline_transaction_card = null;
        target.tv_fail_date = null;
        target.tv_reason = null;
        target.ll_fail = null;
        target.gridView = null;
    }
}
