/*
 * Shows a device-binding page with an image, an optional address and phone, and buttons to unbind
 * the device or open the user's records. The launcher stores all its arguments in static fields
 * before starting the activity, and initView reads them from there rather than from the Intent. An
 * unbind is confirmed in a dialog, sent through the shared UnBindDeviceLogic singleton, and
 * answered through the observer callbacks. Those callbacks close the wait dialog and toast the
 * returned message. On success, the item passed to the launcher is changed in place to status 2
 * and the screen closes.
 */
package com.vellator.lovehealth.healthCard;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceObserver;
import com.nostra13.universalimageloader.core.ImageLoader;

public class XinRuiShiBindActivity extends BaseForegroundAdActivity implements View.OnClickListener, UnBindDeviceObserver {
    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.phonenum)
    TextView phonenum;
    @BindView(R.id.iv_hint)
    ImageView iv_hint;
    @BindView(R.id.btn_unbind)
    Button btn_unbind;
    @BindView(R.id.check)
    Button check;

    /**
     * These statics are shared by every instance, and each launcher call overwrites all of them,
     * including with null.
     */
    private static String mIntroductionUrl;
    private static String mSn;

    /**
     * This initial value lasts only until the first launcher call, which always assigns
     * companyCode.
     */
    private static String mCompanyCode = "xinruishi";
    private static String mPhoneNum;
    private static String mAddress;
    private static String mUrl;

    /**
     * This holds the caller's own object, so the status change made in onUnBindSuccess is visible
     * wherever that object is referenced.
     */
    private static HealthCardEntity.Data.Card.Services  mItem;

    public static void action2XinRuiShiBindActivity(Context context, String companyCode, String hospitalImage, String introduceUrl,
                                                    String address, String phone, String deviceSn
            , HealthCardEntity.Data.Card.Services item) {
        mIntroductionUrl = introduceUrl;
        mSn = deviceSn;
        mCompanyCode = companyCode;
        mAddress = address;
        mPhoneNum = phone;
        mUrl = hospitalImage;
        mItem = item;

        // No extras are added; the screen's data travel only through the static fields set above.
        Intent intent = new Intent(context, XinRuiShiBindActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_rui_shi_bind);
        ButterKnife.bind(this);
        // The observer is registered here, before any unbind request can be sent from onClick.
        UnBindDeviceLogic.getInstance().addObserver(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnBindDeviceLogic.getInstance().removeObserver(this);
    }


    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    private void initView() {
        titleLeft.setOnClickListener(this);
        titleCenter.setText("新瑞时设备组合绑定");
        btn_unbind.setOnClickListener(this);
        check.setOnClickListener(this);
        iv_hint.setOnClickListener(this);

        // The image comes from the hospitalImage argument. The same view is clickable and opens
        // the introduction page.
        ImageLoader.getInstance().displayImage(mUrl, iv_hint);

        // Address and phone are shown only when both are non-empty; if either is empty, both are
        // hidden.
        if (!TextUtils.isEmpty(mAddress) && !TextUtils.isEmpty(mPhoneNum)) {
            address.setVisibility(View.VISIBLE);
            phonenum.setVisibility(View.VISIBLE);
            address.setText("地址：" + mAddress);
            phonenum.setText("电话：" + mPhoneNum);
        } else {
            address.setVisibility(View.GONE);
            phonenum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_unbind:
                HaloToast.showExitDialog(XinRuiShiBindActivity.this, getString(R.string.device_unbind_title),
                        getString(R.string.device_unbind_tip),
                        getString(R.string.str_cancel), getString(R.string.str_ok),
                        new DialogOKInterface() {

                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            // The unbind request and the wait dialog come from
                            // onDialogCancelListener, while onDialogListener only closes the
                            // dialog. Which button fires each callback is decided inside
                            // HaloToast.showExitDialog.
                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                                dialog.dismiss();
                                // Sends the stored serial, the stored company code, the current
                                // person id and the fixed type value 9.
                                UnBindDeviceLogic.getInstance().onUnBindDevice(mSn, mCompanyCode, HealthApplication.mUserCache.getPersonId(), 9);
                                HaloToast.showNewWaitDialog(XinRuiShiBindActivity.this, false, getString(R.string.unbinding));
                            }
                        });
                break;
            case R.id.check:
                MyRecordActivity.actionToMyRecordActivity(this);
                break;
            case R.id.iv_hint:
                // Tapping the image does nothing unless an introduction URL was supplied.
                if (!TextUtils.isEmpty(mIntroductionUrl)) {
                    VellatorMallWebviewActivity.actionToVellatorMallActivity(XinRuiShiBindActivity.this, mIntroductionUrl);
                }
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "新瑞时设备绑定页面";
    }


    @Override
    public void onUnBindSuccess(int type, String msg) {
        // mItem is null when the launcher was given a null item; in that case only the toast and
        // finish happen.
        if (mItem != null) {
            mItem.serviceStatus = 2;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        HaloToast.dismissWaitDialog();
        // The screen closes only on success. On failure it stays open, so the unbind can be tried
        // again.
        finish();
    }

    @Override
    public void onUnBindFail(int errCode, String errMsg) {
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }
}
