/*
 * Backs a list of history records, with one row per TxtItem inflated from item_report_record_list.
 * A year header is shown only on items that carry a year, and a bottom divider only on the last
 * row. The constructor shares the caller's list by reference, while setNewsList refills the
 * adapter's current list and redraws. mType and mName decide whether a row's text is wrapped with
 * a name and a unit.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.TxtItem;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.report.R;

import java.util.ArrayList;

public class HistoryListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<TxtItem> items = new ArrayList<TxtItem>();
	/**
	 * Selects the row label format: 1 shows the bare text, and any other value adds mName and the
	 * unit.
	 */
	private int mType = 0;
	private String mName;

	public HistoryListAdapter(Context context, ArrayList<TxtItem> list,
			int type, String name) {
		mContext = context;
		mType = type;
		items = list;
		mName = name;
	}

	/**
	 * Refills the existing list object instead of replacing the reference, so a list handed to the
	 * constructor is cleared and refilled too; context, type and name are also swapped before the
	 * redraw.
	 */
	public void setNewsList(Context context, ArrayList<TxtItem> list, int type,
			String name) {
		mContext = context;
		mType = type;
		mName = name;
		// The incoming list is copied before clearing, so passing this adapter's own list back in
		// keeps its entries.
		ArrayList<TxtItem> newItems = new ArrayList<TxtItem>(list);
		this.items.clear();
		this.items.addAll(newItems);
		this.notifyDataSetChanged();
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
		// The id is just the position, so ids shift whenever rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Inflation and findViewById run only for a fresh row; recycled rows get their cached
		// views back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_report_record_list, null);
			mHolder = new ViewHolder();
			mHolder.lineTop = convertView.findViewById(R.id.line_item_report_top);
			mHolder.lineBottom = convertView
					.findViewById(R.id.line_item_report_bottom);
			mHolder.tv_record_name = (TextView) convertView
					.findViewById(R.id.tv_record_name);
			mHolder.tv_ecg_year  = (TextView)convertView
					.findViewById(R.id.tv_ecg_year);
			mHolder.tv_record_date = (TextView) convertView
					.findViewById(R.id.tv_record_date);
			mHolder.tv_record_time = (TextView) convertView
					.findViewById(R.id.tv_record_time);
			mHolder.iv_arrow_right = (ImageView) convertView
					.findViewById(R.id.iv_arrow_right);
			mHolder.line_item_report_top0 = convertView.findViewById(R.id.line_item_report_top0);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Items without a year hide the header text, its line and the upper spacer line all
		// together.
		if (TextUtils.isEmpty(items.get(position).getDateYear())) {
			mHolder.tv_ecg_year.setVisibility(View.GONE);
			mHolder.lineTop.setVisibility(View.GONE);
			mHolder.line_item_report_top0.setVisibility(View.GONE);
		} else {
			mHolder.tv_ecg_year.setVisibility(View.VISIBLE);
			mHolder.lineTop.setVisibility(View.VISIBLE);
			mHolder.tv_ecg_year.setText(items.get(position).getDateYear());
			// On the first row the spacer line keeps its space but is not drawn, so the first
			// header has no line above it yet stays aligned with later headers.
			if (position == 0){
				mHolder.line_item_report_top0.setVisibility(View.INVISIBLE);
			}else {
				mHolder.line_item_report_top0.setVisibility(View.VISIBLE);
			}
		}
		// Only the last row shows the bottom line; with 3 items, only position 2 shows it.
		if (position != items.size() - 1) {
			mHolder.lineBottom.setVisibility(View.GONE);
		} else {
			mHolder.lineBottom.setVisibility(View.VISIBLE);
		}
		// Example: mName "HR", text "72" and unit "bpm" give "HR:72 bpm" when mType is not 1.
		if (mType != 1) {
			mHolder.tv_record_name.setText(mName + ":"
					+ items.get(position).getText() + " "
					+ items.get(position).getUnit());
		} else {
			mHolder.tv_record_name.setText(items.get(position).getText());
		}
		// For a string DateUtils accepts as a date, only the characters at indexes 5 through 9 are
		// shown; any other string is shown whole.
		if(DateUtils.isValidDate(items.get(position).getTime())){
			mHolder.tv_record_date.setText(items.get(position).getTime().substring(5, 10));
		}else{
			mHolder.tv_record_date.setText(items.get(position).getTime());
		}

		// The arrow and the time column are hidden on every row, whatever the item holds.
		mHolder.iv_arrow_right.setVisibility(View.INVISIBLE);
		mHolder.tv_record_time.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip repeated lookups.
	 */
	private class ViewHolder {
		private TextView tv_record_name;
		private TextView tv_ecg_year;
		private TextView tv_record_date;
		private TextView tv_record_time;
		private ImageView iv_arrow_right;
		private View lineTop,lineBottom,line_item_report_top0;
	}
}
