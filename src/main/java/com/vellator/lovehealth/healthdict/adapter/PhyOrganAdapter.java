package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.entity.PhyOrganEntity;

import java.util.ArrayList;

/**
 * 某科室下的器官名称列表
 */
public class PhyOrganAdapter extends BaseAdapter {
    private ArrayList<PhyOrganEntity> items;
    private LayoutInflater inflater;

    public PhyOrganAdapter(Context context, ArrayList<PhyOrganEntity> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PhyOrganEntity getItem(int position) {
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
