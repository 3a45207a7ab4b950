/*
 * Recommend list of devices, each shown as a banner image. A tap on a banner opens
 * DeviceInfoActivity with that device's details.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.DeviceInfoActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DefaultRecommendDeviceAdapter extends BaseRecyclerViewAdapter<DeviceListEntity.DeviceEntity, BaseRecyclerViewViewHolder> implements View.OnClickListener {
    public DefaultRecommendDeviceAdapter(Context context) {
        super(context);
    }

    /**
     * A null or empty list keeps the current rows but still redraws them.
     */
    public void refresh(ArrayList<DeviceListEntity.DeviceEntity> datas) {
        if (datas != null && datas.size() > 0) {
            clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_default_recommend_device_adapter;
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    /**
     * Holds only the row bound most recently. onClick does not use it, because that row need not
     * be the one the user tapped.
     */
    DeviceListEntity.DeviceEntity item;
    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, DeviceListEntity.DeviceEntity item, int position) {
        // The banner URL is loaded through Picasso only when it is non-empty.
        if (!TextUtils.isEmpty(item.deviceBanner)) {
            Picasso.get().load(item.deviceBanner).into(holder.getImageView(R.id.bg));
        }
        this.item = item;
        // the clicked banner carries its own device
        holder.getImageView(R.id.bg).setTag(item);
        holder.getImageView(R.id.bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The device comes from the tapped view's tag, which convert set, and the constant 5 is
        // passed through unchanged.
        DeviceListEntity.DeviceEntity item = (DeviceListEntity.DeviceEntity) v.getTag();
        DeviceInfoActivity.actionToDeviceInfoActivity(context, item.deviceName, item.deviceLogo, item.deviceInfo, item.deviceId, item.companyCode, item.goodsId, item.deviceType, item.personid, 5);
    }
}
