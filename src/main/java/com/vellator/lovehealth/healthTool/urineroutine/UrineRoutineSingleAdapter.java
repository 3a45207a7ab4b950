/*
 * Expandable list adapter for urine test items. Each SignItemEntity is one group row showing its
 * value, a normal or abnormal label, the measure time and a fold arrow. Each group has exactly one
 * child row with the item's description, range, value with unit, value description, record time
 * and a fixed device label. setNewsList copies entries into the adapter's own list, both view
 * methods read that list by group position, and view holders stored as tags let rows be reused.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")

public class UrineRoutineSingleAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private LayoutInflater inflater1;
    /**
     * Owned list that changes only through setNewsList, which copies entries in, so later edits to
     * the caller's list are not seen here.
     */
    private List<SignItemEntity> items = new ArrayList<>();
    private Context context;

    public UrineRoutineSingleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater1 = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents, and a null argument leaves the list empty. It sends no change
     * notification itself.
     */
    public void setNewsList(List<SignItemEntity> newsList) {

        if (items.size() > 0) {
            items.clear();
        }
        if (newsList != null) {
            items.addAll(newsList);
        }
    }

    /**
     * Returns null instead of throwing for a position outside 0 to size-1, e.g. -1 or size.
     */
    public SignItemEntity getItem(int position) {
        if (position < items.size() && position >= 0) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    /**
     * 每项下面一行，显示该项的说明与结果
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at 1 for every group, so the child position passed to the methods below is always
        // 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group and child objects are only their boxed positions, not entities; getItem is the way
        // to get the data.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they shift whenever setNewsList changes the list.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A holder is created only for a freshly inflated row and cached as its tag, so recycled
        // rows skip the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.healthtools_list_item_urine, null);
            holder = new GroupViewHolder();
            holder.bloodPressure = (TextView) convertView.findViewById(R.id.pressure_item);
            holder.heartRate = (TextView) convertView.findViewById(R.id.heart_rate);
            holder.measureTime = (TextView) convertView.findViewById(R.id.measure_time);
            holder.iv_fold = (ImageView) convertView.findViewById(R.id.fold);
            holder.iv_message = (ImageView) convertView.findViewById(R.id.iv_message);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        SignItemEntity standardItemEntity = items.get(groupPosition);
        holder.bloodPressure.setText(standardItemEntity.getItemValue());
        if (standardItemEntity.getResult().getLevel().equals("0")) {
            // level 为 "0" 表示正常
            holder.heartRate.setTextColor(context.getResources().getColor(R.color.common_green));
            holder.heartRate.setText("正常");
        } else {
            holder.heartRate.setTextColor(context.getResources().getColor(R.color.urine_item_error));
            holder.heartRate.setText("异常");
        }
        // The arrow follows the expanded flag passed in on each bind, so it stays correct after
        // rows are recycled.
        holder.iv_fold.setImageResource(isExpanded ? R.drawable.unfold : R.drawable.fold);
        // Drops the first five characters of the time string; if the string starts with a
        // four-digit year and a separator, display starts at the month. A string shorter than five
        // characters makes substring throw.
        holder.measureTime.setText(standardItemEntity.getMeasureTime().substring(5));
        return convertView;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = inflater1.inflate(R.layout.item_urineroutine_list_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            childViewHolder.tvRange = (TextView) convertView.findViewById(R.id.tv_item_range);
            childViewHolder.tvResult = (TextView) convertView.findViewById(R.id.tv_result);
            childViewHolder.tvResultDesc = (TextView) convertView.findViewById(R.id.tv_result_desc);
            childViewHolder.tvRecordTime = (TextView) convertView.findViewById(R.id.record_time);
            childViewHolder.tvSource = (TextView) convertView.findViewById(R.id.device);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        SignItemEntity standardItemEntity = items.get(groupPosition);
        // Line breaks are removed so the description shows as continuous text.
        childViewHolder.tvDesc.setText(standardItemEntity.getItemDesc().replace("\n", "").replace("\r", ""));
        // Only the max bound is shown as the range text.
        childViewHolder.tvRange.setText(standardItemEntity.getResult().getNormalMaxValue());
        String resultText = standardItemEntity.getItemValue();
        // The unit is appended in parentheses unless it is empty or "/": value "6.5" with unit
        // "mmol/L" shows "6.5(mmol/L)", and with "/" shows just "6.5".
        if (!TextUtils.isEmpty(standardItemEntity.getItemUnit()) && !"/".equals(standardItemEntity.getItemUnit())) {
            resultText += "(" + standardItemEntity.getItemUnit() + ")";
        }
        childViewHolder.tvResult.setText(resultText);
        childViewHolder.tvResultDesc.setText(standardItemEntity.getItemValueDesc());
        childViewHolder.tvRecordTime.setText(standardItemEntity.getMeasureTime());
        childViewHolder.tvSource.setText("尿大夫");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and cannot be selected.
        return false;
    }

    class GroupViewHolder {
        TextView bloodPressure, heartRate, measureTime;
        ImageView iv_fold, iv_message;
    }

    class ChildViewHolder {
        TextView tvDesc, tvRange, tvResult, tvResultDesc, tvRecordTime, tvSource;
    }

}
