package com.vellator.lovehealth.healthTool.sport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.lovehealth.R;

/**
 * 运动类型网格：每格一个图标和名称
 */
public class ChooseSportTypeAdapter extends BaseAdapter {

    private Activity activity;
    private int[] imageIds;
    private String[] names;

    public ChooseSportTypeAdapter(Activity activity, int[] imageIds, String[] names) {
        this.activity = activity;
        this.imageIds = imageIds;
        this.names = names;
    }

    @Override
    public int getCount() {
        // The grid only shows as many cells as both arrays cover, so a longer array is never
        // indexed past the end of the shorter one.
        return Math.min(imageIds.length, names.length);
    }

    @Override
    public String getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when one is passed in. Icon and name are still set on every
        // call, so a reused cell shows the current position.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_icon_name, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(imageIds[position]);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(names[position]);
        return convertView;
    }
}
