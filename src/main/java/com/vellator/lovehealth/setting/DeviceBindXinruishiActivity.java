/*
 * Collects an account from the user, asks BindDeviceLogic to bind it, and on success opens
 * XinRuiShiBindActivity with the stored device details. Both static launch methods write static
 * fields instead of Intent extras. onCreate, the click handler and the result callbacks all read
 * those statics. onCreate shows the layout, binds and fills the views, and registers the screen as
 * a bind observer. The bind button shows a wait dialog and calls onBindDevice, and the outcome
 * arrives in onBindSuccess or onBindFail, each of which closes that dialog.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthCard.XinRuiShiBindActivity;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceObserver;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Acts as its own bind observer: this instance is what onCreate adds to BindDeviceLogic and what
 * onDestroy removes, and results come back through onBindSuccess and onBindFail.
 */
public class DeviceBindXinruishiActivity extends BaseForegroundAdActivity implements View.OnClickListener, BindDeviceObserver {

    /**
     * View fields are package-visible because the _ViewBinding class assigns them directly when
     * ButterKnife.bind runs in onCreate; they are non-null only after that call.
     */
    @BindView(R.id.btn_title_left)
    TextView titleLeft;
    @BindView(R.id.text_title_center)
    TextView titleCenter;

    /**
     * The address and phone rows are shown together only when both stored values are nonempty;
     * otherwise both are hidden.
     */
    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.phonenum)
    TextView phonenum;

    @BindView(R.id.iv_hint)
    ImageView iv_hint;

    @BindView(R.id.et_input)
    EditText et_input;

    @BindView(R.id.btn_bind)
    Button btn_bind;

    /**
     * These statics persist across instances. A launch through the short overload clears the
     * address, phone, sn, card and item stored by an earlier launch of the long overload.
     */
    private static String mAddress;
    private static String mPhoneNum;
    private static String mIntroductionUrl;
    private static String mPersonId;
    private static String mSn;
    private static String mUrl;
    /**
     * Service entry from the long overload; onBindSuccess writes serviceStatus 3 into this same
     * object, so any other holder of that reference sees the change.
     */
    private static HealthCardEntity.Data.Card.Services mItem;
    private static String mCardId;

    private static int mDeviceType;
    private static String mCompanyCode = "xinruishi";

    /**
     * Short launch path. It clears mIntroductionUrl, mAddress, mPhoneNum, mSn, mCardId and mItem
     * so values from an earlier call are not reused.
     */
    public static void actionToDeviceBindXinruishiActivity(Context context, int deviceType, String companyCode, String image, String personid) {
        mCompanyCode = companyCode;
        mPersonId = personid;
        mDeviceType = deviceType;
        mUrl = image;
        mIntroductionUrl = null;
        mAddress = null;
        mPhoneNum = null;
        mSn = null;
        mCardId = null;
        mItem = null;
        // No extras are attached: the screen reads only the statics set above, so they must be
        // written before startActivity.
        Intent intent = new Intent(context, DeviceBindXinruishiActivity.class);

        context.startActivity(intent);
    }

    /**
     * Full launch path: it also stores the introduction link, contact details, serial, card id and
     * service item. A nonempty sn here means onBindSuccess keeps it instead of reading one from
     * the bind result.
     */
    public static void actionToDeviceBindXinruishiActivity(Context context, int deviceType, String companyCode, String image, String introductionUrl, String address, String phoneNum, String sn, String personid, String cardId, HealthCardEntity.Data.Card.Services item) {
        mCompanyCode = companyCode;
        mPersonId = personid;
        mDeviceType = deviceType;
        mIntroductionUrl = introductionUrl;
        mAddress = address;
        mPhoneNum = phoneNum;
        mUrl = image;

        mSn = sn;

        mCardId = cardId;
        mItem = item;

        Intent intent = new Intent(context, DeviceBindXinruishiActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bind_xinruishi);
        // initView uses the views bound here, and binding searches the window, so setContentView
        // must come before this call and initView after it.
        ButterKnife.bind(this);
        initView();
        BindDeviceLogic.getInstance().addObserver(this);
    }

    private void initView() {
        titleLeft.setOnClickListener(this);
        titleCenter.setText("新瑞时设备组合绑定");

        btn_bind.setOnClickListener(this);
        iv_hint.setOnClickListener(this);
        // mUrl, the image argument of either launch, is shown as the hint picture and later
        // forwarded to XinRuiShiBindActivity.
        ImageLoader.getInstance().displayImage(mUrl, iv_hint);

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
            case R.id.iv_hint:
                // After a short launch, tapping the picture does nothing, because that path nulls
                // mIntroductionUrl.
                if (!TextUtils.isEmpty(mIntroductionUrl)) {
                    VellatorMallWebviewActivity.actionToVellatorMallActivity(this, mIntroductionUrl);
                }
                break;
            case R.id.btn_bind:
                // Only a zero-length account is rejected; text made of spaces passes and is sent
                // as typed.
                if (TextUtils.isEmpty(et_input.getText())) {
                    Toast.makeText(this, "账号不可以为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The wait dialog is closed only in onBindSuccess or onBindFail. The observer stays
                // registered until onDestroy, so a result that arrives while paused is still seen.
                HaloToast.showNewWaitDialog(this, false, this.getString(R.string.dialog_bind_device));
                // After a short launch mCardId is null here; the literal null and empty-string
                // arguments are passed as they stand.
                BindDeviceLogic.getInstance().onBindDevice(et_input.getText().toString(), DateUtils.getCurrentTime(), null, mCompanyCode, mDeviceType, mCardId, mPersonId, "");

                break;
        }
    }

    /**
     * The observer is registered between onCreate and onDestroy. This lets a bind result reach
     * the screen even while it is not in the foreground.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BindDeviceLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onBindSuccess(BindDeviceResult result) {
        if (mItem != null) {
            mItem.serviceStatus = 3;
        }
        HaloToast.dismissWaitDialog();
        // A nonempty server message wins over the default success text. A null result would throw
        // at this call.
        if (!TextUtils.isEmpty(result.getMessage())) {
            Toast.makeText(this,result.getMessage(),Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.bind_success_msg, Toast.LENGTH_LONG).show();
        }
        // Fallback serial: when none is stored, the first entry of the result data supplies it. A
        // null or empty data list throws inside the try, is printed, and leaves mSn empty.
        if (TextUtils.isEmpty(mSn)) {
            try {
                mSn = result.getData().get(0).getSn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // finish() follows, so going back from the next screen skips this one.
        XinRuiShiBindActivity.action2XinRuiShiBindActivity(this, mCompanyCode, mUrl, mIntroductionUrl, mAddress, mPhoneNum, mSn, mItem);

        finish();
    }

    @Override
    public void onBindFail(int code, String errorMsg, final BindDeviceResult result) {
        HaloToast.dismissWaitDialog();
        // A non-null result is shown in the scan dialog, whose OK button only dismisses it.
        // Otherwise a toast shows errorMsg, or the network-error text when errorMsg is empty.
        if (result != null) {
            HaloToast.showScanDialog(DeviceBindXinruishiActivity.this, result, new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog alertDialog) {
                    alertDialog.dismiss();
                }

                @Override
                public void onDialogCancelListener(AlertDialog alertDialog) {

                }
            });
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "新瑞时绑定页面";
    }
}
