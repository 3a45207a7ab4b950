/*
 * Connects BongBindSuccessActivity's title views, search button and ViewPager to their layout ids,
 * and nulls them again on unbind. The one-argument constructor searches the window's decor view,
 * so the layout must be set first. A missing or wrongly typed view makes findRequiredViewAsType
 * fail, and calling unbind twice throws IllegalStateException.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class BongBindSuccessActivity_ViewBinding implements Unbinder {
    private BongBindSuccessActivity target;

    @UiThread
    public BongBindSuccessActivity_ViewBinding(BongBindSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BongBindSuccessActivity_ViewBinding(BongBindSuccessActivity target, View source) {
        this.target = target;

        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", Button.class);
        // The pager field vp is bound to the vp_main_ad id, whose name differs from the field's.
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp_main_ad, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BongBindSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.btnTitleLeft = null;
        target.textTitleCenter = null;
        target.btn_search = null;
        target.vp = null;
    }
}
