/*
 * Shows statistics rows for blood lipids, each with a high, a low and an average value, reusing
 * StaticsListAdapter's data, context and getItem while replacing getView. Each value is formatted
 * to two decimals, shown as "--" when it is exactly zero, and coloured by
 * HealthRankUtil.getBLoodFatColor, which receives the value together with the l and h given to the
 * constructor.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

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

public class BodyFatStaticsListAdapter extends StaticsListAdapter {

	/**
	 * Gives two decimals with at least one integer digit: 6.2 shows as 6.20 and 0.456 as 0.46.
	 */
	DecimalFormat df1 = new java.text.DecimalFormat("##0.00");  

	String mType; 
	float l;
	float h;
	/**
	 * l and h are passed unchanged to every colour lookup in getView.
	 */
	public BodyFatStaticsListAdapter(Context context, ArrayList<StaticEntity> staticEntities,String mType,float l, float h){
		super(context, staticEntities);
		this.mType = mType;
		this.l = l;
		this.h = h;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
		// The cast relies on the inherited getItem returning a StaticEntity for every position.
		StaticEntity staticEntity = (StaticEntity) getItem(position);
		holder.tvName.setText(staticEntity.getName());
		// A value of exactly zero is printed as "--" rather than 0.00.
		if (staticEntity.getHighValue() == 0) {
			holder.tvHighValue.setText("--");
		}else{
			holder.tvHighValue.setText(df1.format(staticEntity.getHighValue()));
		}
		if (staticEntity.getLowValue() == 0) {
			holder.tvLowValue.setText("--");
		}else{
			holder.tvLowValue.setText(df1.format(staticEntity.getLowValue()));
		}
		if (staticEntity.getAverageValue() == 0) {
			holder.tvAverageValue.setText("--");
		}else{
			holder.tvAverageValue.setText(df1.format(staticEntity.getAverageValue()));
		}
		
		// The lookup still runs when the value printed as "--". Only a positive result is used as
		// a colour resource id; otherwise the text keeps whatever colour it already had.
		int textColor = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBLoodFatColor((float)staticEntity.getHighValue(), l, h);
		if (textColor > 0) {
			holder.tvHighValue.setTextColor(mContext.getResources().getColor(textColor));
		}
		// The low and average values go through the same lookup and the same positive-only check.
		int textColor3 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBLoodFatColor((float)staticEntity.getLowValue(), l, h);
		if (textColor3 > 0) {
			holder.tvLowValue.setTextColor(mContext.getResources().getColor(textColor3));
		}
		int textColor5 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBLoodFatColor((float)staticEntity.getAverageValue(), l, h);
		if (textColor5 > 0) {
			holder.tvAverageValue.setTextColor(mContext.getResources().getColor(textColor5));
		}
		
		return convertView;
	}

}
