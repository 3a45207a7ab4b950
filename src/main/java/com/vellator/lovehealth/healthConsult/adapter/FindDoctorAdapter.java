/*
 * Shows doctor teams grouped by specialty. Each outer row holds the specialty name and a
 * non-scrolling grid of that specialty's teams, each with photo, name and organisation. The outer
 * getView builds a fresh inner FindDoctorDetailAdapter over the row's groups. It also sets a click
 * listener that opens the team introduction screen for the tapped team's id. The inner adapter is
 * a non-static inner class and reads the outer defaultOption for every image load. refresh
 * replaces the data and add appends it; both notify the list.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.FindDoctorEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.UnScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FindDoctorAdapter extends BaseAdapter {

    private List<FindDoctorEntity.GroupData> items;
    private Context mContext;
    /**
     * Image options shared by all grid cells. The logo is shown for an empty URL or a failed load,
     * and bitmaps use RGB_565 and are cached in memory and on disk.
     */
    DisplayImageOptions defaultOption;

    public FindDoctorAdapter(Context context) {
        mContext = context;
        items = new ArrayList<FindDoctorEntity.GroupData>();
        defaultOption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.hmo_logo)
                .showImageOnFail(R.drawable.hmo_logo)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the backing list itself, so changes made through it do not trigger
     * notifyDataSetChanged.
     */
    public List<FindDoctorEntity.GroupData> getItems() {
        return items;
    }

    @Override
    public FindDoctorEntity.GroupData getItem(int position) {
        return items.get(position);
    }

    /**
     * An empty list clears the view. With a null list, addAll throws only after clear has already
     * emptied the data.
     */
    public void refresh(List<FindDoctorEntity.GroupData> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void add(List<FindDoctorEntity.GroupData> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final FindDoctorEntity.GroupData item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_doctor_list, null);
            holder = new ViewHolder();
            holder.team_name = (TextView) convertView.findViewById(R.id.team_name);
            holder.gridView = (UnScrollGridView) convertView.findViewById(R.id.gridView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.team_name.setText(item.specialsName);
        // A new inner adapter is made on every call, because a recycled row may have shown another
        // specialty's groups.
        FindDoctorDetailAdapter adapter = new FindDoctorDetailAdapter(mContext, item.groups);
        holder.gridView.setAdapter(adapter);
        holder.gridView.setShowLine(false);
        // The listener is replaced on each bind and captures this row's item, so clicks map to the
        // specialty currently shown.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's click position indexes item.groups, the same list the inner adapter
                // shows, so cell 2 opens the team at groups.get(2).
                FindDoctorEntity.GroupData.Group temp = item.groups.get(position);
                // Passes the team id as a string together with the fixed value 1.
                DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(mContext, String.valueOf(temp.id), 1);
            }
        });

        return convertView;

    }

    private class ViewHolder {
        private TextView team_name;
        private UnScrollGridView gridView;
    }


    /**
     * Adapter for the teams inside one specialty. It wraps the given list directly, so groups must
     * not be null, or getCount throws.
     */
    private class FindDoctorDetailAdapter extends BaseAdapter {

        private List<FindDoctorEntity.GroupData.Group> groups;
        private Context mContext;

        public FindDoctorDetailAdapter(Context mContext,
                                       List<FindDoctorEntity.GroupData.Group> groups) {
            this.groups = groups;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public FindDoctorEntity.GroupData.Group getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final FindDoctorEntity.GroupData.Group item = getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find_doctor_grid, null);
                holder = new ViewHolder();
                holder.iv_head_img = (CircleImageView) convertView.findViewById(R.id.iv_head_img);
                holder.tv_team_name = (TextView) convertView.findViewById(R.id.tv_team_name);
                holder.tv_org = (TextView) convertView.findViewById(R.id.tv_org);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Uses the outer defaultOption, so a missing or failing picture falls back to the
            // logo.
            ImageLoader.getInstance().displayImage(item.pic, holder.iv_head_img, defaultOption);
            holder.tv_team_name.setText(item.name);
            holder.tv_org.setText(item.org);
            return convertView;

        }

        /**
         * Separate from the outer ViewHolder; inside this class the name refers to this one.
         */
        private class ViewHolder {
            public CircleImageView iv_head_img;
            public TextView tv_team_name, tv_org;
        }

    }
}
