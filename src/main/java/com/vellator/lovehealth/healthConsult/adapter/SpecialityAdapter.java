package com.vellator.lovehealth.healthConsult.adapter;

import android.app.Activity;

import com.vellator.lovehealth.common.NameListAdapter;

import java.util.ArrayList;

/**
 * 医生团队擅长的疾病
 */
public class SpecialityAdapter extends NameListAdapter<String> {

    public SpecialityAdapter(Activity activity) {
        // Starts empty. Items are shown as their own text.
        super(activity, new ArrayList<String>());
    }

    @Override
    protected CharSequence nameOf(String item) {
        return item;
    }
}
