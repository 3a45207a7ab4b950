/*
 * Lists family members, optionally topped by a dismissible hint row. The hint shows only while
 * both flags are true: isShowHint, set by each non-empty refresh, and nativeShowHint, read from
 * the app cache when the adapter is built. In that state refresh appends a blank MemberEntity that
 * is never drawn. It only adds one to the count, so position 0 can be the hint and getItem can
 * shift every later position down by one. Tapping the hint's status view clears the cached flag,
 * drops the blank entity and returns the list to one row per member.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.MemberEntity;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddFamilyAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private ArrayList<MemberEntity> items;
    private boolean isShowHint;
    private static final int HINT = 0;
    private static final int CONTENT = 1;
    private boolean nativeShowHint = HealthApplication.mAPPCache.isShowNativeHint();

    public AddFamilyAdapter(Context context) {
        super();
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * On a null or empty list the items are cleared and the hint is not shown, as no blank hint
     * entity is added for it.
     */
    public void refresh(ArrayList<MemberEntity> list, boolean isShowHint) {
        if (list == null || list.size() <= 0){
            this.isShowHint = false;
            items.clear();
            notifyDataSetChanged();
            return;
        }
        this.isShowHint = isShowHint;
        items.clear();
        if (isShowHint && nativeShowHint) {
            // This adds to the caller's list as well as to items. With members [A, B] the count
            // becomes 3: position 0 is the hint, 1 maps to A and 2 maps to B.
            list.add(new MemberEntity());
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void add(ArrayList<MemberEntity> list) {
        // With the hint shown, the new items go before the blank hint entity, which stays last.
        items.addAll(isShowHint && nativeShowHint ? items.size() - 1 : items.size(), list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 默认不加头部
        if (isShowHint && nativeShowHint) {
            return position == 0 ? HINT : CONTENT;
        }
        return CONTENT;
    }

    @Override
    public int getViewTypeCount() {
        // Only HINT and CONTENT are ever returned, and both are below this count, as ListView
        // requires. Keeping them as separate types stops a hint view from being handed back as the
        // convertView for a content row.
        return 9;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (isShowHint && nativeShowHint) {
            if (position == 0)
                return null;
            return items.get(position - 1);
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is null for the hint row, which does not use it.
        MemberEntity item = (MemberEntity) getItem(position);
        switch (getItemViewType(position)) {
            case HINT:
                // The hint row is inflated anew on every call, ignoring convertView, and its
                // status view routes taps to this adapter's onClick.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_add_family_hint_adapter, null);
                convertView.findViewById(R.id.status).setOnClickListener(this);
                break;
            case CONTENT:
                convertView = getContentViewHolder(convertView, item);
                break;
        }
        return convertView;
    }

    @NonNull
    private View getContentViewHolder(View convertView, MemberEntity item) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_family_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.phoneNum = (TextView) convertView.findViewById(R.id.phone_num);
            viewHolder.familyName = (TextView) convertView.findViewById(R.id.family_name);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each field is set on both branches, so a recycled row never keeps the previous member's
        // avatar, status or number.
        if (TextUtils.isEmpty(item.head)) {
            Picasso.get().load(R.drawable.user_head).into(viewHolder.img);
        } else {
            Picasso.get().load(item.head).into(viewHolder.img);
        }
        // The status label shows only for members with no personid.
        if (TextUtils.isEmpty(item.personid)) {
            viewHolder.status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.status.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.mobile)) {
            viewHolder.phoneNum.setText("-");
        } else {
            viewHolder.phoneNum.setText(item.mobile);
        }
        viewHolder.familyName.setText(item.relateName);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // 屏蔽提示
        HealthApplication.mAPPCache.setShowNativeHint(false);
        nativeShowHint = false;
        // Removes the blank entity, which refresh placed last and add keeps last. isShowHint stays
        // true, but with nativeShowHint now false every check takes the one-row-per-member path.
        items.remove(items.size() - 1);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView status;
        private TextView familyName;
        private TextView phoneNum;
        private ImageView img;

    }
}
