package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.sydevex.baseframework.entity.HealthToolsListEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 服务大厅的常用工具：图标与名称；末项是 "更多"，没有图标
 */
public class CommonServiceAdapter extends BaseRecyclerViewAdapter<HealthToolsListEntity.HealthTools.AppItem, BaseRecyclerViewViewHolder> {

    public CommonServiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, HealthToolsListEntity.HealthTools.AppItem item, int position) {
        holder.getTextView(R.id.tv_name).setText(item.name);
        // Rows are reused, so an item without a logo, such as the trailing "更多", gets the default
        // image set explicitly. Otherwise it would keep an earlier icon.
        if (!TextUtils.isEmpty(item.logo)) {
            ImageLoader.getInstance().displayImage(item.logo, holder.getImageView(R.id.iv_icon));
        } else {
            holder.getImageView(R.id.iv_icon).setImageResource(R.drawable.hmo_logo);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_icon_name;
    }

    @Override
    public int getType(int position) {
        return 0;
    }
}
