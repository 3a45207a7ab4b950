/*
 * Shows a list of doctor groups. Each row gets an avatar, name, organization, service label and
 * type icon, and sits inside a swipeable DragView. Every DragView that getView inflates is kept in
 * a shared list, so opening one row closes the others, matched by the position stored in each
 * view's tag. Tapping a row's front checks the network and the refund state, then opens a screen
 * chosen by item type and usage state. Tapping its back records the position in delposition and
 * shows a confirmation dialog before the group-deletion call. Rows arrive through add or refesh,
 * which also store the two customer numbers, and remove drops a row by index.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.MyDoctorEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ScreenUtils;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthConsult.controller.DelDoctorGroupLogic;
import com.vellator.lovehealth.healthConsult.ui.ConsultForPhoneApplyActivity;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.vellator.lovehealth.healthConsult.ui.NewHealthConsultActivity;
import com.vellator.lovehealth.view.DragView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AskDoctorAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Holds one DragView per inflated row layout. Recycled rows are not added again, so the list
	 * grows only when getView inflates a new row, and it is what both close methods iterate over.
	 */
	private List<DragView> views = new ArrayList<>();
	/**
	 * Rows in display order; getItem and the click handlers index into this list by position.
	 */
	private ArrayList<MyDoctorEntity.DoctorGroup> items= new ArrayList<>();
	/**
	 * Overwritten on every add or refesh call together with customerServiceId.
	 */
	private int customerUnConsult;
	private int customerServiceId;
	/**
	 * Position of the row whose back view was last tapped. It is set before the confirmation
	 * dialog opens, so it stays valid whether or not the user goes on to delete.
	 */
	private int delposition;

	public int getDelposition() {
		return delposition;
	}

	public void setDelposition(int delposition) {
		this.delposition = delposition;
	}

	public AskDoctorAdapter(Context context) {
		super();
		this.context = context;
		items = new ArrayList<MyDoctorEntity.DoctorGroup>();
	}

	/**
	 * Appends instead of replacing, so passing the same groups twice shows them twice. The two
	 * numbers replace whatever earlier calls stored.
	 */
	public void add(ArrayList<MyDoctorEntity.DoctorGroup> added, int customerUnConsult,
					int customerServiceId){
		this.customerUnConsult = customerUnConsult;
		this.customerServiceId = customerServiceId;
		items.addAll(added);
		notifyDataSetChanged();
	}

	/**
	 * Replaces every row. The size check only skips clearing a list that is already empty.
	 */
	public void refesh(ArrayList<MyDoctorEntity.DoctorGroup> refes, int customerUnConsult, int customerServiceId) {
		if(items.size()>0){
			items.clear();
		}
		items.addAll(refes);
		this.customerUnConsult = customerUnConsult;
		this.customerServiceId = customerServiceId;
		notifyDataSetChanged();
	}
	/**
	 * 移除一项
	 */
	public void remove(int pos){
		// An index outside 0..size-1 throws IndexOutOfBoundsException before the list is notified.
		items.remove(pos);
		notifyDataSetChanged();
	}


	/**
	 * Only views that report isOpen are animated shut; closed ones are left untouched.
	 */
	public void closeAll() {
		for (int i = 0; i < views.size(); i++){
			if (views.get(i).isOpen()){
				views.get(i).closeAnim();
			}
		}
	}

	/**
	 * Compares against the list position held in each view's tag, so the view showing that
	 * position is skipped.
	 */
	public void closeAllExceptionThisPosition(int currentPosition) {
		for (int i = 0; i < views.size(); i++){
			// getView stores the tag as a boxed Integer, so equals matches by value; a view whose
			// tag is anything else never matches and is always a candidate for closing.
			if (Integer.valueOf(currentPosition).equals(views.get(i).getTag())){
				continue;
			}
			if (views.get(i).isOpen()){
				views.get(i).closeAnim();
			}
		}
	}
	@Override
	public int getCount() {
		// Guards against a null list so the ListView sees zero rows rather than crashing.
		return items == null ? 0 : items.size();
	}

	@Override
	public MyDoctorEntity.DoctorGroup getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when rows are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyDoctorEntity.DoctorGroup item = getItem(position);

		ViewHolder holder;
		if(null != convertView){
			holder = (ViewHolder) convertView.getTag();
		}else{
			// Inflated without a parent, so the layout's root layout parameters are not applied
			// from the ListView.
			convertView = View.inflate(context, R.layout.tem_my_doctor_adapter, null);
			holder = new ViewHolder();
			holder.headImg = (ImageView) convertView.findViewById(R.id.head_img);
			holder.ivType = (ImageView) convertView.findViewById(R.id.type_pic);
			holder.ivDot = (TextView) convertView.findViewById(R.id.iv_dot);
			holder.team_name = (TextView) convertView.findViewById(R.id.team_name);
			holder.unread = (TextView) convertView.findViewById(R.id.tv_unread);
			holder.organization = (TextView) convertView.findViewById(R.id.organization);
			holder.services = (TextView) convertView.findViewById(R.id.services);
			holder.useing = (TextView) convertView.findViewById(R.id.useing);
			holder.dragView = (DragView) convertView.findViewById(R.id.drag_View);
			holder.llType = (LinearLayout) convertView.findViewById(R.id.ll_type);
			// Registered only on inflation, which keeps each row's DragView in the list exactly
			// once.
			views.add(holder.dragView);
			convertView.setTag(holder);
		}
		// Caps the name width at screen width minus 162dp. For example, a 1080px-wide screen where
		// 162dp comes to 486px leaves 594px for the name.
		int width = ScreenUtils.getScreenWidth(context)-DensityUtil.dip2px(context, 162);
		holder.team_name.setMaxWidth(width);
		Picasso.get().load(item.pic).placeholder(R.drawable.hmo_logo).into(holder.headImg);
		holder.team_name.setText(item.name);
		holder.organization.setText(item.hmoName);
		// Re-tagged on every bind so a recycled view reports its current position, not the one it
		// first showed.
		holder.dragView.setTag(position);
		// Closed without animation so a recycled row never shows up already swiped open.
		holder.dragView.close();
		// Visibility is reset here because a recycled row may still have this label hidden from
		// its previous item.
		holder.useing.setVisibility(View.VISIBLE);
		// A state other than 1 or 2 leaves whatever text the recycled view last showed.
		if (item.state==1){
			holder.useing.setText("未使用");
		}
		if (item.state==2){
			holder.useing.setText("使用中");
		}
		holder.llType.setVisibility(View.VISIBLE);
		// Only deletable rows (value 1) can be swiped, and on those rows the type row and the
		// usage label are hidden.
		if(item.deletable == 1){
			holder.dragView.setDragAble(true);
			holder.llType.setVisibility(View.GONE);
			holder.useing.setVisibility(View.GONE);
		}else{
			holder.dragView.setDragAble(false);
		}
		//是否显示红点 1未读
		if(item.readState==1){
			holder.unread.setVisibility(View.VISIBLE);
		}else{
			holder.unread.setVisibility(View.GONE);
		}
		// With an expiry date the text is itemName, the service_valid2 string, the date and ")".
		// The span starts at itemName's length, so for an itemName of "ABC" everything from index
		// 3 onward gets the askdoctor style. itemName must be non-null here because its length is
		// taken.
		if (!TextUtils.isEmpty(item.expireDate)){
			String text = item.itemName + context.getString(R.string.service_valid2) + item.expireDate + ")";
			SpannableString spanString = new SpannableString(text);
			TextAppearanceSpan textSpan = new TextAppearanceSpan(context, R.style.text_style_askdoctor);
			spanString.setSpan(textSpan, item.itemName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.services.setText(spanString, TextView.BufferType.NORMAL);
			// The expiry text takes the place of the usage label, even on rows that showed it
			// above.
			holder.useing.setVisibility(View.GONE);
		}else{
			holder.services.setText(item.itemName);
		}
		// Runs after the deletable check, so an empty service name hides the type row in every
		// case.
		if (TextUtils.isEmpty(item.itemName)){
			holder.llType.setVisibility(View.GONE);
		}
		// Item ids 6, 8 and any unlisted value set no icon, so the view keeps its current image.
		switch (item.itemId) {
			case 0:
				holder.ivType.setImageResource(R.drawable.icon_group_doctor_month);
				break;
			case 1:
				holder.ivType.setImageResource(R.drawable.icon_group_picture);
				break;
			case 2:
				holder.ivType.setImageResource(R.drawable.icon_group_report);
				break;
			case 3:
				holder.ivType.setImageResource(R.drawable.icon_group_tailor);
				break;
			case 4:
				holder.ivType.setImageResource(R.drawable.icon_group_plan);
				break;
			case 5:
				holder.ivType.setImageResource(R.drawable.icon_group_assist);
				break;

			case 7:
				holder.ivType.setImageResource(R.drawable.icon_group_vedio);
				break;
			case 9:
				holder.ivType.setImageResource(R.drawable.icon_group_tel);
				break;
			default:
				break;
		}
		// A new listener is set on every bind. It captures this bind's item for its state checks
		// but reads the position from the tag for getItem lookups.
		holder.dragView.setOnDragStateListener(new DragView.DragStateListener() {

			@Override
			public void onOpened(DragView view) {
				// Opening one row closes all other tracked rows so that only one is open at a
				// time.
				int pos = (int) view.getTag();
				closeAllExceptionThisPosition(pos);

			}

			@Override
			public void onClosed(DragView view) {
			}

			@Override
			public void onForegroundViewClick(DragView view, View foregroundView) {
				int pos = (int) view.getTag();
				// The network check runs before the refund check; an order state of 6 blocks
				// navigation with a refund message.
				if (!NetUtil.isNetworkAvailable(context)){
					Toast.makeText(context, context.getResources().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
					return;
				}
				if (item.orderState==6){
					Toast.makeText(context, context.getResources().getString(R.string.refund_hint), Toast.LENGTH_SHORT).show();
					return;
				}
				// A state of 2 (in use) always opens the consult screen. Otherwise type 2 goes to
				// the report-import page, type 9 to the phone-consult application, types 3, 4 and
				// any unlisted id to the mall web page with applyAddress, and types 0 and 1 still
				// open the consult screen.
				switch (item.itemId) {
					// Case 0 has no break and falls through to case 1.
					case 0:
						//包月图文
					case 1:
						//图文
						if (item.state==2){
							NewHealthConsultActivity.actionToHealthConsultActivity(String.valueOf(getItem(pos).serviceId), String.valueOf(getItem(pos).itemId), String.valueOf(getItem(pos).id), context, getItem(pos).itemName);
						}else{
							NewHealthConsultActivity.actionToHealthConsultActivity(String.valueOf(getItem(pos).serviceId), String.valueOf(getItem(pos).itemId), String.valueOf(getItem(pos).id), context, getItem(pos).itemName);//进图文页
						}
						break;
					case 2:
							if (item.state==2){
								NewHealthConsultActivity.actionToHealthConsultActivity(String.valueOf(getItem(pos).serviceId), String.valueOf(getItem(pos).itemId), String.valueOf(getItem(pos).id), context, getItem(pos).itemName);
							}else{
								//导入化验单
								ImportReportWebActivity.actionToImportReportWebActivity(context, item.applyAddress);
							}
						break;
					case 3:
						if (item.state==2) {
							NewHealthConsultActivity.actionToHealthConsultActivity(String.valueOf(getItem(pos).serviceId), String.valueOf(getItem(pos).itemId), String.valueOf(getItem(pos).id), context, getItem(pos).itemName);
						}else{
							VellatorMallWebviewActivity.actionToVellatorMallActivity(context, item.applyAddress);
						}
						break;
					case 4:
						if (item.state==2){
							NewHealthConsultActivity.actionToHealthConsultActivity(String.valueOf(getItem(pos).serviceId), String.valueOf(getItem(pos).itemId), String.valueOf(getItem(pos).id), context, getItem(pos).itemName);
						}else{
							VellatorMallWebviewActivity.actionToVellatorMallActivity(context, item.applyAddress);
						}
						break;
					// Although default comes before case 9 in the source, an itemId of 9 still
					// matches its own case.
					default:
							if (item.state==2){
								NewHealthConsultActivity.actionToHealthConsultActivity(String.valueOf(getItem(pos).serviceId), String.valueOf(getItem(pos).itemId), String.valueOf(getItem(pos).id), context, getItem(pos).itemName);
							}else{
								VellatorMallWebviewActivity.actionToVellatorMallActivity(context, item.applyAddress);
							}
						break;

					case 9:
						//电话咨询
						if (item.state==2){
							NewHealthConsultActivity.actionToHealthConsultActivity(String.valueOf(getItem(pos).serviceId), String.valueOf(getItem(pos).itemId), String.valueOf(getItem(pos).id), context, getItem(pos).itemName);
						}else{
							ConsultForPhoneApplyActivity.action2ConsultForPhoneApplyActivity(context, false, "", "",  String.valueOf(getItem(pos).serviceId), String.valueOf(getItem(pos).id));
						}
						break;
				}

			}

			@Override
			public void onBackgroundViewClick(DragView view, View backgroundView) {
				// Captured as final so the dialog callback deletes the row tapped now, even if the
				// view is rebound before the user answers.
				final int pos = (int) view.getTag();

				setDelposition(pos);
				HaloToast.showNewDialog(context, context.getResources().getString(R.string.str_hint),
						context.getResources().getString(R.string.del_group_hint_sure),
						context.getResources().getString(R.string.str_cancel),
						context.getResources().getString(R.string.str_delete),
						new DialogOKInterface() {
							@Override
							public void onDialogListener(AlertDialog dialog) {
								dialog.dismiss();
							}

							// Only this callback calls the group deletion with the row's
							// serviceId; onDialogListener above just dismisses the dialog.
							@Override
							public void onDialogCancelListener(AlertDialog dialog) {
								dialog.dismiss();
								//调删除群组接口
								DelDoctorGroupLogic.getInstance().delDoctorGroup(String.valueOf(getItem(pos).serviceId));//退群
							}
						});

			}
		});
		return convertView;
	}

	/**
	 * Cached child views of one inflated row, stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder {
		ImageView headImg;// 头像
		ImageView ivType;// 类型
		TextView ivDot;
		TextView team_name;
		TextView unread;// 未读标记
		TextView organization;// 机构
		TextView services;
		TextView useing;
		DragView dragView;
		LinearLayout llType;
	}
}
