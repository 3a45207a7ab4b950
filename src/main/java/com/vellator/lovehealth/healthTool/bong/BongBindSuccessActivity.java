/*
 * Welcome screen shown after a wristband is bound, paging through four inflated views in a
 * ViewPager. The BongEntity and sport-only flag arrive through static fields set by
 * actionToBongBindSuccessActivity. The search button marks the entity bound and passes both on to
 * MyWristbandActivity. The activity registers with BongLogic from onCreate to onDestroy, and every
 * observer callback here is empty. A Timer can advance the pager every three seconds through
 * imageHandler, and the hardware back key is consumed.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.adapter.ViewPaperAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定BONG成功后欢迎启动页
 *
 */

public class BongBindSuccessActivity extends BaseForegroundAdActivity implements
		View.OnClickListener , BongObserver{
	
	@BindView(R.id.btn_title_left)
	TextView btnTitleLeft;
	@BindView(R.id.text_title_center)
	TextView textTitleCenter;
	@BindView(R.id.btn_search)
	Button btn_search;
	@BindView(R.id.vp_main_ad)
	ViewPager vp;
	/**用来放置界面图片的View集合  */
	private ArrayList<View> views;
	/** 自定义的Adapter**/
	private ViewPaperAdapter vpAdapter;

	private DeviceSportDataEntity lastDeviceSportDataEntity;
	/**
	 * Set by actionToBongBindSuccessActivity before launch and read in initViews; it is null when
	 * the activity is recreated after the process was killed.
	 */
	private static BongEntity mBongEntity;
	private static boolean mOnlySportDevice;

	/** 定时器变量,用来轮询广告页面轮换 */
	private Timer imageTimer;
	/**定时器逻辑处理Handler  */
	@SuppressLint("HandlerLeak")
	private final Handler imageHandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);

			//检查vp存在
			if (vp != null && vpAdapter.getCount() > 1)
				vp.setCurrentItem((vp.getCurrentItem() + 1) % vpAdapter.getCount(), true);
		}
	};

	/**开启循环**/
	private void startTimer()
	{
		//启动前先检查定时器是否在运行,如果在运行先关闭定时器
		if (imageTimer != null)
		{
			// Cancelling the old timer first keeps only one rotation running.
			imageTimer.cancel();
			imageTimer = null;
		}
		//定义定时器实现轮询操作
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				imageHandler.sendEmptyMessage(0);
			}
		};

		//启动定时器
		imageTimer = new Timer();
		// The first tick comes after 3000 ms, then one every 3000 ms.
		imageTimer.schedule(task, 3000, 3000);
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}

	/** 绑定界面成功启动页**/
	public static void actionToBongBindSuccessActivity(Context mContext, BongEntity mBongEntity, boolean mOnlySportDevice) {
		BongBindSuccessActivity.mBongEntity = mBongEntity;
		BongBindSuccessActivity.mOnlySportDevice = mOnlySportDevice;
		Intent intent = new Intent(mContext, BongBindSuccessActivity.class);
		//关闭之前的Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes at once when no entity was handed over, before the layout is set.
		if (mBongEntity == null) {
			finish();
			return;
		}

		setContentView(R.layout.activity_bind_bong_success);
		ButterKnife.bind(this);
		initViews();
		BongLogic.getInstance().addObserver(this);
	}

	private void initViews() {
		btnTitleLeft.setOnClickListener(this);
		// The title back button is hidden but keeps its listener.
		btnTitleLeft.setVisibility(View.INVISIBLE);
		textTitleCenter.setText(getString(R.string.bing_bong, mBongEntity.getDeviceName()));

		btn_search.setOnClickListener(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
		// Four pages back the adapter in this order; the rotation wraps after the fourth.
		views.add(inflater.inflate(R.layout.vp_view1, null));
		views.add(inflater.inflate(R.layout.vp_view2, null));
		views.add(inflater.inflate(R.layout.vp_view3, null));
		views.add(inflater.inflate(R.layout.vp_view4, null));

		// 初始化Adapter
		vpAdapter = new ViewPaperAdapter(views);

		vp.setAdapter(vpAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_left:
				finish();
				break;
			case R.id.btn_search:
				// Marks the shared entity as bound before handing it to the wristband screen.
				mBongEntity.setIsBind(1);
				MyWristbandActivity.actionToMyBongAcitvity(this, mBongEntity, mOnlySportDevice, true, 2);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BongLogic.getInstance().removeObserver(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Returning true consumes the back key, so it does not close this screen.
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onGetIsBindDevicesSucc(MyBongListEntity resultEntity) {

	}

	@Override
	public void onGetIsBindDevicesFail(int errorCode,String errorMsg) {

	}

	@Override
	public void onScanFail() {

	}

	@Override
	public void onConnectedFail() {

	}

	@Override
	public void onConnectedSuccess() {


	}

	@Override
	public void onSyncBongSuccess() {

	}

	@Override
	public void onSyncBongFail() {

	}

	@Override
	public void onScanStoped() {
	}

	@Override
	protected String getBaiduCountPageName() {
		// Fixed page name string returned to the base activity.
		return "绑定bong手环成功界面";
	}
}
