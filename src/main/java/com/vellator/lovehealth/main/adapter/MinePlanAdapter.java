/*
 * Shows one day's plan tasks as a timeline and routes taps on each row to listeners or record
 * screens. A caller passes in the tasks, the selected date and today through refesh, which keeps
 * the date comparison in todayState and the selected date in selectTime. getView reads each task
 * to build its text, colours and click handlers. Food rows (tasktype 4) get fixed text and an
 * optional advice link, finished rows (state 3) a muted style, and the rest an active style. Time
 * taps go to OnClockChangeListener, advice taps to OnAdviceClickListener, and content taps start
 * an activity chosen by pojecttype.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.TaskData;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarRecordActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightRecordActivity;
import com.vellator.lovehealth.healthTool.sport.SportRecordActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.main.observer.OnAdviceClickListener;
import com.vellator.lovehealth.main.observer.OnClockChangeListener;
import com.vellator.lovehealth.task.RemindTaskActivity;
import com.vellator.lovehealth.task.TodayFoodActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the plan timeline of one selected date. Rows are styled for any date, and every
 * row gets click handling.
 */
public class MinePlanAdapter extends BaseAdapter {
    /**
     * Backing rows for the list; only the constructor, clean and refesh change it, and the list
     * view reads it through getCount, getItem and getView.
     */
    private ArrayList<TaskData> datas;
    private Context mContext;
    /**
     * Result of DateUtils.compareStringDate for the selected date against today, set by refesh.
     * The click handlers only compare it with 0 and -1: content taps open record screens only when
     * it is 0, and time taps are ignored when it is -1. It is 0 until the first refesh.
     */
    private int todayState;
    /**
     * Selected date as given to refesh, parsed there with the yyyy-MM-dd pattern; it is sent to
     * TodayFoodActivity as the time extra and is null before the first refesh.
     */
    private String selectTime;
    /**
     * Both listeners are called from row click handlers with no null check, so a null passed in
     * fails only when that part of a row is tapped.
     */
    private OnAdviceClickListener onAdviceClickListener;
    private OnClockChangeListener onClockChangeListener;

    public MinePlanAdapter(Context context, OnAdviceClickListener onAdviceClickListener,
                           OnClockChangeListener onClockChangeListener) {
        this.mContext = context;
        datas = new ArrayList<>();
        this.onAdviceClickListener = onAdviceClickListener;
        this.onClockChangeListener = onClockChangeListener;
    }

    /**
     * Empties the rows without calling notifyDataSetChanged, so the attached list is not told
     * until refesh or a notify call runs.
     */
    public void clean() {
        datas.removeAll(datas);
        datas.clear();
    }

    /**
     * Replaces every row with the given list's contents, and a null list makes addAll throw. The
     * click handlers read todayState and selectTime when tapped rather than when bound, so after
     * this call every visible row acts on the new date.
     */
    public void refesh(List<TaskData> datas, String today, String time) {
        if (this.datas.size() > 0)
            this.datas.clear();
        this.datas.addAll(datas);
        todayState = DateUtils.compareStringDate(time, today, "yyyy-MM-dd");
        selectTime = time;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // Six recycling pools, one per tasktype value; every type inflates the same item_mine_plan
        // layout, so the split only makes rows of one task type reuse each other's views.
        return 6;
    }


    @Override
    public int getItemViewType(int position) {
        // ListView needs a type from 0 to getViewTypeCount() - 1, so tasktype must stay between 0
        // and 5; a value such as 6 makes the list fail.
        return datas.get(position).tasktype;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final TaskData data = datas.get(position);
        // A recycled view carries its ViewHolder in its tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_mine_plan, null);
            viewHolder = new ViewHolder();
            viewHolder.ivClock = (ImageView) convertView.findViewById(R.id.iv_item_mine_plan_clock);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_mine_plan_time);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_mine_plan_content);
            viewHolder.tvAdvice = (TextView) convertView.findViewById(R.id.tv_item_mine_plan_advice);
            viewHolder.view = convertView.findViewById(R.id.view);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(viewHolder);
        }
        // The connector view is hidden on the first row; INVISIBLE rather than GONE keeps its
        // space, so the first row lines up with the others.
        if (position == 0) {
            viewHolder.view.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }
        // The ll block shows only on the last row, so a single row gets both rules: a hidden
        // connector and a visible ll.
        if (position == getCount() - 1) {
            viewHolder.ll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll.setVisibility(View.GONE);
        }
        // Every row is restyled on each bind, whatever the date, so a recycled view never keeps
        // the text and colours it had before.
        {
            // Food rows use no task field except recipeAdvice: text, time and dot come from fixed
            // resources, and the row stays clickable whatever its state.
            if (data.tasktype == 4) {
                String sb = "<font color='#333333'>" + this.mContext.getString(R.string.plan_food_content) +
                        "</font><font color='#9f9f9f'>" + this.mContext.getString(R.string.plan_food_hint) + "</font>";
                viewHolder.tvContent.setText(Html.fromHtml(sb));
                viewHolder.ivClock.setBackgroundResource(R.drawable.drawable_main_item_plan_point);
                String sc = "<font color='#333333'>" + this.mContext.getString(R.string.plan_food_time) + "</font>";
                viewHolder.tvTime.setText(Html.fromHtml(sc));
                viewHolder.tvContent.setBackgroundResource(R.drawable.bg_main_item_my_plan);
                viewHolder.tvContent.setEnabled(true);
                viewHolder.tvContent.setClickable(true);
                // The advice link shows only when recipeAdvice has text, and its listener hands
                // that text to onAdviceClickListener.
                if (!TextUtils.isEmpty(data.recipeAdvice)) {
                    viewHolder.tvAdvice.setVisibility(View.VISIBLE);
                    viewHolder.tvAdvice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onAdviceClickListener.onAdviceClickListener(data.recipeAdvice);
                        }
                    });
                } else {
                    viewHolder.tvAdvice.setVisibility(View.GONE);
                }
            } else {
                // Finished rows take the finish colours and dot, and their content view is
                // disabled, so it takes no taps.
                if (data.state == 3) {
                    String content = "";
                    if (data.tasktype == 1) {
                        content = this.mContext.getString(R.string.plan_measure_name, data.taskname);
                    } else if (data.tasktype == 2) {
                        // Strength labels come from a separate array for each sport kind, S5 or
                        // S6; data.strength is 1-based, so strength 1 reads index 0 and strength 3
                        // reads index 2.
                        String[] strengthArray = null;
                        if ("S5".equals(data.pojecttype)) {
                            strengthArray = this.mContext.getResources().getStringArray(R.array.power_strength_mine);
                        } else if ("S6".equals(data.pojecttype)) {
                            strengthArray = this.mContext.getResources().getStringArray(R.array.aerobic_strength_mine);
                        }
                        String sa = this.mContext.getString(R.string.plan_sport_target, data.taskname,
                                data.target, strengthArray[data.strength - 1]);
                        if (!TextUtils.isEmpty(data.executesuggest)) {
                            content = this.mContext.getString(R.string.plan_sport_remind, sa, data.executesuggest);
                        } else {
                            content = this.mContext.getString(R.string.plan_sport_remind2, sa);
                        }
                    } else {
                        content = data.remindcontent;
                    }
                    String timeStr = "";
                    // With no remindtime the label is plan_week_time when timetype is 2 and
                    // taskLife is 1, otherwise plan_all_day; a non-empty remindtime is shown as it
                    // is.
                    if (TextUtils.isEmpty(data.remindtime)) {
                        if (data.timetype == 2 && data.taskLife == 1) {
                            timeStr = this.mContext.getString(R.string.plan_week_time);
                        } else {
                            timeStr = this.mContext.getString(R.string.plan_all_day);
                        }
                    } else {
                        timeStr = data.remindtime;
                    }
                    viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.plan_finish_time));
                    viewHolder.tvContent.setTextColor(mContext.getResources().getColor(R.color.plan_finish_content));
                    viewHolder.tvContent.setBackgroundResource(R.drawable.bg_main_item_my_plan);
                    viewHolder.ivClock.setBackgroundResource(R.drawable.drawable_main_item_plan_finish);
                    viewHolder.tvContent.setClickable(false);
                    viewHolder.tvContent.setEnabled(false);
                    viewHolder.tvContent.setText(Html.fromHtml(content));
                    viewHolder.tvTime.setText(timeStr);
                } else {
                    // Rows in any state other than 3: the text is built in code inside #333333
                    // font tags, and sport rows get a completed-minutes total appended.
                    String content = "";
                    if (data.tasktype == 1) {
                        content = "<font color='#333333'>" + this.mContext.getString(R.string.plan_measure_name, data.taskname) + "</font>";
                    } else if (data.tasktype == 2) {
                        String[] st = null;
                        if ("S5".equals(data.pojecttype)) {
                            st = this.mContext.getResources().getStringArray(R.array.power_strength_mine);
                        } else if ("S6".equals(data.pojecttype)) {
                            st = this.mContext.getResources().getStringArray(R.array.aerobic_strength_mine);
                        }
                        // Example: taskname Walk, target 30 and strength 2 give "Walk,30分钟,强度:"
                        // plus the second label of the chosen array, then ",建议:" with the
                        // suggestion and a full stop, or just a full stop.
                        String sport = data.taskname + "," + data.target + "分钟,强度:" + st[data.strength - 1];
                        if (!TextUtils.isEmpty(data.executesuggest)) {
                            sport += ",建议:" + data.executesuggest + ".";
                        } else {
                            sport += ".";
                        }
                        content = "<font color='#333333'>" + sport + "</font>";
                    } else {
                        content = "<font color='#333333'>" + data.remindcontent + "</font>";
                    }
                    // The same fallback as for finished rows, except that the all-day text here is
                    // a literal instead of plan_all_day.
                    String time = "";
                    if (TextUtils.isEmpty(data.remindtime)) {
                        if (data.timetype == 2 && data.taskLife == 1) {
                            time = this.mContext.getString(R.string.plan_week_time);
                        } else {
                            time = "全天";
                        }
                    } else {
                        time = data.remindtime;
                    }
                    // Only sport rows show progress. compl must hold a decimal integer, or
                    // parseInt throws, and an empty compl counts as 0; for example compl "45"
                    // formats plan_week_minute with 45 and appends it in #1FC926.
                    if (data.tasktype == 2) {
                        if (TextUtils.isEmpty(data.compl)) {
                            String total = "<font color='#1FC926'>" + this.mContext.getString(R.string.plan_week_minute, 0) + "</font>";
                            content += total;
                        } else {
                            String total = "<font color='#1FC926'>" + this.mContext.getString(R.string.plan_week_minute, Integer.parseInt(data.compl)) + "</font>";
                            content += total;
                        }
                    }
                    // Rows with a reminder time get the clock drawable; without remindtime it is
                    // swapped for the plain dot that food rows also use.
                    viewHolder.ivClock.setBackgroundResource(R.drawable.drawable_main_item_plan_time);
                    if (TextUtils.isEmpty(data.remindtime)) {
                        viewHolder.ivClock.setBackgroundResource(R.drawable.drawable_main_item_plan_point);
                    }
                    viewHolder.tvContent.setEnabled(true);
                    viewHolder.tvContent.setClickable(true);
                    viewHolder.tvContent.setText(Html.fromHtml(content));
                    viewHolder.tvTime.setTextColor(mContext.getResources().getColor(R.color.plan_time));
                    viewHolder.tvTime.setText(time);
                    viewHolder.tvContent.setBackgroundResource(R.drawable.bg_main_item_my_plan);
                }
            }
        }
        // Listeners are made anew on each bind and capture this row's data, so a recycled view
        // never acts on the item it showed before.
        viewHolder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-food rows in state 1 or 2 take time taps, and only when todayState is
                // not -1. An empty remindtime still reaches the listener, with hasTime set to
                // false.
                if (todayState != -1 && data.tasktype != 4 && (data.state == 1 || data.state == 2)) {
                    boolean hasTime = true;
                    if (TextUtils.isEmpty(data.remindtime)) {
                        hasTime = false;
                    }
                    onClockChangeListener.onClockChange(data.remindtime, data.taskid, hasTime);
                }
            }
        });
        viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Food rows open TodayFoodActivity for the selected date in any state and on any
                // date; other rows act only in state 2 with todayState 0, and every other tap does
                // nothing.
                if (data.tasktype == 4) {
                    Intent intent = new Intent(mContext, TodayFoodActivity.class);
                    intent.putExtra("time", selectTime);
                    mContext.startActivity(intent);
                    return;
                } else if (data.state == 2 && todayState == 0) {
                    // pojecttype picks the record screen. Every branch passes examid, and all but
                    // the blood sugar branches also pass taskid; the extra keys and types must
                    // match what each activity reads.
                    if ("g000001".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodPressureRecordActivity.class);
                        intent.putExtra("taskid", data.taskid);
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000001010200".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BodyWeightRecordActivity.class);
                        intent.putExtra("taskid", data.taskid);
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000061612300".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, UricAcidRecordActivity.class);
                        intent.putExtra("taskid", data.taskid);
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("S5".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, SportRecordActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("sportStrength", data.strength);
                        bundle.putInt("sportTypeId", 10);
                        bundle.putInt("taskid", data.taskid);
                        bundle.putInt("examid", data.examid);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if ("S6".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, SportRecordActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("sportStrength", data.strength);
                        bundle.putInt("sportTypeId", 2);
                        bundle.putInt("taskid", data.taskid);
                        bundle.putInt("examid", data.examid);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if ("000061616100".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "1");
                        intent.putExtra("examid", data.examid);
                        CLog.e("examid", String.valueOf(data.examid));
                        mContext.startActivity(intent);
                    } else if ("000061616300".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "2");
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000061616400".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "3");
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000061616500".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "000061616500");
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000061616600".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "000061616600");
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000061616700".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "000061616700");
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000061616800".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "000061616800");
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000061616900".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "000061616900");
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000061617000".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "000061617000");
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000061617100".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "000061617100");
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else if ("000061617200".equals(data.pojecttype)) {
                        Intent intent = new Intent(mContext, BloodSugarRecordActivity.class);
                        intent.putExtra("bloodType", "000061617200");
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RemindTaskActivity.class);
                        intent.putExtra("time", data.remindtime);
                        intent.putExtra("content", data.remindcontent);
                        intent.putExtra("taskid", data.taskid);
                        intent.putExtra("examid", data.examid);
                        mContext.startActivity(intent);
                    }
                    return;
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        /**
         * Shown only on the last row.
         */
        public LinearLayout ll;
        //小时钟
        public ImageView ivClock;
        //事件时间
        public TextView tvTime;
        //事件内容
        public TextView tvContent;
        //营养师医嘱
        public TextView tvAdvice;
        //事件之间虚线
        public View view;
    }
}
