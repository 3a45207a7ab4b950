/*
 * Shows the evaluations of a doctor team, one row per evaluation with avatar, user name, star
 * rating, time, text and a row of label tags. Callers append a batch with add or replace
 * everything with refesh, and both notify the list to redraw. getView reuses recycled rows through
 * the ViewHolder kept as the view's tag. It rewrites each field, because a recycled row still
 * shows its previous evaluation.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DoctorGroupIntroduceEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.CircleImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DoctorTeamEvulateAdapter extends BaseAdapter {
    private ArrayList<DoctorGroupIntroduceEntity.Evaluate> items = new ArrayList<>();
    private Context context;

    public DoctorTeamEvulateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends after the existing evaluations, as for paging; a null list throws from addAll.
     */
    public void add(ArrayList<DoctorGroupIntroduceEntity.Evaluate> items){
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the whole list, so an empty argument leaves the adapter empty.
     */
    public void refesh(ArrayList<DoctorGroupIntroduceEntity.Evaluate> items){
        if (this.items.size() > 0){
            this.items.clear();
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0: items.size();
    }

    @Override
    public DoctorGroupIntroduceEntity.Evaluate getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_doctor_group_evaluate, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        DoctorGroupIntroduceEntity.Evaluate item = items.get(position);
        // Only the last row hides its divider; INVISIBLE keeps the divider's space, so that row
        // keeps the same height.
        vh.line.setVisibility(position == getCount()-1? View.INVISIBLE: View.VISIBLE);
        vh.tvEvaluate.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);

        String mlabel = item.label;
        // label holds comma-separated tags, so "a,b" gives two tag views. split drops trailing
        // empty parts, but an empty part between two commas still makes an empty tag.
        if(!TextUtils.isEmpty(mlabel)) {
            String [] namebase = mlabel.split(",");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            vh.flexBoxLayout.setVisibility(View.VISIBLE);
            // Clears the tags left from the evaluation this recycled row showed before; otherwise
            // they would pile up.
            vh.flexBoxLayout.removeAllViews();
            for (String name : namebase) {
                View tag = inflater.inflate(R.layout.layout_eval_tag, null, false);
                TextView tv_msg = (TextView) tag.findViewById(R.id.tv_msg);
                tv_msg.setBackgroundResource(R.drawable.shape_tag_introduce);
                tv_msg.setSelected(true);
                tv_msg.setText(name);
                vh.flexBoxLayout.addView(tag);
            }
        } else {
            vh.flexBoxLayout.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(item.picUrl, vh.ivItemEvaluateHead);
        vh.tvTime.setText(item.createTime);
        vh.tvUsername.setText(item.userName);
        vh.tvEvaluate.setText(item.content);
        // The star count and the rating both come from evaluateRank, so a rank of 4 shows four
        // filled stars out of four.
        vh.rating.setNumStars(item.evaluateRank);
        vh.rating.setRating(item.evaluateRank);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_evaluate_head)
        CircleImageView ivItemEvaluateHead;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.rating)
        RatingBar rating;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_evaluate)
        TextView tvEvaluate;
        @BindView(R.id.flex_box_layout)
        FlexboxLayout flexBoxLayout;
        @BindView(R.id.view_line)
        View line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
