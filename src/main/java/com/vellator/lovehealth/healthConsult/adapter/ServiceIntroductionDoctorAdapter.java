/*
 * Lists HealthDoctor entries in a ListView, each row showing photo, name, job and specialty, plus
 * a rating line when groupType is 2. The rows start empty whatever list the constructor is given.
 * add appends a batch and refesh replaces all rows together with groupType, and both end in
 * notifyDataSetChanged so getView rebinds every visible row.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.ServiceIntroductionEntity.Data.HealthDoctors.HealthDoctor;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ServiceIntroductionDoctorAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Created here and afterwards only filled or cleared by add and refesh.
	 */
	private ArrayList<HealthDoctor> items = new ArrayList<>();
	private int groupType; //为 2 时显示好评率
	
	public ServiceIntroductionDoctorAdapter(Context context, ArrayList<HealthDoctor> items, int groupType) {
		super();
		this.groupType = groupType;
		this.context = context;
	}
	
	/**
	 * 添加一组数据
	 */
	public void add(final ArrayList<HealthDoctor> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	/**
	 * 刷新数据
	 */
	public void refesh(final ArrayList<HealthDoctor> items, int groupType) {
		if (this.items.size() > 0) {
			this.items.clear();
		}
		this.groupType = groupType;
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public HealthDoctor getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HealthDoctor entity = getItem(position);
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// Inflated with no parent; the holder cached in the tag lets a recycled row skip the
			// findViewById lookups.
			convertView = View.inflate(context, R.layout.item_service_introduction_adapter, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.doctor_name = (TextView) convertView.findViewById(R.id.doctor_name);
			holder.job_name = (TextView) convertView.findViewById(R.id.job_name);
			holder.specialty = (TextView) convertView.findViewById(R.id.specialty);
			holder.introduce = (TextView) convertView.findViewById(R.id.introduce);
			convertView.setTag(holder);
		}
		// Rows with an empty head URL get a background icon. When a recycled row is reused, any
		// pending load is cancelled and the image left in its view is cleared.
		if (!TextUtils.isEmpty(entity.head)) {
			ImageLoader.getInstance().displayImage(entity.head, holder.img);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.img);
			holder.img.setImageDrawable(null);
			holder.img.setBackgroundResource(R.drawable.vellator_icon);
		}
		
		holder.doctor_name.setText(entity.userName);
		holder.job_name.setText(entity.jobName);
		holder.specialty.setText(entity.specialty);
		
		// Visibility is set in both branches because a recycled row may still carry the other
		// state.
		if (groupType == 2) {
			holder.introduce.setVisibility(View.VISIBLE);
			holder.introduce.setText("好评率   " + entity.percent);
		} else {
			holder.introduce.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		ImageView img;
		TextView doctor_name;
		TextView job_name;
		TextView specialty;
		TextView introduce;
	}
}
