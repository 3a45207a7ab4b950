package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重默认设备：列出已绑定的体重设备（类型 4），开关选定哪一台作体重数据的来源
 */
public class DefaultDeviceActivity extends BaseForegroundAdActivity {

    /**
     * Starts the screen with no extras; everything it shows is read from the local device table in
     * onCreate.
     */
    public static void acttion2DefaultDeviceActivity(Context context) {
        context.startActivity(new Intent(context, DefaultDeviceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_device);
        ((TextView) findViewById(R.id.text_title_center)).setText("默认设备");
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_default_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is filled only once, by the refresh call at the end of onCreate. A device
        // bound elsewhere appears only after the screen is created again.
        DefaultDeviceAdapter adapter = new DefaultDeviceAdapter(this);
        recyclerView.setAdapter(adapter);

        // 本地绑定记录转成设备列表项，二维码即设备序列号
        List<BongEntity> bound = DeviceDataSourceDbHelper.getInstance().getAllDeviceByType(1, 4);
        ArrayList<DeviceListEntity.DeviceEntity> list = new ArrayList<>();
        // DeviceEntity is an inner class, so it needs an outer instance. This single empty
        // DeviceListEntity is that outer instance for every row.
        DeviceListEntity deviceListEntity = new DeviceListEntity();
        for (BongEntity bongEntity : bound) {
            DeviceListEntity.DeviceEntity item = deviceListEntity.new DeviceEntity();
            // The stored data-source flag is copied unchanged, so the list shows which device is
            // currently chosen.
            item.isDataSource = bongEntity.getIsSetDataSource();
            item.deviceName = bongEntity.getDeviceName();
            item.companyCode = bongEntity.getCompanyCode();
            item.sn = bongEntity.getQrCode();
            list.add(item);
        }
        // If no device of this type is bound, an empty list is passed.
        adapter.refresh(list);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体重默认设备";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
