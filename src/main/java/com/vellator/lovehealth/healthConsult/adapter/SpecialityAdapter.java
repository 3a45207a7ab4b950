package com.vellator.lovehealth.healthConsult.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;

/**
 * 医生团队擅长的疾病
 */
public class SpecialityAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> items = new ArrayList<>();

    public SpecialityAdapter(Activity activity) {
        this.activity = activity;
    }

    public void refresh(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_name_text, parent, false);
        }
        ((TextView) convertView).setText(items.get(position));
        return convertView;
    }
}
