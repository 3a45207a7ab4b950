/*
 * Lists sign readings from the public myHealth list instead of the base adapter's data. The row
 * count and each bound row come from myHealth, and the data argument passed to convert is ignored.
 * Each row shows the title, the check date and the value with its unit. Each value is colored by
 * its level: 0 uses one color, and a negative or positive level uses a second color with a ↓ or ↑
 * mark. myHealth must be assigned before the list asks for its size.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HealthCardListEntity;
import com.sydevex.baseframework.entity.MyServiceEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;

import java.util.List;

public class ImportantSignAdapter extends BaseRecyclerViewAdapter<HealthCardListEntity.Data.Card, BaseRecyclerViewViewHolder> {
    /**
     * The real data source for this adapter; getItemCount and convert both index into it.
     */
    public List<MyServiceEntity.MyServiceData.MySign> myHealth;
    private int type = 0;
    String content = "";

    public ImportantSignAdapter(Context context) {
        super(context);
    }

    @Override
    public HealthCardListEntity.Data.Card getItem(int position) {
        return null;
    }

    @Override
    public int getItemCount() {
        return myHealth.size();
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int type) {
        // Keeps the layout id in type; there is only the one row layout.
        this.type = R.layout.item_important_sign_adapter;
        return this.type;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, HealthCardListEntity.Data.Card data, final int position) {
        // Reads by position from myHealth, so positions line up with getItemCount.
        MyServiceEntity.MyServiceData.MySign mySign = myHealth.get(position);

        holder.getTextView(R.id.tv_item_name).setText(mySign.title);
        // A null or empty checkTime shows "--/--/--".
        if (mySign.checkTime != null && mySign.checkTime.length() != 0) {
            holder.getTextView(R.id.tv_item_date).setText(mySign.checkTime);
        } else {
            holder.getTextView(R.id.tv_item_date).setText("--/--/--");
        }
        TextView mPureValue = holder.getTextView(R.id.tv_item_purevalue);
        TextView mUnit = holder.getTextView(R.id.tv_item_unit);
        mUnit.setText(mySign.unit);
        int level = mySign.level;
        // level 0 is normal and negative is low. For example, level -1 with pureValue "3.2" shows
        // "3.2↓", level 2 shows "3.2↑", and level 0 with an empty value shows "--" in #999999.
        if (level <= 0) { // 零是正常 负数是偏低
            if (level == 0) {
                mUnit.setTextColor(Color.parseColor("#6FBA2C"));
                if (mySign.pureValue != null && mySign.pureValue.length() != 0) {
                    mPureValue.setText(mySign.pureValue);
                    mPureValue.setTextColor(Color.parseColor("#6FBA2C"));
                } else {
                    mPureValue.setText("--");
                    mPureValue.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                mPureValue.setTextColor(Color.parseColor("#FF7A00"));
                mUnit.setTextColor(Color.parseColor("#FF7A00"));
                mPureValue.setText(mySign.pureValue + "↓");
            }
        } else {
            // 正数
            mPureValue.setTextColor(Color.parseColor("#FF7A00"));
            mUnit.setTextColor(Color.parseColor("#FF7A00"));
            mPureValue.setText(mySign.pureValue + "↑");
        }

    }
}
