/*
 * Binds insurance entries into the shared personality-customization row layout: a picture loaded
 * with Picasso and the name on up to three lines. There is one view type. refresh replaces the
 * data only when given a non-empty list.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;

import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HealthInsuranceAdapter extends BaseRecyclerViewAdapter<PersonalityCustomizationEntity.Data.Insurance, BaseRecyclerViewViewHolder> {

    public HealthInsuranceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_personality_customization_adapter;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, PersonalityCustomizationEntity.Data.Insurance data, int position) {
        // A null or whitespace-only pic is passed as null, because Picasso rejects an empty path
        // string but accepts null and leaves no picture loaded.
        Picasso.get().load(data.pic == null || data.pic.trim().isEmpty() ? null : data.pic).into(holder.getImageView(R.id.img));
        holder.getTextView(R.id.title_name).setMaxLines(3);
        holder.getTextView(R.id.title_name).setText(data.name);
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    public void refresh(List<PersonalityCustomizationEntity.Data.Insurance> items) {
        if (items != null && items.size() > 0) {
            clear();
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }
}
