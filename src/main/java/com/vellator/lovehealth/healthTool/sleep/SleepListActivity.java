/*
 * Shows the stored sleep records as an expandable list and lets the user share a screenshot of the
 * screen. Each record is one group with a single detail child. setData loads every record through
 * SleepLogic and passes a copy to the inner SleepAdapter. The adapter parses each record's value
 * either as a JSON array or through HealthToolUtil, and shows minutes as hours and minutes. Server
 * deletions and screenshot uploads report back through observer callbacks: the activity registers
 * before each request and unregisters in its success or failure handler. The flag field stops a
 * second share tap from starting another upload while one is still pending.
 */
package com.vellator.lovehealth.healthTool.sleep;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 睡眠列表界面
 * 
 */
public class SleepListActivity extends BaseForegroundAdActivity implements View.OnClickListener ,SignLogicObserver ,ScreenShareObserver{
	private ExpandableListView list = null;
	private SleepAdapter adapter = null;
	/**
	 * Holds the most recent list returned by SleepLogic; the adapter keeps its own separate copy
	 * of these entries.
	 */
	private List<DownItem> mItems = new ArrayList<DownItem>();
	private Button ask_btn;
	/**
	 * Adapter position of the record chosen for deletion. onSuccess reads it to remove the same
	 * record locally once the server confirms the delete.
	 */
	private int currentposition= 0;
	private TextView titleLeft;
	private TextView titleCenter;
	private TextView title;
	private TextView title1;
	private TextView shareBtn;
	private TextView btn_title_right2;
	private ShareBoardPicker share;
	private LinearLayout layout_sleep;
	/**
	 * Image rendered for the current share. It is kept here so that onGetUpImgSucc can attach the
	 * same file that was uploaded.
	 */
	private File file;
	/**
	 * True while no share is in progress. A share tap clears it, and success, failure or
	 * cancelling the wait dialog sets it again.
	 */
	private boolean flag = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_list);
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		title = (TextView)findViewById(R.id.title);
		title1 = (TextView)findViewById(R.id.title1);
		layout_sleep = (LinearLayout) findViewById(R.id.layout_sleep);
		titleLeft.setOnClickListener(this);
		titleCenter = (TextView)findViewById(R.id.text_title_center);
		titleCenter.setText(R.string.sleep);
		title.setText("睡眠时长");
		title1.setText("记录时间");
		btn_title_right2 = (TextView)findViewById(R.id.btn_title_right2);
		btn_title_right2.setOnClickListener(this);
		btn_title_right2.setBackgroundResource(R.drawable.trend_btn);
		shareBtn = (TextView)findViewById(R.id.btn_title_right);
		shareBtn.setOnClickListener(this);
		// The share background is set only when getSourceApp returns "1"; otherwise the button
		// keeps its look from the layout.
		if(HealthApplication.getSourceApp().equals("1")){
			shareBtn.setBackgroundResource(R.drawable.share_normal);
		}
		list = (ExpandableListView) findViewById(R.id.list_detaillist);
		ask_btn = (Button) findViewById(R.id.ask_btn);
		ask_btn.setOnClickListener(this);
		adapter = new SleepAdapter(this);
		list.setAdapter(adapter);
		
		// Fills the list right away; onResume calls setData again each time the screen returns.
		setData();
		// Collapsing every other group on each expand keeps at most one record open. For example,
		// expanding group 2 while group 0 is open collapses group 0.
		list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < adapter.getGroupCount(); i++) { 
				      if(groupPosition != i){ 
				    	  list.collapseGroup(i); 
				      } 
				 }	
			}
		});
	}

	private void deleteData(final int position){
		currentposition=position;
		HaloToast.showNewDialog(this, getResources().getString(R.string.str_hint), getResources().getString(R.string.is_sure_delete_record),
				getResources().getString(R.string.str_cancel), getResources().getString(R.string.str_delete),new DialogOKInterface() {
			
			@Override
			public void onDialogListener(AlertDialog dialog) {
				dialog.dismiss();
			}
			
			@Override
			public void onDialogCancelListener(AlertDialog dialog) {
				DownItem item = adapter.getItem(position);
				String serverId = item.getServerId();
				if(item.getIsUpload()==1){
					SleepLogic.getInstance().deleteByIdFromLocal(item.getID());
					setData();
				} else {
					HaloToast.showNewWaitDialog(SleepListActivity.this, false, "请稍候...");
					SleepLogic.getInstance().addObserver(SleepListActivity.this);
					SleepLogic.getInstance().deleteSignRecordFromServer("SLEEP", item.getID(), serverId);
				}
				
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Reloads all sleep records from the database and replaces the adapter's contents. When the
	 * user is not logged in it returns early, and the list keeps whatever it showed before.
	 */
	private void setData() {
		if(!HealthApplication.mUserCache.isLogined()){
			// 没有登录不去取本地数据
			return;
		}
		mItems = SleepLogic.getInstance().getItems();
		adapter.setNewsList(mItems);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The observer is removed first so that later SleepLogic events skip this screen.
	 * adapter.getItem(currentposition) must be read before setData replaces the adapter's list,
	 * otherwise the position could point at a different record.
	 */
	@Override
	public void onSuccess(String token, String message) {
		HaloToast.dismissWaitDialog();
		SleepLogic.getInstance().removeObserver(this);
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
		SleepLogic.getInstance().deleteByIdFromLocal(adapter.getItem(currentposition).getID());
		setData();
		
	}

	/**
	 * On failure the local record is kept. A null or empty message, which SleepLogic sends when no
	 * response arrived, falls back to the generic network error text.
	 */
	@Override
	public void onFailed(int retcode, String message) {
		HaloToast.dismissWaitDialog();
		SleepLogic.getInstance().removeObserver(this);
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 列表适配器
	 * 
	 */
	class SleepAdapter extends BaseExpandableListAdapter {
		/**
		 * The adapter's own copy of the records, refilled by setNewsList. Group positions index
		 * into this list.
		 */
		private ArrayList<DownItem> items = new ArrayList<DownItem>();
		private LayoutInflater inflater;
		/**
		 * Used only for child rows; both inflaters are created from the same context.
		 */
		private LayoutInflater inflater1;
		
		public SleepAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
			this.inflater1 = LayoutInflater.from(context);
		}

		/**
		 * Parses a JSON array of SignItemEntity and keys the entries by itemId in a TreeMap. If
		 * two entries share an itemId, the later one wins.
		 */
		private TreeMap<String, SignItemEntity> getValueEntity(String json){
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			Type type = new TypeToken<List<SignItemEntity>>(){}.getType();
			List<SignItemEntity> list = gson.fromJson(json, type);
			TreeMap<String, SignItemEntity> map = new TreeMap<String, SignItemEntity>();
			for(SignItemEntity si : list){
				map.put(si.getItemId(), si);
			}
			return map;
		}
		/**
		 * Copies the entries rather than keeping the caller's list. A null or empty list leaves
		 * the adapter with no groups.
		 */
		public void setNewsList(List<DownItem> list) {
			if (items.size() > 0) {
				items.clear();
			}
			if (list != null && list.size() > 0) {
				items.addAll(list);
			}
		}

		/**
		 * Returns null for any position outside 0 to size minus 1.
		 */
		public DownItem getItem(int pos) {
			if (0 <= pos && pos < items.size()) {
				return items.get(pos);
			}
			return null;
		}


		@Override
		public int getGroupCount() {
			return items.size();
		}

		/**
		 * Returns the position itself rather than the record; code that needs the record uses
		 * getItem.
		 */
		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childPosition;
		}

		class GroupViewHolder{
			TextView measureTime;
			TextView sleepTime;
			ImageView iv_fold;
		}
		
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_healthtool_list_group, null);
				holder = new GroupViewHolder();
				holder.sleepTime = (TextView) convertView.findViewById(R.id.pressure_item);
				holder.measureTime = (TextView) convertView.findViewById(R.id.measure_time);
				holder.iv_fold = (ImageView) convertView.findViewById(R.id.fold);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			// Drops the first five characters of the record's time string, so the string must be
			// at least five characters long.
			String date = items.get(groupPosition).getTime().substring(5);
			holder.measureTime.setText(date);
			int totalTime;
			String jsonStr = items.get(groupPosition).getValue();
			Map<String, SignItemEntity> map = new TreeMap<String,SignItemEntity>();
			// Values come in two formats. A string starting with "[" is parsed here and read with
			// getValues; any other string goes through HealthToolUtil and is read with
			// getItemValue.
			if(jsonStr.startsWith("[")){
				Map<String, SignItemEntity> mapTemp = getValueEntity(items.get(groupPosition).getValue());
				// Rounds the stored text to whole minutes; for example "449.6" becomes 450.
				totalTime = Math.round(Float.valueOf(mapTemp.get("SLEEP_TOTALTIME").getValues()));
			}else{
				SignEntity entity = HealthToolUtil.getValueEntity(items.get(groupPosition));
				// With no entity or no items, the view is returned without setting the duration
				// text or the fold icon.
				if(entity == null || entity.items.size() == 0){
					return convertView;
				}
				List<SignItemEntity> si = entity.items;
				for (SignItemEntity entity2 : si) {
					// Items with a null itemId are skipped, so they never shadow a real key.
					if(entity2.getItemId() != null){
						map.put(entity2.getItemId(), entity2);
					}
				}
				totalTime = Math.round(Float.valueOf(map.get("SLEEP_TOTALTIME").getItemValue()));
			}
			
			
			// For example, 450 minutes gives 450 / 60 = 7 and 450 % 60 = 30, so the text reads
			// "7小时30分钟".
			holder.sleepTime.setText(totalTime / 60 + "小时" +totalTime % 60 +"分钟" );
			if (isExpanded) {
				holder.iv_fold.setImageResource(R.drawable.unfold);
			} else {
				holder.iv_fold.setImageResource(R.drawable.fold);
			}
			return convertView;
		}

		class ChildViewHolder{
			TextView totalTime;
			TextView soasleep;
			TextView asleep;
			TextView wakeup;
			TextView date;
			TextView source;
			TextView wakeTitle;
		}
		
		/**
		 * Builds the single detail row of a group (getChildrenCount returns 1). It reads the deep,
		 * light, wake and total times from the same two value formats used by getGroupView, plus
		 * an optional REM time.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			ChildViewHolder cvh;
			if (convertView == null) {
				convertView = inflater1.inflate(R.layout.healthtools_list_item_sleep_child, null);
				cvh = new ChildViewHolder();
				cvh.totalTime = (TextView) convertView.findViewById(R.id.totalTime);
				cvh.soasleep = (TextView) convertView.findViewById(R.id.soasleep);
				cvh.asleep = (TextView) convertView.findViewById(R.id.asleep);
				cvh.wakeup = (TextView) convertView.findViewById(R.id.wakeup);
				cvh.date = (TextView) convertView.findViewById(R.id.date);
				cvh.source = (TextView) convertView.findViewById(R.id.source);
				cvh.wakeTitle = (TextView) convertView.findViewById(R.id.textView9);
				convertView.setTag(cvh);
			} else {
				cvh = (ChildViewHolder) convertView.getTag();
			}
			int totalTime;
			int soasleepTime;
			int asleepTime;
			// Both start at 0, so the REM label is shown only when a positive REM value was
			// actually read.
			int wakeupTime = 0;
			int remTime = 0;
			String jsonStr = items.get(groupPosition).getValue();
			Map<String, SignItemEntity> map = new TreeMap<String,SignItemEntity>();
			if(jsonStr.startsWith("[")){
				Map<String, SignItemEntity> mapTemp = getValueEntity(items.get(groupPosition).getValue());
				soasleepTime = Math.round(Float.valueOf(mapTemp.get("SLEEP_DEEPTIME").getValues()));
				asleepTime = Math.round(Float.valueOf(mapTemp.get("SLEEP_LIGHTTIME").getValues()));
				wakeupTime = Math.round(Float.valueOf(mapTemp.get("SLEEP_WAKETIME").getValues()));
				totalTime = Math.round(Float.valueOf(mapTemp.get("SLEEP_TOTALTIME").getValues()));
				//快速眼动时间
				if(wakeupTime == 0 &&mapTemp.containsKey("SLEEP_REM")){
					remTime = Math.round(Float.valueOf(mapTemp.get("SLEEP_REM").getValues()));
				}
			}else{
				SignEntity entity = HealthToolUtil.getValueEntity(items.get(groupPosition));
				if(entity == null || entity.items.size() == 0){
					return convertView;
				}
				List<SignItemEntity> si = entity.items;
				for (SignItemEntity entity2 : si) {
					if(entity2.getItemId() != null){
						map.put(entity2.getItemId(), entity2);
					}
				}
				soasleepTime = Math.round(Float.valueOf(map.get("SLEEP_DEEPTIME").getItemValue()));
				asleepTime = Math.round(Float.valueOf(map.get("SLEEP_LIGHTTIME").getItemValue()));
				wakeupTime = Math.round(Float.valueOf(map.get("SLEEP_WAKETIME").getItemValue()));
				totalTime = Math.round(Float.valueOf(map.get("SLEEP_TOTALTIME").getItemValue()));
				
				// Same rule as the JSON branch: REM is considered only when there is no wake time.
				if(wakeupTime == 0 &&map.containsKey("SLEEP_REM")){
					remTime = Math.round(Float.valueOf(map.get("SLEEP_REM").getItemValue()));
				}
			}
			cvh.totalTime.setText(totalTime / 60 + "小时" +totalTime % 60 +"分钟" );
			cvh.soasleep.setText(soasleepTime / 60 + "小时" +soasleepTime % 60 +"分钟");
			cvh.asleep.setText(asleepTime/60 + "小时" +asleepTime%60 +"分钟");
			// The child shows the full time string, while the group header shows it with the first
			// five characters dropped.
			cvh.source.setText(items.get(groupPosition).getDeviceName());
			cvh.date.setText(items.get(groupPosition).getTime());
			// A positive REM time takes over the wake row and its title. For example, wake "0"
			// with REM "95.2" rounds to 95 and shows "1小时35分钟" titled 快速眼动.
			if(remTime > 0){
				cvh.wakeup.setText(remTime/60 + "小时" +remTime%60 +"分钟");
				cvh.wakeTitle.setText("快速眼动");
			}else{
				cvh.wakeup.setText(wakeupTime/60 + "小时" +wakeupTime%60 +"分钟");
				cvh.wakeTitle.setText("清醒");
			}
			
			return convertView;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Every record has exactly one detail child.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * Ids are plain positions, which shift when a record is removed, so they are not reported
		 * as stable.
		 */
		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}

	/**
	 * Reloads before calling super, so changes made in the database while away show up on return.
	 */
	@Override
	public void onResume() {
		setData();
		super.onResume();
	}

	/**
	 * Upload finished: this resets flag, closes the wait dialog and opens the share sheet with the
	 * uploaded URL and the local file. The observer is then removed, so later uploads from other
	 * screens do not reach this one.
	 */
	@Override
	public void onGetUpImgSucc(PicPostEntity picPostEntity) {
		flag = true;
		HaloToast.dismissWaitDialog();
		new ShareVellaTor.Builder()
				.setContext(this)
				.setmType(1)
				.setmServiceId("0")
				.setBusinType(ShareVellaTor.BusinType.SHARE_SLEEP)
				.setUrl(picPostEntity.getData().getUrl())
				.setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
				.setImgOfFile(file).build()
				.show();
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	/**
	 * Shows the server's message, or "分享失败" when none was given, and unregisters just as the
	 * success path does.
	 */
	@Override
	public void onGetUpImgFailed(int retcode, String errMsg) {
		flag = true;
		HaloToast.dismissWaitDialog();
		if(TextUtils.isEmpty(errMsg)){
			Toast.makeText(this,"分享失败", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this,errMsg, Toast.LENGTH_SHORT).show();
		}
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ask_btn:
			askBtnOnClicked();
			break;
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			// Ignores taps while an upload is pending.
			if (flag) {
				flag = false;
				HaloToast.showNewWaitDialog(this, false,
						this.getString(R.string.please_wait),
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling only re-enables the button. The observer is still
								// registered, so a late upload result still arrives here.
								if(!flag){
									flag = true;
								}
							}
						});
				// Registers before the upload starts so that its result callback reaches this
				// activity.
				ScreenShareLogic.getInstance().addObserver(this);
				// Renders layout_sleep together with R.drawable.adv into an image file. The file
				// is stored in the field for use by onGetUpImgSucc.
				file = ScreenShareLogic.getInstance().getShareImageFile(this,layout_sleep, R.drawable.adv);
				ScreenShareLogic.getInstance().upImg(7, file.getName(), file.getAbsolutePath(),1);
			}
			
			break;
		// The trend-styled button closes the screen, the same as the back button.
		case R.id.btn_title_right2:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result only when data was returned and a share picker exists.
		if (data != null && share != null) {
			share.activityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected String getBaiduCountPageName() {
		// Page name reported by the base class's page counting.
		return "睡眠列表";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
