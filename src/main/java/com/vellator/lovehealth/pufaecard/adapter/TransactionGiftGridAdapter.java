package com.vellator.lovehealth.pufaecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.ECardTransactionInfoEntity;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 交易详情中的优惠项目：图标与名称
 */
public class TransactionGiftGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ECardTransactionInfoEntity.ECardTransactionInfo.PromotionItem> items;

    public TransactionGiftGridAdapter(Context context, ArrayList<ECardTransactionInfoEntity.ECardTransactionInfo.PromotionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so nothing else is asked of it.
        return items == null ? 0 : items.size();
    }

    @Override
    public ECardTransactionInfoEntity.ECardTransactionInfo.PromotionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Same item_icon_name layout as the other icon grids: the name goes in tv_name and the
            // icon in iv_icon.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_icon_name, parent, false);
        }
        ECardTransactionInfoEntity.ECardTransactionInfo.PromotionItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.itemName);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        // Empty or null itemIcon sets the default image directly. A reused cell would otherwise
        // show the last promotion's icon.
        if (item.itemIcon != null && item.itemIcon.length() > 0) {
            // The logo stays as a placeholder until itemIcon loads.
            Picasso.get().load(item.itemIcon).placeholder(R.drawable.hmo_logo).into(icon);
        } else {
            icon.setImageResource(R.drawable.hmo_logo);
        }
        return convertView;
    }
}
