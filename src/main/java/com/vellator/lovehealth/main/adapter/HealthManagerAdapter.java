/*
 * Binds health-manager entries into the shared personality-customization row layout: a picture
 * through Picasso and the name on up to three lines. There is a single view type. Non-empty lists
 * replace the current data on refresh.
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

public class HealthManagerAdapter extends BaseRecyclerViewAdapter<PersonalityCustomizationEntity.Data.Hm, BaseRecyclerViewViewHolder> {

    public HealthManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_personality_customization_adapter;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, PersonalityCustomizationEntity.Data.Hm data, final int position) {
        // An empty pic becomes null, because Picasso throws on an empty path. Unlike the insurance
        // adapter, a whitespace-only path is passed on as it stands.
        Picasso.get().load(TextUtils.isEmpty(data.pic) ? null : data.pic).into(holder.getImageView(R.id.img));
        holder.getTextView(R.id.title_name).setMaxLines(3);
        holder.getTextView(R.id.title_name).setText(data.name);
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    public void refresh(List<PersonalityCustomizationEntity.Data.Hm> items) {
        if (items != null && items.size() > 0) {
            clear();
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }
}
