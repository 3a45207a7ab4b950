/*
 * Feeds an expandable list of the services on a past health card. Each service is a group row with
 * its icon, name, optional explanation and count, and only type-1 services expand into their
 * sub-items. refresh copies the services into the adapter's own list, which every count and lookup
 * method reads. Group and child rows reuse convertView through holders kept on the view's tag. A
 * spacer view shows under every group row except type-1 groups whose subtype is not 2, and in
 * child rows it shows only under the last child.
 */
package com.vellator.lovehealth.healthCard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HistoryHealthCardDetailEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryHealthCardDetailAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter's own copy of the services, replaced only by refresh.
     */
    private List<HistoryHealthCardDetailEntity.Data.Card.Services> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * A second inflater from the same context, used for child rows while inflater serves group
     * rows.
     */
    private LayoutInflater inflater1;

    public HistoryHealthCardDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater1 = LayoutInflater.from(context);

    }

    /**
     * Clears the list, then copies the given services; a null argument leaves the list empty.
     * Notifies in every case.
     */
    public void refresh(ArrayList<HistoryHealthCardDetailEntity.Data.Card.Services> items) {
        if (this.items.size() > 0) {
            this.items.clear();
        }
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only type-1 services have children; a type-1 service with a null or empty item list
        // reports 0, so its group has nothing to expand.
        if (this.items.get(groupPosition).serviceType == 1) {
            if (this.items.get(groupPosition) == null || this.items.get(groupPosition).items == null || this.items.get(groupPosition).items.size() <= 0) {
                return 0;
            } else {
                return this.items.get(groupPosition).items.size();
            }
        } else {
            return 0;
        }

    }

    @Override
    public HistoryHealthCardDetailEntity.Data.Card.Services getGroup(int groupPosition) {
        return this.items.get(groupPosition);
    }

    @Override
    public HistoryHealthCardDetailEntity.Data.Card.Services.Items getChild(int groupPosition, int childPosition) {
        return this.items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        HistoryHealthCardDetailEntity.Data.Card.Services item1 = getGroup(groupPosition);
        // A row is inflated and its views cached in a new holder only when there is no view to
        // reuse; a reused row reads its holder back from the tag.
        if (convertView == null) {
            // Inflated with a null root, so the layout's own root layout parameters are not
            // applied.
            convertView = inflater.inflate(R.layout.item_group_health_card_adapter, null);
            holder = new GroupViewHolder();
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.item_desc = (TextView) convertView.findViewById(R.id.item_desc);
            holder.item_state = (TextView) convertView.findViewById(R.id.item_state);
            holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.item_name.setText(item1.serviceName);
        setServiceItemState(holder.item_img, item1);
        // INVISIBLE keeps the description's space when there is no explanation; a reused row is
        // set back to VISIBLE when there is one.
        if (TextUtils.isEmpty(item1.explain)) {
            holder.item_desc.setVisibility(View.INVISIBLE);
        } else {
            holder.item_desc.setVisibility(View.VISIBLE);
            holder.item_desc.setText(item1.explain);
        }
        holder.item_state.setText(item1.serviceCount);
        // Type-1 groups show the spacer only when their subtype is 2; every other type always
        // shows it, so a type-3 group, which has no children, gets its spacer under the group row.
        if (item1.serviceType == 1) {
            if (item1.serviceSubType == 2) {
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.view.setVisibility(View.GONE);
            }
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        HistoryHealthCardDetailEntity.Data.Card.Services.Items item1 = getChild(groupPosition, childPosition);
        HistoryHealthCardDetailEntity.Data.Card.Services item = this.getGroup(groupPosition);
        if (convertView == null) {
            convertView = inflater1.inflate(R.layout.item_child_health_card_adapter, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.view = convertView.findViewById(R.id.view);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.title.setText(item1.itemName);
        holder.title.setTextColor(Color.parseColor("#919191"));
        if (item.serviceType == 1) {
            // In a type-1 group only the last child shows the spacer, with 10 dp of top padding; a
            // group with 3 items shows it at child position 2 only.
            if (item.items.size() == childPosition + 1) {
                holder.view.setVisibility(View.VISIBLE);
                holder.view.setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);
            } else {
                holder.view.setVisibility(View.GONE);
            }
        } else {
            holder.view.setVisibility(View.GONE);
        }
        // The arrow and name views of the child layout are always hidden here.
        holder.arrow.setVisibility(View.INVISIBLE);
        holder.name.setVisibility(View.INVISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes child rows not selectable.
        return false;
    }

    // Picks the icon for the service type
    private void setServiceItemState(ImageView item_img, HistoryHealthCardDetailEntity.Data.Card.Services item) {
        // Types 3 and 4 share the device icon; a type outside 1 to 9 sets nothing, so a reused row
        // keeps its previous icon.
        switch (item.serviceType) {
            case 1:
                item_img.setImageResource(R.drawable.drawable_doctor_service);
                break;
            case 2:
                item_img.setImageResource(R.drawable.drawable_healthcard_physical_examination);
                break;
            case 3:
                item_img.setImageResource(R.drawable.drawable_healthcard_device);
                break;
            case 4:
                item_img.setImageResource(R.drawable.drawable_healthcard_device);
                break;
            case 5:
                item_img.setImageResource(R.drawable.drawable_healthcard_test);
                break;
            case 6:
                item_img.setImageResource(R.drawable.drawable_healthcard_room);
                break;
            case 7:
                item_img.setImageResource(R.drawable.drawable_healthcard_voucher);
                break;
            case 8:
                item_img.setImageResource(R.drawable.drawable_healthcard_dna);
                break;
            case 9:
                item_img.setImageResource(R.drawable.drawable_points);
                break;
        }
    }

    /**
     * Caches a group row's views on convertView's tag, so findViewById runs only when the row is
     * inflated.
     */
    public class GroupViewHolder {
        public TextView item_name;
        public TextView item_desc;
        public TextView item_state;
        public ImageView item_img;
        public View view;
    }

    /**
     * Caches a child row's views in the same way for reuse through convertView.
     */
    public class ChildViewHolder {
        TextView title;
        public TextView name;
        View view;
        public ImageView arrow;
    }
}
