/*
 * Shows service specialties in a RecyclerView as a name and an icon loaded with Picasso. It reuses
 * the home-doctor item layout and has one view type.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ServiceItemAdapter extends BaseRecyclerViewAdapter<ServiceHallEntity.ServiceHallData.ServiceSpecialtyEntity, BaseRecyclerViewViewHolder> {


    public ServiceItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, ServiceHallEntity.ServiceHallData.ServiceSpecialtyEntity data, int position) {
        holder.getTextView(R.id.tv_team_name).setText(data.name);
        ImageView img = holder.getImageView(R.id.iv_head_img);
        Picasso.get().load(data.icon).into(img);
    }

    /**
     * Unlike the other refresh methods here, a null or empty list neither replaces the items nor
     * requests a redraw.
     */
    public void refresh(ArrayList<ServiceHallEntity.ServiceHallData.ServiceSpecialtyEntity> data) {
        if (data != null && data.size() > 0) {
            clear();
            mDatas.addAll(data);
            notifyDataSetChanged();
        }
    }



    @Override
    public int getLayoutId(int viewType) {
        // This is the same layout HomeDoctorsAdapter uses; convert looks up tv_team_name and
        // iv_head_img in it.
        return R.layout.item_service_hall_home_doctor_adapter;
    }

    @Override
    public int getType(int position) {
        return 0;
    }


}
