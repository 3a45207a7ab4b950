/*
 * Binds each HMO entry to a list row, marking the selected one with a visible check icon and a
 * light grey background; unselected rows get white.
 */
package com.vellator.lovehealth.healthInterventions.adapter;

import android.graphics.Color;
import android.view.View;

import com.sydevex.baseframework.entity.HealthInterveneStaInfoEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellator.lovehealth.R;

import java.util.List;

public class HealthInterveneHmoListAdapter extends BaseQuickAdapter<HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.Hmo, BaseViewHolder> {
    public HealthInterveneHmoListAdapter(int layoutResId, List<HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.Hmo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthInterveneStaInfoEntity.HealthInterveneStaInfoData.Hmo item) {
        helper.setText(R.id.tv_homo_name,item.name);
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // selection changes.
        helper.getView(R.id.iv_select).setVisibility(item.isSelected?View.VISIBLE:View.INVISIBLE);
        helper.getView(R.id.bg_hmo).setBackgroundColor(Color.parseColor(item.isSelected?"#f5f5f5":"#ffffff"));
    }
}
