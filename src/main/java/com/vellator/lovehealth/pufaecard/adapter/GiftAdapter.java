/*
 * Binds promotion gift items to list rows, each showing an icon, a name and a struck-through
 * price. It keeps the caller's list and changes it in place in refresh, add and clear, notifying
 * the view after each change. getView recycles rows through a holder stored as the view tag.
 */
package com.vellator.lovehealth.pufaecard.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.ECardTransactionInfoEntity;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter {

    private ArrayList<ECardTransactionInfoEntity.ECardTransactionInfo.PromotionItem> mAccountList;

    private Context mContext;

    public GiftAdapter(Context context, ArrayList<ECardTransactionInfoEntity.ECardTransactionInfo.PromotionItem> accountList) {
        this.mAccountList = accountList;
        this.mContext = context;
    }

    /**
     * Empties the held list before appending, so the new items replace the old ones instead of
     * piling up. The notify call then redraws with the new count.
     */
    public void refresh(ArrayList<ECardTransactionInfoEntity.ECardTransactionInfo.PromotionItem> accountList) {
        mAccountList.clear();
        mAccountList.addAll(accountList);
        notifyDataSetChanged();
    }

    public void add(ArrayList<ECardTransactionInfoEntity.ECardTransactionInfo.PromotionItem> accountList) {
        mAccountList.addAll(accountList);
        notifyDataSetChanged();
    }

    public void clear() {
        mAccountList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAccountList.size();
    }

    @Override
    public ECardTransactionInfoEntity.ECardTransactionInfo.PromotionItem getItem(int i) {
        return mAccountList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_gift = convertView.findViewById(R.id.iv_gift);
            viewHolder.tv_gift_name = convertView.findViewById(R.id.tv_gift_name);
            viewHolder.tv_gift_price = convertView.findViewById(R.id.tv_gift_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ECardTransactionInfoEntity.ECardTransactionInfo.PromotionItem item = getItem(position);

        viewHolder.tv_gift_name.setText(item.itemName);
        viewHolder.tv_gift_price.setText(item.itemPrice);
        // Applied on every bind, so each price is shown crossed out whether its row is new or
        // recycled.
        viewHolder.tv_gift_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The shared image loader fetches the icon from the item's address asynchronously into the
        // view.
        ImageLoader.getInstance().displayImage(item.itemIcon, viewHolder.iv_gift);
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_gift;
        public TextView tv_gift_name;
        public TextView tv_gift_price;
    }

}
