/*
 * Scans for a nearby band over Bluetooth Low Energy and shows whether a scan is running. The
 * launcher stores its arguments in static fields before starting the activity, so they hold
 * whatever the latest launch set. onCreate checks for BLE support, registers with BongLogic as an
 * observer and starts a scan at once. search posts a stop after 20 seconds, starts the scan and
 * switches the UI to the searching state. When BongLogic reports a failed or stopped scan, or the
 * page pauses, the UI returns to the idle state with the search button shown; the other observer
 * callbacks are empty.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.MyBongListEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SearchBongActivity extends BaseForegroundAdActivity implements View.OnClickListener, BongObserver {
    private static String mCompanyCode;
    private static int mDeviceType;
    private static boolean mOnlySportDevice;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Bound to the main looper, so the delayed stop runs on the UI thread.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());
    GifDrawable gd;
    @BindView(R.id.gif)
    GifImageView gif;
    public static void actionToSearchBongActivity(Context context, String companyCode, int deviceType,boolean onlySportDevice) {
        mCompanyCode=companyCode;
        mDeviceType=deviceType;
        mOnlySportDevice=onlySportDevice;
        Intent intent = new Intent(context, SearchBongActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bong);
        ButterKnife.bind(this);
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.bong_search_title));
        btn_search.setOnClickListener(this);
        // The cast needs the GifImageView's drawable to be a GifDrawable; the animation is started
        // and stopped through gd.
        gd=(GifDrawable)gif.getDrawable();
        // Without BLE the page closes and never registers as an observer.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }else {
            BongLogic.getInstance().addObserver(this);
            search();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        resetUI();
    }

    /**
     * Runs on every pause, so after resuming the page shows the idle state even if a scan was
     * running.
     */
    private void resetUI(){
        btn_search.setVisibility(View.VISIBLE);
        // Device type 4 selects the bongfit texts; any other value uses the general bong texts.
        if(mDeviceType==4){
            tv_hint.setText(getString(R.string.bongfit_not_find));
        }else {
            tv_hint.setText(getString(R.string.bong_not_find));
        }
        if(gd.isPlaying()){
            gd.stop();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "搜索bong手环";
    }

    @Override
    public void onScanFail() {
        CLog.d("22222====","onScanFail");
        searchBongStoped();
    }


    @Override
    public void onScanStoped() {
        CLog.d("3333333====","onScanStoped");
        searchBongStoped();
    }

    @Override
    public void onGetIsBindDevicesSucc(MyBongListEntity bindListresult) {

    }

    @Override
    public void onGetIsBindDevicesFail(int errCode, String message) {

    }

    @Override
    public void onSyncBongSuccess() {

    }

    @Override
    public void onSyncBongFail() {

    }

    @Override
    public void onConnectedSuccess() {

    }

    @Override
    public void onConnectedFail() {

    }

    private void searchBong(){
        // When Bluetooth is off, a dialog is shown. Only its cancel callback enables Bluetooth and
        // starts a search; the other callback just closes the dialog.
        if(!BongLogic.getInstance().isBlluetoothEnabled()){
            HaloToast.showExitDialog(this, getString(R.string.str_hint),
                    getString(R.string.bluetooth_open),
                    getString(R.string.no), getString(R.string.yes),
                    new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {

                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            BongLogic.getInstance().enableBlluetooth();
                            search();
                        }
                    });
        }else {
            search();
        }
    }
    private void search(){
        // stop scanning after 20 seconds
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BongLogic.getInstance().stopScan();
            }
        }, 20 * 1000);
        // Passes true only for device type 4.
        BongLogic.getInstance().scanBong(mDeviceType==4);

        btn_search.setVisibility(View.GONE);
        if(mDeviceType==4){
            tv_hint.setText(getString(R.string.bongfit_finding));
        }else {
            tv_hint.setText(getString(R.string.bong_finding));
        }
        gd.start();

    }
    private void searchBongStoped(){
        btn_search.setVisibility(View.VISIBLE);
        if(mDeviceType==4){
            tv_hint.setText(getString(R.string.bongfit_not_find));
        }else {
            tv_hint.setText(getString(R.string.bong_not_find));
        }
        if(gd.isPlaying()){
            gd.stop();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                searchBong();
                break;
            case R.id.btn_title_left:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is removed only here, so scan callbacks can still reach the page while it
        // is paused.
        BongLogic.getInstance().removeObserver(this);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
