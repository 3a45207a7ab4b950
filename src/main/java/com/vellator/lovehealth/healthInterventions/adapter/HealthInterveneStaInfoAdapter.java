/*
 * Binds one statistics dimension to a list row: a header with its title and value plus unit, then
 * up to three fixed slots filled from contentValues. The first two slots show value, unit and
 * title in separate views. The third puts the unit into the number view and tries to shorten a
 * numeric value to at most two decimals.
 */
package com.vellator.lovehealth.healthInterventions.adapter;

import com.sydevex.baseframework.entity.HealthInterveneStaInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellator.lovehealth.R;

import java.text.DecimalFormat;
import java.util.List;

public class HealthInterveneStaInfoAdapter extends BaseQuickAdapter<HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.DimensionStas2, BaseViewHolder> {
    public HealthInterveneStaInfoAdapter(int layoutResId, List<HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.DimensionStas2> data) {
        super(layoutResId, data);
    }

    /**
     * "#.##" keeps up to two decimals and drops trailing zeros: 5.678 gives "5.68", 2.50 gives
     * "2.5", 80.0 gives "80".
     */
    DecimalFormat df1 = new DecimalFormat("#.##");
    @Override
    protected void convert(BaseViewHolder helper, HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.DimensionStas2 item) {
            helper.setText(R.id.tv_group_name, item.title);
            // Plain string concatenation, so a value "72" with unit "kg" shows "72kg".
            helper.setText(R.id.tv_group_name_num, item.value + item.unit);
        // Up to three content values fill fixed slots; with fewer, the remaining slots are
        // cleared.
        if (item.contentValues.size()>0){
            HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.DimensionStas2.ContentValue value1=item.contentValues.get(0);
            helper.setText(R.id.tv_number1,value1.value);
            helper.setText(R.id.tv_unit1,value1.unit);
            helper.setText(R.id.tv_state1,value1.title);
        } else {
            helper.setText(R.id.tv_number1,"");
            helper.setText(R.id.tv_unit1,"");
            helper.setText(R.id.tv_state1,"");
        }
        if (item.contentValues.size()>1) {
            HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.DimensionStas2.ContentValue value2=item.contentValues.get(1);
            helper.setText(R.id.tv_number2,value2.value);
            helper.setText(R.id.tv_unit2,value2.unit);
            helper.setText(R.id.tv_state2,value2.title);
        } else {
            helper.setText(R.id.tv_number2,"");
            helper.setText(R.id.tv_unit2,"");
            helper.setText(R.id.tv_state2,"");
        }
        if (item.contentValues.size()>2) {
            HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.DimensionStas2.ContentValue value3=item.contentValues.get(2);

            // The value is parsed as a float before formatting; with unit "%" a value "33.333"
            // shows "33.33%".
            try {
                // 最多保留两位小数，非数字时原样显示
                helper.setText(R.id.tv_number3,df1.format(Float.valueOf(value3.value)) + value3.unit);
            }catch (NumberFormatException e){
                // A non-numeric value such as "--" is shown as text followed by its unit.
                helper.setText(R.id.tv_number3,value3.value + value3.unit);
            }

            helper.setText(R.id.tv_state3,value3.title);
        } else {
            // The third slot has no separate unit view, so only two views are cleared.
            helper.setText(R.id.tv_number3,"");
            helper.setText(R.id.tv_state3,"");
        }

    }
}
