/*
 * Turns the flat ECG entry list into list rows. A year header appears above each entry that starts
 * a new date group, and a closing line appears under the last row. The adapter keeps the caller's
 * list object, so list and adapter share state, and refresh replaces that list's contents in
 * place. Rows reuse their inflated views through a ViewHolder stored as the view's tag.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class ECGListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ECGListItemEntity> items;

    public ECGListAdapter(Context context, ArrayList<ECGListItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Clears the shared list and then copies into it. Passing the adapter's own list therefore
     * leaves it empty, because clear runs before addAll.
     */
    public void refresh(ArrayList<ECGListItemEntity> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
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
    public long getItemId(int i) {
        // Ids are just positions, so they change whenever rows shift.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Child views are inflated and looked up only for new rows; recycled rows take the holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bodycomposition_record_list, null);
            vh = new ViewHolder();
            vh.lineTop = convertView.findViewById(R.id.line_item_report_top);
            vh.lineBottom = convertView.findViewById(R.id.line_item_report_bottom);
            vh.tv_record_name = (TextView) convertView.findViewById(R.id.tv_record_name);
            vh.tv_record_result = (TextView) convertView.findViewById(R.id.tv_record_result);
            vh.tv_ecg_year = (TextView) convertView.findViewById(R.id.tv_ecg_year);
            vh.tv_record_date = (TextView) convertView.findViewById(R.id.tv_record_date);
            vh.tv_record_date = (TextView) convertView.findViewById(R.id.tv_record_date);
            vh.tv_record_time = (TextView) convertView.findViewById(R.id.tv_record_time);
            vh.line_item_report_top0 = convertView.findViewById(R.id.line_item_report_top0);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Only the first entry of each date group carries a date string (set in ECGLogic), so only
        // that row shows the header and its top line.
        if (TextUtils.isEmpty(items.get(position).getDateYear())) {
            vh.tv_ecg_year.setVisibility(View.GONE);
            vh.lineTop.setVisibility(View.GONE);
            vh.line_item_report_top0.setVisibility(View.GONE);
        } else {
            vh.tv_ecg_year.setVisibility(View.VISIBLE);
            vh.lineTop.setVisibility(View.VISIBLE);
            vh.tv_ecg_year.setText(items.get(position).getDateYear());
            // In the first row the extra top line becomes INVISIBLE rather than VISIBLE, so it
            // keeps its space without showing.
            if (position == 0) {
                vh.line_item_report_top0.setVisibility(View.INVISIBLE);
            } else {
                vh.line_item_report_top0.setVisibility(View.VISIBLE);
            }
        }
        //最后一条
        if (position != items.size() - 1) {
            vh.lineBottom.setVisibility(View.GONE);
        } else {
            vh.lineBottom.setVisibility(View.VISIBLE);
        }

        vh.tv_record_name.setText(items.get(position).getCompanyName() + "设备采集");
        // Expects getTime to use a yyyy-MM-dd HH:mm layout at least 11 characters long. Indexes 5
        // to 9 give MM-dd for the date column, and everything from index 11 gives the clock time.
        vh.tv_record_date.setText(items.get(position).getTime().substring(5, 10));
        vh.tv_record_time.setText(items.get(position).getTime().substring(11));
        return convertView;
    }


    /**
     * Holds a row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private View lineTop, lineBottom, line_item_report_top0;
        private TextView tv_record_name, tv_record_result, tv_ecg_year, tv_record_date, tv_record_time;
    }

}
