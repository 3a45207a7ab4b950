/*
 * Shows a health card's services in an expandable list, with one group row per service and child
 * rows for the sub-items of serviceType 1 services. refresh stores the card status, date and
 * service count and swaps in a new service list, and the list then rebuilds. The first group row
 * also holds a header with the card status label, the service count, the date and an arrow.
 * Tapping that header opens or exits the shared ScrollLayout. Each group row is bound here and
 * then passed, with its public holder, to HealthCardLogic.setServiceItemState, which sets the
 * service item's own state.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.HealthCardLogic;
import com.vellator.lovehealth.view.middleScrollView.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

public class HealthCardAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ScrollLayout mScrollLayout;
    private LayoutInflater inflater1;
    /**
     * Card status code set by refresh: 0 activate now, 1 in service, 2 ended, 3 expired. Any value
     * other than 1 greys out group and child rows.
     */
    private int cardIdStstus;
    /**
     * Group rows in display order. Each group's own items list supplies its child rows.
     */
    private List<HealthCardEntity.Data.Card.Services> items = new ArrayList<>();
    /**
     * Shown only in the header of group 0.
     */
    private String mDate;
    private String mCount;
    /**
     * When false, the header's count and time are made INVISIBLE, which keeps their space in the
     * layout.
     */
    private boolean isShow = true;//是否展示数据

    /**
     * The ScrollLayout is only read and toggled here; its status decides the header arrow and
     * label. Both inflaters come from the same context.
     */
    public HealthCardAdapter(Context context, ScrollLayout mScrollLayout) {
        this.context = context;
        this.mScrollLayout = mScrollLayout;
        this.inflater = LayoutInflater.from(context);
        this.inflater1 = LayoutInflater.from(context);

    }

    /**
     * Copies the given services into a fresh list, so later changes to the caller's list do not
     * show up here until the next refresh. A null list leaves the adapter empty.
     * notifyDataSetInvalidated makes the list rebuild every row, header included.
     */
    public void refresh(List<HealthCardEntity.Data.Card.Services> items, int cardIdStstus, String date, String count) {
        this.cardIdStstus = cardIdStstus;//健康卡状态
        this.mDate = date;
        this.mCount = count;
        this.items.clear();
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetInvalidated();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (items.get(groupPosition).serviceType == 1) {
            if (items.get(groupPosition) != null && items.get(groupPosition).items != null && items.get(groupPosition).items.size() > 0) {
                return items.get(groupPosition).items.size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public HealthCardEntity.Data.Card.Services getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public HealthCardEntity.Data.Card.Services.Item getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).items.get(childPosition);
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


    /**
     * Binds a group row. Every branch that shows or hides a view sets both states, because
     * convertView may be a recycled row from another position.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        final HealthCardEntity.Data.Card.Services group = getGroup(groupPosition);
        final GroupViewHolder holder;
        // View-holder reuse: the views are looked up once on inflate and kept in the tag for later
        // binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_health_card_item_adapter, null);
            holder = new GroupViewHolder();
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.item_desc = (TextView) convertView.findViewById(R.id.item_desc);
            holder.item_state = (TextView) convertView.findViewById(R.id.item_state);
            holder.hint_num = (TextView) convertView.findViewById(R.id.hint_num);
            holder.hint_image = (ImageView) convertView.findViewById(R.id.hint_image);
            holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
            holder.item_boss = (RelativeLayout) convertView.findViewById(R.id.item_boss);
            holder.view = convertView.findViewById(R.id.view);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.bg = (ImageView) convertView.findViewById(R.id.bg);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
            holder.title = (RelativeLayout) convertView.findViewById(R.id.title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        //展开状态下是否第一个位置
        if (groupPosition == 0) {
            // Only the first row carries the card header; the else branch hides it on recycled
            // rows.
            holder.title.setVisibility(View.VISIBLE);

            // A status outside 0 to 3 leaves whatever text the recycled view already had.
            switch (cardIdStstus) {
                case 0: {
                    holder.tv_state.setText("立即激活");
                    break;
                }
                case 1: {
                    holder.tv_state.setText("服务中");
                    break;
                }
                case 2: {
                    holder.tv_state.setText("已结束");
                    break;
                }
                case 3: {
                    holder.tv_state.setText("已过期");
                    break;
                }
            }

            // The arrow follows the ScrollLayout state. In EXIT it points up and replaces the
            // status label with "service content"; every other state uses the down arrow.
            ScrollLayout.Status mStatus = mScrollLayout.getCurrentStatus();
            if (mStatus == ScrollLayout.Status.OPENED) {
                holder.img_arrow.setBackgroundResource(R.drawable.drawalbe_health_card_arrow_down);
            } else if (mStatus == ScrollLayout.Status.EXIT) {
                holder.img_arrow.setBackgroundResource(R.drawable.drawalbe_health_card_arrow_up);
                holder.tv_state.setText("服务内容");
            } else {
                holder.img_arrow.setBackgroundResource(R.drawable.drawalbe_health_card_arrow_down);
            }
            // Re-set on every bind. A click exits when the layout is OPENED and opens it from any
            // other state.
            holder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScrollLayout.Status mStatus = mScrollLayout.getCurrentStatus();
                    if (mStatus == ScrollLayout.Status.OPENED) {
                        mScrollLayout.setToExit();
                    } else if (mStatus == ScrollLayout.Status.EXIT) {
                        mScrollLayout.setToOpen();
                    } else {
                        mScrollLayout.setToOpen();
                    }
                }
            });
            // For example, mCount "5" reads as "共计5项服务", that is, 5 services in total.
            holder.count.setText("共计" + mCount + "项服务");
            holder.time.setText(mDate);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        holder.item_name.setText(group.serviceName);
        holder.item_desc.setText(group.explain);
        // Hides the description when there is no explain text, so an empty line takes no space.
        if (TextUtils.isEmpty(group.explain)) {
            holder.item_desc.setVisibility(View.GONE);
        } else {
            holder.item_desc.setVisibility(View.VISIBLE);
        }

        try {
            // Unread badge only for serviceType 1 with subType 2 (picture-and-text consult). A
            // null or "0" unReadNum hides it; for example, "3" shows 3.
            if (group.serviceType == 1 && group.serviceSubType == 2) {
                if (group.unReadNum != null && !group.unReadNum.equals("0")) {
                    holder.hint_num.setVisibility(View.VISIBLE);
                    holder.hint_num.setText(String.valueOf(group.unReadNum));
                } else {
                    holder.hint_num.setVisibility(View.GONE);
                }

            } else {
                holder.hint_num.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isShow) {
            holder.count.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.count.setVisibility(View.INVISIBLE);
            holder.time.setVisibility(View.INVISIBLE);
        }

        // Any status other than 1 (in service) gives the grey card background, muted text and a
        // half-transparent icon.
        if (cardIdStstus != 1) {//已失效
            holder.item_boss.setBackgroundResource(R.drawable.drawable_card_gray);
            holder.item_name.setTextColor(0xffA6A6A6);
            holder.item_desc.setTextColor(0xffA6A6A6);
            holder.item_state.setTextColor(0xffA6A6A6);
            holder.item_img.setAlpha(0.5f);
        } else {
//            0：立即激活
//            1：服务中
//            2：已结束
//            3：已过期
            holder.item_boss.setBackgroundResource(R.drawable.drawable_card_white);
            holder.item_name.setTextColor(0xff222222);
            holder.item_desc.setTextColor(0xffA6A6A6);
            holder.item_state.setTextColor(0xff666666);
            holder.item_img.setAlpha(1f);
        }

        // holder.view stays visible except for serviceType 1 services other than subType 2 that
        // have items, where child rows follow directly below the group.
        if (group.serviceType == 1) {
            if (group.serviceSubType == 2) {//图文咨询线下 //1:短信咨询 2：图文咨询
                holder.view.setVisibility(View.VISIBLE);
            } else {
                if (group.items == null || group.items.size() == 0) {
                    holder.view.setVisibility(View.VISIBLE);
                } else {
                    holder.view.setVisibility(View.GONE);
                }
            }
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // A group with children and a description gets no bottom margin on the description, so the
        // children attach to it. All other groups get a 15dp bottom margin.
        if (group.serviceType == 1 && group.items != null && group.items.size() > 0 && !TextUtils.isEmpty(group.explain)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item_desc.getLayoutParams();
            params.setMargins(0, 0, DensityUtil.dip2px(context, 15), 0);
            holder.item_desc.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item_desc.getLayoutParams();
            params.setMargins(0, 0, DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15));
            holder.item_desc.setLayoutParams(params);
        }

        //0：未开通 1.已开通
        //包括健康卡服务项目的各种状态
        HealthCardLogic.getInstance().setServiceItemState(context, holder, group, cardIdStstus);

        return convertView;
    }

    /**
     * Fields are public because the holder is handed to HealthCardLogic, which sets the service
     * item state on it.
     */
    public class GroupViewHolder {
        public TextView item_name;
        public TextView item_desc;
        public TextView hint_num;
        public TextView item_state;
        public ImageView hint_image;
        public ImageView item_img;
        public RelativeLayout item_boss;
        public View view;
        public TextView tv_state;
        public ImageView bg;
        public TextView count;
        public TextView time;
        public ImageView img_arrow;
        public RelativeLayout title;
        public ImageView imageView;
    }

    /**
     * Binds one sub-item row of a serviceType 1 group. As in getGroupView, each visibility is set
     * in every branch for recycled views.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final HealthCardEntity.Data.Card.Services.Item item = getChild(groupPosition, childPosition);
        final HealthCardEntity.Data.Card.Services group = getGroup(groupPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater1.inflate(R.layout.item_child_health_card_adapter, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.item_boss = (RelativeLayout) convertView.findViewById(R.id.item_boss);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.hint_num = (TextView) convertView.findViewById(R.id.hint_num);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }


        holder.title.setText(item.itemName);
        if (group.serviceType == 1) {
            // holder.view appears only under the last child. For example, 3 items and
            // childPosition 2 gives 3 == 3, so it is visible.
            if (group.items.size() == childPosition + 1) {
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.view.setVisibility(View.GONE);
            }
        } else {
            holder.view.setVisibility(View.GONE);
        }

        // Same greying rule as the group rows: only status 1 keeps the white card and dark title.
        if (cardIdStstus != 1) {//已失效
            holder.item_boss.setBackgroundResource(R.drawable.drawable_card_gray);
            holder.title.setTextColor(0xffA6A6A6);
        } else {
            holder.item_boss.setBackgroundResource(R.drawable.drawable_card_white);
            holder.title.setTextColor(0xff222222);
        }

        try {
            // "New message" tag only for subType 1 (SMS consult) items with itemType 1 (opened),
            // and only while unReadNum is neither null nor "0". The padding and background are set
            // each time the tag is shown.
            if (group.serviceType == 1 && group.serviceSubType == 1) {
                if (item.itemType == 1) {//1：已开通状态
                    if (group.unReadNum != null && !group.unReadNum.equals("0")) {
                        holder.hint_num.setVisibility(View.VISIBLE);
                        holder.hint_num.setText(context.getString(R.string.new_msg));
                        holder.hint_num.setTextColor(Color.parseColor("#ff0000"));
                        holder.hint_num.setPadding(DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 1), DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 1));
                        holder.hint_num.setBackgroundResource(R.drawable.bg_new_msg);
                    } else {
                        holder.hint_num.setVisibility(View.GONE);
                    }
                } else {
                    holder.hint_num.setVisibility(View.GONE);
                }
            } else {
                holder.hint_num.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status 1 shows the action text and arrow; 0, 2 and 3 show only the arrow. Any other
        // value leaves both as the recycled view had them.
        switch (cardIdStstus) {
            //0：立即激活 1：服务中 2：已结束 3：已过期
            case 1: {
                //item状态 1：已开通 2：请申请（cardStatus=1时，1或2，其他时1）
                holder.name.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);
                break;
            }
            case 0:
            case 2:
            case 3: {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.name.setVisibility(View.GONE);
                break;
            }
        }


        // itemType 1 (opened) reads R.string.into; any other type reads "立即申请", that is, apply
        // now.
        if (item.itemType == 1) {
            holder.name.setText(context.getString(R.string.into));
        } else {
            holder.name.setText("立即申请");
        }
        return convertView;
    }

    public class ChildViewHolder {
        TextView title;
        TextView name;
        TextView hint_num;
        View view;
        RelativeLayout item_boss;
        ImageView arrow;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Does not notify the list; the new value applies when group rows are next bound.
     */
    public void setShowData(boolean show) {
        isShow = show;
    }
}
