/*
 * Fills each row of a blood-lipid detail list from a SpecificValueItem: a lipid abbreviation
 * chosen from the item id, the name, the value and unit, an optional reference range and an up or
 * down arrow. getView reuses a recycled row through the ViewHolder stored in its tag, so a layout
 * is inflated and its views looked up only once per row view. Numbers arrive as strings and are
 * parsed with Float.valueOf before being formatted to two decimals.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 血脂详情界面的adapter
 *
 */
public class BodyFatDetailAdapter extends BaseAdapter {
	/**
	 * Backing list read by getCount, getItem and getView; it is kept by reference, not copied, so
	 * later changes show once the adapter is told to refresh.
	 */
	private List<SpecificValueItem> items;
	private Context mContext;

	public BodyFatDetailAdapter(Context context, List<SpecificValueItem> items) {
		this.items = items;
		this.mContext = context;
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
		// The position doubles as the row id.
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bloodfat_detail, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_record_type = (TextView) convertView.findViewById(R.id.tv_record_type);
			holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			holder.tv_value_unit = (TextView) convertView.findViewById(R.id.tv_value_unit);
			holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			holder.tv_value_range = (TextView) convertView.findViewById(R.id.tv_value_range);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpecificValueItem item = (SpecificValueItem) getItem(position);

		// Pattern ##0.00 always gives at least one integer digit and exactly two decimals: 5.678
		// shows as 5.68 and 0.5 as 0.50.
		DecimalFormat fnum = new  java.text.DecimalFormat("##0.00");  
		// Any id other than TChol, Trig or HdlChol, including null, falls through to the LDL-C
		// label.
		if ("TChol".equals(item.getItemId())) {
			holder.tv_record_type.setText("(TC)");
		} else if ("Trig".equals(item.getItemId())) {
			holder.tv_record_type.setText("(TG)");
		} else if ("HdlChol".equals(item.getItemId())) {
			holder.tv_record_type.setText("(HDL-C)");
		} else {
			holder.tv_record_type.setText("(LDL-C)");
		}
		
		holder.tv_name.setText(item.getName());
		Typeface mTypeface=Typeface.createFromAsset(mContext.getAssets(), "font/HelveticaNeueLTPro-Th.otf");
		holder.tv_value.setTypeface(mTypeface);
		// A value string that Float.valueOf cannot parse throws NumberFormatException, so the
		// whole row fails to bind.
		holder.tv_value.setText(fnum.format(Float.valueOf(item.getValues())));
		holder.tv_value_range.setTypeface(mTypeface);
		holder.tv_value_unit.setText(item.getUnit());
		
		// The range appears only when both bounds are present; INVISIBLE rather than GONE keeps
		// its space in the layout.
		if (TextUtils.isEmpty(item.getHight()) || TextUtils.isEmpty(item.getLow())) {
			holder.tv_value_range.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_value_range.setVisibility(View.VISIBLE);
			holder.tv_value_range.setText("(" + fnum.format(Float.valueOf(item.getLow()))  + " - " + fnum.format(Float.valueOf(item.getHight()))+ ")");
		}
		
		// The sign of the status picks the arrow: below zero points down, above zero up, and
		// exactly zero hides it, so "-1" shows arrow_down.
		if (!TextUtils.isEmpty(item.getStatus())) {
			if (Float.valueOf(item.getStatus()) < 0) {
				holder.iv_arrow.setVisibility(View.VISIBLE);
				holder.iv_arrow.setImageResource(R.drawable.arrow_down);
			} else if (Float.valueOf(item.getStatus()) > 0) {
				holder.iv_arrow.setVisibility(View.VISIBLE);
				holder.iv_arrow.setImageResource(R.drawable.arrow_up);
			} else {
				holder.iv_arrow.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public TextView tv_name;
		public TextView tv_record_type;
		public TextView tv_value;
		public TextView tv_value_unit;
		public ImageView iv_arrow;
		public TextView tv_value_range;
	}
}
