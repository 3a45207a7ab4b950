package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.UserTaskEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

/**
 * 计划详情中的任务：任务名、自开始日期起的提醒时间、执行建议（饮食建议行为热量与食谱类别）
 */
public class NewPlanDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<UserTaskEntity> items;
    private String startTime;

    public NewPlanDetailAdapter(Context context, ArrayList<UserTaskEntity> items, String startTime) {
        this.context = context;
        this.items = items;
        this.startTime = startTime;
    }

    /**
     * This does not redraw. The new date appears only after refresh or notifyDataSetChanged.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 直接使用给定的列表，之后对它的增删经 notifyDataSetChanged 显示
     */
    public void refresh(ArrayList<UserTaskEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public UserTaskEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below must be set on every call. Otherwise text from
        // another position stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plan_task, parent, false);
        }
        UserTaskEntity item = items.get(position);
        // Type 4 is the diet task. It shows its own remind time, plus energy and charge in place
        // of the advice.
        boolean diet = item.getTasktype() == 4;
        ((TextView) convertView.findViewById(R.id.tv_task_name)).setText(item.getTaskname());
        TextView time = (TextView) convertView.findViewById(R.id.tv_task_time);
        // For other tasks a missing remind time leaves the start date followed by a single space.
        time.setText(diet ? item.getRemindtime() : startTime + " " + (TextUtils.isEmpty(item.getRemindtime()) ? "" : item.getRemindtime()));
        ((TextView) convertView.findViewById(R.id.tv_task_desc)).setText(diet
                ? item.getEnergy() + " " + item.getCharge() : item.getExesugge());
        return convertView;
    }
}
