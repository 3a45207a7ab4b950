/*
 * Shows disease categories as a single-choice list in which one row, tracked by mPosition, is
 * drawn as checked. The adapter keeps the list passed to its constructor, and refresh, add and
 * clear change that list in place. Each then calls notifyDataSetChanged so that getView restyles
 * every visible row from the current mPosition.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.entity.DiseaseTypeEntity;

import java.util.ArrayList;

public class DiseaseTypeAdapter extends BaseAdapter {
    private ArrayList<DiseaseTypeEntity> items;
    private Context context;
    LayoutInflater inflater;
    /**
     * Index of the highlighted row. It starts at 0, so the first row looks checked until refresh
     * sets another index. A value outside the list highlights no row.
     */
    private int mPosition;

    public DiseaseTypeAdapter(Context context, ArrayList<DiseaseTypeEntity> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void refresh(ArrayList<DiseaseTypeEntity> items,int position) {
        // Copying first lets a caller pass in the adapter's own list; otherwise clear would empty
        // the source before addAll reads it.
        ArrayList<DiseaseTypeEntity> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        // Example: refresh(types, 2) with five entries gives row 2 the checked background and text
        // color, and rows 0, 1, 3 and 4 the normal ones.
        mPosition = position;
        notifyDataSetChanged();
    }

    public void add(ArrayList<DiseaseTypeEntity> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DiseaseTypeEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dict_type, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiseaseTypeEntity item = items.get(position);
        holder.tvItemDiseaseType.setText(item.getName());
        // Both branches set the background and the color, because a recycled row may still carry
        // the other state.
        if(position == mPosition) {
            holder.llItemDictType.setBackgroundResource(R.drawable.shape_dict_type_checked);
            holder.tvItemDiseaseType.setTextColor(Color.parseColor("#65a72e"));
        } else {
            holder.llItemDictType.setBackgroundResource(R.drawable.shape_dict_type_normal);
            holder.tvItemDiseaseType.setTextColor(Color.parseColor("#222222"));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_disease_type)
        TextView tvItemDiseaseType;
        @BindView(R.id.ll_item_dict_type)
        LinearLayout llItemDictType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
