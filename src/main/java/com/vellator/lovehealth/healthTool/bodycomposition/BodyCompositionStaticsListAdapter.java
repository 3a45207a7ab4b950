/*
 * Binds StaticEntity rows, each showing a name with high, low and average values, into the
 * item_static layout. Numbers are formatted by mType, and values are colored by rank from
 * HealthRankUtil. Four constructors set the type and source, and can also set limits and a BMI
 * statistics list that is read at the same position as each row. For "WT" rows, both source
 * branches color by BMI rank. For other types, source "10" uses getBWRank with the user's age,
 * height and sex from UserCache. Other sources color those rows only when limits were supplied,
 * through getBodyCompositionColor.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravodor.android.util.BirthdayUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BodyCompositionStaticsListAdapter extends StaticsListAdapter {
    /**
     * getView reassigns this from mType before any format call, so this initial pattern never
     * reaches the screen.
     */
    private DecimalFormat df1 = new DecimalFormat("###");
    private String mType;
    private String mSource;
    /**
     * Read at the same position as the adapter's items, so it needs at least as many entries. When
     * it is null, "WT" rows get no color at all.
     */
    private ArrayList<StaticEntity> mArrayListBMI;
    private boolean mHaveLimit; //是否有上下限
    /**
     * lowLimit and highLimit are used only when mHaveLimit is true. Constructors without limits
     * leave them at 0 and mHaveLimit false.
     */
    private float lowLimit;
    private float highLimit;

    /**
     * With neither limits nor a BMI list, rows get no rank colors unless mSource is "10" and mType
     * is not "WT".
     */
    public BodyCompositionStaticsListAdapter(Context context,
                                             ArrayList<StaticEntity> items, String type, String source) {
        super(context, items);
        mType = type;
        mSource = source;
    }

    public BodyCompositionStaticsListAdapter(Context context,
                                             ArrayList<StaticEntity> items, String type, String source, ArrayList<StaticEntity> arrayListBMI) {
        super(context, items);
        mType = type;
        mSource = source;
        mArrayListBMI = arrayListBMI;
    }

    public BodyCompositionStaticsListAdapter(Context context,
                                             ArrayList<StaticEntity> items, String type, String source, boolean haveLimit, float lowLimit, float highLimit) {
        super(context, items);
        mType = type;
        mSource = source;
        this.lowLimit = lowLimit;
        this.highLimit = highLimit;
        mHaveLimit = haveLimit;
    }

    public BodyCompositionStaticsListAdapter(Context context,
                                             ArrayList<StaticEntity> items, String type, String source, boolean haveLimit, float lowLimit, float highLimit, ArrayList<StaticEntity> arrayListBMI) {
        super(context, items);
        mType = type;
        mSource = source;
        this.lowLimit = lowLimit;
        this.highLimit = highLimit;
        mHaveLimit = haveLimit;
        mArrayListBMI = arrayListBMI;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_static, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvHighValue = (TextView) convertView.findViewById(R.id.tv_high_value);
            viewHolder.tvLowValue = (TextView) convertView.findViewById(R.id.tv_low_value);
            viewHolder.tvAverageValue = (TextView) convertView.findViewById(R.id.tv_average_value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // "0.0" gives one decimal place for WT, "000001010200", BFR, SMRWB, BWR and any other
        // type. "###" gives whole numbers for VFL, BME and BA, and "0.00" gives two places for
        // SKMS. For example, 23.6 shows as "24" under "###" and 12.3 shows as "12.30" under
        // "0.00".
        if ("WT".equals(mType)) {
            df1 = new DecimalFormat("0.0");
        } else if ("000001010200".equals(mType)) {
            df1 = new DecimalFormat("0.0");
        } else if ("BFR".equals(mType)) {
            df1 = new DecimalFormat("0.0");
        } else if ("SMRWB".equals(mType)) {
            df1 = new DecimalFormat("0.0");
        } else if ("VFL".equals(mType)) {
            df1 = new DecimalFormat("###");
        } else if ("BME".equals(mType)) {
            df1 = new DecimalFormat("###");
        } else if ("BA".equals(mType)) {
            df1 = new DecimalFormat("###");
        } else if ("BWR".equals(mType)) {
            df1 = new DecimalFormat("0.0");
        } else if ("SKMS".equals(mType)) {
            df1 = new DecimalFormat("0.00");
        } else {
            df1 = new DecimalFormat("0.0");
        }
        final StaticEntity item = (StaticEntity) getItem(position);
        viewHolder.tvName.setText(item.getName());
        // An exact zero is treated as "no data" and shown as "--", so a real reading of 0 looks
        // the same as a missing one.
        if (item.getHighValue() == 0){
            viewHolder.tvHighValue.setText("--");
        }else{
            viewHolder.tvHighValue.setText(df1.format(item.getHighValue()));
        }

        if (item.getLowValue() == 0){
            viewHolder.tvLowValue.setText("--");
        }else{
            viewHolder.tvLowValue.setText(df1.format(item.getLowValue()));
        }

        if (item.getAverageValue() == 0){
            viewHolder.tvAverageValue.setText("--");
        }else{
            viewHolder.tvAverageValue.setText(df1.format(item.getAverageValue()));
        }

        // Source "10" selects the rank-table coloring, and every other source falls into the
        // limit-based branch below.
        if ("10".equals(mSource)) {
            if ("WT".equals(mType)){
                if (mArrayListBMI != null){
                    // Colors the weight text by the BMI value at the same position, not by the
                    // weight itself.
                    HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank((float) mArrayListBMI.get(position).getHighValue());
                    // A null rank leaves the text color unchanged. Because views are recycled, the
                    // text may keep the color set for an earlier row.
                    if (rank != null){
                        viewHolder.tvHighValue.setTextColor(mContext.getResources().getColor(rank.colorID));
                    }
                  
                    HealthRankUtil.Rank rank1 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank((float) mArrayListBMI.get(position).getLowValue());
                    if (rank1 != null){
                        viewHolder.tvLowValue.setTextColor(mContext.getResources().getColor(rank1.colorID));
                    }
                   
                    HealthRankUtil.Rank rank2 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank((float) mArrayListBMI.get(position).getAverageValue());
                    if (rank2 != null){
                        viewHolder.tvAverageValue.setTextColor(mContext.getResources().getColor(rank2.colorID));
                    }
                }
            }else{
                //最高
                HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBWRank(item.getType(),
                        (float) item.getHighValue(),
                        BirthdayUtil.getAge(UserCache.getInstance().getBirth()),
                        UserCache.getInstance().getHeight(),
                        UserCache.getInstance().getSex());
                // getBWRank takes the row's own type, the value, an age computed from the cached
                // birth date, and the cached height and sex. The age is recomputed for each of the
                // three calls.
                if (rank != null){
                    viewHolder.tvHighValue.setTextColor(mContext.getResources().getColor(rank.colorID));
                }
               
                //最低
                HealthRankUtil.Rank rank1 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBWRank(item.getType(), 
                        (float) item.getLowValue(),
                        BirthdayUtil.getAge(UserCache.getInstance().getBirth()),
                        UserCache.getInstance().getHeight(),
                        UserCache.getInstance().getSex());
                if (rank1 != null){
                    viewHolder.tvLowValue.setTextColor(mContext.getResources().getColor(rank1.colorID));
                }
              
                //平均
                HealthRankUtil.Rank rank2 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBWRank(item.getType(),
                        (float) item.getAverageValue(),
                        BirthdayUtil.getAge(UserCache.getInstance().getBirth()),
                        UserCache.getInstance().getHeight(),
                        UserCache.getInstance().getSex());
                if (rank2 != null){
                    viewHolder.tvAverageValue.setTextColor(mContext.getResources().getColor(rank2.colorID));
                }
            }
        } else {
            
            // Same BMI-based coloring as the "WT" case under source "10".
            if ("WT".equals(mType)){
                if (mArrayListBMI != null){
                    HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank((float) mArrayListBMI.get(position).getHighValue());
                    if (rank != null){
                        viewHolder.tvHighValue.setTextColor(mContext.getResources().getColor(rank.colorID));
                    }
                    
                    HealthRankUtil.Rank rank1 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank((float) mArrayListBMI.get(position).getLowValue());
                    if (rank1 != null){
                        viewHolder.tvLowValue.setTextColor(mContext.getResources().getColor(rank1.colorID));
                    }
                 
                    HealthRankUtil.Rank rank2 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank((float) mArrayListBMI.get(position).getAverageValue());
                    if (rank2 != null){
                        viewHolder.tvAverageValue.setTextColor(mContext.getResources().getColor(rank2.colorID));
                    }
                }
                
            }else{
                // When no limits were given, non-"WT" rows from other sources keep whatever text
                // color the view already had.
                if (mHaveLimit) {
                    // The result is used as a color resource id, and only a value above 0 is
                    // applied. Each of the three values is checked on its own against the same
                    // lowLimit and highLimit.
                    int rank2 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBodyCompositionColor((float) item.getHighValue(),lowLimit,highLimit);
                    if (rank2 > 0){
                        viewHolder.tvHighValue.setTextColor(mContext.getResources().getColor(rank2));
                    }
                    
                    int rank3 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBodyCompositionColor((float) item.getLowValue(),lowLimit,highLimit);
                    if (rank3 > 0){
                        viewHolder.tvLowValue.setTextColor(mContext.getResources().getColor(rank3));
                    }
                    
                    int rank1 = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBodyCompositionColor((float) item.getAverageValue(),lowLimit,highLimit);
                    if (rank1 > 0){
                        viewHolder.tvAverageValue.setTextColor(mContext.getResources().getColor(rank1));
                    }
                }
            }
        }

        return convertView;
    }

}
