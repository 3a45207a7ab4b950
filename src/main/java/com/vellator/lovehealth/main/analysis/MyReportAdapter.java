/*
 * Adapter for the report list on the analysis screen that picks a row layout per item. Entries
 * with a non-empty rptId show their date and name, and any other entry shows the no-data layout.
 * getType and getLayoutId share the two type constants. refresh replaces the data only when given
 * a non-empty list.
 */
package com.vellator.lovehealth.main.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MyAnalysisEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;

import java.util.List;

public class MyReportAdapter extends BaseRecyclerViewAdapter<MyAnalysisEntity.MyAnalysis.PhyRpts.Rpt, BaseRecyclerViewViewHolder> {
    protected Context mContext;
    /**
     * Row type values: MORE_THAN_ONE marks a row whose entry has an rptId, AT_MOST_ONE a row whose
     * entry has none.
     */
    private static final int MORE_THAN_ONE = 1;
    private static final int AT_MOST_ONE = 2;

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, MyAnalysisEntity.MyAnalysis.PhyRpts.Rpt rpt, int position) {
        int vType = getType(position);
        switch (vType) {
            case MORE_THAN_ONE:
                TextView tv_date = holder.getTextView(R.id.tv_date);
                TextView tv_name = holder.getTextView(R.id.tv_name);
                tv_date.setText(rpt.execDate);
                tv_name.setText(rpt.rptName);
                break;
            case AT_MOST_ONE:
                // Placeholder rows bind nothing; their no-data layout is shown as inflated.
                break;
        }
    }

    @Override
    public int getType(int position) {
        MyAnalysisEntity.MyAnalysis.PhyRpts.Rpt temp = getItem(position);
        // A null entry or an empty rptId both fall to the placeholder type.
        if (temp != null && !TextUtils.isEmpty(temp.rptId)) {
            return MORE_THAN_ONE;
        }
        return AT_MOST_ONE;
    }

    @Override
    public void refresh(List<MyAnalysisEntity.MyAnalysis.PhyRpts.Rpt> lists) {
        // A null or empty list leaves the old rows in place but still rebinds them, so refresh
        // with an empty list keeps the previous reports shown.
        if (lists != null && lists.size() > 0) {
            clear();
            mDatas.addAll(lists);
        }
        notifyDataSetChanged();
    }

    public MyReportAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Default layout for any type value other than the two constants.
        int layoutId = R.layout.item_my_report_annlysis;
        switch (viewType) {
            case MORE_THAN_ONE:
                layoutId = R.layout.item_my_report_annlysis;
                break;
            case AT_MOST_ONE:
                layoutId = R.layout.item_my_report_annlysis_no_data;
                break;
        }
        return layoutId;
    }
}
