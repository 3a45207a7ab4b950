/*
 * Binds smart-device entries into the shared personality-customization row layout, with a Picasso
 * picture and a name limited to three lines. There is one view type. refresh swaps in the given
 * list only when it holds data.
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

public class IntelligentDeviceAdapter extends BaseRecyclerViewAdapter<PersonalityCustomizationEntity.Data.Hardware, BaseRecyclerViewViewHolder> {

    public IntelligentDeviceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_personality_customization_adapter;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, PersonalityCustomizationEntity.Data.Hardware data, int position) {
        // Loads the picture when there is one; otherwise clears the image view.
        if (!TextUtils.isEmpty(data.pic)) {
            Picasso.get().load(data.pic).into(holder.getImageView(R.id.img));
        } else {
            // Cancels any load still pending for this recycled view, so a picture from an earlier
            // binding cannot arrive after the view is cleared.
            Picasso.get().cancelRequest(holder.getImageView(R.id.img));
            holder.getImageView(R.id.img).setImageDrawable(null);
        }
        holder.getTextView(R.id.title_name).setMaxLines(3);
        holder.getTextView(R.id.title_name).setText(data.name);
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    public void refresh(List<PersonalityCustomizationEntity.Data.Hardware> items) {
        if (items != null && items.size() > 0) {
            clear();
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }
}
