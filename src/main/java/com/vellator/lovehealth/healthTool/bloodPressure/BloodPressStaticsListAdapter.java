/*
 * Builds the rows of the blood-pressure statistics list: each StaticEntity shows its name plus
 * high, low and average values as whole numbers, with a zero value shown as "--". Each value is
 * then colored by a rank that HealthRankUtil returns for the current user. The entity's type picks
 * which rank lookup applies: "1" uses the systolic lookup, "2" the diastolic one, and any other
 * type the heart-rate one. Rows are recycled: a holder with the four text views is stored as the
 * row's tag and reused on later calls.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BloodPressStaticsListAdapter extends StaticsListAdapter {

    //不保留小数
    private DecimalFormat df1 = new DecimalFormat("###");

    public BloodPressStaticsListAdapter(Context context, ArrayList<StaticEntity> statics) {
        super(context, statics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up only when the list offers no recycled
        // view. Otherwise the holder saved in the recycled view's tag is reused, which skips the
        // findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_static, null);
            holder = new ViewHolder();

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvHighValue = (TextView) convertView.findViewById(R.id.tv_high_value);
            holder.tvLowValue = (TextView) convertView.findViewById(R.id.tv_low_value);
            holder.tvAverageValue = (TextView) convertView.findViewById(R.id.tv_average_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem comes from the parent adapter, which holds the list given to the constructor.
        // The cast assumes that every item in that list is a StaticEntity.
        StaticEntity staticEntity = (StaticEntity) getItem(position);

        holder.tvName.setText(staticEntity.getName());

        //如果最高值是 "0"，显示"--"
        if (staticEntity.getHighValue() == 0.0) {
            holder.tvHighValue.setText("--");
        } else {
            holder.tvHighValue.setText(df1.format(staticEntity.getHighValue()));
        }

        //如果最低值是"0"，显示"--"
        if (staticEntity.getLowValue() == 0.0) {
            holder.tvLowValue.setText("--");
        } else {
            holder.tvLowValue.setText(df1.format(staticEntity.getLowValue()));
        }

        //如果平均值是"0"，显示"--"
        if (staticEntity.getAverageValue() == 0.0) {
            holder.tvAverageValue.setText("--");
        } else {
            holder.tvAverageValue.setText(df1.format(staticEntity.getAverageValue()));
        }


        // The three branches differ only in the rank lookup they call. A zero value still shows
        // "--" but is still passed to the lookup, so its text color is whatever rank the lookup
        // returns for 0. When a lookup returns null, the text color is not set in this call.
        if("1".equals(staticEntity.getType())){
            //根据最高收缩压设置
            HealthRankUtil.Rank rankHigh = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRankforHigh((float) staticEntity.getHighValue());
            if (rankHigh != null) {
                holder.tvHighValue.
                        setTextColor(mContext.getResources().getColor(rankHigh.colorID));
            }
            //根据最低收缩压设置
            HealthRankUtil.Rank rankLow = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRankforHigh((float) staticEntity.getLowValue());
            if (rankLow != null) {
                holder.tvLowValue.
                        setTextColor(mContext.getResources().getColor(rankLow.colorID));
            }
            //根据平均收缩压设置
            HealthRankUtil.Rank rankAverage = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRankforHigh((float) staticEntity.getAverageValue());
            if (rankAverage != null) {
                holder.tvAverageValue.
                        setTextColor(mContext.getResources().getColor(rankAverage.colorID));
            }
        }else if("2".equals(staticEntity.getType())){
            //根据最高舒张压设置
            HealthRankUtil.Rank rankHigh = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRankForLow((float) staticEntity.getHighValue());
            if (rankHigh != null) {
                holder.tvHighValue.
                        setTextColor(mContext.getResources().getColor(rankHigh.colorID));
            }
            //根据最低舒张压设置
            HealthRankUtil.Rank rankLow = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRankForLow((float) staticEntity.getLowValue());
            if (rankLow != null) {
                holder.tvLowValue.
                        setTextColor(mContext.getResources().getColor(rankLow.colorID));
            }
            //根据平均舒张压设置
            HealthRankUtil.Rank rankAverage = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRankForLow((float) staticEntity.getAverageValue());
            if (rankAverage != null) {
                holder.tvAverageValue.
                        setTextColor(mContext.getResources().getColor(rankAverage.colorID));
            }
        }else {
            //根据最高心率设置
            HealthRankUtil.Rank rankHigh = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRankForHeart((float) staticEntity.getHighValue());
            if (rankHigh != null) {
                holder.tvHighValue.
                        setTextColor(mContext.getResources().getColor(rankHigh.colorID));
            }
            //根据最低心率设置
            HealthRankUtil.Rank rankLow = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRankForHeart((float) staticEntity.getLowValue());
            if (rankLow != null) {
                holder.tvLowValue.
                        setTextColor(mContext.getResources().getColor(rankLow.colorID));
            }
            //根据平均心率设置
            HealthRankUtil.Rank rankAverage = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRankForHeart((float) staticEntity.getAverageValue());
            if (rankAverage != null) {
                holder.tvAverageValue.
                        setTextColor(mContext.getResources().getColor(rankAverage.colorID));
            }
        }

        // The same view is returned whether it was inflated or recycled, so the list can hand it
        // back for reuse later.
        return convertView;
    }
}
