/*
 * Shows one history row per entry with its result text, a color taken from the entry's color
 * resource, and its date. Row views are recycled through a ViewHolder in the tag.
 */
package com.vellator.lovehealth.healthTool.niaodaifu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.xutil.DateUtil;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;

import java.util.ArrayList;

public class RoutineUrineTestListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ECGListItemEntity> items;

	public RoutineUrineTestListAdapter(Context context, ArrayList<ECGListItemEntity> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Clears the held list and copies the new entries in, so the argument must be a different
	 * list. The held list may be the caller's own list, which changes too.
	 */
	public void refresh(ArrayList<ECGListItemEntity> items) {
		this.items.clear();
		this.items.addAll(items);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_urine_list, null);
			
			holder = new ViewHolder();
			holder.tv_record_result = (TextView) convertView.findViewById(R.id.tv_record_result);
			holder.tv_record_date = (TextView) convertView.findViewById(R.id.tv_record_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_record_result.setText(items.get(position).getResult());
		// getColorResId is a resource id, so it is resolved to a color through the resources.
		holder.tv_record_result.setTextColor(this.context.getResources().getColor(items.get(position).getColorResId()));
		// The stored time is parsed with one pattern and shown with another.
		String time = DateUtil.dateToString(DateUtils.stringForDate(items.get(position).getTime(), PrettyDateFormat.sf), PrettyDateFormat.sdff);
		holder.tv_record_date.setText(time);
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not record ids; the activity looks up the record id through its own
		// list.
		return position;
	}
	
	private class ViewHolder {
		private TextView tv_record_date;
		private TextView tv_record_result;
	}
}
