package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.entity.PhyItemEntity;

import java.util.ArrayList;

/**
 * 某器官的检查项名称列表
 */
public class PhyItemAdapter extends BaseAdapter {
    private ArrayList<PhyItemEntity> items;
    private LayoutInflater inflater;

    public PhyItemAdapter(Context context, ArrayList<PhyItemEntity> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PhyItemEntity getItem(int position) {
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
