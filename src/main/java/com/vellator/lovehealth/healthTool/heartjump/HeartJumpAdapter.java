/*
 * Binds time-slot heart-rate entries to one row layout in a recycler list. Each row shows the
 * entry's date label and count, and rows alternate between white and gray backgrounds by position.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import android.content.Context;

import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;

public class HeartJumpAdapter extends BaseRecyclerViewAdapter<HeartJumpEntity, BaseRecyclerViewViewHolder> {

    public HeartJumpAdapter(Context context) {
        super(context);
    }


    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_heartjump_adapter;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, HeartJumpEntity mItem, int position) {
        // Parity picks the background: position 0 is white, 1 is gray and 2 is white again.
        if(position%2==0){
            holder. getLinearLayout(R.id.layout).setBackgroundResource(R.color.white);
        }else {
            holder. getLinearLayout(R.id.layout).setBackgroundResource(R.color.item_bg_gray);
        }
         holder.getTextView(R.id.date).setText(mItem.date);
         // count is a String, so the CharSequence overload of setText is used rather than the
         // resource-id one.
         holder.getTextView(R.id.count).setText(mItem.count);
    }
}
