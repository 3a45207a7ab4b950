/*
 * List adapter that shows each ECardOpenResourceData as a name plus an image loaded from its extra
 * field. The adapter keeps the very list passed to its constructor, so refresh, add and clear
 * change the caller's list too. Each of them calls notifyDataSetChanged so the bound view redraws.
 */
package com.sydevex.pufa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.pufa.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {

    private ArrayList<ECardOpenResourceEntity.ECardOpenResourceData> mAccountList;
    private Context mContext;

    public BankListAdapter(Context context, ArrayList<ECardOpenResourceEntity.ECardOpenResourceData> accountList) {
        this.mAccountList = accountList;
        this.mContext = context;
    }

    /**
     * Clears and then appends, so the held list ends up holding exactly the new items in their
     * given order.
     */
    public void refresh(ArrayList<ECardOpenResourceEntity.ECardOpenResourceData> accountList) {
        this.mAccountList.clear();
        this.mAccountList.addAll(accountList);
        this.notifyDataSetChanged();
    }

    public void add(ArrayList<ECardOpenResourceEntity.ECardOpenResourceData> accountList) {
        this.mAccountList.addAll(accountList);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.mAccountList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mAccountList.size();
    }

    @Override
    public ECardOpenResourceEntity.ECardOpenResourceData getItem(int i) {
        return this.mAccountList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay the same across refresh or clear.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so inflation and view lookup
        // happen only for new rows.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bank_list, null);
            holder = new ViewHolder();
            holder.iv_account = (ImageView) view.findViewById(R.id.iv_account);
            holder.tv_account_name = (TextView) view.findViewById(R.id.tv_account_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ECardOpenResourceEntity.ECardOpenResourceData account = getItem(i);
        holder.tv_account_name.setText(account.name);
        // Universal Image Loader treats extra as the image URI and shows the image in this row's
        // ImageView.
        ImageLoader.getInstance().displayImage(account.extra, holder.iv_account);
        return view;
    }

    private class ViewHolder {

        public ImageView iv_account;
        public TextView tv_account_name;

    }
}
