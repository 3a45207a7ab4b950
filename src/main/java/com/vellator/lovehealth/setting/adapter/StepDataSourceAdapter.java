/*
 * Lists the sources step data can come from, each row showing a device name and a check mark on
 * the entry currently chosen as the data source. setItems swaps in the caller's list, and getView
 * reads that list by position, reusing inflated rows through the ViewHold stored as the view's
 * tag.
 */
package com.vellator.lovehealth.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.util.PedometerUtil;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

/**
 * Description :数据源适配器
 */
public class StepDataSourceAdapter extends BaseAdapter {
    private Context mContext = null;
    private ArrayList<StepDataSourceEntity.StepDataSourceItem> items = null;

    public StepDataSourceAdapter(Context context) {
        mContext = context;
        items = new ArrayList<StepDataSourceEntity.StepDataSourceItem>();
    }

    public void setItems(final ArrayList<StepDataSourceEntity.StepDataSourceItem> items) {
        // Keeps the caller's list itself, not a copy, and does not notify the ListView; the caller
        // must call notifyDataSetChanged afterward.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, final ViewGroup parent) {
        ViewHold viewHold;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_step_datasource, null);//动态加载布局视图
            viewHold = new ViewHold();
            //找到viewHold中所有组件
            viewHold.bgView = convertView.findViewById(R.id.ds_bg_view);
            viewHold.nameTextView = (TextView) convertView.findViewById(R.id.ds_device_name);
            viewHold.hintTextView = (TextView) convertView.findViewById(R.id.ds_no_phone_pedemeter);
            viewHold.imageView = (ImageView) convertView.findViewById(R.id.ds_checked);
            convertView.setTag(viewHold);//设置viewHolder作为tag
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        final StepDataSourceEntity.StepDataSourceItem item = items.get(index);
        // Resets each row to its enabled look first, since a recycled view may still be grayed out
        // from a row shown earlier.
        viewHold.bgView.setBackgroundColor(Color.WHITE);
        viewHold.nameTextView.setTextColor(Color.parseColor("#333333"));
        viewHold.hintTextView.setVisibility(View.INVISIBLE);

        // The phone step-counting entry, matched by its exact name, is grayed out with its hint
        // shown when PedometerUtil.isKitkatWithStepSensor returns false for this context.
        if (item.getDeviceName().equals("手机计步") && !PedometerUtil.isKitkatWithStepSensor(mContext)) {
            viewHold.bgView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            viewHold.nameTextView.setTextColor(Color.parseColor("#AFAFAF"));
            viewHold.hintTextView.setVisibility(View.VISIBLE);
        }
        // The check mark shows only when getIsDataSource is exactly 1; any other value hides it
        // while keeping its space in the layout.
        viewHold.imageView.setVisibility(1 == item.getIsDataSource() ? View.VISIBLE : View.INVISIBLE);
        viewHold.nameTextView.setText(item.getDeviceName());
        return convertView;
    }

    public class ViewHold{
        private View bgView = null;
        private TextView nameTextView = null, hintTextView = null;
        public ImageView imageView = null;
    }

}
