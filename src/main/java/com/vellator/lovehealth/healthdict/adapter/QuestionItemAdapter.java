package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;

import com.sydevex.baseframework.entity.QuestionData;
import com.vellator.lovehealth.common.NameListAdapter;

import java.util.ArrayList;

/**
 * 专家问答的分类与文章标题列表
 */
public class QuestionItemAdapter extends NameListAdapter<QuestionData> {

    public QuestionItemAdapter(Context context, ArrayList<QuestionData> items) {
        super(context, items);
    }

    @Override
    protected CharSequence nameOf(QuestionData item) {
        // The base adapter shows only this text, for both categories and article titles.
        return item.getName();
    }
}
