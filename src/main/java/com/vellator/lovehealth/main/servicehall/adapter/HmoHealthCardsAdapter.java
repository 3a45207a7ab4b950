/*
 * Binds health card entries to a RecyclerView through the shared BaseRecyclerViewAdapter, which
 * calls convert for each row with one layout and one view type. convert fills in the card text and
 * loads the org logo and banner with Picasso, using a bundled drawable when a URL is empty.
 * refresh replaces the backing mDatas list and add appends to it.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.sydevex.baseframework.entity.ServiceHallEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HmoHealthCardsAdapter extends BaseRecyclerViewAdapter<ServiceHallEntity.ServiceHallData.HealthCardEntity, BaseRecyclerViewViewHolder> {


    public HmoHealthCardsAdapter(Context context) {
        super(context);
    }


    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, ServiceHallEntity.ServiceHallData.HealthCardEntity data, int position) {

        holder.getTextView(R.id.date).setText(data.cardTime);
        holder.getTextView(R.id.service_count).setText("共计" + data.serviceCount + "项服务");
        holder.getTextView(R.id.price).setText(data.price);
        holder.getTextView(R.id.hospital_name).setText(data.orgName);
        holder.getTextView(R.id.card_name).setText(data.cardName);
        // An empty or null logo URL loads the fallback drawable directly instead of passing an
        // empty path to Picasso.
        if (!TextUtils.isEmpty(data.orgLogo)) {
            Picasso.get().load(data.orgLogo).placeholder(R.drawable.vellator_logo_load_fail).into(holder.getImageView(R.id.img));
        } else {
            Picasso.get().load(R.drawable.vellator_logo_load_fail).into(holder.getImageView(R.id.img));
        }

        if (!TextUtils.isEmpty(data.banner)) {
            Picasso.get().load(data.banner).placeholder(R.drawable.vellator_logo_load_fail).into(holder.getImageView(R.id.bg));
        } else {
            Picasso.get().load(R.drawable.vellator_logo_load_fail).into(holder.getImageView(R.id.bg));
        }
        holder.getTextView(R.id.service_status).setText("库存" + data.stock);
    }

    /**
     * A null or empty list leaves the current cards in place; only a non-empty list replaces them,
     * though a redraw is requested in both cases.
     */
    public void refresh(ArrayList<ServiceHallEntity.ServiceHallData.HealthCardEntity> data) {
        if (data != null && data.size() > 0) {
            clear();
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing cards without clearing them; data must not be null.
     */
    public void add(ArrayList<ServiceHallEntity.ServiceHallData.HealthCardEntity> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_health_card_for_hmo;
    }

    @Override
    public int getType(int position) {
        return 0;
    }


}
