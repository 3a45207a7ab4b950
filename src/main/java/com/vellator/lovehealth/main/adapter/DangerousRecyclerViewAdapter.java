/*
 * Shows danger entries as a single-type recycler list, each row titled with the entry's text and
 * given a background that depends on whether the entry has been read. refresh replaces the data
 * only for a non-empty list; a null or empty one keeps the current rows but still notifies.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;

import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;

import java.util.List;

public class DangerousRecyclerViewAdapter extends BaseRecyclerViewAdapter<PersonalityCustomizationEntity.Data.Danger, BaseRecyclerViewViewHolder> {

    public DangerousRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void refresh(List<PersonalityCustomizationEntity.Data.Danger> list) {
        if (null != list && list.size() > 0) {
            // clear() runs before appending, so the new list replaces mDatas rather than extending
            // it.
            clear();
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_pc_adapter_danger_bg;
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, PersonalityCustomizationEntity.Data.Danger item, final int position) {
        holder.getTextView(R.id.title_name).setLineSpacing(1f, 1f); // 设置行间距（间距加量，间距倍数）

        // A state of 1 selects the read background; every other value gets the normal one.
        if(item.state == 1){
            holder.getRelativeLayout(R.id.layout).setBackgroundResource(R.drawable.drawable_danger_item_read_bg);
        }else{
            holder.getRelativeLayout(R.id.layout).setBackgroundResource(R.drawable.drawable_danger_item_bg);
        }
        holder.getTextView(R.id.title_name).setText(item.title);
    }

}
