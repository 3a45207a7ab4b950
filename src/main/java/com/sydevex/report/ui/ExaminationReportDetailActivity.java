/*
 * Shows one examination report as three swipeable tabs: an analysis summary, the out-of-range
 * items and the full report. The intent extras read in onCreate set the title, whether the sample
 * label shows, and whether cached data may be pushed into the tabs. Report data comes from a
 * per-report cache in HealthApplication.mAPPCache or from a request through
 * ExaminationReportDetailLogic. The activity is registered as that logic's observer only between
 * onResume and onPause. onSuccess stores the response in the shared entity field, writes it back
 * to the cache as JSON and fills the fragments, and page selection later re-pushes the matching
 * part from that same field.
 */
package com.sydevex.report.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.adapter.FragmentPageAdapter;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.controller.ExaminationReportDetailLogic;
import com.sydevex.report.observer.ExaminationReportDetailObserver;
import com.sydevex.report.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检报告详情
 */
public class ExaminationReportDetailActivity extends BaseForegroundAdActivity implements View.OnClickListener,
		ExaminationReportDetailObserver {

	public static final int REQUEST_CODE = 111;
	public static final int RESPONSE_CODE = 112;
	private TextView titleLeft = null;
	private TextView titleCenter = null;
	private TextView titleRight = null;
	@BindView(R.id.close_tips)
	ImageView closeTips;
	@BindView(R.id.personal_custom)
	Button personal_custom;
	@BindView(R.id.rl_tips)
	RelativeLayout rlTips;
	private Button question = null;
	private FragmentManager fm = null;
	private ViewPager viewPager = null;
	/**
	 * Order matters: index 0 is the analysis, 1 the out-of-range list and 2 the full report,
	 * matching the indexes used by MyOnClickListener and the cases in onPageSelected.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private TextView todayTask = null;
	private TextView taskQuestion = null;
	private TextView foodQuestion = null;
	private int currIndex = 0;
	private int one;
	private int two;
	private int zero = 0;
	private int displayWidth;
	private int displayHeight;
	private String reportid;
	private ReportAnalysisFragment reportAnalysisFragment = null;
	private ExcessiveEntryFragment excessiveEntryFragment = null;
	private NewReportDetailFragment reportDetailFragment = null;
	/**
	 * Null until initialization finds a cached report or onSuccess stores a fresh one; it is read
	 * again each time a page is selected.
	 */
	private ReportDetailEntity entity = null;
	private int mType;
	private int mChildType;
	private String title;
	private TextView sample;
	boolean isFirst = false;

	private boolean isFromIM = false;

	/**
	 * Read from the intent. 3 shows the sample label, and 1 stops cached or stored data from being
	 * pushed into the tabs in initialization and onPageSelected.
	 */
	private int isRead = 0;

	public boolean getIsFromIM() {
		return isFromIM;
	}

	public String getReportId() {
		return reportid;
	}

	public int getType() {
		return mType;
	}

	public int getChildType() {
		return mChildType;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_examinationreport_detail);
		ButterKnife.bind(this);
		sample = findViewById(R.id.sample);
		Intent intent = getIntent();
		reportid = intent.getStringExtra("reportid");
		mType = intent.getIntExtra("mType", 0);
		mChildType = intent.getIntExtra("childType", 0);
		title = intent.getStringExtra("title");
		isFromIM = intent.getBooleanExtra("isFromIM", false);

		// Defaults to 1 when the extra is absent, so such callers get no sample label and skip the
		// cached-data branch below.
		isRead = intent.getIntExtra("isRead", 1);
		if (isRead == 3) {
			sample.setVisibility(View.VISIBLE);
		} else {
			sample.setVisibility(View.GONE);
		}

		// The deprecated Display size is in pixels; a 1080 px wide screen gives one = 360 and two
		// = 720.
		Display currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		one = displayWidth / 3;
		two = one * 2;
		fm = getSupportFragmentManager();
		reportAnalysisFragment = new ReportAnalysisFragment();
		excessiveEntryFragment = new ExcessiveEntryFragment();
		reportDetailFragment = new NewReportDetailFragment();
		fragments.add(reportAnalysisFragment);
		fragments.add(excessiveEntryFragment);
		fragments.add(reportDetailFragment);
		viewPager = (ViewPager) findViewById(R.id.vp_splash);
		// With only three pages, a limit of 3 keeps every fragment retained instead of destroyed
		// when it is swiped off screen.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setAdapter(new FragmentPageAdapter(fragments, fm));
		// Must run after the fragments are created, because it may call setData and setArguments
		// on reportAnalysisFragment.
		initialization();
	}

	public void initialization() {
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleRight = (TextView) findViewById(R.id.btn_title_right);

		todayTask = (TextView) findViewById(R.id.tv_tab_activity);
		taskQuestion = (TextView) findViewById(R.id.tv_tab_groups);
		foodQuestion = (TextView) findViewById(R.id.tv_tab_friends);
		question = (Button) findViewById(R.id.question);
		todayTask.setTextColor(android.graphics.Color.BLACK);
		todayTask.setBackgroundResource(R.drawable.tab_title);
		// The tips banner can only appear when a report id was passed and the app cache still
		// reports a first open; closing it clears that flag.
		if (!TextUtils.isEmpty(reportid)) {
			isFirst = HealthApplication.mAPPCache
					.isFirstOpenReport();

			rlTips.setVisibility(isFirst ? View.VISIBLE : View.GONE);

			if (TextUtils.isEmpty(title)) {
				titleCenter.setText("报告详情");
			} else {
				titleCenter.setText(title);
			}
		}
		titleRight.setText("解读记录");
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		question.setOnClickListener(this);
		personal_custom.setOnClickListener(this);
		todayTask.setOnClickListener(new MyOnClickListener(0));
		taskQuestion.setOnClickListener(new MyOnClickListener(1));
		foodQuestion.setOnClickListener(new MyOnClickListener(2));

		if (!TextUtils.isEmpty(reportid)) {
			entity = HealthApplication.mAPPCache.getReportDetailByYear(reportid);
			// A cached report is used only when isRead is not 1. The summary goes in both through
			// setData and as the "sources" argument; otherwise the report is requested.
			if (entity != null && entity.data != null && isRead != 1) {
				reportAnalysisFragment.setData(entity.data.summaryExplain);
				Bundle bundle = new Bundle();
				bundle.putString("sources", entity.data.summaryExplain);
				reportAnalysisFragment.setArguments(bundle);
			} else {
				ExaminationReportDetailLogic.getInstance().getExaminationReportDetail(reportid);
			}
		} else {
			ExaminationReportDetailLogic.getInstance().getExaminationReportDetail(reportid);
		}
		// This runs after the branch above in every case, so a request is issued even when cached
		// data was used.
		ExaminationReportDetailLogic.getInstance().getExaminationReportDetail(reportid);

		closeTips.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each instance is bound to one tab label and jumps the pager to that fixed page index.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void onPageSelected(int arg0) {
			// The selected tab gets black text on tab_title and the other two white text on
			// tab_title_press. Its page then receives data from entity when isRead is not 1, and
			// page 1 also needs a retcode of 0.
			switch (arg0) {
				case 0:

					todayTask.setTextColor(android.graphics.Color.BLACK);
					todayTask.setBackgroundResource(R.drawable.tab_title);
					taskQuestion.setTextColor(android.graphics.Color.WHITE);
					taskQuestion.setBackgroundResource(R.drawable.tab_title_press);
					foodQuestion.setBackgroundResource(R.drawable.tab_title_press);
					foodQuestion.setTextColor(android.graphics.Color.WHITE);
					if (entity != null && entity.data != null && entity.data.summaryExplain != null && isRead != 1) {
						reportAnalysisFragment.setData(entity.data.summaryExplain);
					}
					break;
				case 1:
					taskQuestion.setTextColor(android.graphics.Color.BLACK);
					taskQuestion.setBackgroundResource(R.drawable.tab_title);
					todayTask.setTextColor(android.graphics.Color.WHITE);
					todayTask.setBackgroundResource(R.drawable.tab_title_press);
					foodQuestion.setBackgroundResource(R.drawable.tab_title_press);
					foodQuestion.setTextColor(android.graphics.Color.WHITE);
					if (entity != null && entity.getRetcode() == 0 && entity.data != null && entity.data.outLimits != null && isRead != 1) {
						excessiveEntryFragment.setData(entity.data.outLimits);
					}
					break;
				case 2:
					foodQuestion.setTextColor(android.graphics.Color.BLACK);
					foodQuestion.setBackgroundResource(R.drawable.tab_title);
					todayTask.setTextColor(android.graphics.Color.WHITE);
					todayTask.setBackgroundResource(R.drawable.tab_title_press);
					taskQuestion.setBackgroundResource(R.drawable.tab_title_press);
					taskQuestion.setTextColor(android.graphics.Color.WHITE);
					if (entity != null && entity.data != null && entity.data.primReportDetail != null && isRead != 1) {
						reportDetailFragment.setData(entity);
					}
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_title_left) {
			finish();
		} else if (viewId == R.id.btn_title_right) { //Record analysis list
			// Opens the interpretation-history page through the runtime module tool, with a URL
			// that getRptUrl builds from the history-list parameter, the report id and 1.
			RTCModuleTool.launchNormal(this, "/application/vellator_mall",
					getRptUrl(ParameterUtil.getInterpretHistoryList(), reportid, 1));
		} else if (viewId == R.id.personal_custom) {
			ReportAnalysisActivity.actionToReportAnalysisActivity(ExaminationReportDetailActivity.this, reportid, mType, mChildType);
		} else if (viewId == R.id.close_tips) {
			rlTips.setVisibility(View.GONE);
			// Persisting false keeps the banner hidden on later opens, because initialization
			// reads this flag.
			HealthApplication.mAPPCache.setFirstOpenReport(false);
		} else if (viewId == R.id.question) {
			askBtnOnClicked();
		}
	}

	/**
	 * Pushes each non-null part of the response into its fragment. Unlike onPageSelected, it does
	 * not check isRead or retcode.
	 */
	private void setItemUIData(ReportDetailEntity addEntity) {
		if (addEntity.data != null) {
			if (addEntity.data.summaryExplain != null) {
				reportAnalysisFragment.setData(addEntity.data.summaryExplain);
			}

			if (addEntity.data.outLimits != null) {
				excessiveEntryFragment.setData(addEntity.data.outLimits);
			}

			if (addEntity.data.primReportDetail != null) {
				reportDetailFragment.setData(addEntity);
			}
		}
	}

	/**
	 * Resets the first two tabs to an empty summary and an empty item list; the full-report tab is
	 * left unchanged.
	 */
	private void setNullData() {
		reportAnalysisFragment.setData("");
		ArrayList<ReportDetailEntity.ReportDetailItem> list = new ArrayList<ReportDetailEntity.ReportDetailItem>();
		excessiveEntryFragment.setData(list);
	}

	@Override
	public void onSuccess(ReportDetailEntity entity) {
		this.entity = entity;
		reportDetailFragment.setData(entity);

		if (!entity.getMessage().equals("")) {
			Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
		}

		// The session token is replaced with the one carried by this response.
		HealthApplication.mUserCache.setToken(entity.getToken());

		try {
			// A failure to serialise or store the cache entry is only printed, and the screen is
			// still updated below.
			HealthApplication.mAPPCache.setReportDetailByYear(reportid, JsonUtil.toJson(entity));
		} catch (Exception e) {
			e.printStackTrace();
		}

		setItemUIData(entity);

		// Re-applies the summary only when isRead is not 1, after setItemUIData has already set it
		// without that condition.
		if (this.entity != null && this.entity.data != null) {
			if (this.entity.data.summaryExplain != null && isRead != 1) {
				reportAnalysisFragment.setData(this.entity.data.summaryExplain);
			}
		}
	}

	@Override
	public void onFailed(int errorCode, String errorMsg) {
		// errorCode is not used; an empty or null message falls back to the generic network error
		// string.
		if (!TextUtils.isEmpty(errorMsg)) {
			Toast.makeText(ExaminationReportDetailActivity.this, errorMsg, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(ExaminationReportDetailActivity.this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onResume() {
		// Registering here and removing in onPause keeps the activity from receiving results while
		// paused.
		ExaminationReportDetailLogic.getInstance().addObserver(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		ExaminationReportDetailLogic.getInstance().removeObserver(this);
		super.onPause();
	}

	@Override
	protected String getBaiduCountPageName() {
		return "体检报告详情";
	}

	@Override
	protected boolean showForegroundAd() {
		// Turns off the foreground ad that the base activity would otherwise show.
		return false;
	}
}
