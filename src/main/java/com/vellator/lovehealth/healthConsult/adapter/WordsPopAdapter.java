/*
 * Lists area names for a popup. The row at clickPosition is drawn in green on the "on" background
 * and every other row in black on the "off" one. setSeclection moves that mark and redraws all
 * rows.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.AreaItem;
import com.vellator.lovehealth.R;

import java.util.List;

public class WordsPopAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept as passed and not copied, so changes the caller makes to it show after the next redraw.
	 */
	private List<AreaItem> items;
	/**
	 * A value outside 0 to getCount() - 1 marks no row.
	 */
	private int clickPosition = 0;
	
	public WordsPopAdapter(final Context mContext, final List<AreaItem> items, final int clickPosition) {
		this.items = items;
		this.mContext = mContext;
		this.clickPosition = clickPosition;
	}

	public void setSeclection(int position) {
		clickPosition = position;
		notifyDataSetChanged();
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
	public long getItemId(int id) {
		// The id is the position, so it changes whenever rows move.
		return id;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_words_pop,
					null);
			holder = new ViewHolder();
			holder.address = (TextView) convertView.findViewById(R.id.btn_address);
			convertView.setTag(holder);

		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the colour and the background because a recycled row may still show
		// the other state.
		if (clickPosition == position) {
			holder.address.setTextColor(mContext.getResources().getColor(R.color.common_green));
			holder.address.setBackgroundResource(R.drawable.bg_find_doctor_btn_on);
		} else {
			holder.address.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.address.setBackgroundResource(R.drawable.bg_find_doctor_btn_off);
		}
		holder.address.setText(items.get(position).getAreaName());

		return convertView;
	}
	
	private class ViewHolder {
		public TextView address;
	}
}
