package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;

import com.vellator.lovehealth.healthdict.entity.PhyOrganEntity;
import com.vellator.lovehealth.common.NameListAdapter;

import java.util.ArrayList;

/**
 * 某科室下的器官名称列表
 */
public class PhyOrganAdapter extends NameListAdapter<PhyOrganEntity> {

    public PhyOrganAdapter(Context context, ArrayList<PhyOrganEntity> items) {
        super(context, items);
    }

    @Override
    protected CharSequence nameOf(PhyOrganEntity item) {
        // The base adapter shows this text in each row. The id and deptid are not displayed.
        return item.getName();
    }
}
