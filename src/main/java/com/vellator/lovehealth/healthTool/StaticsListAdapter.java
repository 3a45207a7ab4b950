/*
 * Shows one row per StaticEntity with its name and high, low and average values, each formatted to
 * one decimal place and colored by the glucose rank HealthRankUtil gives for the entity's type and
 * the current user. A value of exactly 0 is shown as "--", which matches the zeros
 * TrendAndStaticLogic returns for empty data.
 */
package com.vellator.lovehealth.healthTool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StaticsListAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so refresh, add and clear also change the list
     * the caller passed in.
     */
    private ArrayList<StaticEntity> actList;
    /**
     * Pattern "0.0" keeps one decimal, e.g. 5.66 shows as "5.7" and 6 as "6.0".
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.0");

    public StaticsListAdapter(Context context, ArrayList<StaticEntity> list) {
        actList = list;
        mContext = context;
    }

    public void refresh(ArrayList<StaticEntity> list) {
        actList.clear();
        actList.addAll(list);
        notifyDataSetChanged();
    }

    public void add(ArrayList<StaticEntity> list) {
        actList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        actList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public Object getItem(int position) {
        return actList.get(position);
    }

    public ArrayList<StaticEntity> getActList() {
        return actList;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes whenever the list is refreshed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: the holder built on first inflation is stored as the view's tag and
        // reused, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_static, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvHighValue = convertView.findViewById(R.id.tv_high_value);
            holder.tvLowValue = convertView.findViewById(R.id.tv_low_value);
            holder.tvAverageValue = convertView.findViewById(R.id.tv_average_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StaticEntity mStaticsEntity = (StaticEntity)getItem(position);
        holder.tvName.setText(mStaticsEntity.getName());
        // Zero is treated as no data and printed as "--".
        if(mStaticsEntity.getHighValue()==0){
            holder.tvHighValue.setText("--");
        }else {
            holder.tvHighValue.setText(decimalFormat.format(mStaticsEntity.getHighValue()));
        }
        if(mStaticsEntity.getLowValue()==0){
            holder.tvLowValue.setText("--");
        }else{
            holder.tvLowValue.setText(decimalFormat.format(mStaticsEntity.getLowValue()));
        }
        if(mStaticsEntity.getAverageValue()==0){
            holder.tvAverageValue.setText("--");
        }else{
            holder.tvAverageValue.setText(decimalFormat.format(mStaticsEntity.getAverageValue()));
        }

        // The double value is cast to float for the rank lookup; ranks are computed even for
        // values shown as "--", and a color is applied only when a rank is returned.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getGluRank(mStaticsEntity.getType(),(float)mStaticsEntity.getHighValue());
        if (null != rank) {
            holder.tvHighValue.setTextColor(mContext.getResources().getColor(rank.colorID));
        }

        HealthRankUtil.Rank lowRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getGluRank(mStaticsEntity.getType(),(float)mStaticsEntity.getLowValue());
        if (null != lowRank) {
            holder.tvLowValue.setTextColor(mContext.getResources().getColor(lowRank.colorID));
        }

        HealthRankUtil.Rank averageRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getGluRank(mStaticsEntity.getType(),(float)mStaticsEntity.getAverageValue());
        if (null != averageRank) {
            holder.tvAverageValue.setTextColor(mContext.getResources().getColor(averageRank.colorID));
        }

        return convertView;

    }

    public class ViewHolder {
        public TextView tvName;
        public TextView tvHighValue;
        public TextView tvLowValue;
        public TextView tvAverageValue;
    }
}
