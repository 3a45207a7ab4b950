/*
 * Builds an expandable list for a report: each group is one NewReportDetail shown by organ name,
 * and its children are that detail's items. getChildView picks one of four layouts inside a shared
 * child view by the item's reportType: a department header, a measured item, or one of two summary
 * styles. Because convert views are recycled, every case sets the visibility of all four blocks
 * and resets texts and colors it might have changed earlier. Groups and department items with
 * photo URLs show an icon that opens ExaminationPhotoDescription with the photo list.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.report.R;
import com.sydevex.report.entity.NewReportDetail;
import com.sydevex.report.entity.NewReportDetailItem;
import com.sydevex.report.ui.ExaminationPhotoDescription;

import java.util.ArrayList;

public class ReportDetailAdapter extends BaseExpandableListAdapter {
    /**
     * These values equal the literal reportType cases 2 to 5 handled in getChildView.
     */
    private static final int TYPE_BIG_ITEM = 2;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_ITEM_SUMMARY = 4;
    private static final int TYPE_SUMMARY = 5;

    private Context context;
    /**
     * Group data in display order; group and child positions index straight into it and into each
     * entry's items.
     */
    private ArrayList<NewReportDetail> details;

    public ReportDetailAdapter(Context context) {
        this.context = context;
        details = new ArrayList<>();
    }

    /**
     * Replaces the data in place without calling notifyDataSetChanged, so the list shows it only
     * after that is called.
     */
    public void notify(ArrayList<NewReportDetail> datas) {
        details.clear();
        details.addAll(datas);
    }

    @Override
    public int getGroupCount() {
        return details.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return details.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position rather than a data object, as getChild does; both also serve as the
        // ids.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they cannot stay stable when the data is replaced.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderOrgan viewHolderOrgan;
        // A new row gets its views looked up once and stored as the tag; a recycled row reuses
        // them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_report_department, null);
            viewHolderOrgan = new ViewHolderOrgan();
            viewHolderOrgan.tvOrgan = (TextView) convertView.findViewById(R.id.tv_item_report_department);
            viewHolderOrgan.ivOrgan = (ImageView) convertView.findViewById(R.id.iv_item_report_department_image);
            convertView.setTag(viewHolderOrgan);

        } else {
            viewHolderOrgan = (ViewHolderOrgan) convertView.getTag();
        }

        final ArrayList<String> photos = details.get(groupPosition).mediaList;
        // Both the visibility and the listener are set on every bind so a recycled row never keeps
        // a previous group's icon.
        if (photos != null && photos.size() > 0) {
            viewHolderOrgan.ivOrgan.setVisibility(View.VISIBLE);
            // The listener captures this group's URL list and turns each URL into a
            // PictureReportImageItem when clicked.
            viewHolderOrgan.ivOrgan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExaminationPhotoDescription.class);
                    ArrayList<PictureReportImageItem> items = new ArrayList<PictureReportImageItem>();
                    for (String url : photos) {
                        PictureReportImageItem item = new PictureReportImageItem();
                        item.setImageUrl(url);
                        items.add(item);
                    }
                    intent.putExtra("items", items);
                    // The photo screen opens at the first image.
                    intent.putExtra("position", 0);
                    context.startActivity(intent);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the icon's space so group titles line up.
            viewHolderOrgan.ivOrgan.setVisibility(View.INVISIBLE);
        }

        viewHolderOrgan.tvOrgan.setText(details.get(groupPosition).organName);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Reads the child directly by both positions, so the positions must be valid for the
        // current details.
        final NewReportDetailItem reportDetailItem = details.get(groupPosition).items.get(childPosition);

        ViewHolderItem viewHolderItem;
        // The same child layout serves all report types; the holder caches every sub-view any type
        // uses.
        if (convertView != null) {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_detail, null);

            viewHolderItem = new ViewHolderItem();
            viewHolderItem.rlBigItem = (RelativeLayout) convertView.findViewById(R.id.rl_item_report_big_item);
            viewHolderItem.rlSummary1 = (RelativeLayout) convertView.findViewById(R.id.rl_item_report_summary_1);
            viewHolderItem.rlSummary2 = (RelativeLayout) convertView.findViewById(R.id.rl_item_report_summary_2);
            viewHolderItem.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item_report_item);

            viewHolderItem.tvBigItem = (TextView) convertView.findViewById(R.id.tv_item_report_big_item);
            viewHolderItem.tvBigSummary = (TextView) convertView.findViewById(R.id.tv_item_report_summary_1);
            viewHolderItem.tvSummary = (TextView) convertView.findViewById(R.id.tv_item_report_summary_2);

            viewHolderItem.ivBigItem = (ImageView) convertView.findViewById(R.id.iv_item_report_big_item_image);

            viewHolderItem.lineSummary1 = convertView.findViewById(R.id.line_item_report_summary_1);
            viewHolderItem.tvSummary1Doctor = (TextView) convertView.findViewById(R.id.tv_item_report_summary_1_doctor);
            viewHolderItem.lineSummary2 = convertView.findViewById(R.id.line_item_report_summary_2);
            viewHolderItem.ivSummary2 = (ImageView) convertView.findViewById(R.id.iv_item_report_summary_2);
            viewHolderItem.tvSummary2Doctor = (TextView) convertView.findViewById(R.id.tv_item_report_summary_2_doctor);
            viewHolderItem.tvSummaryTitle = (TextView) convertView.findViewById(R.id.tv_item_report_summary_2_title);
            viewHolderItem.bloodPressure = (TextView) convertView.findViewById(R.id.pressure_item);
            viewHolderItem.heartRate = (TextView) convertView.findViewById(R.id.heart_rate);
            viewHolderItem.measureTime = (TextView) convertView.findViewById(R.id.measure_time);
            viewHolderItem.unit = (TextView) convertView.findViewById(R.id.unit);

            convertView.setTag(viewHolderItem);
        }
        // Each case shows exactly one of the four blocks and hides the other three, since the
        // recycled view may carry another type's state.
        switch (reportDetailItem.reportType) {

            // Department header row: shows the department name and, when it has photos, a
            // clickable photo icon, as in getGroupView.
            case 2:
                viewHolderItem.rlBigItem.setVisibility(View.VISIBLE);
                viewHolderItem.rlSummary2.setVisibility(View.GONE);
                viewHolderItem.rlSummary1.setVisibility(View.GONE);
                viewHolderItem.llItem.setVisibility(View.GONE);

                final ArrayList<String> photos = reportDetailItem.mediaList;
                if (photos != null && photos.size() > 0) {
                    viewHolderItem.ivBigItem.setVisibility(View.VISIBLE);
                    viewHolderItem.ivBigItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ExaminationPhotoDescription.class);
                            ArrayList<PictureReportImageItem> items = new ArrayList<PictureReportImageItem>();
                            for (String url : photos) {
                                PictureReportImageItem item = new PictureReportImageItem();
                                item.setImageUrl(url);
                                items.add(item);
                            }
                            intent.putExtra("items", items);
                            intent.putExtra("position", 0);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    viewHolderItem.ivBigItem.setVisibility(View.INVISIBLE);
                }

                viewHolderItem.tvBigItem.setText(reportDetailItem.departmentName);
                break;
            // Measured item row: name, result, reference range and unit laid out in one line.
            case 3:
                viewHolderItem.rlBigItem.setVisibility(View.GONE);
                viewHolderItem.rlSummary2.setVisibility(View.GONE);
                viewHolderItem.rlSummary1.setVisibility(View.GONE);
                viewHolderItem.llItem.setVisibility(View.VISIBLE);
                // Items with a stdItemId get the white_btn_bg drawable; others get a plain white
                // background.
                if (TextUtils.isEmpty(reportDetailItem.stdItemId)) {
                    viewHolderItem.llItem.setBackgroundResource(R.color.white);
                } else {
                    viewHolderItem.llItem.setBackgroundResource(R.drawable.white_btn_bg);
                }
                // type and over arrive as strings; Integer.parseInt throws NumberFormatException
                // if either is null or not a number.
                int type = Integer.parseInt(reportDetailItem.type);
                int over = Integer.parseInt(reportDetailItem.over);
                String limit = reportDetailItem.limit;
                String itemResult = reportDetailItem.itemResult;
                /**
                 * type=1是单项标准范围测量时间是0/0的隐藏右侧所有space，前边以及右侧边距去掉
                 */
                if (type == 1 && (limit == null || limit.equals("0/0") || limit.equals(""))) {
                    // With no range and no unit, both right-hand columns are hidden and the result
                    // takes weight 7 to fill the row; with a unit, the result is set back to
                    // weight 2 and stdRange and the unit are shown.
                    if (TextUtils.isEmpty(reportDetailItem.unit)) {
                        viewHolderItem.measureTime.setVisibility(View.GONE);
                        viewHolderItem.unit.setVisibility(View.GONE);
                        // Width 0 with a weight lets the LinearLayout share space by weight.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 7.0f);
                        viewHolderItem.heartRate.setLayoutParams(params);
                    } else {
                        viewHolderItem.measureTime.setVisibility(View.VISIBLE);
                        viewHolderItem.unit.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                        viewHolderItem.heartRate.setLayoutParams(params);
                        viewHolderItem.measureTime.setText(reportDetailItem.stdRange);
                        viewHolderItem.unit.setText(reportDetailItem.unit);
                    }
                } else {
                    // Any other item always shows both columns, resetting the result weight to 2
                    // in case a recycled row had widened it.
                    viewHolderItem.measureTime.setVisibility(View.VISIBLE);
                    viewHolderItem.unit.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                    viewHolderItem.heartRate.setLayoutParams(params);
                    CLog.e("item.stdRange===", reportDetailItem.stdRange + "");
                    // stdRange is preferred; an empty one falls back to the raw limit string.
                    if (TextUtils.isEmpty(reportDetailItem.stdRange)) {
                        viewHolderItem.measureTime.setText(limit);
                    } else {
                        viewHolderItem.measureTime.setText(reportDetailItem.stdRange);
                    }
                    viewHolderItem.unit.setText(reportDetailItem.unit);
                }
                viewHolderItem.bloodPressure.setText(reportDetailItem.itemName);
                viewHolderItem.heartRate.setText(itemResult);

                // over selects the result style: 2 red without arrow, 3 a down arrow in
                // str__suger_item1, 4 red with an up arrow, anything else black.
                switch (over) {
                    case 2:
                        viewHolderItem.heartRate.setTextColor(context.getResources().getColor(R.color.tool_red));
                        viewHolderItem.heartRate.setText(itemResult);
                        break;
                    case 3:
                        viewHolderItem.heartRate.setTextColor(context.getResources().getColor(R.color.str__suger_item1));
                        viewHolderItem.heartRate.setText(itemResult + "↓");
                        break;
                    case 4:
                        viewHolderItem.heartRate.setTextColor(context.getResources().getColor(R.color.tool_red));
                        viewHolderItem.heartRate.setText(itemResult + "↑");
                        break;
                    // The default branch also resets the color to black, which a recycled row
                    // needs after showing a red or other color.
                    default:
                        viewHolderItem.heartRate.setTextColor(context.getResources().getColor(R.color.black));
                        viewHolderItem.heartRate.setText(itemResult);
                        break;
                }

                break;
            // First summary style: the label with the summary text plus the doctor line.
            case 4:
                viewHolderItem.rlBigItem.setVisibility(View.GONE);
                viewHolderItem.llItem.setVisibility(View.GONE);
                viewHolderItem.rlSummary1.setVisibility(View.VISIBLE);
                viewHolderItem.rlSummary2.setVisibility(View.GONE);
                CLog.e("item.summary==", reportDetailItem.summary);
                // The literal "vellator" stands for an empty summary, so only the label is shown.
                if (!"vellator".equals(reportDetailItem.summary)) {
                    viewHolderItem.tvBigSummary.setText("小结：" + reportDetailItem.summary);
                } else {
                    viewHolderItem.tvBigSummary.setText("小结：");
                }
                // Both branches set the divider to INVISIBLE.
                if (reportDetailItem.sumNum == 0) {
                    viewHolderItem.lineSummary1.setVisibility(View.INVISIBLE);
                } else {
                    viewHolderItem.lineSummary1.setVisibility(View.INVISIBLE);
                }
                // Cleared first so a recycled row does not keep a previous item's doctor names
                // when this item has none.
                viewHolderItem.tvSummary1Doctor.setText("");
                // Joins the doctor_one and doctor_two strings, each formatted with its name,
                // skipping any empty name; e.g. only revDoctor set gives just the doctor_two text.
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(reportDetailItem.doctor)) {
                    stringBuffer.append(context.getString(R.string.doctor_one, reportDetailItem.doctor));
                }
                if (!TextUtils.isEmpty(reportDetailItem.revDoctor)) {
                    stringBuffer.append(context.getString(R.string.doctor_two, reportDetailItem.revDoctor));
                }
                String s = stringBuffer.toString();
                if (!TextUtils.isEmpty(s)) {
                    viewHolderItem.tvSummary1Doctor.setText(s);
                }
                break;
            // Second summary style: the summary text without the label, and an optional title row.
            case 5:
                viewHolderItem.rlBigItem.setVisibility(View.GONE);
                viewHolderItem.llItem.setVisibility(View.GONE);
                viewHolderItem.rlSummary1.setVisibility(View.GONE);
                viewHolderItem.rlSummary2.setVisibility(View.VISIBLE);
                CLog.e("item.summary==", reportDetailItem.summary);
                // The same "vellator" marker as above clears the text here.
                if (!"vellator".equals(reportDetailItem.summary)) {
                    viewHolderItem.tvSummary.setText(reportDetailItem.summary);
                } else {
                    viewHolderItem.tvSummary.setText("");
                }
                // A sumNum of 0 shows the icon and a title made from the department name and the
                // summary label; any other value hides both.
                if (reportDetailItem.sumNum == 0) {
                    viewHolderItem.lineSummary2.setVisibility(View.INVISIBLE);
                    viewHolderItem.ivSummary2.setVisibility(View.VISIBLE);
                    viewHolderItem.tvSummaryTitle.setVisibility(View.VISIBLE);
                    viewHolderItem.tvSummaryTitle.setText(reportDetailItem.departmentName + " 小结");
                } else {
                    viewHolderItem.ivSummary2.setVisibility(View.GONE);
                    viewHolderItem.tvSummaryTitle.setVisibility(View.GONE);
                    viewHolderItem.lineSummary2.setVisibility(View.INVISIBLE);
                }
                // Built the same way as the first summary style's doctor line, and cleared first
                // for the same reason.
                viewHolderItem.tvSummary2Doctor.setText("");
                StringBuffer stringBuffer2 = new StringBuffer();
                if (!TextUtils.isEmpty(reportDetailItem.doctor)) {
                    stringBuffer2.append(context.getString(R.string.doctor_one, reportDetailItem.doctor));
                }
                if (!TextUtils.isEmpty(reportDetailItem.revDoctor)) {
                    stringBuffer2.append(context.getString(R.string.doctor_two, reportDetailItem.revDoctor));
                }
                String s2 = stringBuffer2.toString();
                if (!TextUtils.isEmpty(s2)) {
                    viewHolderItem.tvSummary2Doctor.setText(s2);
                }
                break;
            // Unknown report types change nothing, so the row keeps whatever the recycled view
            // last showed.
            default:
                break;
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so clicks on child rows reach the list's child-click
        // listener.
        return true;
    }

    /**
     * Cached views of a group row: the organ name text and the photo icon.
     */
    private class ViewHolderOrgan {
        TextView tvOrgan;
        ImageView ivOrgan;
    }

    /**
     * Cached views of a child row, covering the blocks and fields of all four report types.
     */
    private class ViewHolderItem {
        RelativeLayout rlBigItem;
        RelativeLayout rlSummary1;
        RelativeLayout rlSummary2;

        LinearLayout llItem;

        TextView tvBigItem;
        TextView tvBigSummary;
        TextView tvSummary;
        ImageView ivBigItem;

        View lineSummary1;
        TextView tvSummary1Doctor;
        View lineSummary2;
        ImageView ivSummary2;
        TextView tvSummary2Doctor;
        TextView tvSummaryTitle;
        TextView measureTime;
        TextView unit;

        /**
         * As getChildView uses them, bloodPressure shows the item name and heartRate the item
         * result.
         */
        TextView bloodPressure;
        TextView heartRate;


    }
}
