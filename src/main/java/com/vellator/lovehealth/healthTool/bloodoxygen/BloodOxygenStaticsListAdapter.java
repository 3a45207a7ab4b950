/*
 * Draws one row per StaticEntity with its name and its high, low and average values as whole
 * numbers. A value of exactly zero is shown as "--". Only rows typed "1", the blood-oxygen rows
 * built by BloodOxgenLogic, are colored by the user's SpO2 rank; every other row, such as pulse
 * rate, is drawn in black.
 */
package com.vellator.lovehealth.healthTool.bloodoxygen;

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
 * 血氧平均值列表
 *
 */
public class BloodOxygenStaticsListAdapter extends StaticsListAdapter {

    /**
     * The ### pattern prints no decimals and rounds in DecimalFormat's default half-even mode:
     * 97.6 becomes "98" and 96.5 becomes "96".
     */
    DecimalFormat df1 = new DecimalFormat("###"); // 使用代表整数的模式，

    public BloodOxygenStaticsListAdapter(Context context, ArrayList<StaticEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            // item_static is inflated only when no recycled view is given, and its four text views
            // are cached in the tag.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_static, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvHighValue = (TextView) view.findViewById(R.id.tv_high_value);
            viewHolder.tvLowValue = (TextView) view.findViewById(R.id.tv_low_value);
            viewHolder.tvAverageValue = (TextView) view
                    .findViewById(R.id.tv_average_value);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        StaticEntity entity = (StaticEntity) getItem(position);
        viewHolder.tvName.setText(entity.getName());


        // Exactly 0.0 is treated as no value and shown as "--" instead of "0".
        if (entity.getHighValue() == 0.0) {
            viewHolder.tvHighValue.setText("--");
        } else {
            viewHolder.tvHighValue.setText(df1.format(entity.getHighValue()));

        }

        if (entity.getLowValue() == 0.0) {
            viewHolder.tvLowValue.setText("--");
        } else {
            viewHolder.tvLowValue.setText(df1.format(entity.getLowValue()));

        }

        if (entity.getAverageValue() == 0.0) {
            viewHolder.tvAverageValue.setText("--");
        } else {
            viewHolder.tvAverageValue.setText(df1.format(entity.getAverageValue()));
        }
        // Each of the three values is ranked on its own, so high, low and average can get
        // different colors; a null rank leaves that text's current color unchanged.
        if ("1".equals(entity.getType())) {
            HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().
                    getUserId()).getSP02Rank((float) entity.getHighValue());
            if (rank != null)
                viewHolder.tvHighValue.setTextColor(mContext.getResources().getColor(rank.colorID));
            rank = HealthRankUtil.getInstance(UserCache.getInstance().
                    getUserId()).getSP02Rank((float) entity.getLowValue());
            if (rank != null)
                viewHolder.tvLowValue.setTextColor(mContext.getResources().getColor(rank.colorID));
            rank = HealthRankUtil.getInstance(UserCache.getInstance().
                    getUserId()).getSP02Rank((float) entity.getAverageValue());
            if (rank != null)
                viewHolder.tvAverageValue.setTextColor(mContext.getResources().getColor(rank.colorID));
        } else {
            // The colors are reset to black because a recycled view may still carry a rank color
            // from a type "1" row.
            viewHolder.tvHighValue.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.tvLowValue.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.tvAverageValue.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        return view;
    }

}
