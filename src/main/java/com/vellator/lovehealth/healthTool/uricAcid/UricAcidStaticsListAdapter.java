/*
 * Fills the statistics list rows for uric acid. Each row shows a name plus high, low and average
 * values rounded to whole numbers, and each value is coloured by the rank HealthRankUtil gives it.
 * Rows reuse inflated views through a ViewHolder stored as the view's tag.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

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

public class UricAcidStaticsListAdapter extends StaticsListAdapter {
	/**
	 * No fraction digits, so an average of 420.6 shows as 421.
	 */
	DecimalFormat df1=new DecimalFormat("###");
	public UricAcidStaticsListAdapter(Context context,
			ArrayList<StaticEntity> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches the child views only for a new row; recycled rows take them from the
		// tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_static, null);
			holder=new ViewHolder();
			
			holder.tvName=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tvHighValue=(TextView) convertView.findViewById(R.id.tv_high_value);
			holder.tvLowValue=(TextView) convertView.findViewById(R.id.tv_low_value);
			holder.tvAverageValue=(TextView) convertView.findViewById(R.id.tv_average_value);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		StaticEntity entity=(StaticEntity) getItem(position);
		holder.tvName.setText(entity.getName());
		holder.tvHighValue.setText(df1.format(entity.getHighValue()));
		holder.tvLowValue.setText(df1.format(entity.getLowValue()));
		holder.tvAverageValue.setText(df1.format(entity.getAverageValue()));
		// Each value is ranked on its own, so one row can show three colours; a null rank leaves
		// that text's colour unchanged.
		HealthRankUtil.Rank high = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getAURank((float) entity.getHighValue());
		if (high != null) {
			holder.tvHighValue.setTextColor(mContext.getResources().getColor(high.colorID));
		}
		HealthRankUtil.Rank low = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getAURank((float) entity.getLowValue());
		if (low != null) {
			holder.tvLowValue.setTextColor(mContext.getResources().getColor(low.colorID));
		}
		HealthRankUtil.Rank average = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getAURank((float) entity.getAverageValue());
		if (average != null) {
			holder.tvAverageValue.setTextColor(mContext.getResources().getColor(average.colorID));
		}
		return convertView;
	}

}
