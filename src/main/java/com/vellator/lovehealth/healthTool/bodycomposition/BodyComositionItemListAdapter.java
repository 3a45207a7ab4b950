/*
 * Supplies an expandable list with one group per SpecificValueItem, and each group has exactly one
 * child holding that record's details. The group row shows the value formatted for its type, a
 * trimmed time and a colour. The child repeats the value with its title and unit, adds a second
 * value for "WT", and shows the result text, full record time and device. When mSource is "10",
 * the colour and result come from HealthRankUtil using the user's cached age, height and sex.
 * Otherwise they come from the item's own status and messages.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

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

import com.dravodor.android.util.BirthdayUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BodyComositionItemListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater = null;
	private Context mContext;
	private String bwName;
	private String bwUnit;
	private String bwType;
	private String mSource;
	private List<SpecificValueItem> specificValueEntityLst;
	private List<SpecificValueItem> mBMILst;
	/**
	 * Always prints two decimals with at least one integer digit. For example, 21.456 becomes
	 * "21.46" and 0.5 becomes "0.50".
	 */
	private DecimalFormat fnum = new DecimalFormat("##0.00");

	/**
	 * This constructor leaves mBMILst null, so it only suits types other than "WT". The "WT"
	 * branches below index into mBMILst.
	 */
	public BodyComositionItemListAdapter(Context context, String bwType, String bwName, String bwUnit, List<SpecificValueItem> specificValueEntityLst, String mSource) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.bwType = bwType;
		this.bwName = bwName;
		this.bwUnit = bwUnit;
		this.specificValueEntityLst = specificValueEntityLst;
		this.mSource = mSource;
	}

	public BodyComositionItemListAdapter(Context context, String bwType, String bwName, String bwUnit, List<SpecificValueItem> specificValueEntityLst, String mSource, List<SpecificValueItem> mBMILst) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.bwType = bwType;
		this.bwName = bwName;
		this.bwUnit = bwUnit;
		this.specificValueEntityLst = specificValueEntityLst;
		this.mSource = mSource;
		this.mBMILst = mBMILst;
	}

	/**
	 * Returns the position itself; getChildView reads the record directly from the list instead.
	 */
	public Object getChild(int groupPosition, int childPosition) {

		return childPosition;
	}

	/**
	 * Every record has exactly one detail child.
	 */
	public int getChildrenCount(int groupPosition) {

		return 1;
	}

	public Object getGroup(int groupPosition) {

		return groupPosition;

	}

	public int getGroupCount() {

		return specificValueEntityLst.size();
	}

	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	/**
	 * Views are cached in a holder stored as the row's tag. The layout's default text colours are
	 * captured on first inflate. A recycled row can then be reset when a record has no status,
	 * instead of keeping the previous record's colour.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder viewGroupHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.healthtools_list_item2, null);
			viewGroupHolder = new GroupViewHolder();
			viewGroupHolder.tvBloodPressure = (TextView) convertView.findViewById(R.id.pressure_item);
			viewGroupHolder.defaultValueColors = viewGroupHolder.tvBloodPressure.getTextColors();
			viewGroupHolder.tvHeartRate = (TextView) convertView.findViewById(R.id.heart_rate);
			viewGroupHolder.tvMeasureTime = (TextView) convertView.findViewById(R.id.measure_time);
			viewGroupHolder.ivFold = (ImageView) convertView.findViewById(R.id.fold);
			convertView.setTag(viewGroupHolder);
		} else {
			viewGroupHolder = (GroupViewHolder) convertView.getTag();
		}

		// "VFL", "BME" and "BA" are parsed as float and truncated, so "9.8" shows as "9". "WT" and
		// "000001010200" show the raw string. Every other type appends bwUnit to the raw string.
		String value = specificValueEntityLst.get(groupPosition).getValues();
		if ("WT".equals(bwType)) {
			viewGroupHolder.tvBloodPressure.setText(value);
		}  else if ("000001010200".equals(bwType)) {
			viewGroupHolder.tvBloodPressure.setText(value);
		} else if ("BFR".equals(bwType)) {
			viewGroupHolder.tvBloodPressure.setText(value + bwUnit);
		} else if ("SMRWB".equals(bwType)) {
			viewGroupHolder.tvBloodPressure.setText(value + bwUnit);
		} else if ("VFL".equals(bwType)) {
			viewGroupHolder.tvBloodPressure.setText("" + (int) Float.valueOf(value).floatValue());
		} else if ("BME".equals(bwType)) {
			viewGroupHolder.tvBloodPressure.setText("" + (int) Float.valueOf(value).floatValue());
		} else if ("BA".equals(bwType)) {
			viewGroupHolder.tvBloodPressure.setText("" + (int) Float.valueOf(value).floatValue());
		} else if ("BWR".equals(bwType)) {
			viewGroupHolder.tvBloodPressure.setText(value + bwUnit);
		}
		else if ("SKMS".equals(bwType)) {
			viewGroupHolder.tvBloodPressure.setText(value + bwUnit);
		} else {
			viewGroupHolder.tvBloodPressure.setText(value + bwUnit);
		}
		
		// With source "10", the rank is computed locally. "WT" takes its rank from the parallel
		// list through getBMIRank. Other types pass the type, value, age from the cached birth
		// date, height and sex to getBWRank. Only the rank's colorID is used here.
		if("10".equals(mSource)) {
			HealthRankUtil.Rank bmiRank = null;
			if ("WT".equals(bwType)) {
				bmiRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(Float.valueOf(mBMILst.get(groupPosition).getValues()));
			} else {
				bmiRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBWRank(bwType, Float.valueOf(specificValueEntityLst.get(groupPosition).getValues()), BirthdayUtil.getAge(UserCache.getInstance().getBirth()), UserCache.getInstance().getHeight(), UserCache.getInstance().getSex());
			}
			viewGroupHolder.tvBloodPressure.setTextColor(mContext.getResources().getColor(bmiRank.colorID));
		} else {
			// Otherwise a non-empty status string is parsed as an int and mapped to a colour. A
			// non-numeric status would throw NumberFormatException.
			if(!TextUtils.isEmpty(specificValueEntityLst.get(groupPosition).getStatus())) {
				int tvBloodPressure = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getColorForSign(Integer.valueOf(specificValueEntityLst.get(groupPosition).getStatus()));
				viewGroupHolder.tvBloodPressure.setTextColor(mContext.getResources().getColor(tvBloodPressure));
			} else {
				viewGroupHolder.tvBloodPressure.setTextColor(viewGroupHolder.defaultValueColors);
			}
		}

		String time = specificValueEntityLst.get(groupPosition).getTime();
		// Drops the first five characters for the compact group row, while the child row shows the
		// full string. A time shorter than five characters throws StringIndexOutOfBoundsException.
		time = time.substring(5);
		viewGroupHolder.tvMeasureTime.setText(time);
		viewGroupHolder.ivFold.setImageResource(isExpanded ? R.drawable.unfold : R.drawable.fold);

		return convertView;
	}

	public boolean hasStableIds() {

		return false;
	}

	/**
	 * Fills the single detail row for a group. Every visibility is set on each bind because the
	 * row view may be recycled from another group.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder viewChildHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bodycomositon_children_item, null);
			viewChildHolder = new ChildViewHolder();

			viewChildHolder.tvValue1Title = (TextView) convertView.findViewById(R.id.tv_value1_title);
			viewChildHolder.tvValue1 = (TextView) convertView.findViewById(R.id.tv_value1);
			viewChildHolder.tvValue1Unit = (TextView) convertView.findViewById(R.id.tv_value1_unit);
			
			viewChildHolder.ll_value2 = (LinearLayout) convertView.findViewById(R.id.ll_value2);
			viewChildHolder.tvValue2 = (TextView) convertView.findViewById(R.id.tv_value2);

			viewChildHolder.tvResultTitle = (TextView) convertView.findViewById(R.id.tv_result_title);
			viewChildHolder.tvResult = (TextView) convertView.findViewById(R.id.tv_result);
			viewChildHolder.ll_result = (LinearLayout) convertView.findViewById(R.id.ll_result);
			viewChildHolder.tvRecordTime = (TextView) convertView.findViewById(R.id.record_time);
			viewChildHolder.tvDevice = (TextView) convertView.findViewById(R.id.device);
			viewChildHolder.ll_device = (LinearLayout) convertView.findViewById(R.id.ll_device);
			
			convertView.setTag(viewChildHolder);
		} else {
			viewChildHolder = (ChildViewHolder) convertView.getTag();
		}

		viewChildHolder.tvValue1Title.setText(bwName + "：");
		String value = specificValueEntityLst.get(groupPosition).getValues();
		// Uses the same three types as the group row, truncated to whole numbers. The unit goes in
		// its own view rather than being appended.
		if ("VFL".equals(bwType) || "BME".equals(bwType) || "BA".equals(bwType)) {
			viewChildHolder.tvValue1.setText("" + (int) Float.valueOf(value).floatValue());
		} else {
			viewChildHolder.tvValue1.setText("" + value);
		}
		viewChildHolder.tvValue1Unit.setText(bwUnit);
		
		// The second value row appears only for "WT" and shows the parallel list's value formatted
		// by fnum.
		if("WT".equals(bwType)) {
			viewChildHolder.ll_value2.setVisibility(View.VISIBLE);
			viewChildHolder.tvValue2.setText(fnum.format(Float.valueOf(mBMILst.get(groupPosition).getValues())));
		} else {
			viewChildHolder.ll_value2.setVisibility(View.GONE);
		}
		
		// The result text is either the locally computed rank's msg or the item's own msgs,
		// following the same source rule as the group colour.
		if("10".equals(mSource)) {
			HealthRankUtil.Rank bmiRank = null;
			if ("WT".equals(bwType)) {
				bmiRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(Float.valueOf(mBMILst.get(groupPosition).getValues()));
			} else {
				bmiRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBWRank(bwType, Float.valueOf(value), BirthdayUtil.getAge(UserCache.getInstance().getBirth()), UserCache.getInstance().getHeight(), UserCache.getInstance().getSex());
			}
			viewChildHolder.tvResult.setText(bmiRank.msg);
		} else {
			viewChildHolder.tvResult.setText(specificValueEntityLst.get(groupPosition).getMsgs());
		}
		
		// The result row is hidden for "BA" or an empty status, even though tvResult was filled
		// just above. The title is built from the bw_determination string with the measure name.
		if("BA".equals(bwType) || TextUtils.isEmpty(specificValueEntityLst.get(groupPosition).getStatus())) {
			viewChildHolder.ll_result.setVisibility(View.GONE);
		} else {
			viewChildHolder.ll_result.setVisibility(View.VISIBLE);
			viewChildHolder.tvResultTitle.setText(mContext.getString(R.string.bw_determination, bwName));
		}

		viewChildHolder.tvRecordTime.setText(specificValueEntityLst.get(groupPosition).getTime());
		// The device row appears only when the record names a device.
		if (!TextUtils.isEmpty(specificValueEntityLst.get(groupPosition).getDeviceName())) {
			viewChildHolder.ll_device.setVisibility(View.VISIBLE);
			viewChildHolder.tvDevice.setText(specificValueEntityLst.get(groupPosition).getDeviceName());
		} else {
			viewChildHolder.ll_device.setVisibility(View.GONE);
		}

		return convertView;
	}

	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	/**
	 * Child rows do not respond to selection.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return false;
	}

	/**
	 * Views of one child row, cached as that row's tag by getChildView.
	 */
	public class ChildViewHolder {
		TextView tvValue1Title;
		TextView tvValue1;
		TextView tvValue1Unit;
		
		TextView tvValue2Title;
		LinearLayout ll_value2;
		TextView tvValue2;
		TextView tvValue2Unit;
		
		TextView tvResultTitle;
		TextView tvResult;
		LinearLayout ll_result;
		TextView tvRecordTime;
		TextView tvDevice;
		LinearLayout ll_device;
	}

	/**
	 * Views of one group row, plus the layout's original text colours used as the fallback when a
	 * record has no status.
	 */
	public class GroupViewHolder {
		TextView tvBloodPressure;
		ColorStateList defaultValueColors;
		TextView tvHeartRate;
		TextView tvMeasureTime;
		ImageView ivFold;
	}

}
