/*
 * Lists report items in a ListView, colouring each result by its over code and opening a detail
 * screen for items that have a standard item id. The fragment's items list is shared: the inner
 * adapter replaces its contents and reads rows from it, and the click handler indexes it by
 * position. The host must be ExaminationReportDetailActivity, because the click handler casts
 * getActivity() to it to get the report id and types. setData needs onCreateView to have run
 * first, since the adapter is created there.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.report.R;

import java.util.ArrayList;

public class ExcessiveEntryFragment extends BaseNetFragment {

	private ListView list = null;
	private Context mContext = null;
	private ExcessiveEntryListAdapter adapter = null;
	private ArrayList<ReportDetailEntity.ReportDetailItem> items = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_excessive_entry,
				null);
		list = (ListView) view.findViewById(R.id.list_excessive);
		adapter = new ExcessiveEntryListAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The ListView has no header, so position indexes items directly.
				ReportDetailEntity.ReportDetailItem item = items.get(position);
				if(!TextUtils.isEmpty(item.stdItemId)) {
					// Items without a stdItemId do nothing on click, which matches the plain white
					// background getView gives them.
					ExaminationDetailItemActivity2.action2ExaminationDetailItemActivity(mContext, item.stdItemId, item.itemName, item.type, ((ExaminationReportDetailActivity) getActivity()).getReportId(), ((ExaminationReportDetailActivity) getActivity()).getType(), ((ExaminationReportDetailActivity) getActivity()).getChildType());
				}
			}
		});
		return view;
	}

	/**
	 * adapter is null until onCreateView runs, so calling this earlier throws.
	 */
	public void setData(ArrayList<ReportDetailEntity.ReportDetailItem> data) {
		adapter.setNewsList(data);
		adapter.notifyDataSetChanged();
	}


	public class ExcessiveEntryListAdapter extends BaseAdapter {
		/**
		 * The contents are copied into the same list object rather than replacing the field, so
		 * the click listener keeps reading the current rows. A null argument would throw in
		 * addAll.
		 */
		public void setNewsList(
				ArrayList<ReportDetailEntity.ReportDetailItem> items) {
			if (ExcessiveEntryFragment.this.items.size() > 0)
				ExcessiveEntryFragment.this.items.clear();
			ExcessiveEntryFragment.this.items.addAll(items);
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
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.excessive_entry_item, null);
				holder = new ViewHolder();
				holder.bloodPressure = (TextView) convertView
						.findViewById(R.id.pressure_item);
				holder.unit = (TextView) convertView
						.findViewById(R.id.unit);
				holder.heartRate = (TextView) convertView
						.findViewById(R.id.heart_rate);
				holder.measureTime = (TextView) convertView
						.findViewById(R.id.measure_time);
				holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.bloodPressure.setText(items.get(position).itemName);
			holder.unit.setText(items
					.get(position).unit);
				CLog.e("item.stdRange 444===",items
						.get(position).stdRange+"");
			// The standard range is shown when present, otherwise the limit text.
			if(TextUtils.isEmpty(items
					.get(position).stdRange)){
				holder.measureTime.setText(items
						.get(position).limit);
			}else{
				holder.measureTime.setText(items
						.get(position).stdRange);
			}
			String hearsRate = items.get(position).itemResult;
			// over must be a numeric string, or parseInt throws. 2 shows red with no arrow, 3 adds
			// a down arrow in str__suger_item1, 4 adds an up arrow in red, and any other value is
			// black; for example, result "6.8" with over "4" shows "6.8↑" in red.
			int startNo = Integer.parseInt(items.get(position).over);
			if (TextUtils.isEmpty(items.get(position).stdItemId)) {
				holder.llItem.setBackgroundResource(R.color.white);
			} else {
				holder.llItem.setBackgroundResource(R.drawable.white_btn_bg);
			}
			if (startNo == 2) {
				holder.heartRate.setTextColor(mContext.getResources()
						.getColor(R.color.tool_red));
				holder.heartRate.setText(hearsRate);
			} else if (startNo == 3) {
				holder.heartRate.setTextColor(mContext.getResources()
						.getColor(R.color.str__suger_item1));
				holder.heartRate.setText(hearsRate + "\u2193");
			} else if (startNo == 4) {
				holder.heartRate.setTextColor(mContext.getResources()
						.getColor(R.color.tool_red));
				holder.heartRate.setText(hearsRate + "\u2191");
			} else {
				holder.heartRate.setTextColor(mContext.getResources()
						.getColor(R.color.black));
				holder.heartRate.setText(hearsRate);
			}
			return convertView;
		}

		/**
		 * Caches a row's child views on its tag so recycled rows skip findViewById. bloodPressure
		 * holds the item name, heartRate the result and measureTime the range.
		 */
		class ViewHolder {
			TextView bloodPressure = null;
			TextView heartRate = null;
			TextView measureTime = null;
			TextView unit = null;
			LinearLayout llItem;
		}
	}
}
