/*
 * Binds a row of date cells for a RecyclerView, sizing each cell to a share of the screen width
 * and highlighting one selected cell plus the day passed in as today. The constructor picks the
 * first selection by matching today against each entry's date. Callers read or move the selection
 * with getPosition and setSelevtItem, and setFlag switches today's highlight between orange and
 * gray. Every row uses the item_date layout and a single view type.
 */
package com.vellator.lovehealth.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sydevex.baseframework.entity.DateEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;

import java.util.List;

public class DateAdapter extends BaseRecyclerViewAdapter<DateEntity, BaseRecyclerViewViewHolder> {
    /**
     * Index of the highlighted cell: the last entry whose date equals today, or 0 when none match.
     */
    private int position;
    /**
     * Today's date string, compared with each entry's date while binding.
     */
    private String time;
   /**
    * When true, today's cell stays orange even while another cell is selected; when false it turns
    * gray.
    */
   private boolean flag=true;

    public DateAdapter(Context context, List<DateEntity> mDatas,String today) {
        super(context);
        this.mDatas=mDatas;
        for (int i = 0; i <mDatas.size() ; i++) {
            if(mDatas.get(i).date.equals(today)){
                position=i;
            }
        }
        time=today;
    }
    public int getPosition(){
        return position;
    }
    /**
     * Only stores the index; cells show the new selection the next time convert binds them.
     */
    public void setSelevtItem(int position){
        this.position=position;
    }

    public void setFlag(boolean flag){
         this.flag=flag;
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, DateEntity entity, int position1) {
        // With more than seven dates each cell gets one seventh of the screen width, so seven fit
        // at once; a 1080-pixel screen with ten dates gives 154-pixel cells. With seven or fewer
        // dates the width is split evenly, so five dates get 216 pixels each. The context must be
        // an Activity for the cast to succeed.
        if(mDatas.size()>7){

            int width=((Activity)context).getWindowManager().getDefaultDisplay().getWidth()/7;
            LinearLayout.LayoutParams   lp=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.getView(R.id.ll).setLayoutParams(lp);
        }
        else {
            int width=((Activity)context).getWindowManager().getDefaultDisplay().getWidth()/mDatas.size();
            LinearLayout.LayoutParams   lp=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.getView(R.id.ll).setLayoutParams(lp);
        }


        // The selected cell is orange whatever the flag is. The else branch handles today when it
        // is not selected, and every other day gets gray text with no background.
        if (this.position == position1) {
            holder.getTextView(R.id.day).setText(entity.day);
            holder.getTextView(R.id.day).setTextColor(Color.WHITE);
            holder.getTextView(R.id.day).setBackgroundResource(R.drawable.today_task_orange);
        } else {
            if (time.equals(entity.date)) {
                if (flag == true) {
                    holder.getTextView(R.id.day).setText(entity.day);
                    holder.getTextView(R.id.day).setTextColor(Color.WHITE);
                    holder.getTextView(R.id.day).setBackgroundResource(R.drawable.today_task_orange);
                } else {
                    holder.getTextView(R.id.day).setText(entity.day);
                    holder.getTextView(R.id.day).setTextColor(Color.WHITE);
                    holder.getTextView(R.id.day).setBackgroundResource(R.drawable.today_task_gray);
                }


            } else {
                holder.getTextView(R.id.day).setText(entity.day);
                holder.getTextView(R.id.day).setTextColor(Color.parseColor("#6E6E6E"));
                holder.getTextView(R.id.day).setBackgroundResource(0);

            }
        }


        holder.getTextView(R.id.year).setText(entity.yearMouth);

        holder.getTextView(R.id.week).setText(entity.week);

    }

    @Override
    public int getType(int postion) {
        return 0;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_date;
    }


}
