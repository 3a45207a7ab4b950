/*
 * Shows the user's medication reminders in a list view, one row per MedicalAssistItem, with its
 * name, its dose per time, an icon picked by unit and a schedule text. The adapter keeps the list
 * it is given rather than a copy. refresh, add and clear change that list and then call
 * notifyDataSetChanged so the list redraws. getView reuses recycled rows through a ViewHolder kept
 * in each row's tag, so every view property it sets must be set again on each call.
 */
package com.vellator.lovehealth.medicalassistant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class MedicalAssistAdapter extends BaseAdapter {

    /**
     * The same list object the constructor or refresh received, so the caller's list and the
     * adapter's data are one.
     */
    private ArrayList<MedicalAssistItem> items;
    private Context context;

    LayoutInflater inflater;

    public MedicalAssistAdapter(Context context,
                                ArrayList<MedicalAssistItem> items) {
        this.items = items;

        this.context = context;
        // The inflater is built once here and reused for every new row in getView.
        inflater = LayoutInflater.from(context);
    }


    /**
     * Clears the old list, when it is not the new one, before swapping in the new one, so a caller
     * still holding the old list sees it emptied; later add and clear act on the new list.
     */
    public void refresh(ArrayList<MedicalAssistItem> items) {
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void add(ArrayList<MedicalAssistItem> items) {
        // addAll throws NullPointerException if the given list is null, before the view is told to
        // redraw.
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
    public MedicalAssistItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A holder is made only when a row is first inflated; recycled rows hand back the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_medical_assist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the divider colour, because a recycled row may still carry the colour
        // from its earlier position; the last row gets white and every other row gets 0xffeeeeee.
        if (position == getCount() - 1) {
            holder.line.setBackgroundColor(Color.WHITE);
        } else {
            holder.line.setBackgroundColor(0xffeeeeee);
        }
        MedicalAssistItem item = items.get(position);
        holder.tvItemAssistName.setText(item.getName());
        // The dose is size, then unit, then "/次"; for example size "2" and unit "片" give "2片/次".
        holder.tvItemAssistDose.setText(item.getSize() + item.getUnit()
                + "/次");
        // Only the four listed units have their own icon, and any other unit, including null,
        // falls to the else branch.
        if ("瓶".equalsIgnoreCase(item.getUnit())) {
            holder.img.setBackgroundResource(R.drawable.drawable_medical_bottle);
        } else if ("杯".equalsIgnoreCase(item.getUnit())) {
            holder.img.setBackgroundResource(R.drawable.drawable_medical_cup);
        } else if ("颗".equalsIgnoreCase(item.getUnit())) {
            holder.img.setBackgroundResource(R.drawable.drawable_medical_granule);
        } else if ("片".equalsIgnoreCase(item.getUnit())) {
            holder.img.setBackgroundResource(R.drawable.drawable_medical_piece);
        } else {
            holder.img.setBackgroundResource(R.drawable.drawable_medical_other);
        }
        // Type 1 shows fixed text, type 2 lists the weekdays from notify_value, and type 3 passes
        // notify_value into a format string.
        if (item.getNotify_type() == 1) {
            holder.tvItemAssistDate.setText(context.getString(R.string.assist_every_day));
        } else if (item.getNotify_type() == 2) {
            holder.tvItemAssistDate.setText(getDays(item.getNotify_value()) + "服药");
        } else if (item.getNotify_type() == 3) {
            holder.tvItemAssistDate.setText(context.getString(R.string.assist_every_other_day, item.getNotify_value()));
        }

        return convertView;
    }

    /**
     * Splits batchs on a literal '|', which is escaped because split takes a regex, and maps each
     * number from 1 to 7 to a weekday name with a leading space; other numbers are skipped. For
     * example "1|3" gives " 周一 周三 ". A part that is not a number, including the single empty part
     * of an empty string, makes parseInt throw NumberFormatException.
     */
    String getDays(String batchs) {
        StringBuffer result = new StringBuffer();
        String[] vals = batchs.split("\\|");
        for (int i = 0; i < vals.length; i++) {
            switch (Integer.parseInt(vals[i])) {
                case 1:
                    result.append(" 周一");
                    break;
                case 2:
                    result.append(" 周二");
                    break;
                case 3:
                    result.append(" 周三");
                    break;
                case 4:
                    result.append(" 周四");
                    break;
                case 5:
                    result.append(" 周五");
                    break;
                case 6:
                    result.append(" 周六");
                    break;
                case 7:
                    result.append(" 周日");
                    break;
            }
        }
        // The trailing space separates the day list from the text getView appends after it.
        result.append(" ");
        return result.toString();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind from the row passed to the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_assist_name)
        TextView tvItemAssistName;
        @BindView(R.id.tv_item_assist_dose)
        TextView tvItemAssistDose;
        @BindView(R.id.tv_item_assist_date)
        TextView tvItemAssistDate;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.line)
        View line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
