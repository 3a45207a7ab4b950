/*
 * Fills each statistics row with a name and high, low and average values from a StaticEntity. Type
 * "3", the ratio entry built by WhrLogic.getRecentWHR, shows two decimals and is coloured by the
 * rank HealthRankUtil gives each value for the user's sex. Other entries show whole numbers in
 * black.
 */
package com.vellator.lovehealth.healthTool.whr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WhrStaticsListAdapter extends StaticsListAdapter {

    /**
     * "###" shows no decimals and rounds with DecimalFormat's default half-even mode, e.g. 80.5
     * shows as 80 and 81.5 as 82.
     */
    private DecimalFormat df1 = new DecimalFormat("###");
    private DecimalFormat df2 = new DecimalFormat("#.##");

    public WhrStaticsListAdapter(Context context, ArrayList<StaticEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a row is inflated and its TextViews cached in a ViewHolder tag only
        // when convertView is null.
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
        StaticEntity data = (StaticEntity) getItem(position);
        if ("3".equals(data.getType())) {
            holder.tvName.setText(data.getName());
            holder.tvHighValue.setText("" + df2.format(data.getHighValue()));
            holder.tvLowValue.setText("" + df2.format(data.getLowValue()));
            holder.tvAverageValue.setText("" + df2.format(data.getAverageValue()));
            // Each of the three ratio values is ranked on its own, so high, low and average can
            // get different colours.
            HealthRankUtil.Rank rank1 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getWhrRank(data.getHighValue(), HealthApplication.mUserCache.getSex());
            holder.tvHighValue.setTextColor(mContext.getResources().getColor(rank1.colorID));
            HealthRankUtil.Rank rank2 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getWhrRank(data.getLowValue(), HealthApplication.mUserCache.getSex());
            holder.tvLowValue.setTextColor(mContext.getResources().getColor(rank2.colorID));
            HealthRankUtil.Rank rank3 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getWhrRank(data.getAverageValue(), HealthApplication.mUserCache.getSex());
            holder.tvAverageValue.setTextColor(mContext.getResources().getColor(rank3.colorID));
        } else {
            holder.tvName.setText(data.getName());
            holder.tvHighValue.setText(df1.format(data.getHighValue()));
            holder.tvLowValue.setText(df1.format(data.getLowValue()));
            holder.tvAverageValue.setText(df1.format(data.getAverageValue()));
            // Colours are reset to black here because a recycled row may still carry rank colours
            // from a ratio entry.
            holder.tvHighValue.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvLowValue.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tvAverageValue.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }
}
