/*
 * Lists HMO entries in a ListView, with a logo, name, address, distance and signed count on each
 * row. The adapter works on the caller's list directly, so refresh, add and clear change that
 * list, and getActList returns the same instance; every change asks the view to redraw. getView
 * recycles rows through a ViewHolder in the tag, converts the distance from meters to kilometers
 * and builds a two-color HTML label for the signed count.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.FindHmoEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class HmoListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FindHmoEntity.HmoItem> actList;

    public HmoListAdapter(Context context,List<FindHmoEntity.HmoItem> actList){
        this.actList = actList;
        mContext = context;
    }

    /**
     * Replaces the shared list's contents with data and redraws; data must not be null.
     */
    public void refresh(List<FindHmoEntity.HmoItem> data){
        actList.clear();
        actList.addAll(data);
        notifyDataSetChanged();
    }
    public void add(List<FindHmoEntity.HmoItem> data){
        actList.addAll(data);
        notifyDataSetChanged();
    }
    public void clear(){
        actList.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public Object getItem(int position) {
        return actList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live backing list, so changes made to it appear on the next redraw.
     */
    public List<FindHmoEntity.HmoItem> getActList() {
        return actList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_find_hmo_list, null);
            holder = new ViewHolder();
            holder.iv_hmo_image = (CircleImageView) convertView.findViewById(R.id.iv_hmo_image);
            holder.tv_hmo_name = (TextView) convertView.findViewById(R.id.tv_hmo_name);
            holder.tv_hmo_address = (TextView) convertView.findViewById(R.id.tv_hmo_address);
            holder.tv_hmo_address_distance = (TextView) convertView.findViewById(R.id.tv_hmo_address_distance);
            holder.tv_signed = (TextView) convertView.findViewById(R.id.tv_signed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindHmoEntity.HmoItem entity = (FindHmoEntity.HmoItem) getItem(position);
        holder.tv_hmo_name.setText(entity.getName());

        ImageLoader.getInstance().displayImage(entity.getLogo(), holder.iv_hmo_image);
        holder.tv_hmo_address.setText(entity.getAddress());

        // A null or empty distance, or one that contains a minus sign, shows "--" in the same
        // string resource instead of a number.
        if(!TextUtils.isEmpty(entity.getDistance()) && !entity.getDistance().contains("-")){
            // distance comes in meters, shown in kilometers with one decimal
            DecimalFormat df = new DecimalFormat("######0.0");
            // For example "1530" becomes 1.53 and is printed as "1.5". A value that does not parse
            // as a number prints the stack trace, and the distance text is not set for this row.
            try{
                holder.tv_hmo_address_distance .setText(
                        mContext.getString(R.string.hmo_distance, df.format(Double.valueOf(entity.getDistance()) / 1000)));
            }catch(NumberFormatException e){
                e.printStackTrace();
            }
        }else{
            holder.tv_hmo_address_distance .setText(
                    mContext.getString(R.string.hmo_distance, "--"));
        }

        // The signed count is formatted with no decimals and wrapped in a green font tag, followed
        // by the grey label text; Html.fromHtml turns the tags into colored spans.
        DecimalFormat df = new DecimalFormat("######");
        String texts = "<font color='#6FBA2C'>" + df.format(entity.getSignPeopleNum())  + "</font>" + "<font color='#666666'>" + mContext.getString(R.string.hmo_signed) + "</font>";
        holder.tv_signed.setText(Html.fromHtml(texts));
        return convertView;
    }


    private class ViewHolder {
        public CircleImageView iv_hmo_image;
        public TextView tv_hmo_name;
        public TextView tv_hmo_address;
        public TextView tv_hmo_address_distance;
        public TextView tv_signed;
    }
}
