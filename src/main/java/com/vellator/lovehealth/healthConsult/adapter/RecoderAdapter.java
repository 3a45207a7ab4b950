/*
 * Feeds a ListView with recorded clips, one row per RecoderEntity showing its rounded time and a
 * bar whose width grows with that time. The constructor reads the screen width once to fix the
 * bar's base width and scale. refresh replaces the rows and add appends one, and each ends in
 * notifyDataSetChanged so the list rebinds through getView.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.entity.RecoderEntity;

import java.util.ArrayList;

/**
 * 录制声音
 */
public class RecoderAdapter extends BaseAdapter{

    private Context context;
    /**
     * Owned by the adapter: refresh copies the entries in, so later changes to the caller's list
     * don't reach the rows until refresh is called again.
     */
    private ArrayList<RecoderEntity> recoders;
    private int mMinItemWith;// 设置对话框的最小宽度
    private int mMaxItemWith;// 设置对话框的最大宽度


    public RecoderAdapter(Context context){
        this.context = context;
        recoders = new ArrayList<>();

        WindowManager wManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);

        // Both bounds come from the display width at construction, e.g. 1080 px gives a scale of
        // 756 and a base of 162; they are not recomputed afterwards.
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
    }

    public void refresh(ArrayList<RecoderEntity> recoders){
        this.recoders.clear();
        this.recoders.addAll(recoders);
        notifyDataSetChanged();
    }

    public void add(RecoderEntity recoder) {
        this.recoders.add(recoder);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recoders.size();
    }

    @Override
    public RecoderEntity getItem(int position) {
        return recoders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Both view-type methods defer to BaseAdapter, so every row uses the one item_layout and
        // any recycled row fits any position.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
            holder = new ViewHolder();
            holder.seconds = (TextView) convertView
                    .findViewById(R.id.recorder_time);
            holder.lenth = convertView
                    .findViewById(R.id.recorder_length);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        Log.e("play", (holder.seconds == null)  +  "-" + getItem(position).getTime() + "---" +position);
        // The time is rounded for display, so 3.6 shows as 4 followed by a double quote.
        holder.seconds.setText(Math.round(getItem(position).getTime()) + "\"");
        ViewGroup.LayoutParams lParams = holder.lenth.getLayoutParams();
        // Width is the base plus the scale per 60 units of time: at 1080 px and time 10 it is 162
        // + 756 / 60 × 10 = 162 + 126 = 288 px, and time 60 gives 918 px.
        lParams.width = (int) (mMinItemWith + mMaxItemWith
                / 60f * getItem(position).getTime());
        holder.lenth.setLayoutParams(lParams);

        return convertView;
    }

    class ViewHolder {
        TextView seconds;
        View lenth;
    }
}
