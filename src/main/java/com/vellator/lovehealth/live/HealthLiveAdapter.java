/*
 * ListView adapter for health live rows. It keeps one list instance for its whole lifetime:
 * refresh, add and clear mutate that list and notify the view. getView renders each entry's title,
 * a status icon chosen from the entry's status string, and a banner loaded through ImageLoader.
 */
package com.vellator.lovehealth.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HealthLiveEntity;
import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HealthLiveAdapter extends BaseAdapter {

    /**
     * Status codes are compared against LiveItem.getStatus() as strings, not as numbers.
     */
    private final String ACT_TO_ING = "1";
    private final String ACT_TO_START = "2";
    private final String ACT_END = "3";
    private ArrayList<HealthLiveEntity.LiveItem> actList;

    private Context mContext;

    public HealthLiveAdapter(Context mContext, ArrayList<HealthLiveEntity.LiveItem> actList) {
        // The caller's list is kept by reference and later mutated by refresh, add and clear.
        this.actList = actList;
        this.mContext = mContext;
    }

    // 缓存item布局中的view，存到tag中
    private class ViewHolder {
        public RoundAngleImageView ivBg;
        public TextView tvTitle;
        public ImageView ivStatus;
        public View vewLine;
    }

    public void refresh(ArrayList<HealthLiveEntity.LiveItem> actList) {
        // Clears and then copies, so the list instance handed out by getActList stays the same; a
        // null argument leaves the adapter empty.
        this.actList.clear();
        if (actList != null) {
            this.actList.addAll(actList);
        }
        this.notifyDataSetChanged();
    }

    public void add(ArrayList<HealthLiveEntity.LiveItem> actList) {
        // Appends without clearing; unlike refresh, it does not check the argument for null.
        this.actList.addAll(actList);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.actList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public Object getItem(int position) {
        return actList.get(position);
    }

    public ArrayList<HealthLiveEntity.LiveItem> getActList() {
        return actList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and their child views cached in a ViewHolder on the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_list, null);
            holder = new ViewHolder();
            holder.ivBg = (RoundAngleImageView) convertView.findViewById(R.id.iv_live_bg);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.vewLine = convertView.findViewById(R.id.iv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        HealthLiveEntity.LiveItem item = (HealthLiveEntity.LiveItem)getItem(position);
        holder.tvTitle.setText(item.getLiveTitle());
        // Status "2" shows the pre-start icon and "1" the in-progress icon; every other value,
        // including "3" or null, falls through to the expired icon.
        if (ACT_TO_START.equals(item.getStatus())){
            holder.ivStatus.setImageResource(R.drawable.live_pre);
        }else if (ACT_TO_ING.equals(item.getStatus())) {
            holder.ivStatus.setImageResource(R.drawable.live_ing);
        }else{
            holder.ivStatus.setImageResource(R.drawable.live_expired);
        }
        ImageLoader.getInstance().displayImage(item.getBanner(),holder.ivBg);
        return convertView;
    }
}
