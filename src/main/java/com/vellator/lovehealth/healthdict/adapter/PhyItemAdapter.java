package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;

import com.vellator.lovehealth.healthdict.entity.PhyItemEntity;
import com.vellator.lovehealth.common.NameListAdapter;

import java.util.ArrayList;

/**
 * 某器官的检查项名称列表
 */
public class PhyItemAdapter extends NameListAdapter<PhyItemEntity> {

    public PhyItemAdapter(Context context, ArrayList<PhyItemEntity> items) {
        super(context, items);
    }

    @Override
    protected CharSequence nameOf(PhyItemEntity item) {
        // The base adapter shows this text in each row. The id and orgid are not displayed.
        return item.getName();
    }
}
