/*
 * Connects PhyLibraryActivity's views to its fields and later disconnects them. The fields are the
 * title buttons, the department and organ lists, the content container and the hint image, text
 * and layout. The constructor looks up each view by id under a source view and assigns it. unbind
 * nulls them all and may be called only once per binding.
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

public class PhyLibraryActivity_ViewBinding implements Unbinder {
    private PhyLibraryActivity target;

    @UiThread
    public PhyLibraryActivity_ViewBinding(PhyLibraryActivity target) {
        // With no explicit source, lookups run over the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhyLibraryActivity_ViewBinding(PhyLibraryActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if its id is missing from the layout or the view
        // has another type; binding therefore fails as a whole, never partly.
        target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnTitleLeft'", TextView.class);
        target.textTitleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'textTitleCenter'", TextView.class);
        target.btnTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'btnTitleRight'", TextView.class);
        target.btnTitleRight2 = Utils.findRequiredViewAsType(source, R.id.btn_title_right2, "field 'btnTitleRight2'", TextView.class);
        // lvType receives the department list and lvItem the organ list, matching how the activity
        // wires its adapters.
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
        PhyLibraryActivity target = this.target;
        // target is cleared before the fields, so calling unbind twice throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
