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
 * 健康计划中的任务：任务名、提醒时间，及所属计划（饮食建议行为热量与食谱类别）
 */
public class TaskListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<UserTaskEntity> items;
    /**
     * 定制预览中的任务还未执行，不显示提醒时间
     */
    private boolean isCustom;

    /**
     * isCustom starts false, so remind times are shown until the first refresh says otherwise.
     */
    public TaskListAdapter(Context context, ArrayList<UserTaskEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Both the list and the flag are replaced each time. A later refresh with false shows times
     * again.
     */
    public void refresh(ArrayList<UserTaskEntity> items, boolean isCustom) {
        this.items = items;
        this.isCustom = isCustom;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plan_task, parent, false);
        }
        UserTaskEntity item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_task_name)).setText(item.getTaskname());
        TextView time = (TextView) convertView.findViewById(R.id.tv_task_time);
        time.setText(item.getRemindtime());
        // GONE collapses the time view instead of leaving a blank gap. Visibility is set on every
        // call because recycled rows keep the previous row's state.
        time.setVisibility(isCustom || TextUtils.isEmpty(item.getRemindtime()) ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_task_desc)).setText(item.getTasktype() == 4
                ? item.getEnergy() + " " + item.getCharge() : item.getPlanname());
        return convertView;
    }
}
