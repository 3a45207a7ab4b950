/*
 * Backs a list of health risk records. refresh swaps in a new set of records and tells the list to
 * redraw. getView inflates each row once and stores its child views in a ViewHolder tag, so
 * recycled rows skip the lookups. Each row gets an icon chosen from the record's type code, plus
 * the name, value, prompt and time, and its prompt is recolored when the record has a color.
 */
package com.vellator.lovehealth.main.healthrisk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.RecordItem;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class RiskRecordAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The adapter's own list: refresh clears it and copies the items in, so later changes to the
     * caller's list do not appear until refresh runs again.
     */
    private ArrayList<RecordItem> mData;

    public RiskRecordAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
    }

    public void refresh(ArrayList<RecordItem> items) {
        mData.clear();
        mData.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same record gets a different id once refresh reorders the
        // data.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with a null parent, so the layout root's own layout params are
            // not applied; the lint warning for this is suppressed above.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_risk_record, null);

            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_risk_record_type);
            holder.tvProject = (TextView) convertView.findViewById(R.id.tv_item_risk_record_weight);
            holder.tvProjectValue = (TextView) convertView.findViewById(R.id.tv_item_risk_record_weight_value);
            holder.tvWarn = (TextView) convertView.findViewById(R.id.tv_item_risk_record_warn);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_risk_record_time);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored in its tag, so only the icon, texts and
            // color are rebound below.
            holder = (ViewHolder) convertView.getTag();
        }

        // Pick the icon by record type code: blood pressure, blood sugar, weight, uric acid, otherwise sport
        RecordItem recordItem = mData.get(position);
        if(recordItem.getType().equals("g000001")){
            holder.ivIcon.setImageResource(R.drawable.icon_risk_bloodpressure);
        }else if(recordItem.getType().equals("g000002")){
            holder.ivIcon.setImageResource(R.drawable.icon_risk_bloodsugar);
        }else if(recordItem.getType().equals("000001010200")){
            holder.ivIcon.setImageResource(R.drawable.icon_risk_weight);
        }else if(recordItem.getType().equals("000061612300")){
            holder.ivIcon.setImageResource(R.drawable.icon_risk_acid);
        }else {
            holder.ivIcon.setImageResource(R.drawable.icon_risk_sport);
        }

        holder.tvProject.setText(mData.get(position).getName());
        holder.tvProjectValue.setText(mData.get(position).getValue());
        holder.tvWarn.setText(mData.get(position).getPrompt());
        holder.tvTime.setText(mData.get(position).getTime());
        // When the color is empty, setTextColor is skipped and the prompt keeps whatever color the
        // reused row already had.
        if(!TextUtils.isEmpty(mData.get(position).getColor())){
            // Stored colors use "ox" where Color.parseColor expects "#": "oxFF0000" becomes
            // "#FF0000"; a string parseColor cannot read makes it throw IllegalArgumentException.
            String color = mData.get(position).getColor().replace("ox", "#");
            holder.tvWarn.setTextColor(Color.parseColor(color));
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView ivIcon;
        private TextView tvProject;
        private TextView tvProjectValue;
        private TextView tvWarn;
        private TextView tvTime;
    }
}
