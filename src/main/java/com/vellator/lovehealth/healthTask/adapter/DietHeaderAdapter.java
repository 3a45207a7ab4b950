package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;

import com.sydevex.baseframework.entity.CategoryEntity;
import com.vellator.lovehealth.common.NameListAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 饮食建议的食谱类别与份数，如 "谷薯类 3份"
 */
public class DietHeaderAdapter extends NameListAdapter<CategoryEntity> {

    public DietHeaderAdapter(Context context, ArrayList<CategoryEntity> items) {
        super(context, items);
    }

    @Override
    protected CharSequence nameOf(CategoryEntity item) {
        // "#.#" keeps at most one decimal and drops a trailing zero. 3.0 shows as "3" and 2.5 as
        // "2.5".
        return item.getTypename() + " " + new DecimalFormat("#.#").format(item.getCopiecnt()) + "份";
    }
}
