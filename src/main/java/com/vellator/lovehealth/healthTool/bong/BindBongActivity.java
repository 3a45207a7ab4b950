/*
 * Asks the user to confirm binding a wristband described by a BongEntity that is passed in through
 * static fields. Confirming shows a wait dialog and sends the bind request through
 * BindDeviceLogic. This activity is that logic's observer from onCreate to onDestroy, and the
 * result arrives in onBindSuccess or onBindFail. Success stores the entity in the local device
 * table and moves to BongBindSuccessActivity. Failure swaps the confirm buttons for a search
 * option that opens SearchBongActivity, offering to turn Bluetooth on first when it is off.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceObserver;

/**
 * 绑定BONG界面
 */

public class BindBongActivity extends BaseForegroundAdActivity implements View.OnClickListener, BongObserver, BindDeviceObserver {
	@BindView(R.id.btn_title_left)
	TextView btnTitleLeft;
	@BindView(R.id.text_title_center)
	TextView textTitleCenter;
	@BindView(R.id.btn_yes)
	Button btn_yes;
	@BindView(R.id.btn_no)
	Button btn_no;
	@BindView(R.id.btn_search)
	Button btn_search;
	@BindView(R.id.tv_hint)
	TextView tv_hint;
	@BindView(R.id.iv_bong_bind)
	ImageView iv_bong_bind;
	@BindView(R.id.ll_bind)
	LinearLayout ll_bind;
	@BindView(R.id.ll_search)
	LinearLayout ll_search;

	/**
	 * Static fields carry data from actionToBindBongActivity to the new instance; they stay set
	 * after the screen closes and start as null in a new process.
	 */
	private static BongEntity mBongEntity;
	private static boolean mOnlySportDevice;

	/**
	 * Stores the entity and flag before starting the activity so onCreate can read them; a later
	 * call overwrites them for any instance already open.
	 */
	public static void actionToBindBongActivity(Context mContext, BongEntity mBongEntity,boolean mOnlySportDevice) {
		BindBongActivity.mBongEntity = mBongEntity;
		BindBongActivity.mOnlySportDevice = mOnlySportDevice;
		Intent intent = new Intent(mContext, BindBongActivity.class);
		mContext.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an entity there is nothing to bind, so the screen closes before setting a layout
		// or registering as an observer.
		if (mBongEntity == null) {
			finish();
			return;
		}

		setContentView(R.layout.activity_bind_bong);
		ButterKnife.bind(this);
		btnTitleLeft.setOnClickListener(this);
		textTitleCenter.setText(getString(R.string.bing_bong, mBongEntity.getDeviceName()));
		btn_yes.setOnClickListener(this);
		btn_no.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		// Registration must come before the bind request so that onBindSuccess or onBindFail
		// reaches this screen.
		BindDeviceLogic.getInstance().addObserver(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_title_left:
				finish();
				break;
			case R.id.btn_yes:
				/**绑定设备**/
				HaloToast.showNewWaitDialog(this, false, getString(R.string.dialog_bind_device));
				// The wait dialog opened just before is dismissed in the bind and connect
				// callbacks. The request carries the QR code, current time, company code, device
				// type, person id and device name; the two null arguments are left unset.
				BindDeviceLogic.getInstance().onBindDevice(mBongEntity.getQrCode(), DateUtils.getCurrentTime(),null, mBongEntity.getCompanyCode(),
						getDeviceTypeOrDefault(),null, UserCache.getInstance().getPersonId(), mBongEntity.getDeviceName());
				break;
			case R.id.btn_no:
				finish();
				break;
			case R.id.btn_search:
				/**到界面页搜索设备**/
				if(!BongLogic.getInstance().isBlluetoothEnabled()){
					HaloToast.showExitDialog(BindBongActivity.this, getString(R.string.str_hint), getString(R.string.bluetooth_open), getString(R.string.no), getString(R.string.yes),
							new DialogOKInterface() {
								@Override
								public void onDialogListener(AlertDialog dialog) {
									dialog.dismiss();
								}
								@Override
								public void onDialogCancelListener(AlertDialog dialog) {
									dialog.dismiss();
									BongLogic.getInstance().enableBlluetooth();
									SearchBongActivity.actionToSearchBongActivity(BindBongActivity.this, mBongEntity.getCompanyCode(),getDeviceTypeOrDefault(), mOnlySportDevice);
								}
							});
				}else{
					SearchBongActivity.actionToSearchBongActivity(BindBongActivity.this, mBongEntity.getCompanyCode(),getDeviceTypeOrDefault(), mOnlySportDevice);
				}
				break;
		}
	}
	/**
	 * The entity's device type; a null type falls back to 5, and a value that is not a whole number
	 * makes parseInt throw.
	 */
	private int getDeviceTypeOrDefault() {
		return mBongEntity.getDeviceType()!=null?Integer.parseInt(mBongEntity.getDeviceType()):5;
	}

	/** bind fail **/
	private void bindFail() {
		iv_bong_bind.setImageResource(R.drawable.bong_bind_fail);
		tv_hint.setText(getString(R.string.bing_bong_fail));
		tv_hint.setTextColor(getResources().getColor(R.color.common_red));
		// Hiding the confirm row and showing the search row lets the user retry by searching for
		// the device.
		ll_bind.setVisibility(View.GONE);
		ll_search.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops BindDeviceLogic from calling back into this destroyed activity.
		BindDeviceLogic.getInstance().removeObserver(this);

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
		// A connection failure closes the wait dialog and shows the same failure state as a failed
		// bind.
		CLog.d("onConnectedFail====", "onConnectedFail");
		HaloToast.dismissWaitDialog();
		bindFail();
	}

	@Override
	public void onConnectedSuccess() {
		HaloToast.dismissWaitDialog();
		// Besides closing the wait dialog, success only calls BongLogic.vibrate; the bind result
		// is handled in onBindSuccess.
		BongLogic.getInstance().vibrate();
		CLog.d("onConnectedSuccess====", "onConnectedSuccess");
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
	public void onBindSuccess(BindDeviceResult resultModel) {
		HaloToast.dismissWaitDialog();
		// The entity is saved locally before moving on, and finish removes this screen so back
		// does not return to it.
		DeviceDataSourceDbHelper.getInstance().insert(mBongEntity);
		BongBindSuccessActivity.actionToBongBindSuccessActivity(this, mBongEntity, mOnlySportDevice);
		finish();
	}

	@Override
	public void onBindFail(int errorNum, String errorMsg, BindDeviceResult resultModel) {
		HaloToast.dismissWaitDialog();
		// A non-null result model is shown in a scan dialog. Otherwise the server message appears
		// as a toast, or a generic network error when the message is empty. In every case the
		// screen then switches to the failure state.
		if(resultModel !=null){
			HaloToast.showScanDialog(this, resultModel, new DialogOKInterface() {
				@Override
				public void onDialogListener(AlertDialog dialog) {
					dialog.dismiss();
				}
				@Override
				public void onDialogCancelListener(AlertDialog dialog) {
				}
			});
		}else{
			if (!TextUtils.isEmpty(errorMsg)) {
				Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
			}
		}
		bindFail();
	}


	@Override
	protected String getBaiduCountPageName() {
		// Fixed page name string returned to the base activity.
		return "绑定bong手环";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}
	
}
