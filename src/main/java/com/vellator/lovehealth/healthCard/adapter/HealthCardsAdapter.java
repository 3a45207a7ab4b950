/*
 * Shows a flat list of health cards, each with date, service count, price, organization, card
 * name, logo, banner and stock. Every row uses one layout and one view type, and
 * onCreateViewHolder gives each row a height derived from the screen width. refresh replaces the
 * entries, while add appends more after them.
 */
package com.vellator.lovehealth.healthCard.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sydevex.baseframework.entity.MoreHealthCardEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HealthCardsAdapter extends BaseRecyclerViewAdapter<MoreHealthCardEntity.Data.HealthCardEntity, BaseRecyclerViewViewHolder> {

    public HealthCardsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, MoreHealthCardEntity.Data.HealthCardEntity item, int position) {
        holder.getTextView(R.id.date).setText(item.cardTime);
        holder.getTextView(R.id.service_count).setText("共计" + item.serviceCount + "项服务");
        holder.getTextView(R.id.price).setText(item.price);
        holder.getTextView(R.id.hospital_name).setText(item.orgName);
        holder.getTextView(R.id.card_name).setText(item.cardName);

        // A null or empty URL loads the fallback drawable directly, because Picasso rejects an
        // empty path with IllegalArgumentException; for a real URL the fallback serves as the
        // placeholder.
        if (!TextUtils.isEmpty(item.orgLogo)) {
            Picasso.get().load(item.orgLogo).placeholder(R.drawable.vellator_logo_load_fail).into(holder.getImageView(R.id.img));
        } else {
            Picasso.get().load(R.drawable.vellator_logo_load_fail).into(holder.getImageView(R.id.img));
        }
        if (!TextUtils.isEmpty(item.banner)) {
            Picasso.get().load(item.banner).placeholder(R.drawable.vellator_logo_load_fail).into(holder.getImageView(R.id.bg));
        } else {
            Picasso.get().load(R.drawable.vellator_logo_load_fail).into(holder.getImageView(R.id.bg));
        }
        // The status field shows the stock count here rather than a card state.
        holder.getTextView(R.id.service_status).setText("库存" + item.stock);
    }

    @Override
    public BaseRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // This uses the same formula as the health card list, so a screen width of 1080 gives 485
        // + 20 = 505. context must be an Activity.
        layoutParams.height = (int) (DensityUtil.getScreenWidth((Activity) context) * 0.4492753623188406) + 20;
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    /**
     * A null or empty list keeps the current entries on screen; only a non-empty list clears and
     * replaces them.
     */
    public void refresh(ArrayList<MoreHealthCardEntity.Data.HealthCardEntity> entities) {
        if (entities != null && entities.size() > 0) {
            clear();
            mDatas.addAll(entities);
        }
        notifyDataSetChanged();
    }
    /**
     * Appends after the current entries; entities must not be null.
     */
    public void add(ArrayList<MoreHealthCardEntity.Data.HealthCardEntity> entities) {
        mDatas.addAll(entities);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_health_card;
    }

    @Override
    public int getType(int position) {
        // Always returns 0, so every row uses item_health_card.
        return 0;
    }
}
