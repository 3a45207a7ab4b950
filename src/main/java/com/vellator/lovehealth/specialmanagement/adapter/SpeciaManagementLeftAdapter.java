/*
 * Binds a flat list of left-column table titles to a list view, choosing one of three row layouts
 * from each entry's type field. Type 1 is a group header, type 0 is a plain item title, and any
 * other value is an item with a unit. getView first gets a holder of the matching class, either by
 * inflating or from the recycled view's tag, and then sets the title and, for the unit layout, the
 * unit text. The list is shared with the caller and changed in place by refresh, add and clear.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.entity.LeftTitleEntity;

import java.util.List;

public class SpeciaManagementLeftAdapter extends BaseAdapter {
	private List<LeftTitleEntity> mAccountList;
	private Context mContext;
	
	private final static int ITEM_TITLE = 0;
	private final static int GROUP_TITLE = 1;
	private final static int ITEM_TITLE_WITH_UNIT = 2;
	
	public SpeciaManagementLeftAdapter(Context context,List<LeftTitleEntity> accountList) {
		this.mAccountList = accountList;
		this.mContext = context;
	}

	/**
	 * Clears before copying, so passing the held list itself leaves the adapter empty.
	 */
	public void refresh(List<LeftTitleEntity> accountInfos){
		mAccountList.clear();
		mAccountList.addAll(accountInfos);
		notifyDataSetChanged();
	}
	
	public void add(List<LeftTitleEntity> accountInfos){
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
	public LeftTitleEntity getItem(int position) {
		return mAccountList.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The entity's type is returned unchanged, so it must lie in 0..2 to fit getViewTypeCount. The
	 * list view hands back only recycled views of the same type, which is what lets getView cast
	 * the tag to the matching holder class.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}
	
	@Override
	public int getViewTypeCount() {
		// This must match the number of type constants; adding a layout needs this count raised
		// too.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolderUnit holderUnit = null;
		GroupViewHolder grouHolder = null;
		LeftTitleEntity item=getItem(position);
		int type = getItemViewType(position);
		if(convertView == null){
			if(type == GROUP_TITLE){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.table_left_item, null);
				grouHolder = new GroupViewHolder();
				grouHolder.tv_table_content_item_left = (TextView) convertView.findViewById(R.id.tv_table_content_item_left);
				grouHolder.ll_table_content_item_left = (LinearLayout) convertView.findViewById(R.id.ll_table_content_item_left);
				convertView.setTag(grouHolder);
			}else{
				if(type == ITEM_TITLE){
					convertView = LayoutInflater.from(mContext).inflate(R.layout.table_left_item2, null);
					holder = new ViewHolder();
					holder.tv_table_content_item_left = (TextView) convertView.findViewById(R.id.tv_table_content_item_left);
					holder.ll_table_content_item_left = (LinearLayout) convertView.findViewById(R.id.ll_table_content_item_left);
					convertView.setTag(holder);
				}else{
					convertView = LayoutInflater.from(mContext).inflate(R.layout.table_left_item3, null);
					holderUnit = new ViewHolderUnit();
					holderUnit.tv_table_content_item_left = (TextView) convertView.findViewById(R.id.tv_table_content_item_left);
					holderUnit.tv_table_content_item_left_unit = (TextView) convertView.findViewById(R.id.tv_table_content_item_left_unit);
					convertView.setTag(holderUnit);
				}
				
			}
		}else {
			if(type == GROUP_TITLE){
				grouHolder = (GroupViewHolder) convertView.getTag();
			}else{
				if(type == ITEM_TITLE){
					holder = (ViewHolder) convertView.getTag();
				}else{
					holderUnit = (ViewHolderUnit) convertView.getTag();
				}
			}
			
		}
		
		// Only the unit layout fills a second field, the unit string; the other two set just the
		// title.
		if(type == GROUP_TITLE){
			grouHolder.tv_table_content_item_left.setText(item.title);
		}else{
			if(type == ITEM_TITLE){
				holder.tv_table_content_item_left.setText(item.title);
			}else{
				holderUnit.tv_table_content_item_left.setText(item.title);		
				holderUnit.tv_table_content_item_left_unit.setText(item.unit);	
			}		
		}	
		
		
		return convertView;
	}
	
	private class ViewHolder{
		public TextView tv_table_content_item_left;
		public LinearLayout ll_table_content_item_left;
	}
	private class ViewHolderUnit{
		public TextView tv_table_content_item_left;	
		public TextView tv_table_content_item_left_unit;
	}
	private class GroupViewHolder{
		public TextView tv_table_content_item_left;
		public LinearLayout ll_table_content_item_left;
	}

}
