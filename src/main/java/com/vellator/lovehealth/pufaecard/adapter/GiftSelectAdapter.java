/*
 * Shows promotions as an expandable list. Each group header acts as a radio-style choice, and each
 * promotion that has gifts gets a single child holding a non-scrolling grid of those gifts. The
 * header click handler keeps one selection at a time: it tracks the last clicked group in
 * lastPosition, flips the selected flags on the shared promotion objects, redraws, and reports the
 * group and its promotion id to the listener. getGroupView reads the selected flag to pick the
 * radio icon. The header background depends on whether a grid follows, and the top spacing depends
 * on the group's position.
 */
package com.vellator.lovehealth.pufaecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.util.NumberUtil;
import com.vellator.lovehealth.view.UnScrollGridView;

import java.util.List;

public class GiftSelectAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> details;

    /**
     * Optional. The click handler checks it for null before calling it.
     */
    private OnGiftSelectClickListener giftSelectClickListener;

    public interface OnGiftSelectClickListener {
        void onGiftSelect(int groupPosition, int promotionId);
    }

    /**
     * Set to -1 until a header is first clicked, which means there is no earlier selection to
     * clear.
     */
    private int lastPosition = -1;

    public GiftSelectAdapter(Context context, List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> details, OnGiftSelectClickListener giftSelectClickListener) {
        this.context = context;
        this.details = details;
        this.giftSelectClickListener = giftSelectClickListener;
    }

    @Override
    public int getGroupCount() {
        return details.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A promotion with gifts gets exactly one child, the whole grid, rather than one child per
        // gift. A null or empty gift list gives no child.
        if (details.get(groupPosition).gifts != null &&
                !details.get(groupPosition).gifts.isEmpty()) {
            return 1;
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        // Returns the index itself, not the promotion. The view methods read the data from details
        // by that index.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final ViewHolderGroup viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gift_group_header, null);
            viewHolder = new ViewHolderGroup();
            viewHolder.tv_header_name = convertView
                    .findViewById(R.id.tv_header_name);
            viewHolder.iv_select = convertView.findViewById(R.id.iv_select);
            viewHolder.rl_header = convertView.findViewById(R.id.rl_header);
            viewHolder.tv_gift_num = convertView.findViewById(R.id.tv_gift_num);
            viewHolder.rl_group = convertView.findViewById(R.id.rl_group);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderGroup) convertView.getTag();
        }

        viewHolder.tv_header_name.setText(details.get(groupPosition).promotionDesc);
        // A new listener is attached on every bind so that it captures the current groupPosition.
        // A reused header view would otherwise report the group it was first bound to.
        viewHolder.rl_header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking the header that is already selected does nothing. For example, with
                // group 0 selected, clicking group 2 sets group 2's flag, clears group 0's, stores
                // 2, redraws so both radio icons update, and passes 2 and that promotion's id to
                // the listener.
                if (groupPosition != lastPosition) {
                    details.get(groupPosition).selected = true;
                    if (lastPosition != -1) {
                        details.get(lastPosition).selected = false;
                    }
                    lastPosition = groupPosition;
                    notifyDataSetChanged();
                    if (giftSelectClickListener != null)
                        giftSelectClickListener.onGiftSelect(groupPosition, details.get(groupPosition).promotionId);
                }

            }
        });
        viewHolder.iv_select.setImageResource(details.get(groupPosition).selected ?
                R.drawable.icon_radio_btn : R.drawable.icon_radio_btn_off);

        // Fixed label followed by the 1-based group number as formatted by NumberUtil.
        viewHolder.tv_gift_num.setText("福利"+ NumberUtil.formatInteger(groupPosition + 1));
        // Uses the same gift test as getChildrenCount, so a header with a grid beneath it gets a
        // different background from one that stands alone.
        if (details.get(groupPosition).gifts != null &&
                !details.get(groupPosition).gifts.isEmpty()) {
            viewHolder.rl_header.setBackgroundResource(R.drawable.bg_gift_top_round);
        } else {
            viewHolder.rl_header.setBackgroundResource(R.drawable.bg_gift_header);
        }
        // Every group after the first gets 20 dp of top padding as spacing. The first group is set
        // back to zero because a recycled view may still carry padding from another position.
        if (groupPosition != 0) {
            viewHolder.rl_group.setPadding(0, DensityUtil.dip2px(context,20),
                    0, 0);
        } else {
            viewHolder.rl_group.setPadding(0, 0,
                    0, 0);
        }
        return convertView;
    }

     @Override
     public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion info = details.get(groupPosition);

        ViewHolderItem itemHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_gift_grid, null);
            itemHolder = new ViewHolderItem();
            itemHolder.gridView = convertView.findViewById(R.id.gridView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolderItem) convertView.getTag();
        }
        // A fresh grid adapter is built on every bind over this promotion's gifts, so a recycled
        // grid always shows the current group's items.
        GiftGridAdapter gridViewAdapter = new GiftGridAdapter(
                context, info.gifts);
        itemHolder.gridView.setAdapter(gridViewAdapter);
        //显示横竖线
        itemHolder.gridView.setShowLine(true);
        //不显示竖线
        itemHolder.gridView.setShowVerticalLine(false);
        itemHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    private class ViewHolderGroup {
        TextView tv_header_name;
        ImageView iv_select;
        RelativeLayout rl_header;
        RelativeLayout rl_group;
        public TextView tv_gift_num;
    }

    private class ViewHolderItem {
        UnScrollGridView gridView;
    }
}
