/*
 * Binds each blood sugar device entry to an item_device row, showing its logo, name, serial number
 * and a bound or not-bound badge. All rows share one layout and view type 0.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sydevex.baseframework.entity.BloodSugarDeviceListEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.squareup.picasso.Picasso;

public class BloodSugarDeviceListAdapter extends BaseRecyclerViewAdapter<BloodSugarDeviceListEntity.Data.DeviceList, BaseRecyclerViewViewHolder> {
    public BloodSugarDeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_device;
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, BloodSugarDeviceListEntity.Data.DeviceList info, int position) {
        Picasso.get().load(info.deviceLogo).into(((CircleImageView) holder.getView(R.id.bp_img)));
        holder.getTextView(R.id.bp_name).setText(info.deviceName);

        // Both branches set the serial view's visibility, so a recycled holder never keeps the
        // previous row's state. INVISIBLE keeps the row's layout in place when sn is empty.
        if (TextUtils.isEmpty(info.sn)) {
            holder.getTextView(R.id.bp_num).setVisibility(View.INVISIBLE);
        } else {
            holder.getTextView(R.id.bp_num).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.bp_num).setText(context.getResources().getString(R.string.series_number) + info.sn);
        }

        // Only isBind equal to 1 counts as bound; 0 or any other value shows the not-bound text
        // and background. Each branch sets both text and background so that recycled rows are
        // fully reset.
        if (info.isBind != 1) {
            holder.getTextView(R.id.bp_state).setBackgroundResource(R.drawable.device_state_bg);
            holder.getTextView(R.id.bp_state).setText(context.getResources().getString(R.string.not_bind));
        } else {
            holder.getTextView(R.id.bp_state).setText(context.getResources().getString(R.string.bind));
            holder.getTextView(R.id.bp_state).setBackgroundResource(R.drawable.device_state_bg_bind);
        }
    }
}
