/*
 * Works like the disease category adapter, as a single-choice list for MedicineDetailEntity.Type
 * entries. It shares that adapter's item_dict_type layout, view ids and checked and normal
 * styling. refresh, add and clear update its list in place, each ending with notifyDataSetChanged.
 * getView styles the row whose index equals mPosition as checked.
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
import com.vellator.lovehealth.healthdict.entity.MedicineDetailEntity;

import java.util.ArrayList;

public class MedicineTypeAdapter extends BaseAdapter {
    private ArrayList<MedicineDetailEntity.Type> items;
    private Context context;
    LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is checked until refresh runs. A negative index, or one past
     * the end, checks no row.
     */
    private int mPosition;

    public MedicineTypeAdapter(Context context, ArrayList<MedicineDetailEntity.Type> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void refresh(ArrayList<MedicineDetailEntity.Type> items,int position) {
        // A snapshot of the argument, needed because the argument may be this adapter's own list,
        // which the next line empties.
        ArrayList<MedicineDetailEntity.Type> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        mPosition = position;
        notifyDataSetChanged();
    }

    /**
     * add leaves mPosition unchanged, so the same index stays highlighted after new rows are
     * appended.
     */
    public void add(ArrayList<MedicineDetailEntity.Type> items) {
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
    public MedicineDetailEntity.Type getItem(int position) {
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
        MedicineDetailEntity.Type item = items.get(position);
        // name is read as a public field of the type entry rather than through a getter.
        holder.tvItemDiseaseType.setText(item.name);
        // Example: after refresh(types, 1), row 1 gets the checked shape and color and every other
        // row gets the normal pair. Both branches set both values because recycled rows keep their
        // last styling.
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
