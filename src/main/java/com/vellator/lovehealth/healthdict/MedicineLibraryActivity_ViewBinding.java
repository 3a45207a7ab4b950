/*
 * Binds MedicineLibraryActivity's annotated view fields to views found by id, and nulls them again
 * on unbind under ButterKnife's Unbinder contract. The one-argument constructor searches from the
 * activity window's decor view, and the other uses the given root. Utils.findRequiredViewAsType
 * throws when an id is absent or the view has another class. So a layout without one of these ids
 * fails here rather than later in the activity.
 */
package com.vellator.lovehealth.healthdict;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;

public class MedicineLibraryActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which uses null to reject a second call.
     */
    private MedicineLibraryActivity target;

    @UiThread
    public MedicineLibraryActivity_ViewBinding(MedicineLibraryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicineLibraryActivity_ViewBinding(MedicineLibraryActivity target, View source) {
        this.target = target;

        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
        target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
        target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
        target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", ListView.class);
        target.lvItem = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'lvItem'", ListView.class);
        target.llDiseaseContent = Utils.findRequiredViewAsType(source, R.id.ll_disease_content, "field 'llDiseaseContent'", LinearLayout.class);
        target.hintImage = Utils.findRequiredViewAsType(source, R.id.hint_image, "field 'hintImage'", ImageView.class);
        target.hintTxt = Utils.findRequiredViewAsType(source, R.id.hint_txt, "field 'hintTxt'", TextView.class);
        target.afterLodingHintLayout = Utils.findRequiredViewAsType(source, R.id.after_loding_hint_layout, "field 'afterLodingHintLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicineLibraryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated unbind throws instead of running again.
        this.target = null;

        // Nulling each field stops the activity object from keeping the view tree reachable after
        // unbind.
        target.btnTitleLeft = null;
        target.textTitleCenter = null;
        target.btnTitleRight = null;
        target.btnTitleRight2 = null;
        target.lvType = null;
        target.lvItem = null;
        target.llDiseaseContent = null;
        target.hintImage = null;
        target.hintTxt = null;
        target.afterLodingHintLayout = null;
    }
}
