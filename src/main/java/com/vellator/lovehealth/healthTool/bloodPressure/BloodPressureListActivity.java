/*
 * Shows the signed-in user's blood pressure records as an expandable list, with one group per
 * record and one detail child each, and handles deleting and screenshot sharing. On each resume,
 * setData asks BloodPressureLogic to reload from the database and copies its item list and three
 * value arrays (systolic, diastolic, heart rate) into the activity. The adapter reads those arrays
 * by group position, so they must stay index-aligned with the adapter's items. A long press opens
 * a confirm dialog: records with isUpload == 1 are deleted locally at once, and any other record
 * is deleted on the server first, then removed locally in onSuccess. Sharing uploads a captured
 * image of the list area and opens the share board when ScreenShareLogic reports back.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 血压列表动态展示界面，包括列表数据的显示、添加、删除等操作！
 */
public class BloodPressureListActivity extends BaseForegroundAdActivity implements View.OnClickListener, SignLogicObserver, ScreenShareObserver {
	private TextView btn_title_right2;

	private ExpandableListView list = null;
	private BloodPressureAdapter adapter = null;
	private TextView titleLeft;
	private TextView titleCenter;
	private TextView shareBtn;

	private List<DownItem> mItems = null;
	/**
	 * These three arrays are filled together by setData from the same BloodPressureLogic refresh,
	 * and index i belongs to item i of mItems. They are null when there are no records, which is
	 * harmless because the adapter then has no groups to draw.
	 */
	private float[] heighValue = null;
	private float[] lowVaule = null;
	private float[] heartValue = null;

	private Button record_btn;
	private Button ask_btn;

	public static final int REQUEST_CODE = 0x6f;
	public static final int RESPONSE_CODE = 0x70;
	/**
	 * Holds the group index chosen by the last long press. onSuccess reads it to find which row to
	 * remove locally once the server delete returns.
	 */
	private int currentposition = 0;
	private LinearLayout ll_bloodpress;
	private ShareBoardPicker share;
	private File file;

	private HealthRankUtil rankUtil;

	/**
	 * Lets only one share upload run at a time. It is cleared when a share starts and set back on
	 * upload success, on upload failure, or when the wait dialog is cancelled.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bloodpressure_list);

		// Rank lookups are bound to the current user id. getBPRank turns a systolic/diastolic pair
		// into the text color and message shown for each row.
		rankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());

		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleLeft.setOnClickListener(this);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleCenter.setText(R.string.blood_pressure);
		btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
		btn_title_right2.setOnClickListener(this);
		btn_title_right2.setBackgroundResource(R.drawable.trend_btn);
		shareBtn = (TextView) findViewById(R.id.btn_title_right);
		shareBtn.setOnClickListener(this);
		if(HealthApplication.getSourceApp().equals("1")){
			shareBtn.setBackgroundResource(R.drawable.share_normal);
		}

		ll_bloodpress = (LinearLayout) findViewById(R.id.ll_bloodpress);

		list = (ExpandableListView) findViewById(R.id.list_detaillist);
		record_btn = (Button) findViewById(R.id.record_btn);
		ask_btn = (Button) findViewById(R.id.ask_btn);
		record_btn.setOnClickListener(this);
		ask_btn.setOnClickListener(this);
		adapter = new BloodPressureAdapter(this);

		list.setAdapter(adapter);
		// Keeps at most one record open: expanding any group collapses every other group.
		list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						list.collapseGroup(i);
					}
				}
			}
		});

		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// 将列表中的平铺位置换算为分组序号
				deleteData(ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(position)));
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_left:
				this.finish();
				break;
			case R.id.record_btn:
				Intent addintent = new Intent(this, BloodPressureRecordActivity.class);
				this.startActivity(addintent);
				break;
			case R.id.ask_btn:
				askBtnOnClicked();
				break;
			// The trend button only closes this screen.
			case R.id.btn_title_right2:
				this.finish();
				break;
			case R.id.btn_title_right:
				// A second tap while an upload is pending does nothing. Cancelling the wait dialog
				// re-enables the button, but the upload itself is not stopped.
				if (flag) {
					flag = false;
					HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (!flag) {
								flag = true;
							}
						}
					});
					// The observer is registered before the upload so that the result reaches
					// onGetUpImgSucc or onGetUpImgFailed, and both of those remove it again.
					ScreenShareLogic.getInstance().addObserver(this);
					// Captures ll_bloodpress into an image file, passing the adv drawable along,
					// and then uploads that file by name and absolute path.
					file = ScreenShareLogic.getInstance().getShareImageFile(this, ll_bloodpress, R.drawable.adv);
					ScreenShareLogic.getInstance().upImg(6, file.getName(), file.getAbsolutePath(), 1);
				}
				break;
		}
	}

	/**
	 * Asks for confirmation before deleting the record at group index position. Only
	 * onDialogCancelListener performs the delete; onDialogListener just closes the dialog.
	 */
	private void deleteData(final int position) {
		currentposition = position;

		HaloToast.showNewDialog(this, getResources().getString(R.string.str_hint)
				, getResources().getString(R.string.is_sure_delete_record)
				, getResources().getString(R.string.str_cancel)
				, getResources().getString(R.string.str_delete), new DialogOKInterface() {
					@Override
					public void onDialogListener(AlertDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onDialogCancelListener(AlertDialog dialog) {
						// getItem returns null for an index outside the adapter's items.
						DownItem onLongClickItem = adapter.getItem(position);
						int isUpload = onLongClickItem.getIsUpload();
						String serverId = onLongClickItem.getServerId();
						/** 非 推送数据 & isUpload = 1 表示可以 不用向服务器发起删除任务！*/
						if (isUpload == 1) {
							// Local-only records are removed from the database and the list is
							// reloaded immediately, with no network call.
							BloodPressureLogic.getInstance().deleteByIdFromLocal(onLongClickItem.getID());
							setData();
						} else {
							HaloToast.showNewWaitDialog(BloodPressureListActivity.this, false, "请稍候...");
							// 向服务器发起删除任务！
							BloodPressureLogic.getInstance().addObserver(BloodPressureListActivity.this);
							BloodPressureLogic.getInstance().deleteSignRecordFromServer("BP", onLongClickItem.getID(), serverId);
						}
						dialog.dismiss();
					}
				});
	}

	@Override
	protected String getBaiduCountPageName() {
		return "血压列表";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}

	// 设置血压列表数据
	private void setData() {
		if (!HealthApplication.mUserCache.isLogined()) {
			return;
		}
		BloodPressureLogic.getInstance().setListData();
		mItems = BloodPressureLogic.getInstance().getmItems();
		heartValue = BloodPressureLogic.getInstance().getHeartValue();
		lowVaule = BloodPressureLogic.getInstance().getLowVaule();
		heighValue = BloodPressureLogic.getInstance().getHeighValue();
		adapter.setNewsList(mItems);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onSuccess(String token, String msg) {
		HealthApplication.mUserCache.setToken(token);
		HaloToast.dismissWaitDialog();
		BloodPressureLogic.getInstance().removeObserver(this);
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
		BloodPressureLogic.getInstance().deleteByIdFromLocal(adapter.getItem(currentposition).getID());
		setData();
	}

	@Override
	public void onFailed(int retCode, String msg) {
		HaloToast.dismissWaitDialog();
		BloodPressureLogic.getInstance().removeObserver(this);
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Each record is one group with exactly one child: the group row shows the summary and the
	 * child row shows the details. Numeric values come from the activity's parallel arrays by
	 * group index, while time, device and memo come from the adapter's own copy of the items.
	 */
	class BloodPressureAdapter extends BaseExpandableListAdapter {
		private LayoutInflater inflater;
		private LayoutInflater inflater1;
		private List<DownItem> items = new ArrayList<DownItem>();

		public BloodPressureAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			inflater1 = LayoutInflater.from(context);
		}

		/**
		 * Replaces the contents of the existing list instead of swapping the reference, so null or
		 * empty input leaves the adapter empty. Callers must call notifyDataSetChanged afterwards.
		 */
		public void setNewsList(List<DownItem> infos) {
			if (items.size() > 0) {
				items.clear();
			}
			if (infos != null && infos.size() > 0) {
				items.addAll(infos);
			}
		}

		/**
		 * Returns null for any index outside the items instead of throwing.
		 */
		public DownItem getItem(int positon) {
			if (positon >= items.size() || positon < 0) {
				return null;
			}
			return items.get(positon);
		}

		@Override
		public int getGroupCount() {
			return items.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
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
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupViewHolder groupViewHolder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.healthtools_list_item_bloodpress, null);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.bloodPressure = (TextView) convertView.findViewById(R.id.pressure_item);
				groupViewHolder.heartRate = (TextView) convertView.findViewById(R.id.heart_rate);
				groupViewHolder.measureTime = (TextView) convertView.findViewById(R.id.measure_time);
				groupViewHolder.name = (TextView) convertView.findViewById(R.id.name);
				groupViewHolder.iv_fold = (ImageView) convertView.findViewById(R.id.fold);
				groupViewHolder.iv_message = (ImageView) convertView.findViewById(R.id.iv_message);
				convertView.setTag(groupViewHolder);
			} else {
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			}

			// The text color follows the rank of this pair, and the values are truncated to int.
			// For example, 128.0 and 82.0 give "128/82"; the slash sits at index 3, so the span
			// from 3 to 4 recolours only the slash.
			HealthRankUtil.Rank rank = rankUtil.getBPRank((int)heighValue[groupPosition], (int)lowVaule[groupPosition]);
			groupViewHolder.bloodPressure.setTextColor(getResources().getColor(rank.colorID));
			String value = (int) heighValue[groupPosition] + "/" + (int) lowVaule[groupPosition];
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder(value);
			stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tool_item_date_color)),value.indexOf("/"), value.indexOf("/") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			groupViewHolder.bloodPressure.setText(stringBuilder);
			// The arrow icon mirrors the expanded state. This matters because recycled views keep
			// whichever icon they had before.
			if (isExpanded) {
				groupViewHolder.iv_fold.setImageResource(R.drawable.unfold);
			} else {
				groupViewHolder.iv_fold.setImageResource(R.drawable.fold);
			}
			groupViewHolder.heartRate.setText(((int) heartValue[groupPosition]) + "");
			// Drops the first five characters of the stored time for the compact row. The time
			// must be at least five characters long, or substring throws.
			String time = items.get(groupPosition).getTime().substring(5);
			groupViewHolder.measureTime.setText(time);
			// The message icon is shown only when the memo parsed from the value field yields
			// non-empty display text. INVISIBLE keeps the icon's space so rows stay the same
			// width.
			String memo = BloodPressureLogic.getInstance().getMemo(items.get(groupPosition));
			 String dispayMemo = HealthNotesLogic.getInstance().getDispayMemo("BP", memo);
			 if (!TextUtils.isEmpty(dispayMemo)) {
				groupViewHolder.iv_message.setVisibility(View.VISIBLE);
			} else {
				groupViewHolder.iv_message.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder childViewHolder;

			if (convertView == null) {
				convertView = inflater1.inflate(R.layout.bloodpressure_children_item2, null);
				childViewHolder = new ChildViewHolder();
				childViewHolder.recordTime = (TextView) convertView.findViewById(R.id.record_time);
				childViewHolder.result = (TextView) convertView.findViewById(R.id.msg);
				childViewHolder.device = (TextView) convertView.findViewById(R.id.device);
				childViewHolder.press = (TextView) convertView.findViewById(R.id.press);
				childViewHolder.heartrate = (TextView) convertView.findViewById(R.id.heartrate);
				childViewHolder.ll_device = (LinearLayout) convertView.findViewById(R.id.ll_device);
				childViewHolder.ll_note = (LinearLayout) convertView.findViewById(R.id.ll_note);
				childViewHolder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
				convertView.setTag(childViewHolder);
			} else {
				childViewHolder = (ChildViewHolder) convertView.getTag();
			}

			HealthRankUtil.Rank rank = rankUtil.getBPRank((int)heighValue[groupPosition], (int)lowVaule[groupPosition]);
			childViewHolder.recordTime.setText(items.get(groupPosition).getTime());
			childViewHolder.result.setText(rank.msg);
			String values = (int) heighValue[groupPosition] + "/" + (int) lowVaule[groupPosition];
			childViewHolder.press.setText(values);
			childViewHolder.heartrate.setText(((int) heartValue[groupPosition]) + "");
			if (!TextUtils.isEmpty(items.get(groupPosition).getDeviceName())) {
				childViewHolder.ll_device.setVisibility(View.VISIBLE);
				childViewHolder.device.setText(items.get(groupPosition).getDeviceName());
			} else {
				childViewHolder.ll_device.setVisibility(View.GONE);
			}
			String memo = BloodPressureLogic.getInstance().getMemo(items.get(groupPosition));
			// The display memo is computed twice, once for the check and once for the text.
			if (!TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("BP", memo))) {
				childViewHolder.ll_note.setVisibility(View.VISIBLE);
				childViewHolder.tv_note.setText(HealthNotesLogic.getInstance().getDispayMemo("BP", memo));
			} else {
				childViewHolder.ll_note.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		class GroupViewHolder {
			TextView bloodPressure; // 血压值
			TextView heartRate; // 心率值
			TextView measureTime; // 测量时间
			TextView name; // 记录来源
			ImageView iv_fold;
			ImageView iv_message;
		}

		class ChildViewHolder {
			TextView recordTime;
			TextView result;
			TextView heartrate;
			TextView device;
			TextView press;
			LinearLayout ll_device;
			LinearLayout ll_note;
			TextView tv_note;
		}
	}

	@Override
	public void onResume() {
		// Reloads on every resume, so a record added in BloodPressureRecordActivity appears on
		// return. setData runs before super.onResume.
		setData();
		super.onResume();
	}

	@Override
	public void onGetUpImgSucc(PicPostEntity entity) {
		flag = true;
		HaloToast.dismissWaitDialog();
		new ShareVellaTor.Builder()
				.setContext(this)
				.setBusinType(ShareVellaTor.BusinType.SHARE_BLOOD_PRESSURE)
				.setUrl(entity.getData().getUrl())
				.setmType(1)
				.setmServiceId("0")
				.setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
				.setImgOfFile(ScreenShareLogic.getInstance().getShareImageFile(this,ll_bloodpress, R.drawable.adv))
				.build()
				.show();

		ScreenShareLogic.getInstance().removeObserver(this);
	}

	@Override
	public void onGetUpImgFailed(int retCode, String msg) {
		flag = true;
		HaloToast.dismissWaitDialog();
		if (TextUtils.isEmpty(msg)) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		ScreenShareLogic.getInstance().removeObserver(this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && share != null) {
			share.activityResult(requestCode, resultCode, data);
		}
	}
}
