/*
 * Connects the fragment's bound view fields to views in an inflated layout and later clears them.
 * The constructor looks up each view by id in source and stores it on target. unbind drops the
 * target and sets every one of those fields back to null.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.SyncHorizontalScrollView;

public class ManagementResultFragment_ViewBinding implements Unbinder {
    private ManagementResultFragment target;

    @UiThread
    public ManagementResultFragment_ViewBinding(ManagementResultFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if source lacks the id or the view found there is
        // of another type.
        target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
        target.tv_buble = Utils.findRequiredViewAsType(source, R.id.tv_buble, "field 'tv_buble'", TextView.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.tv_all_day = Utils.findRequiredViewAsType(source, R.id.tv_all_day, "field 'tv_all_day'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);

        target.tv_table_title_left = Utils.findRequiredViewAsType(source, R.id.tv_table_title_left, "field 'tv_table_title_left'", TextView.class);
        target.lv_container_left = Utils.findRequiredViewAsType(source, R.id.lv_container_left, "field 'lv_container_left'", NoSlideListView.class);
        target.lv_container_right = Utils.findRequiredViewAsType(source, R.id.lv_container_right, "field 'lv_container_right'", NoSlideListView.class);
        target.ll_title_container_right = Utils.findRequiredViewAsType(source, R.id.ll_title_container_right, "field 'll_title_container_right'", LinearLayout.class);
        target.title_horsv = Utils.findRequiredViewAsType(source, R.id.title_horsv, "field 'title_horsv'", SyncHorizontalScrollView.class);
        target.content_horsv = Utils.findRequiredViewAsType(source, R.id.content_horsv, "field 'content_horsv'", SyncHorizontalScrollView.class);
    }

    /**
     * Runs only once per binding: a second call finds target already null and throws
     * IllegalStateException.
     */
    @CallSuper
    @Override
    public void unbind() {
        ManagementResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that the guard above trips on any later call.
        this.target = null;

        target.pb_loading = null;
        target.tv_buble = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_all_day = null;
        target.tv_desc = null;

        target.tv_table_title_left = null;
        target.lv_container_left = null;
        target.lv_container_right = null;
        target.ll_title_container_right = null;
        target.title_horsv = null;
        target.content_horsv = null;
    }
}
