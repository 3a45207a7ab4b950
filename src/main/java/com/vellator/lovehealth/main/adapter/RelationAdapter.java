/*
 * Lists relation records under a header row, with filler rows for short lists. refresh copies the
 * records, then addBlank puts one header at the front and pads the end. getView picks a layout by
 * each item's dataType, where 1 marks the header and the fillers and any other value marks a
 * record.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.RelationRecordItem;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class RelationAdapter extends BaseAdapter {
    private ArrayList<RelationRecordItem> items;
    private Context context;

    public RelationAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * datas must not be null, since addAll throws on null. Clearing first matters: otherwise the
     * old header and fillers would stay and be counted as records by addBlank.
     */
    public void refresh(ArrayList<RelationRecordItem> datas) {
        items.clear();
        this.items.addAll(datas);
        addBlank();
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two pools to match the two dataType values; since ListView needs types below this count
        // and 1 means blank, records must carry dataType 0.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getDataType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ViewHolderBlank viewHolderBlank = null;
        RelationRecordItem item = items.get(position);
        // getItemViewType returns dataType, so a recycled view comes from the same layout and its
        // tag casts to the matching holder type.
        if (convertView != null) {
            if (item.getDataType() == 1) {
                viewHolderBlank = (ViewHolderBlank) convertView.getTag();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
        } else {
            if (item.getDataType() == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_relation_record_blank, null);
                viewHolderBlank = new ViewHolderBlank();
                viewHolderBlank.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_relation_title);
                convertView.setTag(viewHolderBlank);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_relation_record, null);
                viewHolder = new ViewHolder();
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_relation_record);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_relation_time);
                viewHolder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_item_relation);
                convertView.setTag(viewHolder);
            }
        }

        if (item.getDataType() == 1) {
            // Fillers set flag to true and so show as blank rows with no title; the header leaves
            // flag untouched.
            if (item.isFlag()) {
                viewHolderBlank.tvTitle.setVisibility(View.GONE);
            } else {
                viewHolderBlank.tvTitle.setVisibility(View.VISIBLE);
                viewHolderBlank.tvTitle.setText(context.getString(R.string.his_recent_record));
            }

        } else {
            viewHolder.tvContent.setText(items.get(position).getContent());
            viewHolder.tvTime.setText(items.get(position).getTime());
            // A row with a remindMsg gets red text and the highlight background; each branch sets
            // both colour and background so a recycled row drops its old style.
            if (!TextUtils.isEmpty(items.get(position).getRemindMsg())) {
                viewHolder.tvContent.setTextColor(Color.parseColor("#ff6161"));
                viewHolder.llMain.setBackgroundResource(R.drawable.bg_item_relation_highlight);
            } else {
                viewHolder.llMain.setBackgroundResource(R.drawable.bg_item_relation_normal);
                viewHolder.tvContent.setTextColor(Color.parseColor("#000000"));
            }
        }

        return convertView;
    }

    // Header item first, then filler items so short lists still show a few rows
    void addBlank() {
        // Counted before the header is added, so only records count: 1 record gives (3-1)*2 = 4
        // fillers, 6 items in all; 0 records give 6 fillers, 7 items; 3 or more give none.
        int blankCount = (3 - items.size()) * 2;

        RelationRecordItem item = new RelationRecordItem();
        item.setDataType(1);
        items.add(0, item);
        if (blankCount > 0) {
            for (int i = 0; i < blankCount; i++) {
                RelationRecordItem item2 = new RelationRecordItem();
                item2.setDataType(1);
                item2.setFlag(true);
                items.add(item2);
            }
        }
    }

    private class ViewHolderBlank {
        public TextView tvTitle;
    }

    private class ViewHolder {
        //事件内容
        public TextView tvContent;
        //事件时间
        public TextView tvTime;
        public LinearLayout llMain;
    }
}
