package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.CityData;
import com.sydevex.baseframework.entity.CityItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.observer.OnCityClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：每个首字母一行标题，其下是该字母的城市；当前城市以绿色显示，点城市回调其名称
 */
public class CityListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Object> items;
    private String currentCity;
    private OnCityClickListener listener;

    public CityListAdapter(Context context, ArrayList<Object> items, String currentCity, OnCityClickListener listener) {
        this.context = context;
        // The caller's list is used as is, so refresh() empties and refills that same list.
        this.items = items;
        this.currentCity = currentCity;
        this.listener = listener;
    }

    /**
     * 按字母分组展开：标题为 String，城市为 CityData
     */
    public void refresh(List<CityItem> groups) {
        // Each group's header string is followed by its cities. A group whose items are null adds
        // only its header.
        items.clear();
        for (CityItem group : groups) {
            items.add(group.getPinYinFirst());
            if (group.getItems() != null) {
                items.addAll(group.getItems());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 首字母为 section 的标题所在的位置，没有时为 -1
     */
    public int getPositionForSection(int section) {
        // Compares case-insensitively with the header's first character, and the first match wins.
        // For example, 'b' finds the header "B". Empty headers are skipped.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof String && ((String) item).length() > 0
                    && Character.toUpperCase(((String) item).charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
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
        TextView tv = (TextView) convertView;
        Object item = items.get(position);
        // Rows are recycled, so both branches set background, text color and listener. The header
        // clears the listener so a reused city row stops being clickable.
        if (item instanceof CityData) {
            final String name = ((CityData) item).getName();
            tv.setText(name);
            tv.setBackgroundColor(Color.WHITE);
            // The current city is matched by exact name.
            tv.setTextColor(name != null && name.equals(currentCity) ? Color.parseColor("#6FBA2C") : Color.parseColor("#222222"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCityClick(name);
                }
            });
        } else {
            tv.setText(String.valueOf(item));
            tv.setBackgroundColor(Color.parseColor("#F5F5F5"));
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setOnClickListener(null);
        }
        return convertView;
    }
}
