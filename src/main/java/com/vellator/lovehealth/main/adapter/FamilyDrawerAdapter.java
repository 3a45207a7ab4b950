/*
 * Feeds a drawer list with one row per family member, built from a recycled view holder. addItem
 * replaces the whole list rather than appending, then notifies; a null argument makes
 * ArrayList.addAll throw. Each row shows the member's avatar through ImageLoader, the relationship
 * text and the mobile number, while the date field is always hidden.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.FamilyItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FamilyDrawerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FamilyItem> items;

    public FamilyDrawerAdapter(Context context) {
        super();
        this.context = context;
        items = new ArrayList<FamilyItem>();
    }
    
    public void addItem(ArrayList<FamilyItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	 ViewHolder viewHolder;
         // A new row inflates the layout once and caches its child views in a ViewHolder tag; a
         // recycled row reuses that holder instead of looking the views up again.
         if (convertView == null) {
             convertView = LayoutInflater.from(context).inflate(R.layout.item_drawer_relation, null);
             viewHolder = new ViewHolder();
             viewHolder.ivDrawer = (CircleImageView) convertView.findViewById(R.id.iv_item_drawer_icon);
             viewHolder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rl_item_drawer_root);
             viewHolder.tvTeam = (TextView) convertView.findViewById(R.id.tv_item_drawer_team);
             viewHolder.tvCompany = (TextView) convertView.findViewById(R.id.tv_item_drawer_company);
             viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_drawer_date);
             
             convertView.setTag(viewHolder);
         } else{
             viewHolder = (ViewHolder) convertView.getTag();
         }
         
         // Members without a mobile number have their rl_item_drawer_root layout set to GONE.
         // Visibility is set on both branches, so a recycled row reused for such a member is
         // hidden again and one reused for a member with a number is shown.
         if(TextUtils.isEmpty(items.get(position).getMobile())){
        	 viewHolder.rlRoot.setVisibility(View.GONE);
         } else {
        	 viewHolder.rlRoot.setVisibility(View.VISIBLE);
         }
         
         ImageLoader.getInstance().displayImage(items.get(position).getHeadimg(), viewHolder.ivDrawer);
         viewHolder.tvTeam.setText(items.get(position).getFamilyRelat());
         viewHolder.tvCompany.setText(items.get(position).getMobile());
         viewHolder.tvDate.setVisibility(View.GONE);
         
         return convertView;
    }

    private class ViewHolder {
        public CircleImageView ivDrawer;
        public TextView tvTeam;
        public TextView tvCompany;
        public RelativeLayout rlRoot;
        public TextView tvDate;
    }
}
