/*
 * Fills a list of card transaction records, each row showing the type text, the time, an optional
 * note tag and an amount. A state of "1" marks success. Any other value, including null, takes the
 * failure path, where the note is replaced by a red failure label and the amount turns red. The
 * list passed in is held as is, and refresh, add and clear change it in place before notifying the
 * view.
 */
package com.vellator.lovehealth.pufaecard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.ECardTransactionListEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class TransactionRecordAdapter extends BaseAdapter {

    private ArrayList<ECardTransactionListEntity.ECardTransactionListData.ECardTransactionItem> mAccountList;

    private Context mContext;

    public TransactionRecordAdapter(Context context, ArrayList<ECardTransactionListEntity.ECardTransactionListData.ECardTransactionItem> accountList) {
        this.mAccountList = accountList;
        this.mContext = context;
    }

    public void refresh(ArrayList<ECardTransactionListEntity.ECardTransactionListData.ECardTransactionItem> accountList) {
        mAccountList.clear();
        mAccountList.addAll(accountList);
        notifyDataSetChanged();
    }

    public void add(ArrayList<ECardTransactionListEntity.ECardTransactionListData.ECardTransactionItem> accountList) {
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
    public ECardTransactionListEntity.ECardTransactionListData.ECardTransactionItem getItem(int i) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_record_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_operate_name = convertView.findViewById(R.id.iv_operate_name);
            viewHolder.iv_operate_date = convertView.findViewById(R.id.iv_operate_date);
            viewHolder.iv_operate_desc = convertView.findViewById(R.id.iv_operate_desc);
            viewHolder.iv_operate_amount = convertView.findViewById(R.id.iv_operate_amount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ECardTransactionListEntity.ECardTransactionListData.ECardTransactionItem item = getItem(position);

        viewHolder.iv_operate_name.setText(item.typeDesc);
        viewHolder.iv_operate_date.setText(item.transTime);
        // Putting the literal first means a null state goes to the failure branch instead of
        // throwing.
        if ("1".equals(item.state)) {
            // A successful record with no note hides the tag with INVISIBLE, which keeps its space
            // so the row layout does not shift. Both branches set visibility explicitly because a
            // recycled row may carry the other state.
            if (TextUtils.isEmpty(item.desc)) {
                viewHolder.iv_operate_desc.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.iv_operate_desc.setVisibility(View.VISIBLE);
                viewHolder.iv_operate_desc.setText(item.desc);
                // Colour and background are reset here as well, since a recycled row may still
                // hold the red failure styling.
                viewHolder.iv_operate_desc.setTextColor(Color.parseColor("#999999"));
                viewHolder.iv_operate_desc.setBackgroundResource(R.drawable.bg_operate_desc);
            }
        } else {
            viewHolder.iv_operate_desc.setVisibility(View.VISIBLE);
            // Fixed failure text with red colour and background. It overrides any note the record
            // has.
            viewHolder.iv_operate_desc.setText("交易失败");
            viewHolder.iv_operate_desc.setTextColor(Color.parseColor("#E53E3E"));
            viewHolder.iv_operate_desc.setBackgroundResource(R.drawable.bg_operate_desc_red);
        }
        viewHolder.iv_operate_amount.setText(item.amount);

        // The amount colour follows the same success test. Successful type 1 records are orange,
        // other successful types dark grey, and failures red. Every path sets a colour, so a
        // recycled row never keeps an old one.
        if ("1".equals(item.state)) {
            if (item.type == 1) {
                viewHolder.iv_operate_amount.setTextColor(Color.parseColor("#FF8B00"));
            } else {
                viewHolder.iv_operate_amount.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            viewHolder.iv_operate_amount.setTextColor(Color.parseColor("#E53E3E"));
        }

        return convertView;
    }

    private class ViewHolder {
        public TextView iv_operate_name;
        public TextView iv_operate_date;
        public TextView iv_operate_desc;
        public TextView iv_operate_amount;
    }

}
