/*
 * Shows goods as rows of an Android list, each with an image, a name, a price block and a points
 * amount. The list is filled either through the constructor or by refresh, which swaps the
 * contents and triggers a redraw. getView recycles row views through a ViewHolder kept in the
 * view's tag, and decides for each row which of the price, points and plus-sign parts are visible.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.GoodsEntity;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HmoGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list for the context-only constructor, so refresh has something to add
     * to. The two-argument constructor replaces it with the caller's list, which refresh then
     * clears and refills in place.
     */
    private List<GoodsEntity> items = new ArrayList<>();

    public HmoGoodsAdapter(Context context,List<GoodsEntity> items){
        this.items = items;
        mContext = context;
    }

    public HmoGoodsAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Replaces every item with the given ones and redraws; data must not be null because its whole
     * contents are added.
     */
    public void refresh(ArrayList<GoodsEntity> data){
        if(items.size() > 0){
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GoodsEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row. A fresh view is inflated with no parent and its child views are
     * cached in a ViewHolder stored as the tag, so recycled rows skip the lookups.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_service_hall_goods_adapter, null);
            holder = new ViewHolder();
            holder.iv_card = (ImageView) convertView.findViewById(R.id.iv_card);
            holder.tv_card_name = (TextView) convertView.findViewById(R.id.tv_card_name);
            holder.tv_card_price_now = (TextView) convertView.findViewById(R.id.tv_card_price_now);
            holder.tv_card_price_origin = (TextView) convertView.findViewById(R.id.tv_card_price_origin);
            holder.tv_plus = (TextView) convertView.findViewById(R.id.tv_plus);
            holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
            holder.tv_point_unit = (TextView) convertView.findViewById(R.id.tv_point_unit);
            holder.ll_card_price = (LinearLayout) convertView.findViewById(R.id.ll_card_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsEntity entity = getItem(position);
        ImageLoader.getInstance().displayImage(entity.img,holder.iv_card);
        holder.tv_card_name.setText(entity.name);
        holder.tv_card_price_now.setText(entity.price);
        // The price block is hidden when the price is null or empty, so an item with only points
        // shows no price area.
        if (!TextUtils.isEmpty(entity.price)) {
            holder.ll_card_price.setVisibility(View.VISIBLE);
            holder.tv_card_price_now.setText(entity.price);
        }else {
            holder.ll_card_price.setVisibility(View.GONE);
        }
        // Points of "0" count as no points. Both text views are blanked, which also hides the plus
        // sign below, because that check reads the points text back from the view.
        if (!TextUtils.isEmpty(entity.point) && !"0".equals(entity.point) ) {
            holder.tv_point.setText(entity.point+"");
            holder.tv_point_unit.setText("积分");
        }else {
            holder.tv_point.setText("");
            holder.tv_point_unit.setText("");
        }

        // the "+" sign only shows when both a price and points are present
        if (TextUtils.isEmpty(holder.tv_point.getText().toString()) || TextUtils.isEmpty(entity.price)) {
            holder.tv_plus.setVisibility(View.GONE);
        }else{
            holder.tv_plus.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Caches the row's child views so each recycled row is bound without searching the layout
     * again.
     */
    private class ViewHolder {
        public ImageView iv_card;
        public TextView tv_card_name;
        public TextView tv_card_price_now;
        public TextView tv_card_price_origin;
        public TextView tv_plus;
        public TextView tv_point;
        public TextView tv_point_unit;
        public LinearLayout ll_card_price;
    }
}
