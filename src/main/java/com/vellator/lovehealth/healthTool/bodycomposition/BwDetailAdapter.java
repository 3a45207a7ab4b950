/*
 * Lists body-composition results as an expandable list, with one group per result group and one
 * child per group. The header shows the group name and image, and it hides its arrow and info text
 * for the group whose name equals the bw_group3 string. The single child is a non-scrolling grid
 * whose inner adapter renders each item's name with unit, its value and a coloured range badge.
 * Badge text and colour come from HealthRankUtil's BMI rank for "BC_BMI" items and from the item's
 * own result for all others.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.healthTool.main.SpecificValueEntity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.UnScrollGridView;

import java.text.DecimalFormat;
import java.util.List;

public class BwDetailAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<SpecificValueEntity> details;
	private String source ;
	private String time;
	
	public BwDetailAdapter(Context context, List<SpecificValueEntity> details,String source , String time) {
		this.context = context;
		this.details = details;
		this.source = source;
		this.time = time;
	}
	
	@Override
	public int getGroupCount() {
		return details.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child: the grid holding all of the group's items.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Group and child objects are only their positions; the views read details directly.
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View v,
                             ViewGroup parent) {
		// Reused header views keep their holder in the tag, so only newly inflated views look up
		// their children.
		ViewHolderOrgan holder = null;
		if (v == null) {
			v = View.inflate(context, R.layout.body_composition_header, null);
			holder = new ViewHolderOrgan();
			holder.tv_header_name = (TextView) v.findViewById(R.id.tv_header_name);
			holder.iv_header_pic = (ImageView) v.findViewById(R.id.iv_header_pic);
			holder.iv_header_arrow = (ImageView) v.findViewById(R.id.iv_header_arrow);
			holder.tv_header_info = (TextView) v.findViewById(R.id.tv_header_info);
			holder.rl_item_bw_group = (RelativeLayout) v.findViewById(R.id.rl_item_bw_group);
			v.setTag(holder);
		} else {
			holder = (ViewHolderOrgan) v.getTag();
		}
		
		holder.tv_header_name.setText(details.get(groupPosition).getGroupName());
		holder.iv_header_pic.setImageResource(details.get(groupPosition).getImgId());
		// The group is matched by its displayed name against the bw_group3 resource. Both branches
		// set visibility because header views are reused across groups.
		if(context.getString(R.string.bw_group3).equals(details.get(groupPosition).getGroupName())) {
			holder.iv_header_arrow.setVisibility(View.INVISIBLE);
			holder.tv_header_info.setVisibility(View.INVISIBLE);
		} else {
			holder.iv_header_arrow.setVisibility(View.VISIBLE);
			holder.tv_header_info.setVisibility(View.VISIBLE);
		}
		return v;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View v, ViewGroup parent) {
		ViewHolderItem viewHolderItem;
		SpecificValueEntity trendGroup = details.get(groupPosition);
		List<SignItemEntity> trendItemList = trendGroup.getItemList();
		BodyFatDetailAdapter adapter;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.view_bw_grid, null);
			viewHolderItem = new ViewHolderItem();
			viewHolderItem.gridView = (UnScrollGridView) v.findViewById(R.id.gridView);
			v.setTag(viewHolderItem);
		} else {
			viewHolderItem = (ViewHolderItem) v.getTag();
			
		}
		
		// A new grid adapter is made on every bind, since a reused child view may have shown
		// another group's items.
		adapter = new BodyFatDetailAdapter(context, trendItemList);
		viewHolderItem.gridView.setAdapter(adapter);

		viewHolderItem.gridView.setShowLine(true);
		viewHolderItem.gridView.setShowVerticalLine(false);

		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private class ViewHolderItem {
		UnScrollGridView gridView;
	}
	
	private class ViewHolderOrgan {
		ImageView iv_header_pic;
		TextView tv_header_name;
		ImageView iv_header_arrow;
		TextView tv_header_info;
		RelativeLayout rl_item_bw_group;
	}
	/**
	 * 趋势详细adpter
	 * @ClassName: BodyFatDetailAdapter 
	 */
	private class BodyFatDetailAdapter extends BaseAdapter {
		private List<SignItemEntity> items;
		private Context mContext;

		public BodyFatDetailAdapter(Context context, List<SignItemEntity> items) {
			this.items = items;
			this.mContext = context;
		}

		@Override
		public int getCount() {
			// Count of the group's items; the list passed in must not be null.
			return items.size();
		}

		@Override
		public SignItemEntity getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complex_weight_detail, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
				viewHolder.tv_value_range = (TextView) convertView.findViewById(R.id.tv_value_range);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			SignItemEntity item = getItem(position);
			DecimalFormat df = new DecimalFormat("##0.0");

			// The unit is added in brackets only when it is non-empty, so a name with unit "kg"
			// shows as "Name(kg)".
			if(!TextUtils.isEmpty(item.getItemUnit())) {
				viewHolder.tv_name.setText(item.getItemName() + "(" + item.getItemUnit() + ")");
			} else {
				viewHolder.tv_name.setText(item.getItemName());
			}

			viewHolder.tv_value.setText(item.getItemValue());

			// BMI items always show a badge carrying the rank message; the value must parse as a
			// float, or Float.valueOf throws.
			if("BC_BMI".equals(item.getItemId())) {

				HealthRankUtil.BMIRank bmiRank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(Float.valueOf(item.getItemValue()));
				viewHolder.tv_value_range.setVisibility(View.VISIBLE);
				viewHolder.tv_value_range.setText(bmiRank.msg);
			} else {

				// Other items show the result's short name. With no short name the badge is hidden
				// but keeps its space.
				if (item.getResult() != null && !TextUtils.isEmpty(item.getResult().getShortName())) {
					viewHolder.tv_value_range.setVisibility(View.VISIBLE);
					viewHolder.tv_value_range.setText(item.getResult().getShortName());
				} else {
					viewHolder.tv_value_range.setVisibility(View.INVISIBLE);
				}
			}

			if("BC_BMI".equals(item.getItemId())) {
				int result = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(Float.valueOf(item.getItemValue())).colorID;
				// A colour id above zero is applied to both the text and the badge outline; the
				// cast requires the badge background to be a GradientDrawable.
				if(result > 0){
					viewHolder.tv_value_range.setTextColor(mContext.getResources().getColor(result));
					((GradientDrawable)viewHolder.tv_value_range.getBackground()).setStroke(1, mContext.getResources().getColor(result));
				}

			}else{
				if (item.getResult() != null && !TextUtils.isEmpty(item.getResult().getLevel())) {
					// The level text must be an integer; getBwResultColor maps it to a colour
					// resource.
					int symbol = Integer.parseInt(item.getResult().getLevel());
					int result = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBwResultColor(symbol);
					if(result > 0){
						viewHolder.tv_value_range.setTextColor(mContext.getResources().getColor(result));
						((GradientDrawable)viewHolder.tv_value_range.getBackground()).setStroke(1, mContext.getResources().getColor(result));
					}
				}else{
					// Without a level only the text turns green; the outline is left unchanged.
					viewHolder.tv_value_range.setTextColor(mContext.getResources().getColor(R.color.common_green));
				}
			}

			return convertView;
		}

		private class ViewHolder {
			public TextView tv_name;
			public TextView tv_value;
			public TextView tv_value_range;
		}
	}
}
