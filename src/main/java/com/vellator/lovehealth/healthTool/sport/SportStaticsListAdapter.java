/*
 * Binds sport statistic rows to the item_static_sport layout, reusing recycled rows through a
 * ViewHolder stored in the view tag. Each row shows an entity's high value as its sum and its low
 * value as its average. The entity type picks the labels: "1" gets the minute labels, and anything
 * else gets the calorie labels.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SportStaticsListAdapter extends StaticsListAdapter {

    /**
     * No fraction digits, so 12.6 shows as "13".
     */
    private DecimalFormat df1 = new DecimalFormat("###");

    public SportStaticsListAdapter(Context context, ArrayList<StaticEntity> myList) {
        super(context, myList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows take their holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_static_sport, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvSum = (TextView) convertView.findViewById(R.id.tv_sum);
            holder.tvSumValue = (TextView) convertView.findViewById(R.id.tv_sum_value);
            holder.tvAverage = (TextView) convertView.findViewById(R.id.tv_average);
            holder.tvAverageValue = (TextView) convertView.findViewById(R.id.tv_average_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StaticEntity entity = (StaticEntity) getItem(position);
        holder.tvName.setText(entity.getName());
        // The entity's high value is shown as the sum and its low value as the average.
        holder.tvSumValue.setText(df1.format(entity.getHighValue()));
        holder.tvAverageValue.setText(df1.format(entity.getLowValue()));

        // Only the string "1" selects the minute labels; any other type, null included, falls to
        // the calorie labels.
        if ("1".equals(entity.getType())) {
            holder.tvSum.setText(R.string.sport_sum_min);
            holder.tvAverage.setText(R.string.sport_average_min);
        } else {
            holder.tvSum.setText(R.string.sport_sum_ka);
            holder.tvAverage.setText(R.string.sport_average_ka);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tvName;
        public TextView tvSum;
        public TextView tvSumValue;
        public TextView tvAverage;
        public TextView tvAverageValue;
    }
}
