package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;

import com.vellator.lovehealth.healthdict.entity.MedicineDetailEntity;
import com.vellator.lovehealth.common.NameListAdapter;

import java.util.ArrayList;

/**
 * 某类药品的名称列表
 */
public class MedicineItemAdapter extends NameListAdapter<MedicineDetailEntity.Drug> {

    public MedicineItemAdapter(Context context, ArrayList<MedicineDetailEntity.Drug> items) {
        super(context, items);
    }

    @Override
    protected CharSequence nameOf(MedicineDetailEntity.Drug item) {
        // Each row shows only the drug's name field. No other field of the drug is displayed here.
        return item.name;
    }
}
