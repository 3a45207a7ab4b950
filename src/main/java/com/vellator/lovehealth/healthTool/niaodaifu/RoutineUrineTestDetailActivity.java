/*
 * Shows one stored urine test. The record arrives as a serialized extra and RoutineUrineTestLogic
 * turns it into an ordered list of items. The grid shows those items with the record time, and
 * tapping an item opens its single-item detail. Views must be bound before initView and setData
 * run, since both touch bound fields. The title-left button and the back key both open
 * MyRecordActivity. The list, ask and record buttons go to the history list, the ask flow and a
 * new test.
 */
package com.vellator.lovehealth.healthTool.niaodaifu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.xutil.DateUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.healthTool.urineroutine.UrineRoutineSingleItemDetailActivity;
import com.vellator.lovehealth.healthTool.urineroutine.UrineRoutineTestActivity;
import com.vellator.lovehealth.view.UnScrollGridView;

import java.util.List;

public class RoutineUrineTestDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@BindView(R.id.ll_bodycomopsition_detail)
	LinearLayout llBodycomopsitionDetail;
	@BindView(R.id.btn_title_left)
	TextView titleLeft;
	@BindView(R.id.text_title_center)
	TextView titleCenter;
	@BindView(R.id.btn_title_right2)
	TextView btnRight2;
	@BindView(R.id.btn_title_right)
	TextView shareBtn;
	@BindView(R.id.gridView)
	UnScrollGridView gridView;
	@BindView(R.id.ask_btn)
	Button ask_btn;
	@BindView(R.id.record_btn)
	Button record_btn;
	@BindView(R.id.scrollview_bw)
	ScrollView scrollview_bw;
	@BindView(R.id.tv_time)
	TextView tv_time;

	/**
	 * The chosen record, read from the Intent in onCreate, so a screen made again shows its own
	 * record.
	 */
	private DownItem mItem;
	/**
	 * The parsed and ordered items; the adapter shows them in this order, so a grid position
	 * indexes this same list in onItemClick.
	 */
	private List<SignItemEntity> specificValueItemLst;

	/**
	 * Passes the record under the key "item", which onCreate reads back with getSerializableExtra.
	 */
	public static void actionToRoutineUrineTestDetailActivity(Context context, DownItem item) {
		Intent intent = new Intent(context, RoutineUrineTestDetailActivity.class);
		intent.putExtra("item", item);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_routine_urine_test);
		ButterKnife.bind(this);
		mItem = (DownItem) getIntent().getSerializableExtra("item");
		initView();
		setData();
	}

	private void initView() {
		gridView.setOnItemClickListener(this);
		gridView.setShowLine(true);
		
		titleLeft.setOnClickListener(this);
		titleCenter.setText(R.string.urine_routine);
		
		btnRight2.setOnClickListener(this);
		btnRight2.setBackgroundResource(R.drawable.list_btn);
		
		ask_btn.setOnClickListener(this);
		record_btn.setOnClickListener(this);
	}

	private void setData() {
			// Ordering is applied after parsing and before the adapter is built, so the grid and
			// the click handler see the same order.
			specificValueItemLst = RoutineUrineTestLogic.getInstance().getLastRecordUrine(mItem);
			specificValueItemLst = RoutineUrineTestLogic.getInstance().getOrderdData(specificValueItemLst);
			RoutineUrineTestDetailAdapter adapter = new RoutineUrineTestDetailAdapter(this, specificValueItemLst);
			gridView.setAdapter(adapter);

			// Parses the stored time and formats it back with the same pattern before placing it
			// into the record-time string.
			String time = DateUtil.dateToString(DateUtils.stringForDate(mItem.getTime(), PrettyDateFormat.sf), PrettyDateFormat.sf);
			tv_time.setText(getString(R.string.tool_record_time, time));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_title_left:
			MyRecordActivity.actionToMyRecordActivity(this);
			break;
		case R.id.btn_title_right2:
			RoutineUrineTestListActivity.actionToRoutineUrineTestListActivity(this);
			break;
		case R.id.ask_btn:
			askBtnOnClicked();
			break;
		case R.id.record_btn:
			UrineRoutineTestActivity.action2UrineRoutineTestActivity(this);
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the tapped item together with the parent record's time.
		UrineRoutineSingleItemDetailActivity.action2UrineSingleDetail(this, specificValueItemLst.get(position), mItem.getTime());
	}
	
	@Override
	public void onBackPressed() {
		// The inherited back handling runs first, then MyRecordActivity is started, matching the
		// title-left button.
		super.onBackPressed();
		MyRecordActivity.actionToMyRecordActivity(this);
	}
	
	@Override
	protected boolean showForegroundAd() {
		return true;
	}
	
	@Override
	protected String getBaiduCountPageName() {
		return "尿常规页面";
	}
}
