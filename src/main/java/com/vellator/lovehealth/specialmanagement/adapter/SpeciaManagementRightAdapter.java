/*
 * Renders the right-hand data part of a table, where each list entry is one row given as a list of
 * cells. The first cell's type chooses among three row layouts. getView gets or creates a holder
 * for that layout, empties the row container, and inflates one child view per cell, so the column
 * count follows the row list's size on every bind. Type 2 rows show blank cells, type 0 rows show
 * each cell's value, and other types show values coloured by each cell's warnLevel. Row lists are
 * held by reference, and refresh, add and clear change the caller's list in place.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.entity.RightTitleEntity;

import java.util.List;

public class SpeciaManagementRightAdapter extends BaseAdapter {
	private  List<List<RightTitleEntity>> mAccountList;
	private Context mContext;
	private final static int TYPE_NORMAL = 0;
	private final static int TYPE_SIGN = 1;
	private final static int TYPE_EMPTY = 2;

	
	public SpeciaManagementRightAdapter(Context context,List<List<RightTitleEntity>> accountList) {
		this.mAccountList = accountList;
		this.mContext = context;
	}

	/**
	 * Clears before copying, so the held list itself must not be passed in.
	 */
	public void refresh(List<List<RightTitleEntity>> accountInfos){
		mAccountList.clear();
		mAccountList.addAll(accountInfos);
		notifyDataSetChanged();
	}
	
	public void add(List<List<RightTitleEntity>> accountInfos){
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
	public List<RightTitleEntity> getItem(int position) {
		return mAccountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	
	/**
	 * Only the first cell decides the row type, so each row must hold at least one cell or get(0)
	 * throws IndexOutOfBoundsException. The value must be 0, 1 or 2 to fit getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).get(0).type;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolderUnit holderUnit = null;
		// view is what gets returned, so in the null case the newly inflated layout reaches the
		// list; otherwise it is the recycled view.
		View view= convertView;
		GroupViewHolder grouHolder = null;
		List<RightTitleEntity> item=getItem(position);
		int type = getItemViewType(position);
		if(convertView == null){
			if(type == TYPE_EMPTY){
				 view = LayoutInflater.from(mContext).inflate(R.layout.table_right_item2, null);
				 grouHolder = new GroupViewHolder();
				 grouHolder.ll_table_content_item_right  = (LinearLayout) view.findViewById(R.id.ll_table_content_item_right);
				 view.setTag(grouHolder);		
			}else if(type == TYPE_NORMAL){
				view = LayoutInflater.from(mContext).inflate(R.layout.table_right_item, null);
				holder = new ViewHolder();
				holder.ll_table_content_item_right  = (LinearLayout) view.findViewById(R.id.ll_table_content_item_right);
				view.setTag(holder);		
			}else{
				view = LayoutInflater.from(mContext).inflate(R.layout.table_right_item3, null);
				holderUnit = new ViewHolderUnit();
				holderUnit.ll_table_content_item_right  = (LinearLayout) view.findViewById(R.id.ll_table_content_item_right);
				view.setTag(holderUnit);	
			}
			
		}else{
			if(type == TYPE_EMPTY){
				grouHolder = (GroupViewHolder) convertView.getTag();
			}else if(type == TYPE_NORMAL){
				holder = (ViewHolder) convertView.getTag();
			}else{
				holderUnit = (ViewHolderUnit) convertView.getTag();
			}
			
		}
		
		if(type == TYPE_EMPTY){
			 // Children are removed and re-inflated on every bind, so a recycled row may have had
			 // a different cell count. A five-cell row inflates five children here, each with
			 // empty text.
			 grouHolder.ll_table_content_item_right.removeAllViews();
			 LayoutInflater inflater = LayoutInflater.from(mContext);
			 TextView tvContent = null;
			 LinearLayout ly =null;
			 for (int i = 0; i < item.size(); i++) {
				 ly = (LinearLayout) inflater.inflate(R.layout.table_right_item_child2, null);
				 grouHolder.ll_table_content_item_right.addView(ly);
				 tvContent = (TextView) ly.findViewById(R.id.tv_table_content_right_item);
				
				 tvContent.setText("");
				
			}
		}else if(type == TYPE_NORMAL){
			 // Each cell shows its value text in the plain child layout.
			 holder.ll_table_content_item_right.removeAllViews();
			 LayoutInflater inflater = LayoutInflater.from(mContext);
			 TextView tvContent = null;
			 LinearLayout ly =null;
			 for (int i = 0; i < item.size(); i++) {
				 ly = (LinearLayout) inflater.inflate(R.layout.table_right_item_child, null);
				 holder.ll_table_content_item_right.addView(ly);
				 tvContent = (TextView) ly.findViewById(R.id.tv_table_content_right_item);
				
				 if(type == TYPE_NORMAL){
					 tvContent.setText(item.get(i).value);
				 }else if(type == TYPE_SIGN){
					tvContent.setText(item.get(i).value);
					 switch (item.get(i).warnLevel) {
						case 1:
							tvContent.setTextColor(Color.parseColor("#25DBE0"));
							break;
						case 2:
							tvContent.setTextColor(Color.parseColor("#FFC30A"));
							break;
						case 3:
							tvContent.setTextColor(Color.parseColor("#FF7A02"));
							break;
						case 4:
							tvContent.setTextColor(Color.parseColor("#F42323"));
							break;
						default:
							tvContent.setTextColor(Color.parseColor("#666666"));
							break;
						}
				 }
				 
			}
		}else{
			// Reached for any type other than 0 and 2. For type 1, each cell shows its value and
			// takes a colour from warnLevel 1 to 4, with any other level grey. Because the
			// children are freshly inflated on each bind, no colour carries over from a recycled
			// row.
			holderUnit.ll_table_content_item_right.removeAllViews();
			 LayoutInflater inflater = LayoutInflater.from(mContext);
			 TextView tvContent = null;
			 LinearLayout ly =null;
			 for (int i = 0; i < item.size(); i++) {
				 ly = (LinearLayout) inflater.inflate(R.layout.table_right_item_child3, null);
				 holderUnit.ll_table_content_item_right.addView(ly);
				 tvContent = (TextView) ly.findViewById(R.id.tv_table_content_right_item);
				
				 if(type == TYPE_NORMAL){
					 tvContent.setText(item.get(i).value);
				 }else if(type == TYPE_SIGN){
					tvContent.setText(item.get(i).value);
					 switch (item.get(i).warnLevel) {
						case 1:
							tvContent.setTextColor(Color.parseColor("#25DBE0"));
							break;
						case 2:
							tvContent.setTextColor(Color.parseColor("#FFC30A"));
							break;
						case 3:
							tvContent.setTextColor(Color.parseColor("#FF7A02"));
							break;
						case 4:
							tvContent.setTextColor(Color.parseColor("#F42323"));
							break;
						default:
							tvContent.setTextColor(Color.parseColor("#666666"));
							break;
						}
				 }
				 
			}
		}
		
		return view;
	}
	
	private class ViewHolder{
		public LinearLayout ll_table_content_item_right;
		
	}
	private class ViewHolderUnit{
		public LinearLayout ll_table_content_item_right;
		
	}
	private class GroupViewHolder{
		public LinearLayout ll_table_content_item_right;
		
	}
}
