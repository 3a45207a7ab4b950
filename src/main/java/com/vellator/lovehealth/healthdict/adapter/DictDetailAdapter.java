/*
 * Builds the rows of an expandable dictionary detail list from DictDetailItem entries. getView
 * recycles a row through its tagged ViewHolder and hides the detail views. It then shows text or
 * an image according to the item's ctype and draws the arrow from the item's visibility flag.
 * Tapping a row either opens DictWebActivity or flips that flag and calls notifyDataSetChanged,
 * which reruns getView so the row redraws expanded or collapsed. The expansion state lives on the
 * items themselves, so it survives view recycling.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DictDetailItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.DictWebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DictDetailAdapter extends BaseAdapter {
    /**
     * The list passed in is kept by reference, not copied.
     */
    private ArrayList<DictDetailItem> items;
    private Context context;
    /**
     * Backgrounds for the row dots, picked by position modulo 4 so the colors repeat every four
     * rows.
     */
    private int[] shapes = new int[]{
            R.drawable.shape_dict_detail_circle_1,
            R.drawable.shape_dict_detail_circle_2,
            R.drawable.shape_dict_detail_circle_3,
            R.drawable.shape_dict_detail_circle_4
    };

    /**
     * Backgrounds for the group headers, cycled with the same index as shapes so a row's dot and
     * header always match.
     */
    private int[] groupShapes = new int[]{
            R.drawable.shape_dict_detail_group_1,
            R.drawable.shape_dict_detail_group_2,
            R.drawable.shape_dict_detail_group_3,
            R.drawable.shape_dict_detail_group_4
    };

    public DictDetailAdapter(Context context, ArrayList<DictDetailItem> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Empties the current list before adopting the new one, so the list handed in earlier by the
     * caller is left empty.
     */
    public void refresh(ArrayList<DictDetailItem> items) {
        this.items.clear();
        this.items = items;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dict_detail, null);
            holder = new ViewHolder(convertView);
            // The holder is stored on the view so that a recycled convertView reuses its bound
            // fields instead of looking them up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DictDetailItem item = items.get(position);
        // All three detail views are hidden first because a recycled row may still show the
        // previous item's text, image or expanded child.
        holder.tvItemDictDetail.setVisibility(View.GONE);
        holder.ivItemDictDetail.setVisibility(View.GONE);
        holder.llItemDictDetailChild.setVisibility(View.GONE);

        //3是目录类型，直接显示箭头即可
        if (item.getCtype() == 3) {
            // The content of a ctype 3 row is never displayed here; the click handler passes it to
            // DictWebActivity instead.
            holder.ivItemDictArrow.setImageResource(R.drawable.item_dict_arrow_right);
            holder.llItemDictDetailChild.setVisibility(View.GONE);
        } else if (item.getCtype() == 2) {
            holder.tvItemDictDetail.setVisibility(View.VISIBLE);
            // Ctype 2 content is treated as HTML markup and rendered as styled text.
            holder.tvItemDictDetail.setText(Html.fromHtml(item.getContent()));
        } else if (item.getCtype() == 1) {
            holder.ivItemDictDetail.setVisibility(View.VISIBLE);
            // Ctype 1 content is an image URL handed to the shared ImageLoader, which fills the
            // view when the image is loaded.
            ImageLoader.getInstance().displayImage(item.getContent(), holder.ivItemDictDetail);
        }

        //如果是展开或收缩，需处理箭头状态
        if (item.getCtype() != 3) {
            // Expanding only opens the child container. What appears inside it is the text or
            // image chosen above, so for a ctype other than 1 or 2 the open container shows
            // neither.
            if (item.isVisiable()) {
                holder.llItemDictDetailChild.setVisibility(View.VISIBLE);
                holder.ivItemDictArrow.setImageResource(R.drawable.item_dict_tri_close);
            } else {
                holder.ivItemDictArrow.setImageResource(R.drawable.item_dict_tri_open);
            }
        }

        // Example: position 6 gives 6 % 4 = 2, so the third circle drawable and the third group
        // drawable are used.
        holder.circleItemDictDetail.setBackgroundResource(shapes[position % 4]);
        holder.rlItemDictGroup.setBackgroundResource(groupShapes[position % 4]);
        holder.llItemDictDetailGroup.setClickable(true);
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so the captured item always matches the position shown.
        holder.llItemDictDetailGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getCtype() == 3) {
                    DictWebActivity.action2DictWebActivity(context, item.getContent(), item.getName());
                } else {
                    if (item.isVisiable()) {
                        // Only the item's flag is changed here. The notify below redraws the rows,
                        // and getView then applies the new arrow and child visibility.
                        item.setVisiable(false);
                    } else {
                        item.setVisiable(true);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        holder.tvItemDictGroupName.setText(item.getName());
        return convertView;
    }

    /**
     * Holds the row's views once ButterKnife.bind has filled the annotated fields by id. The
     * fields are package-private so that the binding class can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_dict_group_name)
        TextView tvItemDictGroupName;
        @BindView(R.id.iv_item_dict_arrow)
        ImageView ivItemDictArrow;
        @BindView(R.id.rl_item_dict_group)
        RelativeLayout rlItemDictGroup;
        @BindView(R.id.ll_item_dict_detail_group)
        LinearLayout llItemDictDetailGroup;
        @BindView(R.id.tv_item_dict_detail)
        TextView tvItemDictDetail;
        @BindView(R.id.iv_item_dict_detail)
        ImageView ivItemDictDetail;
        @BindView(R.id.ll_item_dict_detail_child)
        LinearLayout llItemDictDetailChild;
        @BindView(R.id.circle_item_dict_detail)
        View circleItemDictDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
