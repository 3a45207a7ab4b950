/*
 * Backs a list of PhyDeptEntity rows, showing each entity's name and marking the row at index
 * mPosition with the checked background and green text. refresh swaps in a new list and moves that
 * mark, while add and clear change only the rows; each of them asks the view to redraw. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag.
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
import com.vellator.lovehealth.healthdict.entity.PhyDeptEntity;

import java.util.ArrayList;

public class PhyDeptAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PhyDeptEntity> items;
    LayoutInflater inflater;
    /**
     * Index of the marked row. It starts at 0, so the first row is marked until refresh sets
     * another index, and a value that matches no index marks no row.
     */
    private int mPosition;

    public PhyDeptAdapter(Context context, ArrayList<PhyDeptEntity> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Example: refresh(list, 2) with four entities redraws row 2 as checked and rows 0, 1 and 3 as
     * normal.
     */
    public void refresh(ArrayList<PhyDeptEntity> items, int position) {
        this.items.clear();
        this.items.addAll(items);
        mPosition = position;
        this.notifyDataSetChanged();
    }

    public void add(ArrayList<PhyDeptEntity> list){
        items.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clear(){
        items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PhyDeptEntity getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, not a value taken from the entity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_dict_type, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PhyDeptEntity entity = items.get(i);
        holder.tvItemDiseaseType.setText(entity.getName());
        // Both branches set the background and the text color, so a recycled row that was marked
        // before is reset when it shows another index.
        if (i == mPosition){
            holder.llItemDictType.setBackgroundResource(R.drawable.shape_dict_type_checked);
            holder.tvItemDiseaseType.setTextColor(Color.parseColor("#65a72e"));
        } else {
            holder.llItemDictType.setBackgroundResource(R.drawable.shape_dict_type_normal);
            holder.tvItemDiseaseType.setTextColor(Color.parseColor("#222222"));
        }

        return view;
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
