/*
 * Shows the doctors of a team, one row per doctor with photo, name, a second text line, a rating
 * line and an optional marker view. add appends a batch and refesh replaces all of them, and both
 * notify the list. getView creates a ViewHolder the first time a row is used and stores it as the
 * view's tag. On reuse it reads the holder back and resets each view, since the row may have shown
 * another doctor.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DoctorTeamIntroductionAdapter extends BaseAdapter {
    private int groupType;
    private Context context;
    private ArrayList<DoctorGroupIntroduceEntity.Doctor> items;

    public DoctorTeamIntroductionAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;

    }

    public void add(ArrayList<DoctorGroupIntroduceEntity.Doctor> items){
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void refesh(ArrayList<DoctorGroupIntroduceEntity.Doctor> items){
        if (this.items.size() > 0){
            this.items.clear();
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0: items.size();
    }

    @Override
    public DoctorGroupIntroduceEntity.Doctor getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        DoctorGroupIntroduceEntity.Doctor item = getItem(i);
        if (v != null) {
            holder = (ViewHolder) v.getTag();
        } else {
            v = View.inflate(context, R.layout.item_service_introduction_adapter, null);
            holder = new ViewHolder();
            holder.img = (ImageView) v.findViewById(R.id.img);
            holder.doctor_name = (TextView) v.findViewById(R.id.doctor_name);
            holder.job_name = (TextView) v.findViewById(R.id.job_name);
            holder.specialty = (TextView) v.findViewById(R.id.specialty);
            holder.introduce = (TextView) v.findViewById(R.id.introduce);
            holder.line = v.findViewById(R.id.line);
            v.setTag(holder);
        }

        // An empty head URL loads the logo directly; otherwise the logo serves as the placeholder
        // until the photo arrives.
        if(!TextUtils.isEmpty(item.head)) {
            Picasso.get()
                    .load(item.head)
                    .placeholder(R.drawable.hmo_logo)
                    .into(holder.img);
        }else {
            Picasso.get().load(R.drawable.hmo_logo).into(holder.img);
        }

        holder.doctor_name.setText(item.doctorName);
        // The specialty view shows jobName; the job_name view gets no text here, only the
        // visibility set below.
        holder.specialty.setText(item.jobName);
        // The text is the fixed label, three spaces, then percent; for example, a percent of "98%"
        // ends the text with "   98%".
        holder.introduce.setText("好评率" + "   " + item.percent);

        // Only a topFlag of exactly "1" shows job_name; null or any other value hides it.
        if ("1".equals(item.topFlag)) {
            holder.job_name.setVisibility(View.VISIBLE);
        }else {
            holder.job_name.setVisibility(View.GONE);
        }

        // Resets the divider to visible first, because a recycled view may come from the former
        // last row, where it was hidden.
        holder.line.setVisibility(View.VISIBLE);
        if (i == getCount() - 1) {
            holder.line.setVisibility(View.GONE);
        }

        return v;
    }

    class ViewHolder {
        ImageView img;
        TextView doctor_name;
        TextView job_name;
        TextView specialty;
        TextView introduce;
        View line;
    }
}
