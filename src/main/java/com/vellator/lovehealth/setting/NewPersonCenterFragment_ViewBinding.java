/*
 * Copies the views of a person-centre fragment's layout into fields on that fragment, and later
 * clears those fields again. The constructor looks up every id under the given root view and
 * assigns the match to the target's field. unbind() reverses this by nulling each field. A binding
 * instance can be unbound only once, because it drops its reference to the fragment on the first
 * call.
 */
package com.vellator.lovehealth.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;

/**
 * Holds the link between one fragment instance and the views found for it. This instance is what
 * the fragment must keep so that it can call unbind() when its views are torn down.
 */
public class NewPersonCenterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is non-null from construction until the first
     * unbind(), and unbind() uses that null state to refuse a second call.
     */
    private NewPersonCenterFragment target;

    /**
     * The source parameter must be the inflated root that contains every id below. The lookups run
     * in order, and the first missing or mistyped view stops the constructor with an exception, so
     * fields assigned before that point stay set.
     */
    @UiThread
    public NewPersonCenterFragment_ViewBinding(NewPersonCenterFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is absent
        // under source. The quoted field description goes into that message, and the found view is
        // cast to the given class. A layout change that drops or retypes any of these ids
        // therefore fails at bind time, not later.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_person_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvName'", TextView.class);
        target.tv_edit_hint = Utils.findRequiredViewAsType(source, R.id.tv_edit_hint, "field 'tv_edit_hint'", TextView.class);
        target.rl_my_cards = Utils.findRequiredViewAsType(source, R.id.rl_my_cards, "field 'rl_my_cards'", RelativeLayout.class);
        target.rl_my_doctor = Utils.findRequiredViewAsType(source, R.id.rl_my_doctor, "field 'rl_my_doctor'", RelativeLayout.class);
        target.rl_person_family = Utils.findRequiredViewAsType(source, R.id.rl_person_family, "field 'rl_person_family'", RelativeLayout.class);
        target.rlMyDevice = Utils.findRequiredViewAsType(source, R.id.rl_person_device, "field 'rlMyDevice'", RelativeLayout.class);
        target.rlMyOrder = Utils.findRequiredViewAsType(source, R.id.rl_person_order, "field 'rlMyOrder'", RelativeLayout.class);
        target.rlMyCoupon = Utils.findRequiredViewAsType(source, R.id.rl_person_coupon, "field 'rlMyCoupon'", RelativeLayout.class);
        target.mRlServiceOrder = Utils.findRequiredViewAsType(source, R.id.rl_service_order, "field 'mRlServiceOrder'", RelativeLayout.class);
        target.mRlHealthcardOrder = Utils.findRequiredViewAsType(source, R.id.rl_healthcard_order, "field 'mRlHealthcardOrder'", RelativeLayout.class);
        target.rlMyReservation = Utils.findRequiredViewAsType(source, R.id.rl_person_reservation, "field 'rlMyReservation'", RelativeLayout.class);
        target.rl_special_management = Utils.findRequiredViewAsType(source, R.id.rl_special_management, "field 'rl_special_management'", RelativeLayout.class);
        target.rl_health_intervention = Utils.findRequiredViewAsType(source, R.id.rl_health_intervention, "field 'rl_health_intervention'", RelativeLayout.class);
        target.iv_settting = Utils.findRequiredViewAsType(source, R.id.iv_settting, "field 'iv_settting'", ImageView.class);
        // This is the only lookup that uses findRequiredView with no class argument, so the field
        // receives a plain View with no cast check. It still throws if the id is missing.
        target.view_setting_hint = Utils.findRequiredView(source, R.id.view_setting_hint, "field 'view_setting_hint'");
        target.rlSanner = Utils.findRequiredViewAsType(source, R.id.rl_person_sanner, "field 'rlSanner'", RelativeLayout.class);
        target.shareFriend = Utils.findRequiredViewAsType(source, R.id.rl_person_share, "field 'shareFriend'", RelativeLayout.class);
        target.iv_card_image = Utils.findRequiredViewAsType(source, R.id.iv_card_image, "field 'iv_card_image'", ImageView.class);
        target.iv_hmo_icon = Utils.findRequiredViewAsType(source, R.id.iv_hmo_icon, "field 'iv_hmo_icon'", ImageView.class);
        target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
        target.tv_homo_name = Utils.findRequiredViewAsType(source, R.id.tv_homo_name, "field 'tv_homo_name'", TextView.class);
        target.tv_service_cnt = Utils.findRequiredViewAsType(source, R.id.tv_service_cnt, "field 'tv_service_cnt'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.et_input_cn = Utils.findRequiredViewAsType(source, R.id.et_input_cn, "field 'et_input_cn'", EditText.class);
        target.btn_card_activation = Utils.findRequiredViewAsType(source, R.id.btn_card_activation, "field 'btn_card_activation'", Button.class);
        target.rl_activate_card = Utils.findRequiredViewAsType(source, R.id.rl_activate_card, "field 'rl_activate_card'", RelativeLayout.class);
        target.rl_mycard_info = Utils.findRequiredViewAsType(source, R.id.rl_mycard_info, "field 'rl_mycard_info'", RelativeLayout.class);
    }

    /**
     * Each field set in the constructor has a matching null assignment here. A field added to one
     * list must also be added to the other, or the fragment keeps a reference to a destroyed view.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewPersonCenterFragment target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled. If any step below failed, a retry
        // would still be refused.
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tv_edit_hint = null;
        target.rl_my_cards = null;
        target.rl_my_doctor = null;
        target.rl_person_family = null;
        target.rlMyDevice = null;
        target.rlMyOrder = null;
        target.rlMyCoupon = null;
        target.mRlServiceOrder = null;
        target.mRlHealthcardOrder = null;
        target.rlMyReservation = null;
        target.rl_special_management = null;
        target.rl_health_intervention = null;
        target.iv_settting = null;
        target.view_setting_hint = null;
        target.rlSanner = null;
        target.shareFriend = null;
        target.iv_card_image = null;
        target.iv_hmo_icon = null;
        target.tv_card_name = null;
        target.tv_homo_name = null;
        target.tv_service_cnt = null;
        target.tv_date = null;
        target.tv_price = null;
        target.et_input_cn = null;
        target.btn_card_activation = null;
        target.rl_activate_card = null;
        target.rl_mycard_info = null;
    }
}
