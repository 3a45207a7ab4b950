/*
 * Shows one bound blood pressure device, with its serial number, picture and user slot, and offers
 * four actions: unbind it, enter a reading by hand, fetch the device's latest reading, or open a
 * help page. Callers start it through one of the two static launchers, which pack the extras that
 * initialization reads back. The integer "from" extra decides which buttons and title appear, and
 * where the back button and a successful unbind lead. Unbinding adds this activity as an observer
 * of UnBindDeviceLogic before sending the request, and both result callbacks remove it again.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceObserver;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BloodPressureRecordByDeviceActivity extends BaseForegroundAdActivity implements View.OnClickListener, UnBindDeviceObserver {
    private TextView titleLeft, titleCenter, tvUserNo;
    private String userNo;
    private String sn;
    private String companyCode;
    private String deviceImage;
    private ImageView ivHint;
    private TextView tvNo;
    private Button btnUnbind;
    private Button btnRefresh;
    private Button btnHand;
    private ImageView iv_help;
    /**
     * Launch-context code taken from the "from" extra, 1 when absent. Values 0, 2, 3, 4 and 6 have
     * their own branches in initialization, and 1, 3 and 4 also change navigation.
     */
    private int from;
    private String personId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodpress_record_device);
        initialization();
    }

    /**
     * Builds the extras from a bound-device entity. Params2 carries the image URL and params1 the
     * user number, the keys that initialization reads as "deviceImage" and "userNo".
     */
    public static void actionToBloodPressureRecordByDeviceActivity(Context context, BindDeviceEntity info, int from, String personId) {
        Intent intent = new Intent(context, BloodPressureRecordByDeviceActivity.class);
        intent.putExtra("isPush", false);
        intent.putExtra("sn", info.getSn());
        intent.putExtra("companyCode", info.getCompanyCode());
        intent.putExtra("deviceName", info.getDeviceName());
        intent.putExtra("imageUrl", info.getDeviceLogo());
        intent.putExtra("deviceImage", info.getParams2());
        intent.putExtra("userNo", info.getParams1());
        intent.putExtra("from", from);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    /**
     * Same launch as the entity overload, but from separate values and without an "imageUrl"
     * extra.
     */
    public static void actionToBloodPressureRecordByDeviceActivity(Context context, String companyCode, String deviceImage, String userNo, int from, String sn, String deviceName, String personId) {
        Intent intent = new Intent(context, BloodPressureRecordByDeviceActivity.class);
        intent.putExtra("isPush", false);
        intent.putExtra("companyCode", companyCode);
        intent.putExtra("deviceImage", deviceImage);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("sn", sn);
        intent.putExtra("userNo", userNo);
        intent.putExtra("from", from);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    private void initialization() {
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);

        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.bloodpress_device);

        btnUnbind = (Button) findViewById(R.id.btn_device_unbind);
        ivHint = findViewById(R.id.iv_hint);
        iv_help = findViewById(R.id.iv_help);
        tvUserNo = findViewById(R.id.tv_user_no);
        tvNo = findViewById(R.id.tv_device_imei);
        btnRefresh = findViewById(R.id.btn_message);
        btnHand = findViewById(R.id.btn_hand);
        btnHand.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        btnUnbind.setOnClickListener(this);

        from = getIntent().getIntExtra("from", 1);
        userNo = getIntent().getStringExtra("userNo");
        sn = getIntent().getStringExtra("sn");
        deviceImage = getIntent().getStringExtra("deviceImage");
        companyCode = getIntent().getStringExtra("companyCode");
        personId = getIntent().getStringExtra("personId");

        // Puts the serial number into a formatted string resource; a missing "sn" extra yields a
        // null argument.
        tvNo.setText(getString(R.string.bloodpressure_result_qrcode, sn));
        ImageLoader.getInstance().displayImage(deviceImage, ivHint);
        // The user number is shown only when it is non-empty and made of digits alone. Parsing to
        // int drops leading zeros, so "03" displays as 3.
        if (!TextUtils.isEmpty(userNo) && TextUtils.isDigitsOnly(userNo)) {
            tvUserNo.setText(getString(R.string.measure_user_no, Integer.parseInt(userNo)));
        }
        // 2, 4 or 6 hide both action buttons and set the "my device" title; 3 shows them with that
        // title; 0 hides them under the device title; any other value, including the default 1,
        // shows them. INVISIBLE keeps the buttons' layout space.
        if (from == 2||from == 4||from == 6) {
            btnHand.setVisibility(View.INVISIBLE);
            btnRefresh.setVisibility(View.INVISIBLE);
            titleCenter.setText(R.string.my_device);
        } else if (from == 3) {
            btnHand.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.VISIBLE);
            titleCenter.setText(R.string.my_device);
        }else if (from == 0){
            btnHand.setVisibility(View.INVISIBLE);
            btnRefresh.setVisibility(View.INVISIBLE);
        }else {
            btnHand.setVisibility(View.VISIBLE);
            btnRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                // From 1 the trend page is reopened, from 4 the device list; every path then
                // finishes this screen.
                if (from == 1) {
                    BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(this);
                } else if (from == 4) {
                    MyDeviceActivity.actionToMyDeviceActivity(this, personId, 1, 0, false);
                }
                finish();
                break;
            case R.id.btn_device_unbind:
                String title = getString(R.string.device_unbind_title);
                String content = getString(R.string.device_unbind_content);
                String cancel = getString(R.string.str_cancel);
                String ok = getString(R.string.str_ok);
                // The unbind request is sent only from onDialogCancelListener; onDialogListener
                // just closes the dialog.
                HaloToast.showExitDialog(this, title, content, cancel, ok, new DialogOKInterface() {

                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                        // Registering before the request keeps a quick reply from reaching the
                        // logic while no observer is attached.
                        UnBindDeviceLogic.getInstance().addObserver(BloodPressureRecordByDeviceActivity.this);
                        UnBindDeviceLogic.getInstance().onUnBindDevice(sn, companyCode, personId, 1);
                        HaloToast.showNewWaitDialog(BloodPressureRecordByDeviceActivity.this, false, getString(R.string.unbinding));
                    }
                });
                break;
            case R.id.btn_hand:
                // Resets the cached blood pressure type to 0 before manual entry. This screen
                // finishes unless it was itself opened with from 3, in which case it stays on the
                // back stack.
                HealthApplication.mAPPCache.setBloodPressureType(0);
                Intent intent = new Intent(this, BloodPressureRecordActivity.class);
                intent.putExtra("from", 3);
                startActivity(intent);
                if (from != 3) {
                    finish();
                }
                break;
            case R.id.btn_message:
                // Reuses the intent variable declared in the previous case. from=1 makes the
                // result screen fetch the latest reading for companyCode, and from_card makes its
                // back action simply finish.
                intent = new Intent();
                intent.putExtra("companyCode", companyCode);
                intent.putExtra("from", 1);
                if (from == 3) {
                    intent.putExtra("from_card", true);
                }
                intent.setClass(this, BloodPressureResultActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_help:
                // The help URL comes from ParameterUtil, and DeviceHelpWebViewActivity loads it.
                DeviceHelpWebViewActivity.actionToDeviceHelpWebViewActivity(this, ParameterUtil.getBpUrl());
            default:
                break;
        }
    }

    @Override
    public void onUnBindSuccess(int code, String message) {
        UnBindDeviceLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        HealthApplication.mAPPCache.setBloodPressureType(0);
        if (from != 2) {
            if (from == 3) {
                startActivity(new Intent(this, BloodPressureRecordActivity.class));
            } else if (from == 4) {
                MyDeviceActivity.actionToMyDeviceActivity(this, personId, 1, 0, false);
            }
        }
        finish();
    }

    @Override
    public void onUnBindFail(int code, String result) {
        UnBindDeviceLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (from == 1) {
            BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(this);
        } else if (from == 4) {
            MyDeviceActivity.actionToMyDeviceActivity(this, personId, 1, 0, false);
        } else {
            finish();
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "设备测量血压界面";
    }
}
