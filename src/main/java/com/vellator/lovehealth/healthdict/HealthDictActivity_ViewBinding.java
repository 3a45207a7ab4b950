/*
 * Binds HealthDictActivity's annotated view fields to views looked up by id, and clears them again
 * on unbind under ButterKnife's Unbinder contract. One constructor searches from the activity
 * window's decor view, and the other takes any root view. Each lookup is required:
 * Utils.findRequiredViewAsType throws if the id is missing from the layout or the view has another
 * type. So a layout change that drops one of these ids fails at bind time.
 */
package com.vellator.lovehealth.healthdict;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.FlowLayout;

public class HealthDictActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private HealthDictActivity target;

    @UiThread
    public HealthDictActivity_ViewBinding(HealthDictActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthDictActivity_ViewBinding(HealthDictActivity target, View source) {
        this.target = target;

        // The quoted field name only feeds the exception message when a lookup fails.
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
        target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
        target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
        target.ivDictPhy = Utils.findRequiredViewAsType(source, R.id.iv_dict_phy, "field 'ivDictPhy'", ImageView.class);
        target.ivDictDisease = Utils.findRequiredViewAsType(source, R.id.iv_dict_disease, "field 'ivDictDisease'", ImageView.class);
        target.ivDictCommon = Utils.findRequiredViewAsType(source, R.id.iv_dict_common, "field 'ivDictCommon'", ImageView.class);
        target.ivDictMedicine = Utils.findRequiredViewAsType(source, R.id.iv_dict_medicine, "field 'ivDictMedicine'", ImageView.class);
        target.rlDictSearch = Utils.findRequiredViewAsType(source, R.id.rl_dict_search, "field 'rlDictSearch'", RelativeLayout.class);
        target.keywordLabel = Utils.findRequiredViewAsType(source, R.id.keyword_label, "field 'keywordLabel'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthDictActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind throws instead of running again.
        this.target = null;

        // Nulling every field lets the views be collected even while the activity object is still
        // referenced.
        target.btnTitleLeft = null;
        target.textTitleCenter = null;
        target.btnTitleRight = null;
        target.btnTitleRight2 = null;
        target.btnSearch = null;
        target.ivDictPhy = null;
        target.ivDictDisease = null;
        target.ivDictCommon = null;
        target.ivDictMedicine = null;
        target.rlDictSearch = null;
        target.keywordLabel = null;
    }
}
