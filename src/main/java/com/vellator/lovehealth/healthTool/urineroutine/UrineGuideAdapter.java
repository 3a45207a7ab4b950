package com.vellator.lovehealth.healthTool.urineroutine;

import android.app.Activity;
import android.view.View;

import com.vellator.lovehealth.setting.adapter.GuideAdapter;

import java.util.List;

/**
 * 尿常规指南的页面，与引导页同样分页；没有页面时为空
 */
public class UrineGuideAdapter extends GuideAdapter {

    /**
     * Adds nothing to GuideAdapter; the views are paged in the order given.
     */
    public UrineGuideAdapter(List<View> views, Activity activity) {
        super(views, activity);
    }
}
