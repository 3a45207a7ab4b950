package com.vellator.lovehealth.pufaecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 电子卡赠送的礼品：图标与名称
 */
public class GiftGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion.Gift> items;

    public GiftGridAdapter(Context context, ArrayList<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion.Gift> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so getItem and getView are never reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion.Gift getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Shares item_icon_name with other adapters, which provides tv_name and iv_icon.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_icon_name, parent, false);
        }
        MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion.Gift item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        // A recycled cell must not keep the previous gift's icon, so a missing icon sets the
        // default explicitly.
        if (item.icon != null && item.icon.length() > 0) {
            // The default logo doubles as the placeholder while the icon loads.
            Picasso.get().load(item.icon).placeholder(R.drawable.hmo_logo).into(icon);
        } else {
            icon.setImageResource(R.drawable.hmo_logo);
        }
        return convertView;
    }
}
