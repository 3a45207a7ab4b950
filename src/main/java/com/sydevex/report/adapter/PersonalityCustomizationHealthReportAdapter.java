/*
 * Lists health reports in a RecyclerView, one row each with name, institution, date, optional
 * photo count, a sample badge and an icon picked by report type. Tapping a row records its layout
 * position and rebinds all rows, so that only that row gets the pressed background. The row view,
 * report and position are then passed to the registered OnRecyclerViewItemClickListener.
 * setOnItemClickListener has to be called before any row is tapped, since the click handler calls
 * the listener directly.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.view.View;

import com.sydevex.baseframework.entity.PersonalityCustomizationHealthReportEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.sydevex.report.R;

public class PersonalityCustomizationHealthReportAdapter extends BaseRecyclerViewAdapter<PersonalityCustomizationHealthReportEntity.Data.Report, BaseRecyclerViewViewHolder> {

    private int layoutPosition = -1;// -1 while no row has been tapped
    /**
     * The highlight stays off until a bind has passed through the normal branch.
     */
    private boolean isFirst = true;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * Must be set before the first tap, because the row click handler calls this listener without
     * a null check.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * Callback for clicks on a report item.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, PersonalityCustomizationHealthReportEntity.Data.Report report, int layoutPosition);
    }

    public PersonalityCustomizationHealthReportAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_select_report_adapter;
    }

    @Override
    public int getType(int i) {
        return 0;
    }

    @Override
    protected void convert(final BaseRecyclerViewViewHolder viewHoder, final PersonalityCustomizationHealthReportEntity.Data.Report item, int position) {
        viewHoder.getTextView(R.id.tv_item_report_name).setText(item.name);
        viewHoder.getTextView(R.id.tv_item_report_hospital).setText(item.org_name);
        viewHoder.getTextView(R.id.tv_item_report_date).setText(item.exec_date);
        viewHoder.getRelativeLayout(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at click time rather than at bind time, so it
                // matches the row's current place; the rebind moves the highlight before the
                // listener runs.
                layoutPosition = viewHoder.getLayoutPosition();
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(viewHoder.getRelativeLayout(R.id.bg), item, layoutPosition);
            }
        });
        // Example: the first bind of row 0, with layoutPosition -1, takes the else branch and sets
        // isFirst to false, so from then on only position == layoutPosition decides the highlight.
        if (position == layoutPosition && !isFirst) {
            viewHoder.getRelativeLayout(R.id.bg).setBackgroundResource(R.drawable.bg_item_report_pressed);
        } else {
            viewHoder.getRelativeLayout(R.id.bg).setBackgroundResource(R.drawable.bg_item_report_normal);
            isFirst = false;
        }
        // A positive file_num shows the report_photo_nums string formatted with that count; zero
        // or less hides the label.
        if (item.file_num > 0) {
            viewHoder.getTextView(R.id.tv_item_report_nums).setVisibility(View.VISIBLE);
            viewHoder.getTextView(R.id.tv_item_report_nums).setText(context.getString(R.string.report_photo_nums, item.file_num));
        } else {
            viewHoder.getTextView(R.id.tv_item_report_nums).setVisibility(View.GONE);
        }
        // read_flag 3 shows the sample badge; any other value keeps its space but hides it.
        if (item.read_flag == 3) {
            viewHoder.getImageView(R.id.sample).setVisibility(View.VISIBLE);
        } else {
            viewHoder.getImageView(R.id.sample).setVisibility(View.INVISIBLE);
        }
        // Types 1 to 7 each map to their own icon, and any other value, 0 included, gets the
        // analyse icon.
        if (item.type == 1) {
            viewHoder.getImageView(R.id.iv_item_report).setImageResource(R.drawable.drawable_report);
        } else if (item.type == 2) {
            viewHoder.getImageView(R.id.iv_item_report).setImageResource(R.drawable.drawable_lab_report);
        } else if (item.type == 3) {
            viewHoder.getImageView(R.id.iv_item_report).setImageResource(R.drawable.drawable_medicine_pic);
        } else if (item.type == 4) {
            viewHoder.getImageView(R.id.iv_item_report).setImageResource(R.drawable.drawable_others_report);
        } else if (item.type == 5) {
            viewHoder.getImageView(R.id.iv_item_report).setImageResource(R.drawable.drawable_prescription);
        } else if (item.type == 6) {
            viewHoder.getImageView(R.id.iv_item_report).setImageResource(R.drawable.drawable_electronic_report);
        } else if (item.type == 7) {
            viewHoder.getImageView(R.id.iv_item_report).setImageResource(R.drawable.drawable_gene_report);
        } else {
            viewHoder.getImageView(R.id.iv_item_report).setImageResource(R.drawable.drawable_analyse_report);
        }
    }

}
