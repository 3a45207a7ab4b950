package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.CategoryEntity;
import com.vellator.lovehealth.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 饮食建议的食谱类别与份数，如 "谷薯类 3份"
 */
public class DietHeaderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CategoryEntity> items;

    public DietHeaderAdapter(Context context, ArrayList<CategoryEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CategoryEntity getItem(int position) {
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
        CategoryEntity item = items.get(position);
        ((TextView) convertView).setText(item.getTypename() + " " + new DecimalFormat("#.#").format(item.getCopiecnt()) + "份");
        return convertView;
    }
}
