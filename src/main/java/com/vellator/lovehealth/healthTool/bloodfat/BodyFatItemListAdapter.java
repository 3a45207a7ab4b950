/*
 * Backs an expandable list of blood-lipid readings for one measure, whose name, unit and type come
 * from the constructor while each SpecificValueItem in the list supplies one reading. Each group
 * row shows the value, coloured by its status through HealthRankUtil, a shortened time and a fold
 * or unfold icon. Each group has exactly one child that repeats the value with the name and unit,
 * the result message, the full time and the device. Both row kinds reuse recycled views through
 * holders kept in the view tag, so a bind has to set or reset every view it changes.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BodyFatItemListAdapter extends BaseExpandableListAdapter {

	/**
	 * Created once from the constructor's context and used for both the group and the child
	 * layouts.
	 */
	private LayoutInflater inflater;
	private String bwType;
	/**
	 * Shown in the child's title and passed as the argument of the bw_determination string; bwUnit
	 * labels the child value.
	 */
	private String bwName;
	private String bwUnit;
	/**
	 * One group per entry; group positions index straight into this list.
	 */
	private List<SpecificValueItem> specificValueEntityLst;
	private Context mContext;

	private DecimalFormat fnum = new java.text.DecimalFormat("##0.00"); 
	
	public BodyFatItemListAdapter(Context context, String bwType, String bwName, String bwUnit,
			List<SpecificValueItem> specificValueEntityLst) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		this.bwType = bwType;
		this.bwName = bwName;
		this.bwUnit = bwUnit;
		this.specificValueEntityLst = specificValueEntityLst;
	}

	@Override
	public int getGroupCount() {
		return specificValueEntityLst.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the boxed position itself rather than the list entry, so callers needing the
		// reading must index the list.
		return groupPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewholder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.healthtools_list_item2, null);
			groupViewholder = new GroupViewHolder();
			groupViewholder.tvBloodPressure = (TextView) convertView.findViewById(R.id.pressure_item);
			// Captured right after inflation, before any status colour is applied, so it holds the
			// layout's own colours.
			groupViewholder.defaultValueColors = groupViewholder.tvBloodPressure.getTextColors();
			groupViewholder.tvHeartRate = (TextView) convertView.findViewById(R.id.heart_rate);
			groupViewholder.tvMeasureTime = (TextView) convertView.findViewById(R.id.measure_time);
			groupViewholder.ivFold = (ImageView) convertView.findViewById(R.id.fold);
			convertView.setTag(groupViewholder);
		} else {
			groupViewholder = (GroupViewHolder) convertView.getTag();
		}
		groupViewholder.tvBloodPressure.setText(specificValueEntityLst.get(groupPosition).getValues());
		if (!TextUtils.isEmpty(specificValueEntityLst.get(groupPosition).getStatus())) {
			// Status must parse as an integer: "2" reaches getColorForSign as 2, while "1.5"
			// throws NumberFormatException. The returned value is then used as a colour resource
			// id.
			int colorForSign = HealthRankUtil.getInstance(UserCache.getInstance().getUserId())
					.getColorForSign(Integer.valueOf(specificValueEntityLst.get(groupPosition).getStatus()));
			// The color is set only when status is present; an empty status restores the default
			// color, so a recycled view does not keep the previous row's color.
			groupViewholder.tvBloodPressure.setTextColor(mContext.getResources().getColor(colorForSign));
		} else {
			groupViewholder.tvBloodPressure.setTextColor(groupViewholder.defaultValueColors);
		}

		// Drops the first five characters of the time; for a value shaped like yyyy-MM-dd HH:mm
		// that leaves MM-dd HH:mm. A time shorter than five characters throws
		// StringIndexOutOfBoundsException, and the child view shows the full string.
		String measureTime = specificValueEntityLst.get(groupPosition).getTime().substring(5);
		groupViewholder.tvMeasureTime.setText(measureTime);

		// The icon follows the expanded flag the list passes in, so it flips whenever the group
		// opens or closes.
		groupViewholder.ivFold.setImageResource(isExpanded ? R.drawable.unfold : R.drawable.fold);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each reading has exactly one detail child, so childPosition is always 0.
		return 1;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when the list changes, so they are not declared
		// stable.
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bodycomositon_children_item, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.tvValue1Title = (TextView) convertView.findViewById(R.id.tv_value1_title);
			childViewHolder.tvValue1 = (TextView) convertView.findViewById(R.id.tv_value1);
			childViewHolder.tvValue1Unit = (TextView) convertView.findViewById(R.id.tv_value1_unit);
			childViewHolder.ll_value2 = (LinearLayout) convertView.findViewById(R.id.ll_value2);
			childViewHolder.tvValue2 = (TextView) convertView.findViewById(R.id.tv_value2);
			childViewHolder.tvResultTitle = (TextView) convertView.findViewById(R.id.tv_result_title);
			childViewHolder.tvResult = (TextView) convertView.findViewById(R.id.tv_result);
			childViewHolder.ll_result = (LinearLayout) convertView.findViewById(R.id.ll_result);
			childViewHolder.tvRecordTime = (TextView) convertView.findViewById(R.id.record_time);
			childViewHolder.tvDevice = (TextView) convertView.findViewById(R.id.device);
			childViewHolder.ll_device = (LinearLayout) convertView.findViewById(R.id.ll_device);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// The title ends with a full-width colon.
		childViewHolder.tvValue1Title.setText(bwName + "：");
		childViewHolder.tvValue1.setText(specificValueEntityLst.get(groupPosition).getValues());
		childViewHolder.tvValue1Unit.setText(bwUnit);

		// Set visible on every bind, so the result block shows even when msgs is empty.
		childViewHolder.ll_result.setVisibility(View.VISIBLE);
		childViewHolder.tvResultTitle.setText(mContext.getString(
				R.string.bw_determination, bwName));
		
		String msgs = specificValueEntityLst.get(groupPosition).getMsgs();
		childViewHolder.tvResult.setText(msgs);
		childViewHolder.tvRecordTime.setText(specificValueEntityLst.get(groupPosition).getTime());
		// The device row is hidden when there is no device name and made visible again when there
		// is, which keeps recycled child views correct.
		if (!TextUtils.isEmpty(specificValueEntityLst.get(groupPosition).getDeviceName())) {
			childViewHolder.ll_device.setVisibility(View.VISIBLE);
			childViewHolder.tvDevice.setText(specificValueEntityLst.get(groupPosition).getDeviceName());
		} else {
			childViewHolder.ll_device.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children only display details and cannot be selected.
		return false;
	}

	/**
	 * Group row views plus the text colours captured at inflation for rows without a status.
	 */
	public class GroupViewHolder {
		TextView tvBloodPressure;
		ColorStateList defaultValueColors;
		TextView tvHeartRate;
		TextView tvMeasureTime;
		ImageView ivFold;
	}

	/**
	 * Child row views, looked up once when the child layout is inflated.
	 */
	public class ChildViewHolder {
		TextView tvValue1Title;
		TextView tvValue1;
		TextView tvValue1Unit;
		LinearLayout ll_value2;
		TextView tvValue2Title;
		TextView tvValue2;
		TextView tvValue2Unit;
		TextView tvResultTitle;
		TextView tvResult;
		LinearLayout ll_result;
		TextView tvRecordTime;
		LinearLayout ll_device;
		TextView tvDevice;
	}

}
