/*
 * Renders personalized health-customization cards in a RecyclerView, using one layout for every
 * row. Each item's type chooses the card's title, description and picture. Types 1 and 2 are
 * static cards, type 3 lists risk topics as tappable tags that open a module route with each tag's
 * URL, and type 4 lists reminders as plain tags. While no data is held, getItemCount reports two
 * rows. refresh replaces the data only when it is given a non-empty list.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.sydevex.report.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class PersonalityCustomizationAdapter extends BaseRecyclerViewAdapter<PersonalityCustomizationEntity.Item.MyItem, BaseRecyclerViewViewHolder>{

    /**
     * Created once from the constructor's context and reused to inflate every tag view.
     */
    private LayoutInflater inflater;

    public PersonalityCustomizationAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null or empty data list still reports 2 rows; convert does nothing for a null item.
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.size();
        }else {
            return 2;
        }
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_personality_customization_adapter;
    }

    @Override
    public int getType(int i) {
        return 0;
    }

    @Override
    public void refresh(List<PersonalityCustomizationEntity.Item.MyItem> list) {
        // A null or empty list keeps the current rows, but notifyDataSetChanged runs in both
        // cases.
        if (list != null && list.size() > 0) {
            clear();
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, PersonalityCustomizationEntity.Item.MyItem item, int position) {
        // Every bind first resets image visibility, text colors and backgrounds, because recycled
        // holders may carry state from another type. The text colors are opaque grays and the
        // backgrounds fully transparent.
        if (item != null){
        holder.getImageView(R.id.img).setVisibility(View.INVISIBLE);
        holder.getImageView(R.id.imageview).setVisibility(View.VISIBLE);
        holder.getTextView(R.id.title).setTextColor(0xff333333);
        holder.getTextView(R.id.desc).setTextColor(0xff666666);
        holder.getTextView(R.id.title).setBackgroundColor(0x00ffffff);
        holder.getTextView(R.id.desc).setBackgroundColor(0x00ffffff);
            // Any type other than 1 to 4 reaches default and keeps only the reset styling.
            switch (item.type) {
                case 1:
                    holder.getTextView(R.id.desc).setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the flow layout's space in static cards.
                    holder.getView(R.id.flowLayout).setVisibility(View.INVISIBLE);
                    holder.getTextView(R.id.title).setText("个人健康风险评估");
                    holder.getTextView(R.id.desc).setText("18个维度评估结果/精准预测你您的健康风险");
                    holder.getImageView(R.id.imageview).setBackgroundResource(R.drawable.drawable_risk_evaluate);
                    break;
                case 2:
                    holder.getTextView(R.id.desc).setVisibility(View.VISIBLE);
                    holder.getView(R.id.flowLayout).setVisibility(View.INVISIBLE);
                    holder.getTextView(R.id.title).setText("为您定制的健康计划");
                    holder.getTextView(R.id.desc).setText("为您和您家人的健康定制全面的健康计划");
                    holder.getImageView(R.id.imageview).setBackgroundResource(R.drawable.drawable_health_plan);
                    break;
                case 3:
                    holder.getTextView(R.id.title).setText("您的风险解析");
                    holder.getTextView(R.id.desc).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.desc).setText("请逐个点击，获得进一步解读和建议");
                    holder.getImageView(R.id.imageview).setBackgroundResource(R.drawable.drawable_risk_analyse);
                    final TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.flowLayout);
                    flowLayout.setVisibility(View.VISIBLE);
                    // Each Content in item.item becomes one tag; inside getView, item means that
                    // Content, not the card.
                    flowLayout.setAdapter(new TagAdapter<PersonalityCustomizationEntity.Item.Content>(item.item) {
                        @Override
                        public View getView(FlowLayout parent, int position, final PersonalityCustomizationEntity.Item.Content item) {
                            TextView tv = (TextView) inflater.inflate(
                                    R.layout.lable_textview, null, false);
                            // State 1 gets the read background, and any other state gets the
                            // not-read background.
                            if (item.state == 1) {
                                tv.setBackgroundResource(R.drawable.drawable_report_read);
                            } else {
                                tv.setBackgroundResource(R.drawable.drawable_report_not_read);
                            }
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A tap opens the same module route for every tag and passes
                                    // along that tag's own url.
                                    RTCModuleTool.launchNormal(context, "/application/vellator_mall", item.url);
                                }
                            });
                            // setCompoundDrawables draws nothing without bounds, so the bounds are
                            // set to the drawable's minimum size before it goes on the right with
                            // 15 px padding.
                            Drawable drawable = context.getResources().getDrawable(R.drawable.white_arrow);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv.setCompoundDrawablePadding(15);
                            tv.setCompoundDrawables(null, null, drawable, null);
                            tv.setText(item.title);
                            return tv;
                        }

                        @Override
                        public boolean setSelected(int position, PersonalityCustomizationEntity.Item.Content item) {
                            return false;
                        }
                    });
                    break;
                // The reminder card hides its description but keeps the space, and its tags have
                // no click handlers.
                case 4:
                    holder.getTextView(R.id.title).setText("为您设置的复检提醒");
                    holder.getTextView(R.id.desc).setVisibility(View.INVISIBLE);
                    holder.getImageView(R.id.imageview).setBackgroundResource(R.drawable.drawable_check_remind);
                    final TagFlowLayout flowLayout1 = (TagFlowLayout) holder.getView(R.id.flowLayout);
                    flowLayout1.setVisibility(View.VISIBLE);
                    flowLayout1.setFocusable(false);
                    flowLayout1.setClickable(false);
                    // The cast requires the flow layout's parent to be a RelativeLayout; the top
                    // margin is zeroed, presumably so the tags sit higher because the description
                    // is hidden.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flowLayout1.getLayoutParams();
                    layoutParams.topMargin = 0;
                    flowLayout1.setLayoutParams(layoutParams);
                    flowLayout1.setAdapter(new TagAdapter<PersonalityCustomizationEntity.Item.Content>(item.item) {
                        @Override
                        public View getView(FlowLayout parent, int position, PersonalityCustomizationEntity.Item.Content item) {
                            TextView tv = (TextView) inflater.inflate(
                                    R.layout.lable_textview, null, false);
                            // Reminder tags all share the blue background and dark gray text, with
                            // no read state.
                            tv.setBackgroundResource(R.drawable.shape_textview_bg_blue);
                            tv.setTextColor(0xff333333);
                            tv.setText(item.title);
                            return tv;
                        }

                        @Override
                        public boolean setSelected(int position, PersonalityCustomizationEntity.Item.Content item) {
                            return false;
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
