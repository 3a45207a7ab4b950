/*
 * Shows gene items in a single-type recycler list, each row an image loaded by Picasso over a name
 * cut to three lines. refresh replaces the data only for a non-empty list; otherwise it keeps the
 * rows and just notifies.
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

public class GeneCheckAdapter extends BaseRecyclerViewAdapter<PersonalityCustomizationEntity.Data.Gene, BaseRecyclerViewViewHolder> {

    public GeneCheckAdapter(Context context) {
        super(context);
    }

    @Override
    public void refresh(List<PersonalityCustomizationEntity.Data.Gene> list) {
        if (null != list && list.size() > 0) {
            clear();
            mDatas.addAll(list);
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
    protected void convert(BaseRecyclerViewViewHolder holder, PersonalityCustomizationEntity.Data.Gene item, final int position) {
        // An empty pic is turned into null because Picasso throws on an empty path string but
        // accepts null and loads no image into the view.
        Picasso.get().load(TextUtils.isEmpty(item.pic) ? null : item.pic).into(holder.getImageView(R.id.img));
        holder.getTextView(R.id.title_name).setMaxLines(3);
        holder.getTextView(R.id.title_name).setText(item.name);

    }

}
