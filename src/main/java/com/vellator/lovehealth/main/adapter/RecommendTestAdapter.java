/*
 * Binds Suv entries to one RecyclerView layout, with each row showing an image loaded by Picasso
 * and a name.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendTestAdapter extends BaseRecyclerViewAdapter<PersonalityCustomizationEntity.Data.Suv, BaseRecyclerViewViewHolder> {


    public RecommendTestAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    public void refresh(List<PersonalityCustomizationEntity.Data.Suv> data) {
        // A null or empty list keeps the current items and only notifies again; a non-empty list
        // replaces them through the base class's clear and mDatas.
        if (data != null && data.size() > 0) {
            clear();
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_personality_customization_adapter;
    }

    @Override
    public int getType(int position) {
        return 0;

    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, PersonalityCustomizationEntity.Data.Suv data, int position) {
        // An empty pic becomes null because Picasso rejects an empty path, while a null path makes
        // no request.
        Picasso.get().load(TextUtils.isEmpty(data.pic) ? null : data.pic).into(holder.getImageView(R.id.img));
        holder.getTextView(R.id.title_name).setText(data.name);
        // A null fee_flag is tolerated here. The result of the comparison is never used.
        "2".equals(data.fee_flag);


    }


}
