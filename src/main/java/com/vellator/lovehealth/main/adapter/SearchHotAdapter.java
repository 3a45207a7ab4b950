/*
 * Shows the titles of hot-search entries in a RecyclerView and passes the tapped row's position
 * and title to an optional listener. Unlike the history adapter, it keeps the caller's list itself
 * rather than a copy and has no refresh method. Changes to that list appear only after the caller
 * triggers a rebind.
 */
package com.vellator.lovehealth.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HotSearchEntity;
import com.vellator.lovehealth.R;

import java.util.List;

public class  SearchHotAdapter extends RecyclerView.Adapter {

    private List<HotSearchEntity.HotSearchData> mData;

    public interface OnItemClickListener {
        void onItemClickListener(int position, String item);
    }

    OnItemClickListener onItemClickListener;

    public SearchHotAdapter(List<HotSearchEntity.HotSearchData> data){
        // Stores the reference, not a copy; getItemCount reads its size on every layout pass, so
        // the list must not be null.
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_hot, null, false);
        return new SearchHotViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchHotViewHolder viewHolder = (SearchHotViewHolder) holder;
        viewHolder.tvHot.setText(mData.get(position).title);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    // Only the entry's title reaches the listener, not the whole entry; taps are
                    // dropped while no listener is set.
                    onItemClickListener.onItemClickListener(position, mData.get(position).title);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private static class SearchHotViewHolder extends RecyclerView.ViewHolder{
        TextView tvHot;

        SearchHotViewHolder(View itemView) {
            super(itemView);
            tvHot = (TextView) itemView.findViewById(R.id.tv_hot);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

}
