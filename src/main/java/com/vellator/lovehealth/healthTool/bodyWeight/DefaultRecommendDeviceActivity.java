/*
 * Weight-device screen with two lists: the user's bound weight devices, read from the local
 * database, and devices recommended by the server. init fills the bound list at once. A server
 * device-list request is started in onCreate, and its response fills the recommend list with
 * type-4 devices not already bound. The activity is registered as a DeviceLogic observer from
 * onCreate to onDestroy. The response handler needs the entity list and the recommend adapter that
 * init creates.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.family.DeviceLogic;
import com.vellator.lovehealth.family.DeviceObserver;

import java.util.ArrayList;
import java.util.List;

public class DefaultRecommendDeviceActivity extends BaseForegroundAdActivity  implements View.OnClickListener, DeviceObserver {
    @BindView(R.id.btn_title_left)
    TextView mClose;
    @BindView(R.id.record)
    TextView mRecord;
    @BindView(R.id.text_title_center)
    TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerview)
    RecyclerView mDeviceRecyclerView;
    @BindView(R.id.name)
    TextView name;


    private DefaultRecommendDeviceAdapter mDefaultRecommendDeviceAdapter;
    /**
     * Bound devices loaded from the local database in init. onRequestSuccess uses them to skip
     * devices the user already has.
     */
    private List<BongEntity> entity;
    private DefaultDeviceAdapter mDefaultDeviceAdapter;

    public static void acttion2DefaultRecommendDeviceActivity(Context context) {
        Intent intent = new Intent(context, DefaultRecommendDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_recommend_device);
        ButterKnife.bind(this);
        // The observer is registered before the request starts so the response is not missed.
        DeviceLogic.getInstance().addObserver(this);
        DeviceLogic.getInstance().getDeviceList(1, "");
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceLogic.getInstance().removeObserver(this);
    }

    private void init() {
        mClose.setOnClickListener(this);
        mRecord.setOnClickListener(this);
        mTitle.setText("测量体重");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // If this returns null or an empty list, only the recommend list is set up, and
        // mDeviceRecyclerView is left with no adapter.
        entity = DeviceDataSourceDbHelper.getInstance().getAllDeviceByType(1, 4);
        if(entity != null &&  entity.size() >= 1){
            // A second layout manager is needed because a RecyclerView LayoutManager can be
            // attached to only one RecyclerView at a time.
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mDeviceRecyclerView.setLayoutManager(linearLayoutManager1);
            mDefaultRecommendDeviceAdapter = new DefaultRecommendDeviceAdapter(this);
            mDefaultDeviceAdapter = new DefaultDeviceAdapter(this);
            mRecyclerView.setAdapter(mDefaultRecommendDeviceAdapter);
            mDeviceRecyclerView.setAdapter(mDefaultDeviceAdapter);
            // Each local record is copied into the list item type: the QR code becomes sn, so the
            // toggle adapter can send it to the data-source request.
            ArrayList<DeviceListEntity.DeviceEntity> list = new ArrayList<>();
            for(BongEntity bongEntity : entity){
                DeviceListEntity deviceListEntity = new DeviceListEntity();
                DeviceListEntity.DeviceEntity item = deviceListEntity.new DeviceEntity();
                item.isDataSource = bongEntity.getIsSetDataSource();
                item.deviceName = bongEntity.getDeviceName();
                item.companyCode = bongEntity.getCompanyCode();
                item.sn = bongEntity.getQrCode();
                list.add(item);
            }
            mDefaultDeviceAdapter.refresh(list);
        }else{
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mDefaultRecommendDeviceAdapter = new DefaultRecommendDeviceAdapter(this);
            mRecyclerView.setAdapter(mDefaultRecommendDeviceAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
               finish();
                break;
            case R.id.record:
                BodyWeightRecordActivity.actionToBodyWeightRecordActivity(this);
                break;
        }
    }

    @Override
    public void onRequestSuccess(DeviceListEntity baseEntity) {
        // If data is null or empty, nothing is refreshed, but the header visibility below is still
        // updated.
        if(baseEntity.data != null && baseEntity.data.size() > 0){
            ArrayList<DeviceListEntity.DeviceEntity> list = new ArrayList<>();
            for(DeviceListEntity.DeviceEntity deviceEntity : baseEntity.data){
                // With no bound devices, every type-4 device is recommended.
                if(entity == null || entity.size() <= 0){
                    if(deviceEntity.deviceType == 4){
                        list.add(deviceEntity);
                    }
                }else{
                    // recommend only devices that are not bound yet
                    boolean bound = false;
                    for(BongEntity bongEntity : entity){
                        // Matching ignores case. For example, a bound QR code "AB12" filters out a
                        // server device with sn "ab12", while "CD34" of type 4 stays in the list.
                        if(bongEntity.getQrCode().equalsIgnoreCase(deviceEntity.sn)){
                            bound = true;
                            break;
                        }
                    }
                    if(deviceEntity.deviceType == 4 && !bound){
                        list.add(deviceEntity);
                    }
                }
            }
            // If the filtered list is empty, refresh keeps the current rows, so the item count
            // below reflects what is actually on screen.
            mDefaultRecommendDeviceAdapter.refresh(list);
        }
        // The header above the recommend list is hidden when no recommendation is shown. INVISIBLE
        // still keeps its space in the layout.
        if(mDefaultRecommendDeviceAdapter.getItemCount() == 0){
            name.setVisibility(View.INVISIBLE);
        }else{
            name.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed request leaves both the list and the header as they were.
     */
    @Override
    public void onRequestFailed(int retcode, String message) {

    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "默认推荐体重设备页面";
    }
}
