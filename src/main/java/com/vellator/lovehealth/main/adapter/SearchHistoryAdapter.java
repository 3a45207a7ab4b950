/*
 * Shows search-history strings in a RecyclerView and passes taps on a row, or on its delete icon,
 * to listeners the host sets. The constructor and refreshData both copy the given list into mData
 * and then reverse it. Position 0 is therefore the last element of the caller's list. The
 * positions handed to either listener index into this reversed copy, not into the caller's list.
 */
package com.vellator.lovehealth.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Owned copy of the history, so reversing it never reorders the list the caller passed in.
     */
    private List<String> mData = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClickListener(int position, String item);
    }

    OnItemClickListener onItemClickListener;

    public SearchHistoryAdapter(List<String> data){
        mData.addAll(data);
        // Puts the last entry given at position 0, so [a, b, c] is shown as c, b, a.
        Collections.reverse(mData);
    }

    public void refreshData(List<String> data){
        mData.clear();
        mData.addAll(data);
        Collections.reverse(mData);
        // Rebinds every row after the whole list is replaced, with no per-item change
        // notifications.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_history, null, false);
        return new SearchHistoryViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchHistoryViewHolder viewHolder = (SearchHistoryViewHolder) holder;
        viewHolder.msg.setText(mData.get(position));
        viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete taps go straight to onDelItemListener, so setOnDelItemClickListener must
                // be called before rows can be tapped; the text passed is the row's entry in the
                // reversed list.
                onDelItemListener.onDelItemClick(position, mData.get(position));
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps are ignored while no item listener is set.
                if (onItemClickListener != null){
                    onItemClickListener.onItemClickListener(position, mData.get(position));
                }
            }
        });
    }

    /**
     * Holds the text view and delete icon found once per inflated row, so binding does not search
     * the view tree again.
     */
    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder{
        TextView msg;
        ImageView ivDel;
        SearchHistoryViewHolder(View itemView) {
            super(itemView);
            msg = (TextView) itemView.findViewById(R.id.tv_msg);
            ivDel = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    OnDelItemListener onDelItemListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDelItemClickListener(OnDelItemListener listener){
        this.onDelItemListener = listener;
    }

    public interface OnDelItemListener {
        void onDelItemClick(int position, String mail);
    }

}
