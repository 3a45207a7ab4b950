/*
 * Shows a list of messages, each row giving the source, title and send time of one
 * MsgEntity.MsgItem, with read and unread messages styled differently. The adapter owns its own
 * ArrayList: setNewsList copies the given items into it, and getView reads from it by position,
 * reusing each inflated row through the ViewHolder kept in the view's tag.
 */
package com.vellator.lovehealth.setting.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MsgEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class MyMSGAdapter extends BaseAdapter {
    private Context mContext = null;
    private ArrayList<MsgEntity.MsgItem> items = new ArrayList<MsgEntity.MsgItem>();

    public MyMSGAdapter(final Context context) {
        mContext = context;
    }

    /**
     * Replaces the contents rather than appending. It does not call notifyDataSetChanged, so the
     * caller must do so for the ListView to redraw.
     */
    public void setNewsList(final ArrayList<MsgEntity.MsgItem> items) {
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_msg_item, null);//动态加载布局视图
            viewHolder = new ViewHolder();
            viewHolder.txtproject = (TextView) convertView.findViewById(R.id.sender_name);
            viewHolder.txt = (TextView) convertView.findViewById(R.id.sender_content);
            viewHolder.timeTV = (TextView) convertView.findViewById(R.id.sender_time);
            convertView.setTag(viewHolder);//设置viewHolder作为tag

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An isread value of 2 marks a read message, shown all in gray with a normal-weight title;
        // any other value gets the nickname, title and green time colors with a bold title.
        if (items.get(index).getIsread() == 2) {
            viewHolder.txtproject.setTextColor(mContext.getResources().getColor(R.color.listitem_gray));
            viewHolder.txt.setTextColor(mContext.getResources().getColor(R.color.listitem_gray));
            viewHolder.timeTV.setTextColor(mContext.getResources().getColor(R.color.listitem_gray));
            viewHolder.txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            // Both branches set the same three colors and the title typeface, so a recycled row
            // never keeps the previous message's styling.
            viewHolder.txtproject.setTextColor(mContext.getResources().getColor(R.color.listitem_nickname));
            viewHolder.txt.setTextColor(mContext.getResources().getColor(R.color.listitem_title));
            viewHolder.txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.timeTV.setTextColor(mContext.getResources().getColor(R.color.listitem_green));
        }

        viewHolder.txtproject.setText(items.get(index).getSource());
        viewHolder.txt.setText(items.get(index).getTitle());
        viewHolder.timeTV.setText(items.get(index).getSendtime());

        return convertView;
    }

    /**
     * Caches a row's three text views so that getView need not look them up again for a recycled
     * view.
     */
    class ViewHolder {
        TextView txtproject;
        TextView txt;
        TextView timeTV;
    }

}
