/*
 * Connects HealthCardListActivity's list, refresh layout, floating section headers and title-bar
 * fields to its layout views, and clears them again, in ButterKnife's Unbinder form. Each lookup
 * throws if its id is missing or the view has another type, so the layout must keep all ten ids
 * with these view types. The one-argument constructor searches the window's decor view.
 */
package com.vellator.lovehealth.healthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthCardListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private HealthCardListActivity target;

    @UiThread
    public HealthCardListActivity_ViewBinding(HealthCardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthCardListActivity_ViewBinding(HealthCardListActivity target, View source) {
        this.target = target;

        // Each quoted label appears in the exception message if that lookup fails.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
        target.rl_title3 = Utils.findRequiredViewAsType(source, R.id.rl_title3, "field 'rl_title3'", RelativeLayout.class);
        target.rl_title2 = Utils.findRequiredViewAsType(source, R.id.rl_title2, "field 'rl_title2'", RelativeLayout.class);
        target.rl_title1 = Utils.findRequiredViewAsType(source, R.id.rl_title1, "field 'rl_title1'", RelativeLayout.class);
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthCardListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any repeat call throws above rather than nulling the fields twice.
        this.target = null;

        // Every field bound in the constructor is nulled here, so the two lists must stay matched.
        target.mSmartRefreshLayout = null;
        target.recyclerView = null;
        target.title1 = null;
        target.title2 = null;
        target.title3 = null;
        target.rl_title3 = null;
        target.rl_title2 = null;
        target.rl_title1 = null;
        target.btnTitleLeft = null;
        target.textTitleCenter = null;
    }
}
