/*
 * Shows one bound device and lets the user unbind it. actionToDeviceUnbindActivity packs a
 * BindDeviceEntity into intent extras, and initialization reads them back to fill the title,
 * button text, image and number labels. Confirming the dialog registers this activity with
 * UnBindDeviceLogic, starts the unbind and shows a wait dialog. onUnBindSuccess and onUnBindFail
 * both remove the observer and dismiss that dialog. The from extra chooses the screen that the
 * title button, the back key and a successful unbind lead to.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.HealthCardActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarBindListActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DeviceUnbindActivity extends BaseForegroundAdActivity implements
		View.OnClickListener, UnBindDeviceObserver {
	private Button btnUnbind;
	private TextView titleCenter;
	private TextView titleLeft;
	private TextView tvDeviceName;
	private TextView tvUserNo;
	private TextView tvNo;
	private String userNo;
	private String sn;
	private String deviceImage;

	private ImageView ivHint;
	private ImageView iv_help;
	private int from;
	private String deviceName;
	private String companyCode;
	private int deviceType;
	private String personId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_unbind);
		initialization();
	}

	// 跳转到解绑界面
	public static void actionToDeviceUnbindActivity(Context context,
			BindDeviceEntity entity, int from, String personId) {
		Intent intent = new Intent(context, DeviceUnbindActivity.class);
		intent.putExtra("sn", entity.getSn());
		intent.putExtra("companyCode", entity.getCompanyCode());
		intent.putExtra("deviceName", entity.getDeviceName());
		intent.putExtra("imageUrl", entity.getDeviceLogo());
		intent.putExtra("deviceImage", entity.getParams2());
		// A type of -1 is sent as 1, so such a device takes initialization's type-1 branch with
		// the user number row.
		intent.putExtra("deviceType",  entity.getType() == -1? 1:entity.getType());
		intent.putExtra("userNo", entity.getParams1());
		intent.putExtra("from", from);
		intent.putExtra("personId", personId);
		context.startActivity(intent);
	}

	private void initialization() {
		// 接收到绑定页面传来的数据
		Intent intent = getIntent();
		// Missing extras fall back to 1 for both from and deviceType.
		from = intent.getIntExtra("from", 1);
		userNo = getIntent().getStringExtra("userNo");
		sn = getIntent().getStringExtra("sn");
		deviceImage = getIntent().getStringExtra("deviceImage");
		companyCode = getIntent().getStringExtra("companyCode");
		deviceName = getIntent().getStringExtra("deviceName");
		deviceType = getIntent().getIntExtra("deviceType", 1);
		personId = getIntent().getStringExtra("personId");

		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleLeft.setOnClickListener(this);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		titleCenter.setText(deviceName);
		btnUnbind = (Button) findViewById(R.id.btn_device_unbind);
		ivHint = (ImageView) findViewById(R.id.iv_hint);
		iv_help = (ImageView) findViewById(R.id.iv_help);
		tvUserNo = (TextView) findViewById(R.id.tv_user_no);
		tvNo = (TextView) findViewById(R.id.tv_device_imei);
		tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
		// 注册监听
		iv_help.setOnClickListener(this);
		btnUnbind.setOnClickListener(this);
		btnUnbind.setText(getString(R.string.device_unbind, deviceName));
		ImageLoader.getInstance().displayImage(deviceImage, ivHint);

		// Type 1 shows the user number and the serial number in the blood pressure format; userNo
		// must then be decimal integer text, since null or other text makes Integer.parseInt
		// throw. Other types show the serial number in the other format and hide the user number
		// and device name rows.
		if(deviceType == 1){
			tvUserNo.setText(getString(R.string.measure_user_no, Integer.parseInt(userNo)));
			tvNo.setText(getString(
					R.string.bloodpressure_result_qrcode, sn));
		}else{
			tvNo.setText(getString(R.string.sannuo_qrcode, sn));
			tvUserNo.setVisibility(View.GONE);
			tvDeviceName.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			// Title routing: from 1 opens the blood pressure trend screen, 4 opens my devices, 3
			// opens the health card, 6 opens the blood sugar bind list, and any other value only
			// finishes. For 1, 3, 4 and 6 this activity is not finished here.
			if(from == 1){
				BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(DeviceUnbindActivity.this);
			}else if(from == 4){
				MyDeviceActivity.actionToMyDeviceActivity(this, personId, 1, 0, false);
			}else if(from == 3){
				HealthCardActivity.action2HealthCardActivity(this, "");
            }else if(from == 6){
                BloodSugarBindListActivity.action2BloodSugerBindListActivity(DeviceUnbindActivity.this);
            }else {
				finish();
				}
			break;
		case R.id.btn_device_unbind:
			HaloToast.showExitDialog(DeviceUnbindActivity.this,
					getString(R.string.device_unbind_title),
					getString(R.string.device_unbind_tip),
					getString(R.string.str_cancel),
					getString(R.string.str_ok),
					new DialogOKInterface() {
						@Override
						public void onDialogListener(AlertDialog dlg) {
							// The dialog's onDialogListener only dismisses it; the unbind is
							// started from onDialogCancelListener.
							dlg.dismiss();
						}

						@Override
						public void onDialogCancelListener(AlertDialog dlg) {
							dlg.dismiss();
								// 解绑设备
								UnBindDeviceLogic.getInstance().addObserver(
										DeviceUnbindActivity.this);
								// The observer is registered before the request so the result
								// callback reaches this activity.
								UnBindDeviceLogic.getInstance().onUnBindDevice(
										sn, companyCode, personId, deviceType);
								HaloToast.showNewWaitDialog(
										DeviceUnbindActivity.this, false,
										getString(R.string.unbinding));
						}
					});
			break;
		}
	}

	@Override
	public void onUnBindSuccess(int code, String message) {
		// 解绑成功之后的界面
		UnBindDeviceLogic.getInstance().removeObserver(this);
		HaloToast.dismissWaitDialog();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		// Resets the cached blood pressure type that DeviceScanner sets to 1 for device type 41.
		HealthApplication.mAPPCache.setBloodPressureType(0);
		
		// from 2 only finishes. 4, 3 and 6 route as the title button does, and every other value,
		// including 1, opens BloodPressureRecordActivity. The activity is then finished in all
		// cases.
		if(from != 2){
			if(from == 4){
				MyDeviceActivity.actionToMyDeviceActivity(this, personId, 1, 0, false);
			}else if(from == 3){
				HealthCardActivity.action2HealthCardActivity(this, "");
            }else if(from == 6){
                BloodSugarBindListActivity.action2BloodSugerBindListActivity(DeviceUnbindActivity.this);
            }else {
				Intent intent = new Intent(DeviceUnbindActivity.this,
						BloodPressureRecordActivity.class);
				startActivity(intent);
			}
		}
		
		finish();
	}

	@Override
	public void onUnBindFail(int code, String message) {
		// 解绑失败的提示
		UnBindDeviceLogic.getInstance().removeObserver(this);
		HaloToast.dismissWaitDialog();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first, then the same from-based routing as the title button.
		super.onBackPressed();
		if(from == 1){
			BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(this);
		}else if(from == 4){
			MyDeviceActivity.actionToMyDeviceActivity(this, personId, 1, 0, false);
		}else if(from == 3){
			HealthCardActivity.action2HealthCardActivity(this, "");
        }else if(from == 6){
            BloodSugarBindListActivity.action2BloodSugerBindListActivity(DeviceUnbindActivity.this);
        }else {
			finish();
		}
	}

	@Override
	protected String getBaiduCountPageName() {
		// Page name reported for this screen's statistics.
		return "设备解绑界面";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}

}
