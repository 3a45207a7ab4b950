/*
 * Lists HMO corporation names for a popup, one text row per entry, recycling rows through a
 * ViewHolder in the tag. The constructor and setSeclection store a clicked position, and
 * setSeclection also asks the list to redraw; each row shows only the entry's name.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HmoCorporationEntity;
import com.vellator.lovehealth.R;

import java.util.List;

public class ServiceHallPopAdapter extends BaseAdapter {
    private Context mContext;
    private List<HmoCorporationEntity> items;
    /**
     * Holds the position last passed in by the constructor or by setSeclection, starting at 0.
     */
    private int clickPosition = 0;

    public ServiceHallPopAdapter(Context context, List<HmoCorporationEntity> items, int clickPosition){
        this.items = items;
        mContext = context;
        this.clickPosition = clickPosition;
    }

    /**
     * Stores the new position and triggers a redraw of every visible row.
     */
    public void setSeclection(int position){
        clickPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HmoCorporationEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated with no parent, and its TextView is cached in the tag so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_service_hall_pop, null);
            holder = new ViewHolder();
            holder.tv_hmo_name = (TextView) convertView.findViewById(R.id.tv_hmo_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HmoCorporationEntity entity = getItem(position);
        holder.tv_hmo_name.setText(entity.name);
        return convertView;
    }


    private class ViewHolder {
        public TextView tv_hmo_name;

    }
}
