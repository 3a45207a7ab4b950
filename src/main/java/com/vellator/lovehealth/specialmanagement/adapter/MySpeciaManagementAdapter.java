/*
 * Binds a list of special-management records to list rows, one inflated row layout per record. The
 * adapter keeps a reference to the caller's list, and refresh, add and clear change that list in
 * place before notifying the view, so the caller's list changes too. getView inflates a row only
 * when no recycled view is offered, and caches its child views in a ViewHolder stored as the
 * view's tag. It then fills the icon, names, report count and duration, and styles the status and
 * result labels from filedFlag and finalDiseaseTag.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MySpeciaManagementListEntity.MySpecialManageData.MySpecialManageItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MySpeciaManagementAdapter extends BaseAdapter {
	private  ArrayList<MySpecialManageItem> mAccountList;
	private Context mContext;
	public MySpeciaManagementAdapter(Context context,ArrayList<MySpecialManageItem> accountList) {
		this.mAccountList = accountList;
		this.mContext = context;
	}

	/**
	 * The held list is cleared first, so accountInfos must be a different list or the adapter ends
	 * up empty. A null argument fails in addAll after the list is already cleared.
	 */
	public void refresh(ArrayList<MySpecialManageItem> accountInfos){
		mAccountList.clear();
		mAccountList.addAll(accountInfos);
		notifyDataSetChanged();
	}
	
	public void add(ArrayList<MySpecialManageItem> accountInfos){
		mAccountList.addAll(accountInfos);
		notifyDataSetChanged();
	}
	
	public void clear(){
		mAccountList.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mAccountList.size();
	}

	@Override
	public MySpecialManageItem getItem(int position) {
		return mAccountList.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			// The child lookups below run only here, once per inflated row. Recycled rows get them
			// back through the tag in the else branch.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_management_list, null);
			holder = new ViewHolder();
			holder.iv_hmo_icon = (CircleImageView) convertView.findViewById(R.id.iv_hmo_icon);
			holder.tv_homo_name = (TextView) convertView.findViewById(R.id.tv_homo_name);
			holder.tv_special_cnt = (TextView) convertView.findViewById(R.id.tv_special_cnt);
			holder.tv_special_step = (TextView) convertView.findViewById(R.id.tv_special_step);
			holder.tv_special_date = (TextView) convertView.findViewById(R.id.tv_special_date);
			holder.tv_special_name = (TextView) convertView.findViewById(R.id.tv_special_name);
			holder.tv_special_result = (TextView) convertView.findViewById(R.id.tv_special_result);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		MySpecialManageItem item = getItem(position);
		
		ImageLoader.getInstance().displayImage(item.hmoIcon, holder.iv_hmo_icon);
		holder.tv_homo_name.setText(item.hmoName);
		// A fixed suffix is appended to the count, so an rptNum of 3 gives "3份报告".
		holder.tv_special_cnt.setText(item.rptNum+"份报告");
		holder.tv_special_date.setText(item.duration);
		holder.tv_special_name.setText(item.specialName);
		
		// Each branch here and below sets visibility, background and colour, so a recycled row
		// never keeps another record's styling. Only filedFlag 1 shows the diagnosis label, in red
		// when finalDiseaseTag is 1 and in grey otherwise.
		if(item.filedFlag==1){
			holder.tv_special_result.setVisibility(View.VISIBLE);
			holder.tv_special_result.setText(item.diagnosis);
			if(item.finalDiseaseTag==1){
				holder.tv_special_result.setBackgroundResource(R.drawable.bg_special_management_established);
				holder.tv_special_result.setTextColor(Color.parseColor("#E51A1A"));
			}else{
				holder.tv_special_result.setBackgroundResource(R.drawable.bg_special_management_over);
				holder.tv_special_result.setTextColor(Color.parseColor("#666666"));
			}
		}else{
			holder.tv_special_result.setVisibility(View.GONE);
		}
		// Filed records show a fixed grey archived label, and any other filedFlag shows the
		// current stage name in green.
		if(item.filedFlag==1){
			holder.tv_special_step.setText("已归档");
			holder.tv_special_step.setBackgroundResource(R.drawable.bg_special_management_over);
			holder.tv_special_step.setTextColor(Color.parseColor("#666666"));
		}else{
			holder.tv_special_step.setText(item.curStageName);
			holder.tv_special_step.setBackgroundResource(R.drawable.bg_special_management_ing);
			holder.tv_special_step.setTextColor(Color.parseColor("#6FBA2C"));
		}
		
		return convertView;
	}
	
	private class ViewHolder{
		public CircleImageView iv_hmo_icon;
		public TextView tv_homo_name;
		public TextView tv_special_cnt;
		public TextView tv_special_step;
		public TextView tv_special_date;
		public TextView tv_special_name;
		public TextView tv_special_result;
	}

}
