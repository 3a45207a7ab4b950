/*
 * Backs a list view of bong devices, one row per BongEntity in the list handed to the constructor.
 * getView reuses row views through a ViewHolder kept in each view's tag. It fills the name, the
 * logo (loaded by ImageLoader), a bind-state label and the qrCode line. The adapter keeps the
 * caller's list itself rather than a copy, and getActList returns that same list, so outside edits
 * must be followed by notifyDataSetChanged.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.BongEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BongListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BongEntity> mBongList;

    public BongListAdapter(Context context, List<BongEntity> list){
        super();
        this.mBongList = list;
        mContext = context;
    }

    private void refresh(ArrayList<BongEntity> list) {
        mBongList.clear();
        mBongList.addAll(list);
        notifyDataSetChanged();
    }

    private void add(ArrayList<BongEntity> list) {
        mBongList.addAll(list);
        notifyDataSetChanged();
    }

    private void clear() {
        mBongList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBongList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBongList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<BongEntity> getActList(){
        return  mBongList;
    }

    /**
     * Caches the row's child views in the row's tag so findViewById only runs when a row is first
     * inflated, not each time it is recycled.
     */
    private class ViewHolder {
        public CircleImageView bpImg;
        public TextView bpName;
        public TextView bpState;
        public TextView bpNum;
        public View line;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is built. Otherwise the holder stored by setTag is reused.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_bong, null);
            holder = new ViewHolder();
            holder.bpImg = (CircleImageView) convertView.findViewById(R.id.bp_img);
            holder.bpName = (TextView) convertView.findViewById(R.id.bp_name);
            holder.bpState = (TextView) convertView.findViewById(R.id.bp_state);
            holder.bpNum = (TextView) convertView.findViewById(R.id.bp_num);
            holder.line = convertView.findViewById(R.id.bp_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem returns the list element at position, so this cast always holds for items the
        // constructor's list supplies. A null element leaves the recycled row showing its previous
        // contents.
        BongEntity entity = (BongEntity) getItem(position);
        if(entity != null){

            holder.bpName.setText(entity.getDeviceName());
            ImageLoader.getInstance().displayImage(entity.getDeviceLogo(), holder.bpImg);

            // Only an isBind value of 2 gets the bordered green style and the bing_now text. Any
            // other value, such as 0 or 1, shows the bind text and clears the background with
            // resource 0.
            if(entity.getIsBind() == 2){
                holder.bpState.setBackgroundResource(R.drawable.record_empty_btn_selector);
                holder.bpState.setTextColor(mContext.getResources().getColor(R.color.common_green));
                holder.bpState.setText(mContext.getResources().getString(R.string.bing_now));

            }else{
                holder.bpState.setText(mContext.getResources().getString(R.string.bind));
                holder.bpState.setBackgroundResource(0);
            }
            // Builds the label as the mac string, a single space, then the qrCode, for example
            // "<mac label> AB12".
            holder.bpNum.setText(mContext.getResources().getString(R.string.mac)+" "+entity.getQrCode());
        }

        return convertView;
    }

}
