package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.QuestionData;

import java.util.ArrayList;

/**
 * 专家问答的分类与文章标题列表
 */
public class QuestionItemAdapter extends BaseAdapter {
    private ArrayList<QuestionData> items;
    private LayoutInflater inflater;

    public QuestionItemAdapter(Context context, ArrayList<QuestionData> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void refresh(ArrayList<QuestionData> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public QuestionData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_name_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return convertView;
    }
}
