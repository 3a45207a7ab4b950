/*
 * Fills the row views of a medication reminder list item into the holder's fields, and later
 * releases them. The constructor looks up each view by id inside the row, and unbind clears the
 * same fields again.
 */
package com.vellator.lovehealth.medicalassistant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class MedicalAssistAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MedicalAssistAdapter.ViewHolder target;

    @UiThread
    public MedicalAssistAdapter$ViewHolder_ViewBinding(MedicalAssistAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in the row or the view has a different type, and the
        // quoted field name appears in that error.
        target.tvItemAssistName = Utils.findRequiredViewAsType(source, R.id.tv_item_assist_name, "field 'tvItemAssistName'", TextView.class);
        target.tvItemAssistDose = Utils.findRequiredViewAsType(source, R.id.tv_item_assist_dose, "field 'tvItemAssistDose'", TextView.class);
        target.tvItemAssistDate = Utils.findRequiredViewAsType(source, R.id.tv_item_assist_date, "field 'tvItemAssistDate'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalAssistAdapter.ViewHolder target = this.target;
        // Unbind may run only once per binding, because a second call finds target already null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.tvItemAssistName = null;
        target.tvItemAssistDose = null;
        target.tvItemAssistDate = null;
        target.img = null;
        target.line = null;
    }
}
