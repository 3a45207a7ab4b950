/*
 * Lists the saved urine tests. RoutineUrineTestLogic supplies the entries and
 * RoutineUrineTestListAdapter shows them. Tapping one loads its full record from DbOperator by id
 * and opens the detail screen. The same items list backs both the adapter and the click lookup, so
 * positions line up.
 */
package com.vellator.lovehealth.healthTool.niaodaifu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;
import com.vellator.lovehealth.healthTool.urineroutine.UrineRoutineTestActivity;

import java.util.ArrayList;

public class RoutineUrineTestListActivity extends BaseForegroundAdActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

	@BindView(R.id.lv_ecg)
	ListView lv_ecg;
	@BindView(R.id.ll_ecg)
	LinearLayout ll_ecg;
	
	@BindView(R.id.btn_title_left)
	TextView btnTitleLeft;
	@BindView(R.id.text_title_center)
	TextView textTitleCenter;
	@BindView(R.id.btn_title_right)
	TextView shareBtn;
	@BindView(R.id.ask_btn)
	Button ask_btn;
	@BindView(R.id.record_btn)
	Button record_btn;
	
	/**
	 * Replaced in initView by the logic's list, which is the list the adapter holds.
	 */
	private ArrayList<ECGListItemEntity> items = new ArrayList<ECGListItemEntity>();
	private RoutineUrineTestListAdapter reportAdapter;
	private Context mContext;

	public static void actionToRoutineUrineTestListActivity(Context context) {
		Intent intent = new Intent(context, RoutineUrineTestListActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urine_list);
		ButterKnife.bind(this);
		initView();
	}
	
	/**
	 * Needs ButterKnife.bind to have run, since it uses the bound views.
	 */
	void initView() {
		mContext = this;
		items = RoutineUrineTestLogic.getInstance().getUrineListData(mContext);

		reportAdapter = new RoutineUrineTestListAdapter(mContext, items);
		lv_ecg.setAdapter(reportAdapter);
		lv_ecg.setOnItemClickListener(this);
		((ViewGroup) lv_ecg.getParent()).addView(promptView);
		lv_ecg.setEmptyView(promptView);
		textTitleCenter.setText(R.string.urine_routine_history);
		btnTitleLeft.setOnClickListener(this);
		ask_btn.setOnClickListener(this);
		record_btn.setOnClickListener(this);
		shareBtn.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_title_left:
			// Finishes back to the previous screen, unlike the detail screen's title-left button.
			finish();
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
		// The full record is read from the database by the entry's id and handed to the detail
		// screen, which reads it from the Intent.
		DownItem mDownItem = DbOperator.getInstance().getById(items.get(position).getId());
		RoutineUrineTestDetailActivity.actionToRoutineUrineTestDetailActivity(mContext, mDownItem);
	}
	
	@Override
	protected String getBaiduCountPageName() {
		return "尿常规页面";
	}
	
	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
