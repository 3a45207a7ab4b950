/*
 * Feeds body composition rows to a ListView, one row per ECGListItemEntity in the list it holds.
 * Each row shows a name, a colored result, and a date and time cut from the time string. It also
 * shows a year header and divider lines whose visibility depends on the row's place in the list.
 * Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;

import java.util.ArrayList;

public class BodyCompositionListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference rather than copied, so it is the same list object the caller passed in.
     */
    private ArrayList<ECGListItemEntity> items;

    public BodyCompositionListAdapter(Context context, ArrayList<ECGListItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Clears the held list before copying in the new rows, so passing the held list itself leaves
     * it empty.
     */
    public void refresh(ArrayList<ECGListItemEntity> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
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
        // Position doubles as the id, so ids shift whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Child views are inflated and looked up only for a new row; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_bodycomposition_record_list, null);
            vh = new ViewHolder();
            vh.lineTop = convertView.findViewById(R.id.line_item_report_top);
            vh.lineBottom = convertView.findViewById(R.id.line_item_report_bottom);


            vh.tv_record_name = (TextView) convertView.findViewById(R.id.tv_record_name);
            vh.tv_record_result = (TextView) convertView.findViewById(R.id.tv_record_result);
            vh.tv_ecg_year = (TextView) convertView.findViewById(R.id.tv_ecg_year);
            vh.tv_record_date = (TextView) convertView.findViewById(R.id.tv_record_date);
            vh.tv_record_date = (TextView) convertView.findViewById(R.id.tv_record_date);
            vh.tv_record_time = (TextView)convertView.findViewById(R.id.tv_record_time);

            vh.line_item_report_top0 = convertView.findViewById(R.id.line_item_report_top0);


            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A year header appears only on rows with a non-empty year. Every visibility is set in
        // both branches because a recycled view may still carry the previous row's state.
        if(TextUtils.isEmpty(items.get(position).getDateYear())) {
            vh.tv_ecg_year.setVisibility(View.GONE);

            vh.lineTop.setVisibility(View.GONE);
            vh.line_item_report_top0.setVisibility(View.GONE);

        } else {
            vh.tv_ecg_year.setVisibility(View.VISIBLE);

            vh.lineTop.setVisibility(View.VISIBLE);
            vh.tv_ecg_year.setText(items.get(position).getDateYear());
            // On the first row the top line stays INVISIBLE, keeping its space without drawing,
            // while year rows further down draw it.
            if(position == 0) {
                vh.line_item_report_top0.setVisibility(View.INVISIBLE);
            } else {
                vh.line_item_report_top0.setVisibility(View.VISIBLE);
            }

        }


        // Only the last row draws its bottom line; with 3 rows, only position 2 gets it.
        if (position == items.size() - 1) {
            vh.lineBottom.setVisibility(View.VISIBLE);
        } else {
            vh.lineBottom.setVisibility(View.GONE);
        }

        vh.tv_record_name.setText(items.get(position).getName());
        vh.tv_record_result.setVisibility(View.VISIBLE);
        vh.tv_record_result.setText(items.get(position).getResult());
        // getColorResId must return a color resource id, since it is resolved through the
        // Resources.
        vh.tv_record_result.setTextColor(context.getResources().getColor(items.get(position).getColorResId()));
        // The time string must be at least 11 characters long. For one shaped yyyy-MM-dd HH:mm,
        // substring(5, 10) gives the MM-dd part and substring(11) the HH:mm part; a shorter string
        // throws.
        vh.tv_record_date.setText(items.get(position).getTime().substring(5, 10));
        vh.tv_record_time.setText(items.get(position).getTime().substring(11));

        return convertView;
    }

    /**
     * Caches a row's child views so getView skips findViewById on reused rows.
     */
    private class ViewHolder {
        private View lineTop;
        private View lineBottom;


        private View line_item_report_top0;

        private TextView tv_ecg_year;
        private TextView tv_record_name;
        private TextView tv_record_result;
        private TextView tv_record_date;
        private TextView tv_record_time;
    }
}
