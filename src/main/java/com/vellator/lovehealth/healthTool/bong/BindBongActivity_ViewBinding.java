/*
 * Connects BindBongActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor looks the views up in the window's decor view, so setContentView must
 * already have run. Each lookup by id goes through Utils.findRequiredViewAsType, which fails if
 * the view is absent or has another type. unbind nulls every field and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class BindBongActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private BindBongActivity target;

    @UiThread
    public BindBongActivity_ViewBinding(BindBongActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindBongActivity_ViewBinding(BindBongActivity target, View source) {
        this.target = target;

        // Each field is matched to one id; the quoted field name is used in the error message when
        // the lookup fails.
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
        target.btn_yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btn_yes'", Button.class);
        target.btn_no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btn_no'", Button.class);
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.iv_bong_bind = Utils.findRequiredViewAsType(source, R.id.iv_bong_bind, "field 'iv_bong_bind'", ImageView.class);
        target.ll_bind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'll_bind'", LinearLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindBongActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind call fail at the check
        // above.
        this.target = null;

        target.btnTitleLeft = null;
        target.textTitleCenter = null;
        target.btn_yes = null;
        target.btn_no = null;
        target.btn_search = null;
        target.tv_hint = null;
        target.iv_bong_bind = null;
        target.ll_bind = null;
        target.ll_search = null;
    }
}
