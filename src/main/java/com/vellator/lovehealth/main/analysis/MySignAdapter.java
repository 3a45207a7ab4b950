/*
 * Binds a list of health analysis items into rows, using one layout for every row. Each row shows
 * the item's title, description and coloured value, plus a button that opens the item's url in the
 * mall web view. refresh swaps in new data and redraws; convert fills a row from the item at its
 * position.
 */
package com.vellator.lovehealth.main.analysis;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MyAnalysisEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;

import java.util.List;

public class MySignAdapter extends BaseRecyclerViewAdapter<MyAnalysisEntity.MyAnalysis.HealthAnalysisItem, BaseRecyclerViewViewHolder> {
    protected Context mContext;

    public MySignAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_my_annlysis;
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, final MyAnalysisEntity.MyAnalysis.HealthAnalysisItem item, int position) {
        TextView tvTitle = holder.getTextView(R.id.tv_title);
        TextView tvDesc = holder.getTextView(R.id.tv_desc);
        TextView tvValue = holder.getTextView(R.id.tv_value);
        Button btn = holder.getButton(R.id.btn_analysis4);

        tvTitle.setText(item.title);
        tvDesc.setText(item.desc);
        tvValue.setText(item.value);
        tvValue.setTextColor(Color.parseColor(item.color));
        btn.setVisibility(TextUtils.isEmpty(item.url) ? View.GONE : View.VISIBLE);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VellatorMallWebviewActivity.actionToVellatorMallActivity(mContext, item.url);
            }
        });
    }

    /**
     * Only a non-empty list clears and replaces mDatas; null or an empty list keeps the rows
     * already shown, yet notifyDataSetChanged still runs.
     */
    @Override
    public void refresh(List<MyAnalysisEntity.MyAnalysis.HealthAnalysisItem> datas) {
        if (datas != null && datas.size() > 0) {
            clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
