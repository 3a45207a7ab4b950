package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;

import com.sydevex.baseframework.entity.DietDetailEntity;
import com.vellator.lovehealth.common.NameListAdapter;

import java.util.ArrayList;

/**
 * 饮食建议的各餐，点击打开该餐的食谱网页
 */
public class DietAdapter extends NameListAdapter<DietDetailEntity> {

    public DietAdapter(Context context, ArrayList<DietDetailEntity> items) {
        super(context, items);
    }

    @Override
    protected CharSequence nameOf(DietDetailEntity item) {
        // Each row shows the meal's type name exactly as returned, with no formatting or fallback.
        return item.getTypename();
    }
}
