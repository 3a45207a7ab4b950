/*
 * Binds information entries to rows that show a thumbnail loaded through Universal Image Loader, a
 * title, a summary and a comment count. There is one view type. refresh replaces the data and
 * notifies only for a non-empty list; a null or empty list leaves the adapter untouched and does
 * not notify.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.sydevex.baseframework.entity.MainEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class MainInfoAdapter extends BaseRecyclerViewAdapter<MainEntity.MainItem.Information.Lists, BaseRecyclerViewViewHolder> {

    public MainInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public void refresh(List<MainEntity.MainItem.Information.Lists> items) {
        if (items != null && items.size() > 0) {
            clear();
            mDatas.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_main_information;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, MainEntity.MainItem.Information.Lists data, int position) {
            // Built on every bind. The error logo shows for an empty URI or a failed load. RGB_565
            // uses 2 bytes per pixel, half of ARGB_8888. Images are cached in memory and on disk,
            // and IN_SAMPLE_INT decodes at a power-of-two reduced size.
            // resetViewBeforeLoading(false) leaves the previous image in a recycled view until the
            // new one arrives.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.error_logo)
                    .showImageOnFail(R.drawable.error_logo)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .considerExifParams(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(data.thumbn, holder.getImageView(R.id.iv_item_main_info), options);

        holder.getTextView(R.id.tv_item_main_info_title).setText(data.title);
        holder.getTextView(R.id.tv_item_main_info_desc).setText(data.summary);
        holder.getTextView(R.id.tv_item_main_info_count).setText(data.comments);
    }

    /**
     * Every row uses the same layout, so the type is always 0.
     */
    @Override
    public int getType(int position) {
        return 0;
    }
}
