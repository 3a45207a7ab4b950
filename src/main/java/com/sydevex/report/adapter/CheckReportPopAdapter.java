/*
 * Renders a list of area names with one row highlighted. The highlighted index is given at
 * construction and changed later through setSeclection. Each row bind derives its colour and
 * pressed state from whether its index equals that index.
 */
package com.sydevex.report.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.AreaItem;
import com.sydevex.report.R;

import java.util.List;

/**
 * 地区适配器
 */
public class CheckReportPopAdapter extends BaseAdapter {

    private List<AreaItem> items;

    private Context mContext;

    /**
     * Index of the highlighted row. It is not range-checked, so an index outside the list
     * highlights no row.
     */
    private int clickPosition = 0;

    public CheckReportPopAdapter(Context context, List<AreaItem> list, int clickPosition1) {
        items = list;
        mContext = context;
        clickPosition = clickPosition1;
    }

    /**
     * Rebinds every visible row, so the old highlight is removed and the new one is drawn in the
     * same pass.
     */
    public void setSeclection(int position) {
        clickPosition = position;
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_check_report_pop_adapter, null);
            holder = new ViewHolder();
            holder.address = (TextView) convertView.findViewById(R.id.btn_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set colour and pressed state because rows are recycled. For example, with
        // clickPosition 2, row 2 is drawn white and pressed, and rows 0 and 1 are reset to the
        // dark colour even if they reuse row 2's old view.
        if (clickPosition == position) {
            holder.address.setTextColor(Color.WHITE);
            holder.address.setPressed(true);
        } else {
            holder.address.setTextColor(0xff333333);
            holder.address.setPressed(false);
        }
        holder.address.setText(items.get(position).getAreaName());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        public TextView address;
    }

}
