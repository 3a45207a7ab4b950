/*
 * Backs a drag-to-reorder grid of app items, each bound to item_privilege with its name and logo.
 * While there are fewer than 11 real items, notifyDragAdapter appends one blank placeholder tagged
 * with id mNotFull, and mEmptyView records that a placeholder is present. Drag moves use that flag
 * to stay off the placeholder, and convert draws it as an empty tile with its views hidden.
 */
package com.vellator.lovehealth.main.myapps;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ItemDragAdapter extends BaseItemDraggableAdapter<HealthToolsListEntity.HealthTools.AppItem,BaseViewHolder>{
    /**
     * Sentinel id marking the placeholder; notifyDragAdapter, clearEmpty and convert all compare
     * against it.
     */
    public static int mNotFull = -99;
    private boolean mEmptyView;

    public boolean ismEmptyView() {
        return mEmptyView;
    }

    public ItemDragAdapter(List<HealthToolsListEntity.HealthTools.AppItem> list){
        super(R.layout.item_privilege,list);
    }

    /**
     * The old placeholder is removed first so at most one is ever added. For example, 10 real
     * items gain a placeholder (size 11, mEmptyView true), while 11 real items get none.
     */
    public void notifyDragAdapter(){
        clearEmpty(getData());
        if (getData().size() < 11){
            HealthToolsListEntity.HealthTools.AppItem item = new HealthToolsListEntity.HealthTools.AppItem();
            item.id = mNotFull;
            item.name="";
            item.logo="";
            getData().add(item);
            mEmptyView=true;
        }else{
            mEmptyView=false;
        }
        notifyDataSetChanged();
    }

    public void clearEmpty(List<HealthToolsListEntity.HealthTools.AppItem> data){
        for(HealthToolsListEntity.HealthTools.AppItem tool: data){
            // The loop stops after the first match, so the loop does not continue over the list it
            // just changed.
            if(tool.id==mNotFull){
                getData().remove(tool);
                break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, HealthToolsListEntity.HealthTools.AppItem item) {
        if(mNotFull ==item.id){
            holder.itemView.setBackgroundResource(R.drawable.empty_privilege);
            holder.setVisible(R.id.tv_privilege,false);
            holder.setVisible(R.id.iv_edit,false);
            holder.setVisible(R.id.iv_privilege,false);
        }else{
            holder.setVisible(R.id.tv_privilege,true);
            holder.setVisible(R.id.iv_edit,true);
            holder.setVisible(R.id.iv_privilege,true);
            holder.itemView.setBackgroundResource(R.drawable.shape_privilege_edit);
            holder.setText(R.id.tv_privilege,item.name);
            ImageView iv = holder.getView(R.id.iv_privilege);
            ImageLoader.getInstance().displayImage(item.logo, iv);
        }
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The dragged item shifts one step at a time. For example, moving from 1 to 3 swaps (1,2)
        // then (2,3), so the item lands at 3 and the two items between move up one.
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        if (inRange(from) && inRange(to)) {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // The listener is told even when a position was out of range and the data was left
        // unchanged.
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }

    }

    // the trailing placeholder item is not a valid drag position
    private boolean inRange(int position) {
        // With a placeholder and 6 entries, positions 0 through 4 pass; without one, 0 through 5
        // pass.
        return  mEmptyView? position >= 0 && position < mData.size()-1: position >= 0 && position < mData.size();
    }
}
