/*
 * Fills each statistics row with a name plus high, low and average temperatures at one decimal
 * place, showing "--" for zero. Each of the three numbers is colored by the rank HealthRankUtil
 * gives for it. Rows reuse inflated views through a ViewHolder kept in the view's tag.
 */
package com.vellator.lovehealth.healthTool.bodytemperature;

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

/**
 * 结果数据分布
 */
public class BodyTemperatureStaticsListAdapter extends StaticsListAdapter {

    /**
     * Formats to exactly one decimal, so 37 becomes "37.0" and 36.84 becomes "36.8".
     */
    DecimalFormat df1 = new DecimalFormat("0.0");

    public BodyTemperatureStaticsListAdapter(Context context, ArrayList<StaticEntity> entities) {
        super(context, entities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates and looks up the four text views only when there is no recycled row; otherwise
        // the holder saved in the tag gives the same views without new findViewById calls.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_static, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvHighValue = (TextView) convertView.findViewById(R.id.tv_high_value);
            viewHolder.tvLowValue = (TextView) convertView.findViewById(R.id.tv_low_value);
            viewHolder.tvAverageValue = (TextView) convertView.findViewById(R.id.tv_average_value);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StaticEntity entity = (StaticEntity) getItem(position);
        viewHolder.tvName.setText(entity.getName());
        // A value of exactly zero counts as no data and shows "--" rather than "0.0"; the same
        // rule applies to low and average below.
        if(entity.getHighValue() == 0){
            viewHolder.tvHighValue.setText("--");
        }else{
            viewHolder.tvHighValue.setText(df1.format(entity.getHighValue()));
        }
        if(entity.getLowValue() == 0){
            viewHolder.tvLowValue.setText("--");
        }else{
            viewHolder.tvLowValue.setText(df1.format(entity.getLowValue()));
        }
        if(entity.getAverageValue() == 0){
            viewHolder.tvAverageValue.setText("--");
        }else{
            viewHolder.tvAverageValue.setText(df1.format(entity.getAverageValue()));
        }

        //统计数据按体温级别着色

        HealthRankUtil.Rank highRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBTRankByType("", (float) entity.getHighValue());
        // The rank lookup gets an empty type string and the value cast to float. When it returns
        // null the text keeps its current color, which on a recycled row is the color left by the
        // previous item.
        if(highRank!=null){
            viewHolder.tvHighValue.setTextColor(mContext.getResources().getColor(highRank.colorID));

        }
        HealthRankUtil.Rank lowRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBTRankByType("", (float) entity.getLowValue());
        if(lowRank!=null){
            viewHolder.tvLowValue.setTextColor(mContext.getResources().getColor(lowRank.colorID));

        }
        HealthRankUtil.Rank averageRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBTRankByType("", (float) entity.getAverageValue());
        if(averageRank!=null){
            viewHolder.tvAverageValue.setTextColor(mContext.getResources().getColor(averageRank.colorID));

        }
        return convertView;
    }
}
