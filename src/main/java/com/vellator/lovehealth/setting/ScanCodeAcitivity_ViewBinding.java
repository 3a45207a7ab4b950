/*
 * Binds and clears the single share-button field of the QR-code screen. The constructor finds the
 * view by id, and unbind() nulls it, allowing only one unbind per binding.
 */
package com.vellator.lovehealth.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class ScanCodeAcitivity_ViewBinding implements Unbinder {
    private ScanCodeAcitivity target;

    @UiThread
    public ScanCodeAcitivity_ViewBinding(ScanCodeAcitivity acitivity) {
        // With only the activity given, the window's decor view is used as the search root, so ids
        // anywhere in the content are found.
        this(acitivity, acitivity.getWindow().getDecorView());
    }

    @UiThread
    public ScanCodeAcitivity_ViewBinding(ScanCodeAcitivity target, View source) {
        this.target = target;

        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'shareBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanCodeAcitivity target = this.target;
        // A repeated unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareBtn = null;
    }
}
