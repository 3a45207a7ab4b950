/*
 * Shows one bound device and lets the user connect it, unbind it, or switch whether it is the
 * default data source. A caller starts it through actionToMyBongAcitvity, and getData copies those
 * extras into fields before initViews draws them. Each user action passes through a confirm dialog
 * and a wait dialog, then calls SetDataSourceLogic, UnBindDeviceLogic or BongLogic. Results come
 * back through the observer callbacks registered in onCreate and removed in onDestroy. The success
 * handlers update the shared device entity, store its state by QR code, resync sport data, and
 * then either redraw the screen or leave it.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.util.PedometerUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.bodyWeight.DefaultLexinDeviceActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceObserver;
import com.vellator.lovehealth.healthTool.sport.SportRecordSyncLogic;
import com.vellator.lovehealth.pedometer.PedometerLogic;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *
 * 手环页面
 * 
 */
public class MyWristbandActivity extends BaseForegroundAdActivity implements View.OnClickListener, SetDataSourceObserver, UnBindDeviceObserver, BongObserver {
	/**
	 * Static, so it is shared by every instance and overwritten by getData on each creation; it
	 * picks the fourth int passed to MyDeviceActivity (5 when true, 0 when false) and is handed on
	 * to BindBongActivity.
	 */
	private static boolean mOnlySportDevice = false; 

	@BindView(R.id.btn_title_left)
	TextView btnTitleLeft;
	@BindView(R.id.text_title_center)
	TextView textTitleCenter;
	/**
	 * Code for the screen that opened this one; back and onUnBindSuccess only act on 5 and 2, and
	 * any other value just finishes.
	 */
	private int mFrom;
	@BindView(R.id.tv_state)
	TextView tv_state;
	@BindView(R.id.tv_name)
	TextView tv_name;
	
	@BindView(R.id.tv_hint)
	TextView tv_hint;
	@BindView(R.id.btn_search)
    Button btn_search;
	
	@BindView(R.id.tb_open_close)
	Button tb_open_close;
	@BindView(R.id.tv_num)
	TextView tv_num;
	@BindView(R.id.iv_device_logo)
	CircleImageView iv_device_logo;
	/**
	 * Static entity read by every handler; getData replaces it on each onCreate, and the success
	 * callbacks change its bind and data-source flags in place.
	 */
	private static BongEntity mBongEntity;
	@BindView(R.id.tv_person_setting)
	TextView tv_person_setting;
    private static boolean showSetDataSourceDialog;
    /**
     * Toggle selection captured when a data-source dialog opens; onSetDataSourceSuccess reads it
     * to decide which way the flag moved. showSetDatasourceDialog leaves it unchanged, so on a
     * fresh screen it stays false and a success there marks the device as the source.
     */
    private boolean to_open = false;
	/**
	 * The extras written here use the exact keys getData reads, so the two must change together.
	 * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance in the task instead
	 * of stacking a second one.
	 */
	public static void actionToMyBongAcitvity(Context context, BongEntity bongEntity, boolean onlySportDevice, 
			boolean showSetDataSourceDialog, int from) {
		Intent intent = new Intent(context, MyWristbandActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("from", from);
		mBundle.putSerializable("bongEntity", bongEntity);
		mBundle.putBoolean("mOnlySportDevice", onlySportDevice);
		mBundle.putBoolean("showSetDataSourceDialog", showSetDataSourceDialog);
		intent.putExtras(mBundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bong);
		ButterKnife.bind(this);
		// getData must run before initViews, because initViews reads mBongEntity and would hit a
		// null entity otherwise.
		getData();
		initViews();

		// Observers are added before the optional dialog below opens, so its data-source result
		// can reach onSetDataSourceSuccess or onSetDataSourceFail.
		SetDataSourceLogic.getInstance().addObserver(this);
		UnBindDeviceLogic.getInstance().addObserver(this);
        BongLogic.getInstance().addObserver(this);
		// The receiver registered here is paired with unRegisterReceiver in onDestroy.
		BongLogic.getInstance().registerReceiver(MyWristbandActivity.this);
        
        //显示切换数据源的弹框
        if (showSetDataSourceDialog) {
        	showSetDatasourceDialog();
		}
	}

	void getData() {
		// Assumes the activity was started with all four extras; without them getExtras returns
		// null and this line throws. The int stored as a Serializable comes back boxed, which is
		// why it is cast to Integer.
		mBongEntity = (BongEntity) getIntent().getExtras().getSerializable("bongEntity");
		mFrom = (Integer) getIntent().getExtras().getSerializable("from");
		mOnlySportDevice = getIntent().getExtras().getBoolean("mOnlySportDevice");
		showSetDataSourceDialog = getIntent().getExtras().getBoolean("showSetDataSourceDialog");
	}

	private void initViews() {
        btnTitleLeft.setOnClickListener(this);
		tv_state.setOnClickListener(this);
		tb_open_close.setOnClickListener(this);

		// The device name from the entity fills both the title and the name label.
		textTitleCenter.setText(getString(R.string.my_binded_device, mBongEntity.getDeviceName()));
		tv_name.setText(mBongEntity.getDeviceName());
		// Only company code "bong" shows the QR code as a MAC line. For other codes the number is
		// hidden and the name is centred vertically in its parent instead.
		if ("bong".equals(mBongEntity.getCompanyCode())) {
			tv_num.setText(getString(R.string.mac) + " " + mBongEntity.getQrCode());
		} else {
			tv_num.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            tv_name.setLayoutParams(lp);
		}
		// Device type "4" gets the default-device label and the weight tip. Every other type,
		// including "5", gets the sport-data label and the general tip.
		if ("5".equals(mBongEntity.getDeviceType())) {
			tv_person_setting.setText(getString(R.string.sport_data));
			tv_hint.setText(getString(R.string.data_source_open_tip, mBongEntity.getDeviceName()));
		} else if ("4".equals(mBongEntity.getDeviceType())) {
			tv_person_setting.setText(getString(R.string.defaultdevice));
			tv_hint.setText(getString(R.string.data_source_open_weight_tip, mBongEntity.getDeviceName()));
			// This check uses the raw company code, so a null code on a type "4" entity throws
			// here. Matching "lexin" in any case reveals the upload-weight button and wires it to
			// onClick.
			if (mBongEntity.getCompanyCode().equalsIgnoreCase("lexin")) {
			    	btn_search.setText(getString(R.string.upload_weight_data));
		            btn_search.setVisibility(View.VISIBLE);
		            btn_search.setOnClickListener(this);
			}
		} else {
			tv_person_setting.setText(getString(R.string.sport_data));
			tv_hint.setText(getString(R.string.data_source_open_tip, mBongEntity.getDeviceName()));
		}
		ImageLoader.getInstance().displayImage(mBongEntity.getDeviceLogo(), iv_device_logo);
		// When the bind flag is 2 (the value onUnBindSuccess writes), the state button offers
		// binding in green. Any other value shows the unbind action in red.
		if (mBongEntity.getIsBind() == 2) {
			tv_state.setBackgroundResource(R.drawable.record_empty_btn_selector);
			tv_state.setTextColor(getResources().getColor(R.color.common_green));
			tv_state.setText(getString(R.string.bing_now));
			tb_open_close.setSelected(false);
		} else {
			tv_state.setText(getString(R.string.device_unbind_title));
			tv_state.setTextColor(Color.parseColor("#fe3e3d"));
			tv_state.setBackgroundResource(R.drawable.record_empty_btn_warning_selector);
			tb_open_close.setSelected(true);
		}
		// The toggle's final selection comes from the data-source flag, whatever the bind branch
		// above set: 1 shows it selected, any other value unselected.
		tb_open_close.setSelected(mBongEntity.getIsSetDataSource() == 1 ? true : false);
		// Hides the bind/unbind button for company code "huawei", so bindAndUnbind cannot be
		// reached for those devices.
		tv_state.setVisibility("huawei".equals(mBongEntity.getCompanyCode()) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

	        case R.id.btn_title_left:
				back();
				break;
				
			case R.id.btn_search:
			        DefaultLexinDeviceActivity.acttion2DefaultLexinDeviceActivity(this);
			                break;
			
			case R.id.tv_state:
				bindAndUnbind();
				break;
			
			// The toggle's current selection is passed as "open". Type "4" goes to the weight flow
			// and every other type to the sport flow.
			case R.id.tb_open_close:
                if ("4".equals(mBongEntity.getDeviceType())) {
                	onCheckedChangedWeight(tb_open_close.isSelected());
                } else {
                    onCheckedChanged(tb_open_close.isSelected());
                }
                break;
		}
	}

        /**
         * For type "4" devices. When open is true it asks to stop using the device as default and
         * sends "BC" with "9"; when false it asks to switch to this scale and sends "BC" with "1".
         * The result arrives in onSetDataSourceSuccess or onSetDataSourceFail.
         */
        private void onCheckedChangedWeight(boolean open) {

            to_open = open;
            if (to_open) {
                HaloToast.showExitDialog(this, getString(R.string.close_default_data_source), getString(R.string.close_default_device), 
                        getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {
                            
                    // In these dialogs onDialogListener only dismisses, and onDialogCancelListener
                    // carries out the change.
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                    
                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                        
                        HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
                        // Integer.valueOf throws NumberFormatException if the device type is not
                        // numeric.
                        SetDataSourceLogic.getInstance().setUpDataSource(mBongEntity.getQrCode(), mBongEntity.getCompanyCode(), Integer.valueOf(mBongEntity.getDeviceType()), "BC", "9");
                    }
                });

            } else {
                String cancelBind = getString(R.string.change_data_source_to_lexin_weight, mBongEntity.getDeviceName());
                HaloToast.showExitDialog(this, getString(R.string.change_default_data_source), cancelBind, 
                        getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {
                    
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                    
                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                        
                        HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
                        SetDataSourceLogic.getInstance().setUpDataSource(mBongEntity.getQrCode(), mBongEntity.getCompanyCode(), Integer.parseInt(mBongEntity.getDeviceType()), "BC", "1");
                    }
                });
            }
        
    
        }

    /**
     * When the bind flag is 2 and the company code is "bong", it connects to the device by QR
     * code, first offering to enable Bluetooth if it is off; other company codes do nothing in
     * that state. Otherwise it confirms an unbind, and the result goes to onUnBindSuccess or
     * onUnBindFail.
     */
    private void bindAndUnbind() {
		if (mBongEntity.getIsBind() == 2) {
                if ("bong".equals(mBongEntity.getCompanyCode())) {
                	if (!BongLogic.getInstance().isBlluetoothEnabled()) {
    					HaloToast.showExitDialog(this, getString(R.string.str_hint), getString(R.string.bluetooth_open), 
    					        getString(R.string.no), getString(R.string.yes), new DialogOKInterface() {
    					            
						    		@Override
						    		public void onDialogListener(AlertDialog dialog) {
						    			 dialog.dismiss();
						    		}
							
						    		@Override
						    		public void onDialogCancelListener(AlertDialog dialog) {
						    			dialog.dismiss();
						    			HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
						    			// Adds this activity as a BongLogic observer before the
						    			// connection starts, so onConnectedSuccess or
						    			// onConnectedFail can close the wait dialog.
						    			BongLogic.getInstance().addObserver(MyWristbandActivity.this);
						    			BongLogic.getInstance().enableBlluetooth();
						    			BongLogic.getInstance().connectBong(mBongEntity.getQrCode());
						    		}
						    	
    					});
    				} else {
    					HaloToast.showNewWaitDialog(this, false, getString(R.string.wait_a_min));
    					BongLogic.getInstance().addObserver(this);
                        BongLogic.getInstance().connectBong(mBongEntity.getQrCode());
    				}
                }
		} else {
			String unbind_hint = getString(R.string.device_unbind_title);
			String cancelBind = getString(R.string.cancel_device_bind_tips, mBongEntity.getDeviceName());
			// For type "5" the message is picked in order, and later checks override earlier ones.
			// For example, if the default source is "4" and the step-sensor check fails,
			// un_bind_tips is shown. All other device types use the weight-device text.
			if ("5".equals(mBongEntity.getDeviceType())) {
				cancelBind = getString(R.string.change_data_source_unbind);
				if ("4".equals(SetDataSourceLogic.getInstance().getDefaultDataSource(this))) {
					cancelBind = getString(R.string.cancel_device_bind_tips, mBongEntity.getDeviceName());
				}
				if (!PedometerUtil.isKitkatWithStepSensor(this)) {
					cancelBind = getString(R.string.un_bind_tips);
				}
			} else {
				cancelBind = getString(R.string.cancel_weight_device_bind_tips, mBongEntity.getDeviceName());
			}
			HaloToast.showExitDialog(this, unbind_hint, cancelBind, getString(R.string.cancel), getString(R.string.str_ok), new DialogOKInterface() {

				@Override
				public void onDialogListener(AlertDialog dialog) {
					dialog.dismiss();
				}
	
				@Override
				public void onDialogCancelListener(AlertDialog dialog) {
					dialog.dismiss();
					HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
					// The person id comes from the user cache, not the entity. Integer.valueOf
					// throws if the device type is not numeric.
					UnBindDeviceLogic.getInstance().onUnBindDevice(mBongEntity.getQrCode(), mBongEntity.getCompanyCode(),
			                UserCache.getInstance().getPersonId(),
							Integer.valueOf(mBongEntity.getDeviceType()));
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Removes every observer and the receiver added in onCreate, so the singletons do not call
		// back into a destroyed activity.
		super.onDestroy();

		SetDataSourceLogic.getInstance().removeObserver(this);
		UnBindDeviceLogic.getInstance().removeObserver(this);
        BongLogic.getInstance().removeObserver(this);
		BongLogic.getInstance().unRegisterReceiver(this);
	}

	/**
	 * Closes the wait dialog opened before setUpDataSource and shows the server message if there
	 * is one; the entity and toggle stay unchanged.
	 */
	@Override
	public void onSetDataSourceFail(int code, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
		        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSetDataSourceSuccess(BaseEntity baseEntity) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(baseEntity.getMessage())) {
		        Toast.makeText(this, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
		}

		// Example: the toggle was unselected when tapped, so to_open is false. The flag becomes 1
		// and the toggle is selected; otherwise the flag becomes 9 and the toggle is cleared.
		if (!to_open) {
			mBongEntity.setIsSetDataSource(1);
			tb_open_close.setSelected(true);
		} else {
			tb_open_close.setSelected(false);
			mBongEntity.setIsSetDataSource(9);
		}
		SetDataSourceLogic.getInstance().changeDataSource(this, mBongEntity);
		// Saves both flags to the local device table under the entity's QR code, so the next load
		// reflects the change.
		DeviceDataSourceDbHelper.getInstance().updateDeviceStateByQrCode(mBongEntity.getQrCode(), mBongEntity.getIsBind(), mBongEntity.getIsSetDataSource());
		PedometerLogic.getInstance().updatePedometerNotification(this);
		// Stores an empty last pedometer sync date for the current user before resyncing below.
		HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), "");

		syncSportData();
		// Redraws the whole screen from the updated entity, so the labels and toggle match the new
		// flags.
		initViews();
	}

	/**
	 * Clears the current sport data, then reloads it from the source SetDataSourceLogic reports as
	 * default. For "12" it syncs from the connected device, or falls back to the record sync when
	 * the device is not connected. "6", "14" and "16" use RecordSyncLogic, and any other value
	 * uses SportRecordSyncLogic.
	 */
	private void syncSportData() {
		SetDataSourceLogic.getInstance().deleteCurrentSportData(this);
		String defaultDataSource = SetDataSourceLogic.getInstance().getDefaultDataSource(this);
		if ("12".equals(defaultDataSource)) {
            if (BongLogic.getInstance().isConnected()) {
            	BongLogic.getInstance().syncData(mBongEntity.getQrCode());
            } else {
            	SportRecordSyncLogic.getInstance().syncSportData(this);
            }
        }  else if ("6".equals(defaultDataSource)) {
			RecordSyncLogic.getInstance(this).startRecordSync();
		} else if ("14".equals(defaultDataSource)) {
			RecordSyncLogic.getInstance(this).startRecordSync();
		} else if ("16".equals(defaultDataSource)) {
		    	RecordSyncLogic.getInstance(this).startRecordSync();
		} else {
			SportRecordSyncLogic.getInstance().syncSportData(this);
		}
	}

    /**
     * For non-type "4" devices. The message names the device family by company code, with "bong"
     * text as the fallback. Unselected (open false) sends "SP" with "1"; selected sends "SP" with
     * "9".
     */
    private void onCheckedChanged(boolean open) {
		to_open = open;
		String cancelBind = getString(R.string.change_data_source_to_bong);
		if ("huami".equals(mBongEntity.getCompanyCode())) {
			cancelBind = getString(R.string.change_data_source_to_mi);
		} else if ("LEXIN".equalsIgnoreCase(mBongEntity.getCompanyCode())) {
			cancelBind = getString(R.string.change_data_source_to_lexin);
		} else if ("huawei".equalsIgnoreCase(mBongEntity.getCompanyCode())) {
		    cancelBind = getString(R.string.change_data_source_to_hw_pedometer, mBongEntity.getDeviceName());
		}

		if (!to_open) {
			HaloToast.showExitDialog(this, getString(R.string.change_data_source), cancelBind, getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {

				@Override
				public void onDialogListener(AlertDialog dialog) {
					dialog.dismiss();
				}

				@Override
				public void onDialogCancelListener(AlertDialog dialog) {
					dialog.dismiss();

					HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
					SetDataSourceLogic.getInstance().setUpDataSource(mBongEntity.getQrCode(), mBongEntity.getCompanyCode(), Integer.valueOf(mBongEntity.getDeviceType()),
							"SP", "1");
				}
			});
		} else {
			String unbind_hint = getString(R.string.change_data_source);
			String cancelUnBind = getString(R.string.change_data_source_to_pedometer);
			// When the step-sensor check fails, the dialog's title and text both change, while the
			// request it sends ("SP", "9") stays the same.
			if (!PedometerUtil.isKitkatWithStepSensor(this)) {
				cancelUnBind = getString(R.string.close_data_source_tips);
				unbind_hint = getString(R.string.close_data_source);
			}
			HaloToast.showExitDialog(this, unbind_hint, cancelUnBind, getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {

				@Override
				public void onDialogListener(AlertDialog dialog) {
					dialog.dismiss();
				}

				@Override
				public void onDialogCancelListener(AlertDialog dialog) {
					dialog.dismiss();

					HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
					SetDataSourceLogic.getInstance().setUpDataSource(mBongEntity.getQrCode(), mBongEntity.getCompanyCode(), Integer.parseInt(mBongEntity.getDeviceType()),
							"SP", "9");
				}
			});
		}
	}

	@Override
	public void onUnBindSuccess(int code, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
		        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}

		// If this device was the data source (flag 1), its company code is blanked and flag 9 is
		// passed to changeDataSource before the bind state is written.
		if (mBongEntity.getIsSetDataSource() == 1) {
			mBongEntity.setCompanyCode("");
			mBongEntity.setIsSetDataSource(9);
			SetDataSourceLogic.getInstance().changeDataSource(this, mBongEntity);
		}
		// After an unbind the entity always ends with bind flag 2 and data-source flag 9, and both
		// are saved by QR code.
		mBongEntity.setIsBind(2);
		mBongEntity.setIsSetDataSource(9);
		DeviceDataSourceDbHelper.getInstance().updateDeviceStateByQrCode(mBongEntity.getQrCode(), mBongEntity.getIsBind(), mBongEntity.getIsSetDataSource());

		// The device no longer supplies data, so its sport data is cleared and resynced through
		// SportRecordSyncLogic.
		SetDataSourceLogic.getInstance().deleteCurrentSportData(this);
		SportRecordSyncLogic.getInstance().syncSportData(this);
		
		// Navigation depends on mFrom: 5 opens MyRecordActivity, and 2 opens MyDeviceActivity with
		// 5 or 0 depending on mOnlySportDevice. The screen finishes in every case.
		if (mFrom == 5) {
			MyRecordActivity.actionToMyRecordActivity(this);
		}
		if (mFrom == 2) {
			if (mOnlySportDevice) {
				MyDeviceActivity.actionToMyDeviceActivity(this, UserCache.getInstance().getPersonId(), 1, 5, mOnlySportDevice);
			} else {
				MyDeviceActivity.actionToMyDeviceActivity(this, UserCache.getInstance().getPersonId(), 1, 0, mOnlySportDevice);
			}
		}
		finish();
	}

	@Override
	public void onUnBindFail(int code, String msg) {
		HaloToast.dismissWaitDialog();
		if (!TextUtils.isEmpty(msg)) {
		        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected String getBaiduCountPageName() {
		return "手环绑定解绑页面";
	}

    /**
     * The bind-list and scan callbacks of the observer interfaces are left empty because this
     * screen does not start those operations.
     */
    @Override
    public void onGetIsBindDevicesFail(int status, String message) {
    }

    @Override
    public void onGetIsBindDevicesSucc(MyBongListEntity response) {
    }

    @Override
    public void onConnectedFail() {
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, getString(R.string.connect_bong_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScanFail() {
    }

    @Override
    public void onScanStoped() {
    }

    @Override
    public void onConnectedSuccess() {
        HaloToast.dismissWaitDialog();
        BongLogic.getInstance().vibrate();
        finish();
        BindBongActivity.actionToBindBongActivity(this, mBongEntity, mOnlySportDevice);
    }
    
    @Override
    public void onSyncBongFail() {
    	SportRecordSyncLogic.getInstance().syncSportData(MyWristbandActivity.this);
    }
    
    @Override
    public void onSyncBongSuccess() {
    	SportRecordSyncLogic.getInstance().syncSportData(MyWristbandActivity.this);
    }
    
	@Override
	protected boolean showForegroundAd() {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
 
	/**
	 * mFrom 5 returns to DefaultLexinDeviceActivity, and 2 returns to MyDeviceActivity with the
	 * same arguments onUnBindSuccess uses. Every path finishes this screen.
	 */
	private void back() {
        if (mFrom == 5) {
            DefaultLexinDeviceActivity.acttion2DefaultLexinDeviceActivity(this);
        }
		if (mFrom == 2) {
			if (mOnlySportDevice) {
				MyDeviceActivity.actionToMyDeviceActivity(this, UserCache.getInstance().getPersonId(), 1, 5, mOnlySportDevice);
			} else {
				MyDeviceActivity.actionToMyDeviceActivity(this, UserCache.getInstance().getPersonId(), 1, 0, mOnlySportDevice);
			}
		}
		finish();
	}
	
    /**
     * Shown at startup when the caller asks for it. The message depends on device type and company
     * code; type "4" devices from other companies, and types other than "4" and "5", get an empty
     * message.
     */
    void showSetDatasourceDialog() {
        String cancelBind = "";
        String unbind_hint = getString(R.string.change_data_source);
        
        // The device type must not be null here, because equals is called on it directly.
        if (mBongEntity.getDeviceType().equals("5")) {
            cancelBind = getString(R.string.change_data_source_to_bong);
            if ("huami".equalsIgnoreCase(mBongEntity.getCompanyCode())) {
                cancelBind = getString(R.string.change_data_source_to_mi);
            } else if ("LEXIN".equalsIgnoreCase(mBongEntity.getCompanyCode())) {
                cancelBind = getString(R.string.change_data_source_to_lexin);
            } else if ("huawei".equalsIgnoreCase(mBongEntity.getCompanyCode())) {
                cancelBind = getString(R.string.change_data_source_to_hw_pedometer, mBongEntity.getDeviceName());
            }
        } else if (mBongEntity.getDeviceType().equals("4")) {
            if ("LEXIN".equalsIgnoreCase(mBongEntity.getCompanyCode())) {
                cancelBind = getString(R.string.change_data_source_to_lexin_weight, mBongEntity.getDeviceName());
                unbind_hint = getString(R.string.change_default_data_source);
            }
        }
        
        HaloToast.showExitDialog(this, unbind_hint, cancelBind, getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {

            @Override
            public void onDialogListener(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDialogCancelListener(AlertDialog dialog) {
                dialog.dismiss();

                HaloToast.showNewWaitDialog(MyWristbandActivity.this, false, getString(R.string.wait_a_min));
                // Type "5" sends "SP" and every other type sends "BC", always with "1".
                // onSetDataSourceSuccess then relies on to_open to set the toggle.
                String sourceType = mBongEntity.getDeviceType().equals("5") ? "SP" : "BC";
                SetDataSourceLogic.getInstance().setUpDataSource(mBongEntity.getQrCode(), mBongEntity.getCompanyCode(), Integer.valueOf(mBongEntity.getDeviceType()),
                		sourceType, "1");
            }
        });
    
    }
}
