package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DietDetailEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

/**
 * 饮食建议的各餐，点击打开该餐的食谱网页
 */
public class DietAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DietDetailEntity> items;

    public DietAdapter(Context context, ArrayList<DietDetailEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DietDetailEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_name_text, parent, false);
        }
        ((TextView) convertView).setText(items.get(position).getTypename());
        return convertView;
    }
}
