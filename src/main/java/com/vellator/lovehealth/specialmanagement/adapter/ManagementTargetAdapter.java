/*
 * Binds target items to a list in which each item's type field picks one of two row layouts. Type
 * 0 rows show an icon, name, tips, latest value with its date and a target description. Any other
 * type shows an icon and name above a nested NoSlideListView fed by a fresh
 * ManagementTargetGroupAdapter over that item's childList. The list passed to the constructor is
 * held, not copied, so refresh, add and clear change the caller's list too.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ManagementTargetAdapter extends BaseAdapter {

    private ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> mAccountList;
    private Context mContext;

    /**
     * Values of an item's type field; getViewTypeCount reports two types, so items must carry 0 or
     * 1.
     */
    private static final int TYPE_SINGLE_ITEM = 0;
    private static final int TYPE_GROUP_ITEM = 1;


    public ManagementTargetAdapter(Context context,
                                   ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> accountList) {
        // Stores the caller's reference as given; a null list makes the first getCount call throw
        // NullPointerException.
        this.mAccountList = accountList;
        this.mContext = context;
    }

    /**
     * Clears, then appends and notifies; because clearing comes first, passing the very list the
     * adapter already holds leaves it empty.
     */
    public void refresh(ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> accountList) {
        mAccountList.clear();
        mAccountList.addAll(accountList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows without removing duplicates, so an item passed twice appears
     * twice.
     */
    public void add(ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem> accountList) {
        mAccountList.addAll(accountList);
        notifyDataSetChanged();
    }

    public void clear() {
        mAccountList.clear();
        notifyDataSetChanged();
    }


    /**
     * Returns the item's own type value unchanged; ListView requires it to lie between 0 and
     * getViewTypeCount() - 1, here 0 or 1, to choose a recycle bin.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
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
     * ListView hands back a convertView only from the same view type, so the tag read back matches
     * the holder built for that type; holder stays null for group rows and hold stays null for
     * single rows, and each branch uses only its own.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        GroupViewHolder hold = null;

        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_SINGLE_ITEM:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_management_target_list, null);
                    holder = new ViewHolder();

                    holder.iv_item_icon = (CircleImageView) convertView.findViewById(R.id.iv_item_icon);
                    holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
                    holder.tv_item_tips = (TextView) convertView.findViewById(R.id.tv_item_tips);
                    holder.tv_recent_value = (TextView) convertView.findViewById(R.id.tv_recent_value);
                    holder.tv_recent_date = (TextView) convertView.findViewById(R.id.tv_recent_date);
                    holder.tv_targment_value = (TextView) convertView.findViewById(R.id.tv_targment_value);

                    convertView.setTag(holder);
                    break;

                // Any type other than 0 falls through to the group layout.
                default:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_special_management_target_list2, null);
                    hold = new GroupViewHolder();

                    hold.iv_item_icon = (CircleImageView) convertView.findViewById(R.id.iv_item_icon);
                    hold.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
                    hold.lv_item = (NoSlideListView) convertView.findViewById(R.id.lv_item);
                    convertView.setTag(hold);
                    break;
            }

        } else {
            switch (type) {
                case TYPE_SINGLE_ITEM:
                    holder = (ViewHolder) convertView.getTag();
                    break;

                default:
                    hold = (GroupViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_SINGLE_ITEM:
                SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem item = getItem(position);
                // Loads the icon with the loader's default display options, since no placeholder
                // or caching options are passed here.
                ImageLoader.getInstance().
                        displayImage(item.icon, holder.iv_item_icon);
                holder.tv_item_name.setText(item.groupName);

                holder.tv_recent_value.setText(item.curValue);
                holder.tv_recent_date.setText(item.recordTime);

                holder.tv_targment_value.setText(item.targetDesc);
                holder.tv_item_tips.setText(item.tips);
                break;
            default:
                SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageTarget.SpecialManageTargetItem item1 = getItem(position);
                ImageLoader.getInstance().
                        displayImage(item1.icon, hold.iv_item_icon);
                hold.tv_item_name.setText(item1.groupName);
                // A new child adapter is built on every bind and given item1.childList directly,
                // so changes made through it reach that item's list; it is then set on the nested
                // list view.
                ManagementTargetGroupAdapter adapter = new ManagementTargetGroupAdapter(mContext, item1.childList);
                hold.lv_item.setAdapter(adapter);
                break;
        }

        return convertView;
    }

    /**
     * Holds the six views of the single-row layout, filled once per inflate.
     */
    private class ViewHolder {
        public CircleImageView iv_item_icon;
        public TextView tv_item_name;
        public TextView tv_recent_value;
        public TextView tv_recent_date;
        public TextView tv_targment_value;
        public TextView tv_item_tips;
    }

    /**
     * Holds the group-row views: icon, name and the nested list that receives a new child adapter
     * on each bind.
     */
    private class GroupViewHolder {
        public CircleImageView iv_item_icon;
        public TextView tv_item_name;
        public NoSlideListView lv_item;
    }
}
