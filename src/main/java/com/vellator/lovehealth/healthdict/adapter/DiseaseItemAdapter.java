package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.entity.DiseaseItemEntity;

import java.util.ArrayList;

/**
 * 某分类下的疾病名称列表
 */
public class DiseaseItemAdapter extends BaseAdapter {
    private ArrayList<DiseaseItemEntity> items;
    private LayoutInflater inflater;

    public DiseaseItemAdapter(Context context, ArrayList<DiseaseItemEntity> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DiseaseItemEntity getItem(int position) {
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
