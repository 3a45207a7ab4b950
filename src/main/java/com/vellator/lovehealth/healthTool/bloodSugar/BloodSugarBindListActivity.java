/*
 * Shows the current person's blood sugar devices. Bound devices open an unbind screen and unbound
 * ones open a device info screen, and the page also links to an introduction page and a product
 * banner. The activity registers with BloodSugarDeviceListLogic in onCreate and unregisters in
 * onDestroy. It requests the list with device type 2 on every onResume, so the list reloads when
 * the user returns from another screen. The loaded response is kept in mEntity, which both the
 * banner click and the row click read.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BindDeviceEntity;
import com.sydevex.baseframework.entity.BloodSugarDeviceListEntity;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthTool.scanner.DeviceUnbindActivity;
import com.vellator.lovehealth.setting.DeviceInfoActivity;
import com.squareup.picasso.Picasso;

public class BloodSugarBindListActivity extends BaseForegroundAdActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener, BloodSugarDeviceListObserver {
    private RelativeLayout mRlIntroduction;
    private BloodSugarDeviceListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RoundAngleImageView mIvProduct;
    private LinearLayout mContentt;
    /**
     * Holds the last list response that had at least one device; it stays null until one arrives,
     * and an empty or failed reload does not clear it.
     */
    private BloodSugarDeviceListEntity mEntity;
    private TextView mTvTitleCenter;

    public static void action2BloodSugerBindListActivity(Context context) {
        Intent intent = new Intent(context, BloodSugarBindListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血糖设备列表页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_bind_list);
        BloodSugarDeviceListLogic.getInstance().addObserver(this);

        // The wait dialog stays up until a list callback dismisses it; onResume, which the Android
        // lifecycle runs after onCreate, issues that first request.
        HaloToast.showNewWaitDialog(this, false, "");

        init();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just once, so changes made on the bind and unbind screens show
        // when the user returns.
        BloodSugarDeviceListLogic.getInstance().getBloodSugerDeviceList(2, HealthApplication.mUserCache.getPersonId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the observer here stops the logic from calling back into a destroyed activity
        // when a request finishes late.
        BloodSugarDeviceListLogic.getInstance().removeObserver(this);
    }

    private void init() {
        mRlIntroduction = (RelativeLayout) findViewById(R.id.rl_introduction);
        mIvProduct = (RoundAngleImageView) findViewById(R.id.product);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mContentt = (LinearLayout) findViewById(R.id.content);

        View back = findViewById(R.id.btn_title_left);
        back.setOnClickListener(this);

        mRlIntroduction.setOnClickListener(this);
        mIvProduct.setOnClickListener(this);

        mTvTitleCenter = (TextView) findViewById(R.id.text_title_center);
        mTvTitleCenter.setText(this.getString(R.string.blood_suger_device));

        // The adapter starts empty; rows appear only after refresh is called from the success
        // callback.
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mAdapter = new BloodSugarDeviceListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mgr);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left://返回
                finish();
                break;
            case R.id.rl_introduction:
                // The introduction link comes from ParameterUtil, not from the loaded list, so it
                // works before any response arrives.
                BloodSugarWebviewActivity.actionToBloodSugarWebviewActivity(this, ParameterUtil.getSannuoUrl());
                break;
            case R.id.product:
                // Only the first entry of showParams is read; the product link opens only after a
                // list with a banner entry has been loaded and the link is not empty.
                if (mEntity != null && mEntity.data.showParams != null && mEntity.data.showParams.size() > 0
                        && !TextUtils.isEmpty(mEntity.data.showParams.get(0).redirectUrl)) {
                    VellatorMallWebviewActivity.actionToVellatorMallActivityForNative(this, mEntity.data.showParams.get(0).redirectUrl);
                } else {
                    Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // mEntity is assigned in the same step that refreshes the adapter with its deviceList, so
        // position indexes the tapped row, and rows exist only once mEntity is set.
        BloodSugarDeviceListEntity.Data.DeviceList entity = mEntity.data.deviceList.get(position);
        if (entity.isBind == 1) { // 已绑定的可以解绑
            BindDeviceEntity bindDeviceEntity = new BindDeviceEntity();
            bindDeviceEntity.setSn(entity.sn);
            bindDeviceEntity.setCompanyCode(entity.companyCode);
            bindDeviceEntity.setDeviceName(entity.deviceName);
            bindDeviceEntity.setDeviceLogo(entity.deviceLogo);
            bindDeviceEntity.setParams2(entity.params2);
            bindDeviceEntity.setType(entity.deviceType);

            // The unbind screen receives a copy of the row's fields in a BindDeviceEntity, plus
            // device type 2 and the current person id.
            DeviceUnbindActivity.actionToDeviceUnbindActivity(this, bindDeviceEntity, 2, HealthApplication.mUserCache.getPersonId());

        } else { // 绑定设备 （绑定设备之前显示说明）
            // Passes the row's device fields, the current person id and the fixed value 6 to the
            // device info screen.
            DeviceInfoActivity.actionToDeviceInfoActivity(this, entity.deviceName, entity.deviceLogo, entity.deviceInfo, entity.deviceId, entity.companyCode,
                    entity.goodsId, entity.deviceType, HealthApplication.mUserCache.getPersonId(), 6);
        }
    }

    @Override
    public void onGetBloodSugerDeviceListObserverSucc(BloodSugarDeviceListEntity deviceListEntity) {
        HaloToast.dismissWaitDialog();
        // Content is made visible on any success, even when the returned list is empty.
        mContentt.setVisibility(View.VISIBLE);
        // An empty or missing list leaves mEntity and the adapter unchanged, so a reload that
        // returns no devices keeps the previous rows on screen.
        if (deviceListEntity != null && deviceListEntity.data != null && deviceListEntity.data.deviceList != null && deviceListEntity.data.deviceList.size() > 0) {
            this.mEntity = deviceListEntity;
            mAdapter.refresh(deviceListEntity.data.deviceList);
            // Only the first showParams entry is used for the banner image, which matches the
            // first-entry link opened on click.
            if (mEntity.data.showParams != null && mEntity.data.showParams.size() > 0) {
                Picasso.get().load(mEntity.data.showParams.get(0).imageUrl).into(mIvProduct);
            }
        }
    }

    @Override
    public void onGetBloodSugerDeviceListFailed(int retcode, String message) {
        HaloToast.dismissWaitDialog();
        // Failures always dismiss the wait dialog, but show a toast only when a non-empty message
        // was supplied.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
