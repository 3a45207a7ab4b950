/*
 * Renders a list of health report entries. Each row derives its date, hospital, file-count text,
 * read/convert label, sample icon and type badge from fields of the report item. refresh swaps in
 * a new list and redraws. getView resets every view it later depends on, so that recycled rows do
 * not carry over state, but a few value combinations leave views as the recycled row had them.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.report.R;

import java.util.ArrayList;

public class HealthReportAdapter extends BaseAdapter {

    private Context context;

    private String date = "";

    private ArrayList<CheckReportEntity.Data.Report> items = null;

    private int progressLength;

    public void setProgressLength(int progressLength) {
        this.progressLength = progressLength;
    }

    public HealthReportAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * The list is copied into the adapter's own list, so later changes to the caller's list are
     * not shown.
     */
    public void refresh(ArrayList<CheckReportEntity.Data.Report> list) {
        items.clear();
        items.addAll(list);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_report, null);

            holder = new ViewHolder();

            holder.tv_item_report_convert = (TextView) convertView.findViewById(R.id.tv_item_report_convert);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_report_name);
            holder.tvHospital = (TextView) convertView.findViewById(R.id.tv_item_report_hospital);
            holder.unRead = (TextView) convertView.findViewById(R.id.tv_item_report_unread);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_report_date);
            holder.tvNums = (TextView) convertView.findViewById(R.id.tv_item_report_nums);
            holder.ivType = (ImageView) convertView.findViewById(R.id.iv_item_report);
            holder.ivSample = (ImageView) convertView.findViewById(R.id.iv_item_report_sample);
            holder.pbUploading = (ProgressBar) convertView.findViewById(R.id.pb_item_report_loading);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(items.get(position).name);
        // Empty or placeholder dates are hidden with INVISIBLE, so the row keeps its layout space.
        // Any other date must have at least ten characters; only the first ten are shown, so a
        // 19-character value is cut to its first 10.
        if (TextUtils.isEmpty(items.get(position).exec_date) || "空".equals(items.get(position).exec_date)) {
            holder.tvDate.setVisibility(View.INVISIBLE);
        } else {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(items.get(position).exec_date.substring(0,10));
        }
        holder.tvHospital.setText(items.get(position).org_name);
        // The progress bar is hidden on every bind; nothing here ever shows it.
        holder.pbUploading.setVisibility(View.GONE);

        // While uploading, the count view shows the item's message in the highlight colour,
        // whatever the file_num value.
        if (items.get(position).uploading) {
            holder.tvNums.setVisibility(View.VISIBLE);
            holder.tvNums.setTextColor(0xffEE1C25);
            holder.tvNums.setText(items.get(position).message);
        } else {
            holder.tvNums.setTextColor(0xffa6a6a6);
            // A zero or negative file count hides the count text.
            if (items.get(position).file_num > 0) {
                // Type 8 with child_flag 1 uses the generic count text; otherwise format 3 counts
                // PDFs and format 2 counts photos. Any other format also uses the generic count
                // text.
                if(items.get(position).type == 8 && items.get(position).child_flag == 1){
                    holder.tvNums.setText(context.getString(R.string.report_nums, items.get(position).file_num));
                }else if(items.get(position).format == 3){
                    holder.tvNums.setText(context.getString(R.string.report_pdf_nums, items.get(position).file_num));
                }else if(items.get(position).format == 2){
                    holder.tvNums.setText(context.getString(R.string.report_photo_nums, items.get(position).file_num));
                }else{
                    holder.tvNums.setText(context.getString(R.string.report_nums, items.get(position).file_num));
                }
                holder.tvNums.setVisibility(View.VISIBLE);
            } else {
                holder.tvNums.setVisibility(View.GONE);
            }
        }

        // For format 1, read_flag 1 shows the unread label, 2 hides both the label and the sample
        // icon, and 3 shows only the sample icon. Any other read_flag value leaves both views as
        // the recycled row last set them.
        if (items.get(position).format == 1) {
            if (items.get(position).read_flag == 1) {
                holder.tv_item_report_convert.setVisibility(View.VISIBLE);
                holder.tv_item_report_convert.setTextColor(0xffEE1C25);
                holder.tv_item_report_convert.setText(context.getString(R.string.no_read));
                holder.ivSample.setVisibility(View.GONE);
            } else if (items.get(position).read_flag == 2) {
                holder.tv_item_report_convert.setVisibility(View.GONE);
                holder.ivSample.setVisibility(View.GONE);
            } else if (items.get(position).read_flag == 3) {
                holder.tv_item_report_convert.setVisibility(View.GONE);
                holder.ivSample.setVisibility(View.VISIBLE);
            }
            //显示是否生成报告
            if (AppUtil.isBeiDa(context)&&items.get(position).read_flag != 3 && items.get(position).type == 1) {
                holder.tvNums.setVisibility(View.VISIBLE);
                if(items.get(position).state==0) {
                    holder.tvNums.setTextColor(Color.parseColor("#FF6600"));
                    holder.tvNums.setText("报告生成中");

                }else {
                    holder.tvNums.setText("报告已生成");
                    holder.tvNums.setTextColor(Color.parseColor("#999999"));
                }
            }
        } else {
            // For other formats the label is always visible. Unread status takes priority, and
            // otherwise trans_flag 1 selects the converted text over the not-converted text.
            holder.ivSample.setVisibility(View.GONE);
            holder.tv_item_report_convert.setVisibility(View.VISIBLE);
            if (items.get(position).read_flag == 1) {
                holder.tv_item_report_convert.setTextColor(0xffEE1C25);
                holder.tv_item_report_convert.setText(context.getString(R.string.no_read));
                holder.ivSample.setVisibility(View.GONE);
            } else if (items.get(position).trans_flag == 1) {
                holder.tv_item_report_convert.setTextColor(0xffa6a6a6);
                holder.tv_item_report_convert.setText(context.getString(R.string.report_convert));
            } else {
                holder.tv_item_report_convert.setTextColor(0xffa6a6a6);
                holder.tv_item_report_convert.setText(context.getString(R.string.report_not_convert));
            }
        }

        // Only types 1 and 2 get a badge. Format 1 uses the model text and analyse background, and
        // every other format uses the photo text and background.
        if (items.get(position).type == 1 || items.get(position).type == 2) {
            holder.unRead.setVisibility(View.VISIBLE);

            if (items.get(position).format == 1) {
                holder.unRead.setText(context.getString(R.string.report_model));
                holder.unRead.setBackgroundResource(R.drawable.drawable_analyse_status);
            } else {
                holder.unRead.setText(context.getString(R.string.report_photo));
                holder.unRead.setBackgroundResource(R.drawable.drawable_photo_status);
            }
        } else {
            holder.unRead.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns the first four characters and throws when the string is shorter than four.
     */
    String getYear(String str) {
        return str.substring(0, 4);
    }

    private class ViewHolder {
        private TextView tv_item_report_convert;
        private ImageView ivType;
        private ImageView ivSample;
        private TextView tvName;
        private TextView unRead;
        private TextView tvDate;
        private TextView tvHospital;
        private TextView tvNums;
        private ProgressBar pbUploading;
    }

}
