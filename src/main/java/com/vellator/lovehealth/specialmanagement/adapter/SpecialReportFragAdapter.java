/*
 * Shows special-management reports in a list, one row per report with its name, hospital name and
 * an optional evaluation date. The adapter owns its list, which is filled only through refresh,
 * and getView reuses recycled rows through a ViewHolder tag.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageReport;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class SpecialReportFragAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SpecialManageReport> items;
	
	public SpecialReportFragAdapter(Context context){
		this.context = context;
		this.items = new ArrayList<>();
	}
	
	public void refresh(ArrayList<SpecialManageReport> accountInfos){
		items.clear();
		items.addAll(accountInfos);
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_special_report_frag, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_report_name);
			holder.tvHospital =  (TextView) convertView.findViewById(R.id.tv_item_report_hospital);
			holder.unRead = (TextView) convertView.findViewById(R.id.tv_item_report_unread);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_report_date);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvName.setText(items.get(position).name);
		//判断evaluateTme是否为""或"空"
		if(!TextUtils.isEmpty(items.get(position).evaluateTme) && !"空".equals(items.get(position).evaluateTme)){
			holder.tvDate.setVisibility(View.VISIBLE);
			holder.tvDate.setText(items.get(position).evaluateTme.substring(0, 10));
		}else{
			holder.tvDate.setVisibility(View.INVISIBLE);
		}
		holder.tvHospital.setText(items.get(position).hmoName);
		
		return convertView;
	}
	
	private class ViewHolder{
		private TextView tvName, tvHospital, unRead, tvDate;
	}
	 /**
	  * Returns the first four characters; a string shorter than four throws
	  * StringIndexOutOfBoundsException.
	  */
	 String getYear(String dateString){
		return dateString.substring(0, 4);
	}
	
}
