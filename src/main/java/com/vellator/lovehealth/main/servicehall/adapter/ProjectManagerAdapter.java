/*
 * Shows service providers in a RecyclerView, each row with a name, rating, picture and a nested
 * grid of specialty labels. convert splits the comma-separated specials into labels, sizes the
 * grid, and builds an inner adapter that colors each label with the text and label colors given to
 * the constructor. The inner adapter keeps its outer row position, so a click on a label can open
 * the introduction screen for that row's serviceId.
 */
package com.vellator.lovehealth.main.servicehall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sydevex.baseframework.entity.ProjectManagerEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProjectManagerAdapter extends BaseRecyclerViewAdapter<ProjectManagerEntity.HmoData, BaseRecyclerViewViewHolder> {

    private String mSpecialId = "0";
    /**
     * Both colors are passed to Color.parseColor when labels are drawn, so they must be color
     * strings that method accepts.
     */
    private String mTextColor = "0";
    private String mLabelColor = "0";

    public ProjectManagerAdapter(Context context, String id, String color, String labelColor) {
        super(context);
        mSpecialId = id;
        mTextColor = color;
        mLabelColor = labelColor;

    }

    /**
     * Non-empty data replaces the rows; null or empty data keeps them, and a redraw is requested
     * either way.
     */
    @Override
    public void refresh(List<ProjectManagerEntity.HmoData> data) {
        if (data != null && data.size() > 0) {
            clear();
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, ProjectManagerEntity.HmoData data, final int position) {
        TextView name = (TextView) holder.getView(R.id.doctor_name);
        CircleImageView img = (CircleImageView) holder.getImageView(R.id.img);
        TextView rated = (TextView) holder.getView(R.id.rated);
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

        name.setText(data.serviceName);

        rated.setText("好评率：" + data.judge);

        Picasso.get().load(data.picUrl).placeholder(R.drawable.hmo_logo).into(img);

        // specials must not be null; for example "a,b,c" gives three labels.
        String specials = data.specials;
        String[] sp = specials.split(",");
        ArrayList<String> sList = new ArrayList<>();
        for(String s : sp){
            sList.add(s);
        }

        // at most three specialty labels per row
        if(sList.size() < 3){
            // With fewer than three labels the column count matches the label count, so "a,b"
            // fills two equal columns; four labels give three columns and a second row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, sList.size()));
        }else{
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        }

        // A new inner adapter is built on every bind and carries this row's position.
        ProjectManagerInnerAdapter adapter = new ProjectManagerInnerAdapter(context, sList, position);

        recyclerView.setAdapter(adapter);

        // Any label in the row opens the same screen. It uses the outer row's serviceId, found
        // through the position the inner adapter kept, not the clicked label's pos.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(context, getItem(adapter.getPosition()).serviceId, 1);
            }
        });

    }

    /**
     * Draws one specialty label per cell and keeps the outer row position given at construction.
     */
    private class ProjectManagerInnerAdapter extends BaseRecyclerViewAdapter<String, BaseRecyclerViewViewHolder> {
        private int mPosition = 0;

        public int getPosition() {
            return mPosition;
        }

        public ProjectManagerInnerAdapter(Context context, List<String> list, int position) {
            super(context, list);
            mPosition = position;
        }

        @Override
        protected void convert(BaseRecyclerViewViewHolder holder, String data, int position) {
            final TextView tvSpeical = (TextView) holder.getView(R.id.textview);
            tvSpeical.setTextColor(Color.parseColor(mTextColor));
            tvSpeical.setBackgroundResource(R.drawable.shape_manage_bloodpressure_bg);
            // The background is set from the resource first, so getBackground returns a drawable
            // whose fill can be recolored; that resource must be a shape drawable for this cast.
            GradientDrawable drawable = (GradientDrawable) tvSpeical.getBackground();
            drawable.setColor(Color.parseColor(mLabelColor));
            tvSpeical.setText(data);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_project_manager_inner_adapter;
        }

        @Override
        public int getType(int position) {
            return 0;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_project_manager_adapter;
    }

    @Override
    public int getType(int position) {
        return 0;
    }

    DecimalFormat df = new DecimalFormat("######0.0");

}
