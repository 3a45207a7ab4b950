package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;

import com.vellator.lovehealth.healthdict.entity.DiseaseItemEntity;
import com.vellator.lovehealth.common.NameListAdapter;

import java.util.ArrayList;

/**
 * 某分类下的疾病名称列表
 */
public class DiseaseItemAdapter extends NameListAdapter<DiseaseItemEntity> {

    public DiseaseItemAdapter(Context context, ArrayList<DiseaseItemEntity> items) {
        super(context, items);
    }

    @Override
    protected CharSequence nameOf(DiseaseItemEntity item) {
        // The base adapter shows this text in each row. The id and type are not displayed.
        return item.getName();
    }
}
