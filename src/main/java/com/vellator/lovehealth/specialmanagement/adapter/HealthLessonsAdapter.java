/*
 * Binds a list of special-management lessons to list rows, each showing a title, a trimmed
 * creation time, a lesson number label, a read-status marker and an icon loaded through Universal
 * Image Loader. Callers push data with refresh, which copies it into the adapter's own list and
 * triggers a redraw. getView then reads that list by position and reuses row views through a
 * holder stored as the view's tag.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.SpeciaManagementDetailEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.util.NumberUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class HealthLessonsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Adapter-owned list; refresh replaces its contents rather than the reference, so later
     * changes to the caller's list are not seen here.
     */
    private ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageLesson> items;
    private String date = "";
    private int progressLength;
    private final DisplayImageOptions defaultOption;

    public HealthLessonsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageLesson>();
        defaultOption = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false).cacheInMemory(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).build();
    }

    public void setProgressLength(int progressLength) {
        this.progressLength = progressLength;
    }

    /**
     * Clears, then copies the given lessons and notifies the list view; a null argument makes
     * addAll throw NullPointerException, and an empty list shows zero rows.
     */
    public void refresh(ArrayList<SpeciaManagementDetailEntity.SpeciaManagementDetailData.SpecialManageLesson> items) {
        this.items.clear();
        this.items.addAll(items);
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

    /**
     * A new row is inflated and its child views are looked up once, then stored as the view's tag;
     * recycled rows skip the lookups and have their fields rebound below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_health_lessons, null);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_lessons_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_lessons_title);
            holder.unRead = (TextView) convertView.findViewById(R.id.tv_lessons_read);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_lessons_time);
            holder.tvLessonsIndex = (TextView) convertView.findViewById(R.id.tv_lessons_index);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(items.get(position).lessonName);
        // A time is shown only when createTime is non-empty and not the literal 空; otherwise the
        // view turns INVISIBLE, which keeps its space in the row.
        if (!TextUtils.isEmpty(items.get(position).createTime) && !"空".equals(items.get(position).createTime)) {
            holder.tvTime.setVisibility(View.VISIBLE);
            // Keeps the first ten characters, e.g. a value shaped YYYY-MM-DD hh:mm:ss becomes
            // YYYY-MM-DD; a shorter non-empty value throws StringIndexOutOfBoundsException.
            holder.tvTime.setText(items.get(position).createTime.substring(0, 10));
        } else {
            holder.tvTime.setVisibility(View.INVISIBLE);
        }

        // Only a zero or positive index rewrites the label, built as 第 +
        // NumberUtil.SectionNumToChn(index) + 课; for a negative index the view keeps whatever text
        // it already held.
        if (items.get(position).lessonIndex >= 0) {
            holder.tvLessonsIndex.setText("第" + NumberUtil.SectionNumToChn(items.get(position).lessonIndex) + "课");
        }
        // A readStatus of exactly 1 shows the marker; any other value removes it with GONE, so it
        // takes no space.
        if (items.get(position).readStatus == 1) {
            holder.unRead.setVisibility(View.VISIBLE);
        } else {
            holder.unRead.setVisibility(View.GONE);
        }

        // Per-row options set lessons_default as the image for an empty URI and for a failed load,
        // with RGB_565 decoding and both memory and disk caching.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.lessons_default)
                .showImageOnFail(R.drawable.lessons_default)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
                .cacheInMemory(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(items.get(position).iconUrl, holder.ivIcon, options);

        return convertView;
    }

    String getYear(String date) {
        return date.substring(0, 4);
    }

    /**
     * Caches the row's child views so that recycled rows avoid repeated findViewById calls.
     */
    private class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView unRead;
        private TextView tvTime;
        private TextView tvLessonsIndex;
    }
}
