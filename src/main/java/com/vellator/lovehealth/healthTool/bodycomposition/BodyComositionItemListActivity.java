/*
 * Shows the history of one body composition measure as an expandable list, with one group per
 * record, a colour legend above it and a share button that captures the list as an image. A caller
 * starts the screen through actionToBodyComositonListActivity. onCreate restores the type, title,
 * unit, share type and source, then initView builds the views and legend, and setData loads the
 * records from BodyCompositionLogic into a BodyComositionItemListAdapter. Sharing registers this
 * screen as a ScreenShareObserver and uploads the captured image. The upload callbacks close the
 * wait dialog, re-arm the flag and unregister the screen.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BodyComositionItemListActivity extends BaseForegroundAdActivity implements View.OnClickListener, ExpandableListView.OnGroupExpandListener, ScreenShareObserver {

	private TextView titleLeft;
	private TextView titleCenter;
	private TextView btn_title_right2;
	private TextView shareBtn;

	private ExpandableListView list = null;
	private BodyComositionItemListAdapter adapter = null;
	private ArrayList<DownItem> mItems = new ArrayList<DownItem>();

	private List<SpecificValueItem> specificValueEntityLst;
	private float[] weightValue = null;
	/**
	 * These parameters are held in static fields and are also passed as Intent extras, from which
	 * onCreate restores them, so a recreated screen shows the values it was started with.
	 */
	private static String mBWType;
	private static String mBwUnit;
	private static String mTitle;
	private static int mShareType;
	private static String mSource;
	private boolean flag = true;
	private ShareBoardPicker share;
	
	private Button record_btn;
	private Button ask_btn;
	
	private LinearLayout ll_record;
	private LinearLayout ll_bw_list;
	
	private LinearLayout ll_indicator;
	
	private TextView tv_color1;
	private TextView tv_color2;
	private TextView tv_color3;
	private TextView tv_color4;
	
	private TextView tv_title1;
	private TextView tv_title2;
	private TextView tv_title3;
	private TextView tv_title4;
	
	private LinearLayout ll_indicator_item4;

	/**
	 * mShareType is later handed to upImg when sharing. mSource reaches the adapter, which
	 * computes ranks locally only when it equals "10".
	 */
	public static void actionToBodyComositonListActivity(Context context, String mBWType, String mTitle, String mBwUnit, int mShareType, String mSource) {
		BodyComositionItemListActivity.mBWType = mBWType;
		BodyComositionItemListActivity.mTitle = mTitle;
		BodyComositionItemListActivity.mBwUnit = mBwUnit;
		BodyComositionItemListActivity.mShareType = mShareType;
		BodyComositionItemListActivity.mSource = mSource;
		Intent intent = new Intent(context, BodyComositionItemListActivity.class);
		intent.putExtra("mBWType", mBWType);
		intent.putExtra("mTitle", mTitle);
		intent.putExtra("mBwUnit", mBwUnit);
		intent.putExtra("mShareType", mShareType);
		intent.putExtra("mSource", mSource);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Extras replace the statics only when mBWType is present. A missing mShareType extra
		// falls back to the current static value rather than zero.
		if (intent != null && intent.hasExtra("mBWType")) {
			mBWType = intent.getStringExtra("mBWType");
			mTitle = intent.getStringExtra("mTitle");
			mBwUnit = intent.getStringExtra("mBwUnit");
			mShareType = intent.getIntExtra("mShareType", mShareType);
			mSource = intent.getStringExtra("mSource");
		}
		// The layout must be set before initView, because every findViewById there depends on it.
		setContentView(R.layout.activity_body_composition_list);

		initView();
		setData();
	}

	/**
	 * Holds the captured share image. onClick sets it before the upload starts, and onGetUpImgSucc
	 * reads it again to attach it to the share sheet.
	 */
	private File file;
	private void initView() {
		
		list = (ExpandableListView) findViewById(R.id.list_detaillist);
		list.setOnGroupExpandListener(this);
		
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleLeft.setOnClickListener(this);

		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleCenter.setText(mTitle);

		btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
		btn_title_right2.setOnClickListener(this);
		btn_title_right2.setBackgroundResource(R.drawable.trend_btn);

		shareBtn = (TextView) findViewById(R.id.btn_title_right);
		shareBtn.setOnClickListener(this);
		// Only a source app value of "1" swaps the share button background; any other value keeps
		// the layout's default.
		if(HealthApplication.getSourceApp().equals("1"))
		{
			shareBtn.setBackgroundResource(R.drawable.share_normal);
		}
		ll_bw_list = (LinearLayout) findViewById(R.id.ll_bw_list);
		
		record_btn = (Button) findViewById(R.id.record_btn);
		record_btn.setOnClickListener(this);
		ask_btn = (Button) findViewById(R.id.ask_btn);
		ask_btn.setOnClickListener(this);
		
		ll_record = (LinearLayout) findViewById(R.id.ll_record);
		ll_record.setVisibility(View.GONE);
		
		ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
		// The legend is inflated into ll_indicator, replacing anything already there. The tv_color
		// and tv_title lookups below find its views through the activity, so they must run after
		// addView.
		View item = getLayoutInflater().inflate(R.layout.view_listview_indicator, null);
		ll_indicator.removeAllViews();
		ll_indicator.addView(item);
		
		tv_color1 = (TextView) findViewById(R.id.tv_color1);
		tv_color2 = (TextView) findViewById(R.id.tv_color2);
		tv_color3 = (TextView) findViewById(R.id.tv_color3);
		tv_color4 = (TextView) findViewById(R.id.tv_color4);
		
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_title3 = (TextView) findViewById(R.id.tv_title3);
		tv_title4 = (TextView) findViewById(R.id.tv_title4);
		ll_indicator_item4 = (LinearLayout) findViewById(R.id.ll_indicator_item4);
		
		initIndicator();
	}

 
	/**
	 * "WT" keeps the inflated legend as it is. Most listed types relabel slot three, and some also
	 * relabel slot four or hide it. "VFL" uses three slots with its own labels and colours. "BA"
	 * and any type not listed hide the legend entirely.
	 */
	private void initIndicator() {
		if("WT".equals(mBWType)) {
			
		}
		else if("000001010200".equals(mBWType)) {
			tv_title3.setText(R.string.str_bmi_item5);
			tv_title4.setText(R.string.str_bmi_item6);
		}
		else if("BFR".equals(mBWType)) {
			tv_title3.setText(R.string.str_bmi_item5);
			tv_title4.setText(R.string.str_bmi_item8);
		}
		else if("SMRWB".equals(mBWType)) {
			tv_title3.setText(R.string.str_bmi_item5);
			ll_indicator_item4.setVisibility(View.GONE);
		}
		else if("VFL".equals(mBWType)) {
			ll_indicator_item4.setVisibility(View.GONE);
			tv_title1.setText(R.string.str_bmi_item2);
			tv_title2.setText(R.string.str_bmi_item5);
			tv_title3.setText(R.string.str_bmi_item6);
			tv_color1.setBackgroundColor(getResources().getColor(R.color.str__vfl_item0));
			tv_color2.setBackgroundColor(getResources().getColor(R.color.str__vfl_item1));
			tv_color3.setBackgroundColor(getResources().getColor(R.color.str__vfl_item2));
		}
		else if("BME".equals(mBWType)) {
			tv_title3.setText(R.string.str_bmi_item5);
			ll_indicator_item4.setVisibility(View.GONE);
		}
		else if("BA".equals(mBWType)) {
			ll_indicator.setVisibility(View.GONE);
		}
		else if("BWR".equals(mBWType)) {
			tv_title3.setText(R.string.str_bmi_item5);
			ll_indicator_item4.setVisibility(View.GONE);
		}
		else if("SKMS".equals(mBWType)) {
			tv_title3.setText(R.string.str_bmi_item5);
			ll_indicator_item4.setVisibility(View.GONE);
		}
		else {
			ll_indicator.setVisibility(View.GONE);
		}
	}

	/**
	 * For "WT", the adapter also receives the "000001010200" list and reads it at the same group
	 * position, so both lists must line up record for record. Other types use the six-argument
	 * constructor, which leaves that list null.
	 */
	private void setData() {
		if("WT".equals(mBWType)) {
			CLog.e("mBWType==", mBWType);
			List<SpecificValueItem> specificValueEntityBmiLst = BodyCompositionLogic.getInstance().getListData("000001010200");
			
			specificValueEntityLst  = BodyCompositionLogic.getInstance().getListData(mBWType);
			adapter = new BodyComositionItemListAdapter(this, mBWType, mTitle, mBwUnit, specificValueEntityLst, mSource, specificValueEntityBmiLst);
			list.setAdapter(adapter);
		}
		else {
			CLog.e("mBWType==", mBWType);
			specificValueEntityLst  = BodyCompositionLogic.getInstance().getListData(mBWType);
			adapter = new BodyComositionItemListAdapter(this, mBWType, mTitle, mBwUnit, specificValueEntityLst, mSource);
			list.setAdapter(adapter);
		}
	}

	/**
	 * Re-arms the flag so another share can start, then opens the share sheet with the uploaded
	 * URL and the local file. It unregisters the observer so later uploads do not call back into
	 * this screen.
	 */
	@Override
	public void onGetUpImgSucc(PicPostEntity entity) {
		flag = true;
		HaloToast.dismissWaitDialog();
		new ShareVellaTor.Builder().setContext(this).setmType(1).setmServiceId("0")
				.setBusinType(ShareVellaTor.BusinType.SHARE_BODY_TREND_BODY).setUrl(entity.getData().getUrl())
				.setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE).setImgOfFile(file).build().show();
		ScreenShareLogic.getInstance().removeObserver(this);
	}

	/**
	 * Shows the server message, or a fixed text when the message is empty. Like the success path,
	 * it re-arms the flag and unregisters the observer.
	 */
	@Override
	public void onGetUpImgFailed(int code, String msg) {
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			// flag blocks a second tap while an upload is pending. It is reset on success, on
			// failure or when the wait dialog is cancelled. Cancelling only resets the flag; the
			// observer stays registered until a callback arrives.
			if (flag) {
				flag = false;
				HaloToast.showNewWaitDialog(BodyComositionItemListActivity.this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (!flag) {
							flag = true;
						}
					}
				});
				// The observer is added before the upload starts so its callbacks reach this
				// screen. The image is captured from ll_bw_list, the scrolling list area, together
				// with R.drawable.adv.
				ScreenShareLogic.getInstance().addObserver(this);
				file = ScreenShareLogic.getInstance().getShareImageFile(BodyComositionItemListActivity.this, ll_bw_list, R.drawable.adv);
				ScreenShareLogic.getInstance().upImg(mShareType, file.getName(), file.getAbsolutePath(), 1);
			}
			break;
		case R.id.btn_title_right2:
			finish();
			break;
		case R.id.ask_btn:
			askBtnOnClicked();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the share picker only when both the result data and the picker
		// exist.
		if (data != null && share != null) {
			share.activityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Keeps at most one group open. For example, expanding group 2 of 5 collapses groups 0, 1,
		// 3 and 4.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (groupPosition != i) {
				list.collapseGroup(i);
			}
		}
	}

    @Override
    protected String getBaiduCountPageName() {
        return "人体成分单项列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
