/*
 * Finds the fragment's ListView and no-lessons LinearLayout by id in the inflated root and writes
 * them into its fields, and unbind sets those fields back to null.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class HealthLessonsFragment_ViewBinding implements Unbinder {

    private HealthLessonsFragment target;
    @UiThread
    public HealthLessonsFragment_ViewBinding(HealthLessonsFragment target, View source) {
        this.target = target;

        // ButterKnife throws if the id is missing from the layout or the view is of another type,
        // so layout and field types must stay in step.
        target.lvLessons = Utils.findRequiredViewAsType(source, R.id.lv_lessons, "field 'lvLessons'", ListView.class);
        target.llNoLessons = Utils.findRequiredViewAsType(source, R.id.ll_nolessons, "field 'llNoLessons'", LinearLayout.class);
    }
    @CallSuper
    @Override
    public void unbind() {
        HealthLessonsFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvLessons = null;
        target.llNoLessons = null;
    }
}
