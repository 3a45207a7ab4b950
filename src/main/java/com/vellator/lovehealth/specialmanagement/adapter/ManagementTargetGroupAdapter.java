/*
 * Shows the child target items of one group as rows of name, latest value, record date and target
 * description, with a divider under every row but the last. ManagementTargetAdapter creates one
 * instance per group row over that item's childList. The list is held by reference, so refresh,
 * add and clear here also alter the parent item's child list.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class ManagementTargetGroupAdapter extends BaseAdapter {

    private ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> mAccountList;
    private Context mContext;

    public ManagementTargetGroupAdapter(Context context,
                                        ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> accountList) {
        // Kept as given; a null list fails with NullPointerException on the first getCount call.
        this.mAccountList = accountList;
        this.mContext = context;
    }

    /**
     * Same clear-then-copy as in the parent adapter, so passing the list this adapter already
     * holds empties it.
     */
    public void refresh(ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> accountList) {
        mAccountList.clear();
        mAccountList.addAll(accountList);
        notifyDataSetChanged();
    }

    public void add(ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> accountList) {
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
    public SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem getItem(int position) {
        return mAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the tagged holder for recycled rows and rebinds all four texts plus the divider, so
     * no state carries over from a previous position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_management_target_list3, null);
            holder = new ViewHolder();

            holder.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
            holder.tv_recent_value = (TextView) convertView.findViewById(R.id.tv_recent_value);
            holder.tv_recent_date = (TextView) convertView.findViewById(R.id.tv_recent_date);
            holder.tv_targment_value = (TextView) convertView.findViewById(R.id.tv_targment_value);
            holder.view_line = convertView.findViewById(R.id.view_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem model = getItem(position);

        holder.tv_child_name.setText(model.itemName);
        holder.tv_recent_value.setText(model.curValue);

        holder.tv_recent_date.setText(model.recordTime);
        holder.tv_targment_value.setText(model.targetDesc);

        // The divider hides only on the final row: with three children, positions 0 and 1 show it,
        // and position 2, equal to getCount() - 1, hides it.
        if (position == getCount() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {

        public TextView tv_child_name;
        public TextView tv_recent_value;
        public TextView tv_recent_date;
        public TextView tv_targment_value;

        public View view_line;
    }
}
