/*
 * Sizes doctor-group cells in a RecyclerView. convert only sets the width of each row's root
 * layout, choosing it by how many items the adapter holds. refresh replaces the items when it gets
 * a non-empty list and always asks for a redraw.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.servicehall.entity.DoctorGroupEntity;

import java.util.ArrayList;

public class HomeDoctorsAdapter extends BaseRecyclerViewAdapter<DoctorGroupEntity, BaseRecyclerViewViewHolder> {


    public HomeDoctorsAdapter(Context context) {
        super(context);
    }


    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, DoctorGroupEntity data, int position) {
        // two or three items share 80% of the screen width; otherwise a fixed width is used
        if(mDatas.size() == 2 || mDatas.size() == 3) {
            int screenWidth = DensityUtil.getScreenWidth((Activity) context);
            int width = (screenWidth - (screenWidth * 2) / 10) / mDatas.size();
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            holder.getView(R.id.rl_doctors).setLayoutParams(param);
        }else {
            int width = DensityUtil.dip2px((Activity) context, 82);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            holder.getView(R.id.rl_doctors).setLayoutParams(param);
        }

    }


    /**
     * A null or empty list keeps the current items, but the redraw still runs.
     */
    public void refresh(ArrayList<DoctorGroupEntity> data) {
        if (data != null && data.size() > 0) {
            clear();
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_service_hall_home_doctor_adapter;
    }

    @Override
    public int getType(int position) {
        return 0;
    }


}
