/*
 * Lists the step-count data sources a user can pick, and switches the active one after a
 * confirmation dialog. onResume asks StepDataSourceLogic for the list, and
 * onGetStepDataSourceSuccess loads it into mItems and the adapter. A tap on an eligible row opens
 * the dialog. Confirming either binds the device through BindDeviceLogic and then sets it as the
 * source, or, if it is already bound, sets it directly through SetDataSourceLogic. The bind and
 * set observers are added only for the request in flight and removed in its success or failure
 * callback, while the list observer lives from onCreate to onDestroy; changedRow carries the
 * tapped position from the dialog to those callbacks.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BindDeviceResult;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.StepDataSourceEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.PedometerUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceObserver;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.BindDeviceObserver;
import com.vellator.lovehealth.setting.adapter.StepDataSourceAdapter;
import com.vellator.lovehealth.setting.controller.StepDataSourceLogic;
import com.vellator.lovehealth.setting.observer.StepDataSourceObserver;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class StepDataSourceActivity extends BaseForegroundAdActivity implements
        StepDataSourceObserver, AdapterView.OnItemClickListener, BindDeviceObserver, SetDataSourceObserver, View.OnClickListener {

    private StepDataSourceAdapter adapter = null;
    private TextView textView = null;
    /**
     * Rows from the last list response. onItemClick and the bind and set callbacks index it by
     * position, and onSetDataSourceSuccess changes its flags in place before redrawing.
     */
    private ArrayList<StepDataSourceEntity.StepDataSourceItem> mItems = null;

    /**
     * Position confirmed in the dialog, read back by onBindSuccess and onSetDataSourceSuccess to
     * find which item to bind or make the source.
     */
    private int changedRow = 0;

    public static void actionToStepDataSourceActivity(Context context) {
        Intent intent = new Intent(context, StepDataSourceActivity.class);
        // With CLEAR_TOP, an instance already in the task is brought forward and any activities
        // above it are closed, instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_datasource);
        // Registered here and kept until onDestroy, so list responses reach
        // onGetStepDataSourceSuccess whenever onResume requests them.
        StepDataSourceLogic.getInstance().addObserver(this);
        initialization();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bind and set observers are normally removed in their callbacks; removing all three here
        // also covers a request still pending when the screen closes.
        StepDataSourceLogic.getInstance().removeObserver(this);
        SetDataSourceLogic.getInstance().removeObserver(this);
        BindDeviceLogic.getInstance().removeObserver(this);
    }

    private void initialization() {
        ListView listView = (ListView) findViewById(R.id.ds_list);
        adapter = new StepDataSourceAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        textView = (TextView) findViewById(R.id.ds_weixin_hint);
        TextView btnTitle = (TextView) findViewById(R.id.text_title_center);
        btnTitle.setText("切换计步数据源");
        TextView btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnLeft.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded after leaving and coming
        // back; the reply lands in onGetStepDataSourceSuccess.
        StepDataSourceLogic.getInstance().requestStepDataSource();
    }

    /**
     * Redraws the rows and shows the hint text only while the default data source reported by
     * SetDataSourceLogic equals "16".
     */
    private void refreshView() {
        adapter.notifyDataSetChanged();
        if ("16".equals(SetDataSourceLogic.getInstance().getDefaultDataSource(this))) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void setItemsToAdapter(StepDataSourceEntity entity) {
        mItems = entity.getDataAdapter(this);
        adapter.setItems(mItems);
        refreshView();
    }

    /**
     * A row can be switched to only when its flag is not 1, and row 0 also needs
     * PedometerUtil.isKitkatWithStepSensor to be true. Example: tapping row 0 where that check
     * fails shows no dialog even if the row is not current, and tapping the current source (flag
     * 1) on any row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        StepDataSourceEntity.StepDataSourceItem dataSource = mItems.get(position);
        boolean result = false;
        if (1 != dataSource.getIsDataSource()) {
            result = true;
        } else {
            result = false;
        }
        if (0 == position) {
            if (PedometerUtil.isKitkatWithStepSensor(this) && result) {
                result = true;
            } else {
                result = false;
            }
        }
        if (result) {
            final StepDataSourceEntity.StepDataSourceItem item = dataSource;
            HaloToast.showExitDialog(this, "提示"
                    , String.format("是否确定将计步数据源更换为 [%s]？", dataSource.getDeviceName())
                    , getString(R.string.cancel)
                    , getString(R.string.str_ok)
                    , new DialogOKInterface() {

                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        // The switch runs in this callback; onDialogListener above only dismisses.
                        // An unbound item goes through binding first, and a bound one goes
                        // straight to setUpDataSource.
                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            if (!item.isBind()) {
                                HaloToast.showNewWaitDialog(
                                        StepDataSourceActivity.this,
                                        false, getString(R.string.dialog_bind_device));
                                // Added just before the request and removed in onBindSuccess or
                                // onBindFail, so binds started elsewhere don't reach this screen
                                // afterwards.
                                BindDeviceLogic.getInstance().addObserver(StepDataSourceActivity.this);
                                BindDeviceLogic.getInstance().onBindDevice(
                                        item.getSn(),
                                        DateUtils.getCurrentTime(),
                                        null,
                                        item.getCompanyCode(),
                                        5,
                                        null,
                                        UserCache.getInstance().getPersonId(),
                                        item.getDeviceName());
                            } else {
                                HaloToast.showNewWaitDialog(
                                        StepDataSourceActivity.this,
                                        false, getString(R.string.wait_a_min));
                                SetDataSourceLogic.getInstance().addObserver(StepDataSourceActivity.this);
                                SetDataSourceLogic.getInstance().setUpDataSource(
                                        item.getSn(),
                                        item.getCompanyCode(),
                                        5,
                                        "SP", "1");
                            }

                            // Saved so the callbacks that arrive later can look up the same item
                            // in mItems.
                            changedRow = position;
                        }
                    });
        }
    }

    /**
     * Continues a switch that needed binding: closes the bind wait dialog, then issues the same
     * setUpDataSource call as the already-bound path for the row in changedRow.
     */
    @Override
    public void onBindSuccess(BindDeviceResult result) {
        HaloToast.dismissWaitDialog();
        StepDataSourceEntity.StepDataSourceItem dataSource = mItems.get(changedRow);
        HaloToast.showNewWaitDialog(
                StepDataSourceActivity.this,
                false, getString(R.string.wait_a_min));
        SetDataSourceLogic.getInstance().addObserver(StepDataSourceActivity.this);
        SetDataSourceLogic.getInstance().setUpDataSource(
                dataSource.getSn(),
                dataSource.getCompanyCode(),
                5,
                "SP", "1");

        // Records the newly bound device locally with device type "5", the same value passed as
        // the numeric argument of the bind and set calls.
        BongEntity bongEntity = new BongEntity();
        bongEntity.setCompanyCode(dataSource.getCompanyCode());
        bongEntity.setQrCode(dataSource.getSn());
        bongEntity.setDeviceType("5");
        DeviceDataSourceDbHelper.getInstance().insert(bongEntity);

        BindDeviceLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onBindFail(int code, String msg, BindDeviceResult result) {
        BindDeviceLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
    }

    /**
     * Marks the new source locally. Every item's flag is first set to 9, then the row in
     * changedRow gets 1, so exactly one row counts as current for the next onItemClick. The local
     * device table and the stored sport data are updated before the view is redrawn.
     */
    @Override
    public void onSetDataSourceSuccess(BaseEntity entity) {
        HaloToast.dismissWaitDialog();
        SetDataSourceLogic.getInstance().removeObserver(this);
        for (StepDataSourceEntity.StepDataSourceItem item : mItems) {
            item.setIsDataSource(9);
        }
        StepDataSourceEntity.StepDataSourceItem dataSource = mItems.get(changedRow);
        dataSource.setIsDataSource(1);
        DeviceDataSourceDbHelper.getInstance().updateDeviceDS(dataSource.getCompanyCode());
        SetDataSourceLogic.getInstance().deleteCurrentSportData(this);

        // When the default data source is "16" after the switch, a WeChat mini program is opened
        // through the Tencent SDK, with the user's mobile number placed in the query of the page
        // path.
        if ("16".equals(SetDataSourceLogic.getInstance().getDefaultDataSource(this))) {
            IWXAPI api = WXAPIFactory.createWXAPI(HealthApplication.getContext(), "YOUR_WX_APP_ID");

            //这段代码用于拉起微信小程序
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.path = "pages/index/index?telephone=" + UserCache.getInstance().getMobile() + "&agent=demo&os=android&agentName=示例机构";  //拉起的小程序的路径

            //拉起的小程序的username,即原始id，非serviceID、appID
            req.userName = "YOUR_MINI_PROGRAM_ID";
            //打开小程序正式版
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);//小程序
        }

        refreshView();
    }

    @Override
    public void onSetDataSourceFail(int code, String msg) {
        HaloToast.dismissWaitDialog();
        SetDataSourceLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetStepDataSourceSuccess(StepDataSourceEntity dataSources) {
        setItemsToAdapter(dataSources);
    }

    /**
     * Failure is ignored; mItems and the list keep whatever the last successful load set.
     */
    @Override
    public void onGetStepDataSourceFailed(int code, String msg) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "数据源切换界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
