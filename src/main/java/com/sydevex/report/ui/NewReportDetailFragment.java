/*
 * Shows a medical examination report as an expandable list with one always-expanded group per
 * organ, plus a floating button that opens a two-column popup for jumping to a group. setData
 * turns the network entity into NewReportDetail groups with original2Detail, builds the paired
 * popup rows in initPopItem, and pushes both lists into their adapters. The groups live in details
 * and are read by the child-click handler and the popup code. The popup window is kept in pw and
 * closed by the item callback, so pw must have been shown before any popup row is tapped.
 */
package com.sydevex.report.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.report.R;
import com.sydevex.report.adapter.ReportDetailAdapter;
import com.sydevex.report.entity.NewReportDetail;
import com.sydevex.report.entity.NewReportDetailItem;
import com.sydevex.report.entity.PopItem;
import com.sydevex.report.observer.PopItemClickCallBack;

import java.util.ArrayList;

public class NewReportDetailFragment extends BaseNetFragment {

	/**
	 * Expandable list holding one group per NewReportDetail; the group index is the position the
	 * popup navigation selects.
	 */
	private ExpandableListView list = null;
	private Context mContext = null;
	/**弹出窗口*/
	private PopupWindow pw = null;
	
	private ImageView mShowPop = null;
	
	private PopAdapter popAdapter = null;
	
	/**
	 * Popup rows, each holding up to two group names; rebuilt in place by initPopItem on each
	 * setData.
	 */
	private ArrayList<PopItem> popItems = new ArrayList<PopItem>();
	
	/**
	 * Group data shared by the list click handler, initPopItem and the popup visibility checks;
	 * replaced wholesale by setData.
	 */
	private ArrayList<NewReportDetail> details = new ArrayList<NewReportDetail>();
	
	ReportDetailAdapter reportDetailAdapter;
	
	PopItemClickCallBack popItemClickCallBack;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_report_detail, null);
		list = (ExpandableListView) view.findViewById(R.id.list_excessive);
		//右边悬浮
		mShowPop = (ImageView)view.findViewById(R.id.id_find_by_fast);
		
		mShowPop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopWindow(mContext, mShowPop);
			}
		});
		
		// The adapter is created here, but the data only arrives later through setData.
		reportDetailAdapter = new ReportDetailAdapter(mContext);
		list.setAdapter(reportDetailAdapter);
		// The PopAdapter text views call this with a group index, so the list scrolls to that
		// group and the open popup closes.
		popItemClickCallBack = new PopItemClickCallBack() {
			@Override
			public void onPopItemClick(int position) {
				list.setSelectedGroup(position);
				pw.dismiss();
			}
		};
		// Built after mShowPop is looked up, because the PopAdapter constructor sets that button's
		// visibility.
		popAdapter = new PopAdapter(mContext, popItemClickCallBack);
		
		
		/** 点击组事件 */
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true marks the group click as handled, so the list does not collapse
				// the group, and every group stays open as setData left it.
				return true;
			}
		});

		/** 组元素里面的点击事件 */
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				//进入点击事件
				NewReportDetailItem item = details.get(groupPosition).items.get(childPosition);
				if (!TextUtils.isEmpty(item.stdItemId)){
					// Only rows with a non-empty stdItemId open the item screen, and header and
					// summary rows built without one are ignored. The host activity must be an
					// ExaminationReportDetailActivity, or these casts throw.
					ExaminationDetailItemActivity2.action2ExaminationDetailItemActivity(mContext, item.stdItemId, item.itemName, item.type, ((ExaminationReportDetailActivity)getActivity()).getReportId(),
							((ExaminationReportDetailActivity)getActivity()).getType(), ((ExaminationReportDetailActivity)getActivity()).getChildType());
				}
				return  false;
			}

		});

		return view;
	}

	public void setData(ReportDetailEntity entity) {
		// A null entity, data or primReportDetail returns at once and leaves the previous report
		// on screen.
		if(entity == null || entity.data == null || entity.data.primReportDetail == null)
			return;
		// The adapters are normally made in onCreateView; these checks create them again if they
		// are missing.
		if (reportDetailAdapter == null) {
			reportDetailAdapter = new ReportDetailAdapter(mContext);
			list.setAdapter(reportDetailAdapter);
		}
		if (popAdapter == null) {
			popAdapter = new PopAdapter(mContext, popItemClickCallBack);
		}
		
		details = original2Detail(entity);
		
		// The floating navigation button stays hidden, but keeps its layout space, while there are
		// no groups to jump to.
		if(details == null || details.size() == 0){
			mShowPop.setVisibility(View.INVISIBLE);
		}
		else{
			mShowPop.setVisibility(View.VISIBLE);
		}
		// Must run after details is replaced, because it builds the popup rows from the new
		// groups.
		initPopItem();
		reportDetailAdapter.notify(details);
		popAdapter.setNewsList(popItems);
		// Expands every group so all rows are visible at once, which the consumed group clicks
		// then keep in place.
		for(int i = 0; i < (reportDetailAdapter.getGroupCount()); i++){
			list.expandGroup(i);
		}
        reportDetailAdapter.notifyDataSetChanged();
		popAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 生成组名的item
	 */
	void initPopItem(){
		int count = details.size();
		popItems.clear();
		for(int i = 0; i < (count + 1) / 2; i++){
			PopItem item = new PopItem();
			popItems.add(item);
		}
		for(int i = 0; i < count ; i++){
			if(i % 2 == 0){
				popItems.get((i + 1) / 2).setTextOne(details.get(i).organName);
				popItems.get((i + 1) / 2).setPositionOne(i);
			}
			else{
				popItems.get(i / 2).setTextTwo(details.get(i).organName);
				popItems.get(i / 2).setPositionTwo(i);
			}
		}
	}

	/**
	 * Flattens each report entry into one group of typed rows, which the adapter tells apart by
	 * reportType. Mode 1 gives, per class item, a type 2 header, its type 3 result rows and type 4
	 * class summaries, then type 5 report summaries at the end. Modes 2 and 3 give type 3 rows
	 * from the entry's own items, then type 5 summaries. Entries of any other mode are dropped, so
	 * group indices count kept entries only. Example: a mode 1 entry with 2 classes, each holding
	 * 3 results and 1 summary, plus 1 report summary, gives 2×(1+3+1)+1 = 11 rows.
	 */
	private ArrayList<NewReportDetail> original2Detail(ReportDetailEntity entity) {
		ArrayList<NewReportDetail> details = new ArrayList<NewReportDetail>();
		for(int i = 0; i < entity.data.primReportDetail.size(); i++){
			
			if(entity.data.primReportDetail.get(i).rptMode == 1){
				NewReportDetail detail = new NewReportDetail();
				detail.organName = entity.data.primReportDetail.get(i).organName;
				detail.organOrder = entity.data.primReportDetail.get(i).organOrder;
				detail.mediaList = entity.data.primReportDetail.get(i).mediaList;
				ReportDetailEntity.ReportItem reportItem = entity.data.primReportDetail.get(i);
				for(int j = 0; j < reportItem.clazzItemList.size(); j++){
					NewReportDetailItem item = new NewReportDetailItem();
					// The header row carries the class name in departmentName and its organOrder
					// as bigItemId, and the rows under it repeat that bigItemId.
					item.reportType = 2;
					item.departmentName = reportItem.clazzItemList.get(j).organName;
					item.bigItemId = reportItem.clazzItemList.get(j).organOrder;
					item.mediaList = reportItem.clazzItemList.get(j).mediaList;
					detail.items.add(item);
					ReportDetailEntity.ReportDetailBigItem item2 = reportItem.clazzItemList.get(j);
					for(int k = 0; k < item2.items.size(); k++){
						NewReportDetailItem item3 = new NewReportDetailItem();
						item3.reportType = 3;
						item3.bigItemId = reportItem.clazzItemList.get(j).organOrder;
						item3.itemId = item2.items.get(k).itemId;
						item3.itemName = item2.items.get(k).itemName;
						item3.itemResult = item2.items.get(k).itemResult;
						item3.limit = item2.items.get(k).limit;
						item3.stdItemId = item2.items.get(k).stdItemId;
						item3.stdValue = item2.items.get(k).stdValue;
						item3.type = item2.items.get(k).type;
						item3.over = item2.items.get(k).over;
						item3.unit = item2.items.get(k).unit;
						item3.stdRange = item2.items.get(k).stdRange;
						detail.items.add(item3);
					}
					// A null or empty summary list adds no type 4 rows.
					if(item2.summarys != null && item2.summarys.size() > 0){
						for(int l = 0 ; l < item2.summarys.size(); l++){
							NewReportDetailItem item5 = new NewReportDetailItem();
							item5.reportType = 4;
							item5.bigItemId = reportItem.clazzItemList.get(j).organOrder;
							item5.examRptId = item2.summarys.get(l).examRptId;
							item5.summary = item2.summarys.get(l).summary;
							item5.doctor = item2.summarys.get(l).doctor;
							item5.revDoctor = item2.summarys.get(l).revDoctor;
							item5.examTime = item2.summarys.get(l).examTime;
							item5.departmentName = item2.summarys.get(l).departmentName;
							// sumNum is the summary's index within its own list and restarts at 0
							// for each class.
							item5.sumNum = l;
							detail.items.add(item5);
						}
					}
				}
				// Report-level summaries come after all class blocks, so they always end the
				// group.
				if(reportItem.summarys != null && reportItem.summarys.size() > 0){
					for(int m = 0; m < reportItem.summarys.size(); m++){
						NewReportDetailItem item4 = new NewReportDetailItem();
						item4.reportType = 5;
						item4.examRptId = reportItem.summarys.get(m).examRptId;
						item4.summary = reportItem.summarys.get(m).summary;
						item4.doctor = reportItem.summarys.get(m).doctor;
						item4.revDoctor = reportItem.summarys.get(m).revDoctor;
						item4.sumNum = m;
						item4.examTime = reportItem.summarys.get(m).examTime;
						// In mode 1 the report summaries take departmentName from the summary's
						// departmentName field, while modes 2 and 3 use its organName.
						item4.departmentName = reportItem.summarys.get(m).departmentName;
						detail.items.add(item4);
					}
				}
				details.add(detail);
			}
			else if(entity.data.primReportDetail.get(i).rptMode == 2){
				NewReportDetail detail = new NewReportDetail();
				detail.organName = entity.data.primReportDetail.get(i).organName;
				detail.organOrder = entity.data.primReportDetail.get(i).organOrder;
				detail.mediaList = entity.data.primReportDetail.get(i).mediaList;
				ReportDetailEntity.ReportItem reportItem = entity.data.primReportDetail.get(i);
				for(int j = 0; j < reportItem.items.size(); j++){
					NewReportDetailItem item = new NewReportDetailItem();
					item.reportType = 3;
					item.itemId = reportItem.items.get(j).itemId;
					item.itemName = reportItem.items.get(j).itemName;
					item.itemResult = reportItem.items.get(j).itemResult;
					item.limit = reportItem.items.get(j).limit;
					item.stdItemId = reportItem.items.get(j).stdItemId;
					item.stdValue = reportItem.items.get(j).stdValue;
					item.type = reportItem.items.get(j).type;
					item.over = reportItem.items.get(j).over;
					item.unit = reportItem.items.get(j).unit;
					item.stdRange = reportItem.items.get(j).stdRange;
					detail.items.add(item);
				}
				if(reportItem.summarys != null && reportItem.summarys.size() > 0){
					for(int k = 0; k < reportItem.summarys.size(); k++){
						NewReportDetailItem item2 = new NewReportDetailItem();
						item2.reportType = 5;
						item2.examRptId = reportItem.summarys.get(k).examRptId;
						item2.summary = reportItem.summarys.get(k).summary;
						item2.doctor = reportItem.summarys.get(k).doctor;
						item2.revDoctor = reportItem.summarys.get(k).revDoctor;
						item2.sumNum = k;
						item2.examTime = reportItem.summarys.get(k).examTime;
						// departmentName is filled from the summary's organName here.
						item2.departmentName = reportItem.summarys.get(k).organName;
						detail.items.add(item2);
					}
				}
				details.add(detail);
			}
			else if(entity.data.primReportDetail.get(i).rptMode == 3) {
				NewReportDetail detail = new NewReportDetail();
				detail.organName = entity.data.primReportDetail.get(i).organName;
				detail.organOrder = entity.data.primReportDetail.get(i).organOrder;
				detail.mediaList = entity.data.primReportDetail.get(i).mediaList;
				ReportDetailEntity.ReportItem reportItem = entity.data.primReportDetail.get(i);
				for(int j = 0; j < reportItem.items.size(); j++){
					NewReportDetailItem item = new NewReportDetailItem();
					item.reportType = 3;
					item.itemId = reportItem.items.get(j).itemId;
					item.itemName = reportItem.items.get(j).itemName;
					item.itemResult = reportItem.items.get(j).itemResult;
					item.limit = reportItem.items.get(j).limit;
					item.stdItemId = reportItem.items.get(j).stdItemId;
					item.stdValue = reportItem.items.get(j).stdValue;
					item.type = reportItem.items.get(j).type;
					item.over = reportItem.items.get(j).over;
					item.unit = reportItem.items.get(j).unit;
					item.stdRange = reportItem.items.get(j).stdRange;
					detail.items.add(item);
				}
				if(reportItem.summarys != null && reportItem.summarys.size() > 0){
					for(int k = 0; k < reportItem.summarys.size(); k++){
						NewReportDetailItem item2 = new NewReportDetailItem();
						item2.reportType = 5;
						item2.examRptId = reportItem.summarys.get(k).examRptId;
						item2.summary = reportItem.summarys.get(k).summary;
						item2.doctor = reportItem.summarys.get(k).doctor;
						item2.revDoctor = reportItem.summarys.get(k).revDoctor;
						item2.sumNum = k;
						item2.examTime = reportItem.summarys.get(k).examTime;
						item2.departmentName = reportItem.summarys.get(k).organName;
						detail.items.add(item2);
					}
				}
				details.add(detail);
			}

		}
		return details;
	}
	
	/**
	 * 弹出popwidow，里面显示所有的导航信息
	 * 
	 */
	protected void showPopWindow(Context context, View parent) {	
		// Sets the button's visibility again from details before building the popup.
		if(details == null || details.size() == 0){
			mShowPop.setVisibility(View.INVISIBLE);
		}
		else{
			mShowPop.setVisibility(View.VISIBLE);
		}
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = layoutInflater.inflate(R.layout.popwindow, null);
		ListView popList = ((ListView) myView.findViewById(R.id.search_type));
		popList.setDivider(new ColorDrawable(Color.parseColor("#505050")));
		popList.setDividerHeight(2);
		popList.setAdapter(popAdapter);
		// measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight gives the content's natural
		// height. That height places the popup above the anchor before any layout pass.
		myView.measure(0, 0);
		pw = new PopupWindow(myView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		// 设置外部可点击
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.update();

		int[] location = new int[2];
		parent.getLocationInWindow(location);
		// The second call overwrites the first, so location holds the anchor's screen coordinates.
		parent.getLocationOnScreen(location);

		// After layout the real popup size is stored in the application cache, so later opens can
		// read the width through mAPPCache when placing the popup.
		myView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int mViewHeight = myView.getHeight();
				int mViewWidth = myView.getWidth();
				HealthApplication.mAPPCache.setReportHeight(mViewHeight);
				HealthApplication.mAPPCache.setReportWidth(mViewWidth);
			}
		});

		// Gravity 0 treats x and y as absolute. The popup's left edge sits left of the anchor by
		// the cached width, shifted right 160 px, and its bottom sits 15 px below the anchor's
		// top, using the height measured above.
		pw.showAtLocation(parent, 0, (location[0] - HealthApplication.mAPPCache.getReportPowWidth()+160), location[1]- pw.getContentView().getMeasuredHeight()+15);
		pw.update();	
		
		// This handler gets the row index in the popup list; taps on the text views inside a row
		// go through popItemClickCallBack instead.
		popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				list.setSelectedGroup(position);
				pw.dismiss();
			}
		});
	}
	
	/**
	 * Adapter for the popup rows. It keeps its own copy of the list, so later changes to popItems
	 * only show after setNewsList.
	 */
	public class PopAdapter extends BaseAdapter{
		private ArrayList<PopItem> mItems = new ArrayList<>();

		private Context mContext;
		private PopItemClickCallBack clickCallBack;
		
		/**
		 * Reads the outer details and mShowPop when built, so mShowPop must already be assigned.
		 */
		public PopAdapter(Context context, PopItemClickCallBack clickCallBack){
			super();
			mContext = context;
			this.clickCallBack = clickCallBack;
			if(details == null || details.size() == 0){
				mShowPop.setVisibility(View.INVISIBLE);
			}
			else{
				mShowPop.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * Replaces the contents with references from items. The caller must still call
		 * notifyDataSetChanged, as setData does.
		 */
		public void setNewsList(ArrayList<PopItem> items){
			if(mItems.size() > 0){
				mItems.clear();
			}
			mItems.addAll(items);
		}
		
		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// Inflated views get the list-item background once, and recycled views keep it.
				convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_item, null);
				convertView.setBackgroundResource(R.drawable.help_list_item_bg);
				holder = new ViewHolder();
				holder.textOne = (TextView) convertView.findViewById(R.id.grid_text_one);
				holder.textTwo = (TextView) convertView.findViewById(R.id.grid_text_two);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textOne.setText(mItems.get(position).getTextOne());
			holder.textTwo.setText(mItems.get(position).getTextTwo());
			// Listeners are set again on every bind so a recycled row reports the group indices of
			// the row it now shows, not the one it was made for.
			holder.textOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickCallBack.onPopItemClick(mItems.get(position).getPositionOne());
				}
			});
			holder.textTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickCallBack.onPopItemClick(mItems.get(position).getPositionTwo());
				}
			});

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches the two text views on the row's tag so recycled rows skip findViewById.
		 */
		class ViewHolder{
			TextView textOne;
			TextView textTwo;
		}
	}
	
	/**
	 * Grid variant of the navigation popup that shares popAdapter and pw with showPopWindow. It is
	 * anchored to the bottom of the window instead of the floating button.
	 */
	protected void showGridViewPopWindow(Context context, View parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = layoutInflater.inflate(R.layout.health_report_gridview_pop_window, null);
		GridView mGridView = (GridView) myView.findViewById(R.id.id_fast_scan);
		mGridView.setAdapter(popAdapter);
		pw = new PopupWindow(myView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		// 设置外部可点击
		pw.setBackgroundDrawable(new BitmapDrawable());
		
		// Above 320 dpi the popup sits 450 px above the bottom edge, otherwise 300 px; both are 15
		// px in from the side.
		if(DensityUtil.getScreenDensityDpi(((Activity)context)) > 320){
			pw.showAtLocation(parent, Gravity.BOTTOM, 15, 450);
			pw.update();
		} else {
			pw.showAtLocation(parent, Gravity.BOTTOM, 15, 300);
			pw.update();
		}

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selects the group at the tapped grid cell index and closes the popup, the same
				// as the list variant.
				list.setSelectedGroup(position);
				pw.dismiss();
			}
		});
	}
}
