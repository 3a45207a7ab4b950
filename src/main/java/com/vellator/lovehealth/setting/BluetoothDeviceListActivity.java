/*
 * Lets the user find and bind a Bluetooth blood-pressure meter through MulticriteriaSDKManager,
 * then take one reading from it and open the result screen. The bound MAC and display name live in
 * UserCache, and recoverData, run from initialization and again on every onResume, uses them to
 * choose between the bound-device card and a fresh scan. The text on btn_measure acts as the
 * screen's state: onClick branches on the current label, and the scan, bind and measurement paths
 * each set it. A measurement runs startConnect, then onDataComing, then gotoBpView, which saves
 * the reading, starts a record sync and opens BloodPressureResultActivity; isFlag lets only one
 * reading through per resume.
 */
package com.vellator.lovehealth.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity;
import com.vellator.lovehealth.setting.adapter.BluetoothDeviceListAdapter;
import com.vellator.lovehealth.setting.controller.StepDataSourceLogic;
import com.vellator.lovehealth.setting.observer.StepDataSourceObserver;
import com.vellator.lovehealth.view.CircleImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.ScanCallBack;
import com.dortano.multicriteriasdk.SnCallBack;
import com.dortano.multicriteriasdk.auth.AuthStatusListener;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.BoothDeviceConnectState;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.AuthStatus;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceListActivity extends BaseForegroundAdActivity implements OnRefreshListener, View.OnClickListener, StepDataSourceObserver, RecordSyncObserver {

	private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
	ListView deviceLv;
	CircleImageView iv_device_logo;
    TextView tv_name;
    TextView tv_num;
    TextView tv_state;
    Button btn_measure;
    RelativeLayout rl_bindedlist;
    /**
     * MAC of the bound device, read from UserCache; null or empty means nothing is bound and
     * recoverData scans instead.
     */
    private String deviceMac;
	/**
	 * Built from snDeviceType alone until a device is bound, then rebuilt with the bound MAC;
	 * startConnect connects whatever instance is here at that moment.
	 */
	private SNDevice snDevice;
	int snDeviceType;
	private BluetoothDeviceListAdapter adapter;
	private ArrayList deviceLists;

	/**
	 * One-shot latch for gotoBpView, cleared in onResume, so repeated data callbacks save and
	 * navigate only once.
	 */
	boolean isFlag = false;

	/**
	 * Adds every device carried by an ACTION_FOUND broadcast to the list adapter.
	 */
	private final BroadcastReceiver mBlueToothReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.d("BaseFragmentActivity", "onReceive: " + action);
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				adapter.addDevice(device);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth_device_list);
		// Paired with removeObserver in onDestroy.
		StepDataSourceLogic.getInstance().addObserver(this);
		initialization();
	}
	private TextView titleLeft = null;
	private TextView titleCenter = null;
	protected void initialization() {
		// The adapter is given this list when it is built, so both refer to the same device list.
		deviceLists = new ArrayList();
		adapter=new BluetoothDeviceListAdapter(this,R.layout.item_device, deviceLists);
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		rl_bindedlist = (RelativeLayout) findViewById(R.id.rl_bindedlist);
		iv_device_logo = (CircleImageView) findViewById(R.id.iv_device_logo);
		deviceLv = (ListView) this.findViewById(R.id.list);
		tv_name = findViewById(R.id.tv_name);
		tv_num = findViewById(R.id.tv_num);
		tv_state = findViewById(R.id.tv_state);
		btn_measure = findViewById(R.id.btn_measure);
		tv_state.setOnClickListener(this);
		titleLeft.setOnClickListener(this);


		iv_device_logo.setImageResource(R.drawable.sannuobp);
		// Every SNDevice this screen builds uses this one type value.
		snDeviceType = 7;
		snDevice = new SNDevice(snDeviceType);

		titleCenter.setText("查找蓝牙设备");

		//授权初始化
		MulticriteriaSDKManager.initAndAuthentication(getApplication(), new AuthStatusListener() {
			@Override
			public void onAuthStatus(AuthStatus authStatus) {
				LogUtils.d("BaseFragmentActivity","三诺授权状态onReceive: " + authStatus);
			}
		});

		deviceLv.setAdapter(adapter);
		deviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showBundleDialog(position);
			}
		});

		// Runtime permissions exist only from API 23, and Bluetooth discovery there needs location
		// access, so older versions skip the request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//校验是否已具有模糊定位权限
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
			}
		}

		recoverData();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_COARSE_LOCATION:{
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				}
				break;
			}
			default:
				break;
		}
	}


	/**
	 * 恢复数据
	 */
	private void recoverData(){

		// A non-empty MAC restores the bound-device card without scanning. On the first launch
		// this runs from initialization and again from onResume, so a scan can start twice;
		// startScan stops any running scan first.
		deviceMac = UserCache.getInstance().getSannuoMac();
		if (deviceMac != null && deviceMac.length() > 0) {
			snDevice = new SNDevice(snDeviceType, deviceMac);
			deviceLv.setVisibility(View.GONE);
			rl_bindedlist.setVisibility(View.VISIBLE);
			tv_name.setText(UserCache.getInstance().getSannuoDeviceName());
			tv_num.setText("mac：" + deviceMac);
			tv_state.setText("取消绑定");
			btn_measure.setVisibility(View.VISIBLE);
			// Keeps the "re-measure" label set after a reading, so coming back from the result
			// screen still offers another measurement instead of resetting to "start".
			if (!"重新测量".equals(btn_measure.getText())) {
				btn_measure.setText("开始测量");
			}
		}else{
			//重新查找
			startScan();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isFlag = false;
		// Clears the latch so a new reading taken after returning here can save and navigate
		// again.
		recoverData();
		MulticriteriaSDKManager.onResume();
	}

	public void startScan() {
		// Stops any earlier scan and empties the list first, so results from two scans never mix.
		stopScan();
		adapter.clearData();

		// True when the SDK's connection-type description equals the low-energy label; the flag is
		// passed through to scanBlueTooth.
		boolean isStandardBooth = snDevice.getSnBoothType().getDesc().equals("低功耗蓝牙");
		//开始扫描
		scanDevice(isStandardBooth);
	}

	public void enableBlluetooth(){
		BluetoothManager bluetoothManager = (BluetoothManager) BluetoothDeviceListActivity.this.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
		// Turns the adapter on if it is off; both the re-scan path and startConnect call this
		// before using Bluetooth.
		bluetoothAdapter.enable();
	}

	protected void scanDevice(boolean isStandardBooth) {

		deviceLv.setVisibility(View.VISIBLE);
		rl_bindedlist.setVisibility(View.GONE);
		// This label sends the next tap on btn_measure into the re-scan branch of onClick.
		btn_measure.setText("重新扫描设备");
		scanBlueTooth(isStandardBooth);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Scanning stops whenever the screen leaves the foreground; onResume may start a new scan
		// through recoverData.
		stopScan();
		MulticriteriaSDKManager.onPause();
	}


	protected void stopScan() {
		MulticriteriaSDKManager.stopScan();
	}

	private void showBundleDialog(int position) {
		// The position indexes the adapter's own device list, the one the ListView is showing.
		final BluetoothDevice device = adapter.deviceList.get(position);
		new AlertDialog.Builder(BluetoothDeviceListActivity.this, R.style.customDialog).setTitle("提示")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// On OK the binding replaces snDevice and switches to the card view, then
						// the MAC and the name as shown are written to UserCache so recoverData
						// can rebuild this state later.
						snDevice = new SNDevice(snDeviceType, device.getAddress());
						deviceLv.setVisibility(View.GONE);
						rl_bindedlist.setVisibility(View.VISIBLE);
						// One advertised device name is matched without case and shown under a
						// fixed display name; the vendor check in onClick later tests this stored
						// name.
						if ("ClinkBlood".equalsIgnoreCase(device.getName())) {
							tv_name.setText("三诺血压计");
						}else{
							tv_name.setText(device.getName());
						}
						tv_num.setText("mac：" + device.getAddress());
						tv_state.setText("取消绑定");
						btn_measure.setVisibility(View.VISIBLE);
						btn_measure.setText("开始测量");
						deviceMac = device.getAddress();
						UserCache.getInstance().setSannuoMac(device.getAddress());
						UserCache.getInstance().setSannuoDeviceName(tv_name.getText().toString());

					}
				}).setMessage("您确定绑定该设备吗？\n  mac:"+device.getAddress()).setNegativeButton(android.R.string.no, null).show();
	}


    /**
     * Shows a non-cancelable wait dialog and closes it after 2000 ms, whether or not the step it
     * announces has finished.
     */
    private void delayDisTips(String msg){
		HaloToast.showNewWaitDialog(BluetoothDeviceListActivity.this,false,msg);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HaloToast.dismissWaitDialog();
            }
        }, 2000);
    }

	public void scanBlueTooth(boolean isDesc) {

	    delayDisTips("扫描中，请稍候...");
        MulticriteriaSDKManager.scanDevice(getApplication(), "", isDesc, 100, new ScanCallBack() {
            @Override
            public void getScanResult(BluetoothDevice bluetoothDevice) {
                LogUtils.d("BaseFragmentActivity","getScanResult: " + bluetoothDevice.toString());
                // Each scan result is added to deviceLists and also passed to adapter.addDevice.
                deviceLists.add(bluetoothDevice);
                adapter.addDevice(bluetoothDevice);
            }
            @Override
            public void complete() {
                LogUtils.d("BaseFragmentActivity","complete查找结束");
            }
            @Override
            public void getData(BluetoothDevice bluetoothDevice, byte[] bytes) {
                LogUtils.d("BaseFragmentActivity","蓝牙设备getData:"+bluetoothDevice);
            }
        });
		LogUtils.d("查找经典蓝牙", "开始扫描");
	}

	@Override
	public void onClick(View view) {
		// The btn_measure branches compare against the label text; while it reads "measuring",
		// neither branch matches, so taps are ignored until a state callback changes it.
		switch (view.getId()) {
			case R.id.btn_measure:
				if ("重新扫描设备".equals( btn_measure.getText() )) {
					enableBlluetooth();
					startScan();
				}else if("开始测量".equals(btn_measure.getText()) ||  "重新测量".equals(btn_measure.getText())){
					// Only a bound name containing the expected vendor text can be measured;
					// otherwise, on OK, the binding is cleared and a new scan starts.
					if (!tv_name.getText().toString().contains("三诺")){
						new AlertDialog.Builder(BluetoothDeviceListActivity.this, R.style.customDialog).setTitle("提示")
								.setCancelable(false)
								.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										UserCache.getInstance().setSannuoMac("");
										UserCache.getInstance().setSannuoDeviceName("");
										startScan();
									}
								}).setMessage("绑定设备非三诺血压计，无法测量，请重新绑定").show();
						return;
					}
					delayDisTips("  请点击血压计设备的开始按钮  ");
					btn_measure.setText("测量中...");
					RxPermissions rxPermissions = new RxPermissions(this);
					// The connection starts only if READ_PHONE_STATE is granted; if it is refused,
					// a toast is shown and the label stays at "measuring".
					rxPermissions  .request(Manifest.permission.READ_PHONE_STATE)
							.subscribe(new Consumer<Boolean>() {
								@Override
								public void accept(Boolean aBoolean) throws Exception {
									if (aBoolean){
										startConnect();
									}else{
										Toast.makeText(BluetoothDeviceListActivity.this	, "请先给设备赋权限", 0).show();
									}
								}
							});
				}
				break;
			case R.id.tv_state:
				// Unbinding clears both cached entries, so later recoverData calls scan; startScan
				// shows the device list again.
				UserCache.getInstance().setSannuoMac("");
				UserCache.getInstance().setSannuoDeviceName("");
				startScan();
				break;

			case R.id.btn_title_left:
				finish();
				break;
		}
	}

	@Override
	protected boolean showForegroundAd() {
		return false;
	}

	@Override
	protected void onDestroy() {
		// Stops any scan still running before the observer is removed.
		MulticriteriaSDKManager.stopScan();
		StepDataSourceLogic.getInstance().removeObserver(this);
		super.onDestroy();
	}
	private void startConnect(){
		enableBlluetooth();
		// Holds the single bound device; the same list is later passed to disConectDevice to end
		// the session.
		final List<SNDevice> snDevices = new ArrayList<>();
		snDevices.add(snDevice);
		MulticriteriaSDKManager.startConnect(snDevices, new SnCallBack() {

			@Override
			public void onDataComing(final SNDevice snDevice, final DeviceDetectionData data) {
				LogUtils.d("BaseFragmentActivity","onDataComing: " + "------snDevice---" + snDevice.toString());
				LogUtils.d("BaseFragmentActivity","onDataComing: " + "-----data----" + data);

				//结果拼接
				String result = snDevice.getDesc() + "收到数据：(" + data.toString() + ")";
				// Navigation runs before the label is reset and the device is disconnected; isFlag
				// blocks repeat navigation if more data arrives.
				gotoBpView(snDevice,data);

				btn_measure.setText("重新测量");
				HaloToast.dismissWaitDialog();
				// The first reading ends the session: SDK callbacks are paused and the device list
				// is disconnected.
				MulticriteriaSDKManager.onPause();
				MulticriteriaSDKManager.disConectDevice(snDevices);
			}

			@Override
			public void onDeviceStateChange(final SNDevice snDevice, BoothDeviceConnectState boothDeviceState) {
				LogUtils.d("BaseFragmentActivity","onDeviceStateChange: " + "-----snDevice----" + snDevice.toString());
				int boothDeviceStatus = boothDeviceState.getmState();

				// State values 0 and 2 show the waiting dialog again, and 5 through 11 reset the
				// label to "re-measure" and close the dialog; any other value changes nothing.
				if (boothDeviceStatus == 0 || boothDeviceStatus == 2) {
					delayDisTips("  设备测量中，请稍后...   ");
				} else if (boothDeviceStatus >= 5 && boothDeviceStatus <= 11) {
					btn_measure.setText("重新测量");
					HaloToast.dismissWaitDialog();
				}
			}
		});

		// Called after the connect callback is registered, matching the SDK onPause call in
		// onDataComing.
		MulticriteriaSDKManager.onResume();
	}



	/**
     * 收到三诺血压
     */
    public void  gotoBpView(SNDevice snDevice,DeviceDetectionData data){    //跳转页面

        if (isFlag){
            return;
        }
        isFlag=true;

        // Pattern with no fraction digits and HALF_EVEN rounding, so 120.0 formats as "120" and
        // 120.6 as "121".
        DecimalFormat df = new DecimalFormat("###");

        // The record's creation time is used both as the saved record's key and as the "time"
        // extra for the result screen.
        String androidId  = data.getCreateTime();
        BloodPressureLogic.getInstance().saveDeviceData(androidId, data.getSnDataBp().getBloodMeasureLow(), data.getSnDataBp().getBloodMeasureHigh(), data.getSnDataBp().getCheckHeartRate(), df, BluetoothDeviceListActivity.this, "26", snDevice.getDesc(), "sannuo");
        HealthApplication.mAPPCache.saveLatestData(2);
        // The observer is registered before the sync starts so its callbacks reach this screen;
        // each callback removes it again.
        RecordSyncLogic.getInstance(BluetoothDeviceListActivity.this).addObserver(BluetoothDeviceListActivity.this);
        RecordSyncLogic.getInstance(BluetoothDeviceListActivity.this).startRecordSync();

        Intent intent = new Intent(BluetoothDeviceListActivity.this, BloodPressureResultActivity.class);
        intent.putExtra("highValue",data.getSnDataBp().getBloodMeasureHigh());
        intent.putExtra("lowValue",data.getSnDataBp().getBloodMeasureLow());
        intent.putExtra("heartValue",data.getSnDataBp().getCheckHeartRate());
        intent.putExtra("notes","");
        intent.putExtra("time",androidId);
        startActivity(intent);
    }


	@Override
	public void onSyncSuccess(String reason, String msg) {
		// Unregistering in both outcomes makes each registration from gotoBpView last for one sync
		// only.
		RecordSyncLogic.getInstance(BluetoothDeviceListActivity.this).removeObserver(BluetoothDeviceListActivity.this);
		if(!TextUtils.isEmpty(msg)) {
			Toast.makeText(BluetoothDeviceListActivity.this, msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSyncFailed(int errCode, String errMsg) {
		RecordSyncLogic.getInstance(BluetoothDeviceListActivity.this).removeObserver(BluetoothDeviceListActivity.this);
		if(!TextUtils.isEmpty(errMsg)) {
			Toast.makeText(BluetoothDeviceListActivity.this, errMsg, Toast.LENGTH_LONG).show();
		} else {
			// Falls back to the generic network-error text when the failure has no message.
			Toast.makeText(BluetoothDeviceListActivity.this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
		}
	}


	@Override
	public void onRefresh(RefreshLayout refreshlayout) {

	}

	@Override
	public String getBaiduCountPageName() {
		return "蓝牙设备扫描列表";
	}

	@Override
	public void onGetStepDataSourceSuccess(StepDataSourceEntity entity) {
	}

	@Override
	public void onGetStepDataSourceFailed(int errCode, String errMsg) {
	}


}
