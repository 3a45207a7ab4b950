/*
 * Connects HealthCardActivity's view fields to the views of its layout, and later drops those
 * references, following ButterKnife's Unbinder contract. The one-argument constructor searches the
 * window's decor view. The two-argument one looks up each id under the given root with
 * Utils.findRequiredViewAsType, which throws when a view is missing or has a different type, so
 * dropping or retyping one of these ids in the layout fails at bind time. unbind nulls each field
 * once and refuses a second call.
 */
package com.vellator.lovehealth.healthCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.middleScrollView.ContentExpandableListView;
import com.vellator.lovehealth.view.middleScrollView.ScrollLayout;

public class HealthCardActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; null means the bindings have been cleared, which is the state unbind
     * checks for.
     */
    private HealthCardActivity target;

    @UiThread
    public HealthCardActivity_ViewBinding(HealthCardActivity target) {
        // The decor view is the root of the whole window, so every id placed by setContentView can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthCardActivity_ViewBinding(HealthCardActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is missing or its
        // view has the wrong type.
        target.noSlideExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'noSlideExpandableListView'", ContentExpandableListView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
        target.vellator_actionbar = Utils.findRequiredViewAsType(source, R.id.vellator_actionbar, "field 'vellator_actionbar'", RelativeLayout.class);
        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_title_left, "field 'btnLeft'", TextView.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.text_title_center, "field 'titleCenter'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.btn_title_right, "field 'titleRight'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RoundAngleImageView.class);
        target.mCardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'mCardName'", TextView.class);
        target.mHospitalName = Utils.findRequiredViewAsType(source, R.id.hospital_name, "field 'mHospitalName'", TextView.class);
        target.mServiceStatus = Utils.findRequiredViewAsType(source, R.id.service_status, "field 'mServiceStatus'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        target.mCardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'mCardNum'", TextView.class);
        target.mServiceCount = Utils.findRequiredViewAsType(source, R.id.service_count, "field 'mServiceCount'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        // The activation number field is checked as an EditText, so the layout must use an
        // EditText or a subclass of it for activation_num.
        target.mActivationNum = Utils.findRequiredViewAsType(source, R.id.activation_num, "field 'mActivationNum'", EditText.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
        target.mActivationState = Utils.findRequiredViewAsType(source, R.id.activation_state, "field 'mActivationState'", Button.class);
        target.limitdate=Utils.findRequiredViewAsType(source, R.id.limitdate, "field 'limitdate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are, so any later call hits the exception above.
        this.target = null;

        // Nulling every view field keeps the activity from holding views after unbind; a field
        // added to the constructor needs a matching line here.
        target.noSlideExpandableListView = null;
        target.mScrollLayout = null;
        target.vellator_actionbar = null;
        target.card = null;
        target.scrollView = null;
        target.btnLeft = null;
        target.titleCenter = null;
        target.titleRight = null;
        target.img = null;
        target.bg = null;
        target.mCardName = null;
        target.mHospitalName = null;
        target.mServiceStatus = null;
        target.mPrice = null;
        target.mCardNum = null;
        target.mServiceCount = null;
        target.date = null;
        target.mActivationNum = null;
        target.mDesc = null;
        target.mActivationState = null;
        target.limitdate=null;
    }
}
