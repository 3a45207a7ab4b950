/*
 * Fills each grid cell of the urine detail with an item's name and value, an optional normal
 * range, and a color for a normal or abnormal result. Cells are recycled through a ViewHolder kept
 * in the view tag. For that reason each visibility and color set here is set on every branch, so a
 * cell never shows a previous item's state.
 */
package com.vellator.lovehealth.healthTool.niaodaifu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.text.DecimalFormat;
import java.util.List;

public class RoutineUrineTestDetailAdapter extends BaseAdapter {
	private List<SignItemEntity> items;
	private Context mContext;


	/**
	 * The list is kept as given, not copied, so changes to it show after notifyDataSetChanged.
	 */
	public RoutineUrineTestDetailAdapter(Context context, List<SignItemEntity> items) {
		this.items = items;
		mContext = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh cell is inflated and its views cached in the tag; a recycled cell reuses the
		// cached views.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_urine_test_detail, null);
            holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			holder.tv_value_range = (TextView) convertView.findViewById(R.id.tv_value_range);
			convertView.setTag(holder);
		} else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		final SignItemEntity entity = (SignItemEntity) getItem(position);
		
		DecimalFormat df = new DecimalFormat("##0.00");
		holder.tv_name.setText(entity.getItemName());
		Typeface mtypeface = Typeface.createFromAsset(mContext.getAssets(), "font/HelveticaNeueLTPro-Th.otf");
		holder.tv_value.setTypeface(mtypeface);
		holder.tv_value.setText(entity.getItemValue());
		holder.tv_value_range.setTypeface(mtypeface);
		
		// The range shows only for URINE_PH and URINE_HYDROMETER_VALUE with a result holding both
		// bounds. Min "5.0" and max "8.0" give "(5.0 - 8.0)", and equal bounds "1.0" give "(1.0)".
		// Otherwise the range is hidden but keeps its space.
		if (entity.getItemId() != null && entity.getResult() != null && ("URINE_PH".equals(entity.getItemId()) || "URINE_HYDROMETER_VALUE"
                .equals(entity.getItemId()))) {
			if(!TextUtils.isEmpty(entity.getResult().getNormalMinValue()) && !TextUtils.isEmpty(entity.getResult().getNormalMaxValue())){
				holder.tv_value_range.setVisibility(View.VISIBLE);
				if (entity.getResult().getNormalMinValue().equals(entity.getResult().getNormalMaxValue())) {
					holder.tv_value_range.setText("(" + entity.getResult().getNormalMinValue() + ")");
				} else {
					holder.tv_value_range.setText("(" + entity.getResult().getNormalMinValue() + " - " + entity.getResult().getNormalMaxValue() + ")");
				}
			}else{
				holder.tv_value_range.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tv_value_range.setVisibility(View.INVISIBLE);
		}
		
		// 如果是正常，设置为黑色，如果是异常，设置为橘黄色
		if (entity.getResult() != null && "0".equals(entity.getResult().getLevel())) {
			holder.tv_value.setTextColor(Color.parseColor("#000000"));
		} else {
			holder.tv_value.setTextColor(Color.parseColor("#ff6600"));
		}
		return convertView;
	}
	
	private class ViewHolder {
		public TextView tv_name;
		public TextView tv_value;
		public TextView tv_value_range;
	}
}
