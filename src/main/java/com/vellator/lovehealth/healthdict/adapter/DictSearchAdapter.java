/*
 * Renders search results as rows made of a type icon, a title, an optional sub-name, an HTML
 * summary and an optional picture. The adapter works on the list it was given rather than on a
 * copy: refresh swaps in a new list, add appends to the current one and clear empties it. Each of
 * these then calls notifyDataSetChanged so the ListView runs getView again. getView reuses a
 * tagged ViewHolder and resets every optional view per row, so recycled rows do not keep earlier
 * content.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DictSearchItem;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DictSearchAdapter extends BaseAdapter {
    private ArrayList<DictSearchItem> items;
    private Context context;
    /**
     * Created once from the context so that each inflation can reuse it.
     */
    LayoutInflater inflater;

    public DictSearchAdapter(Context context, ArrayList<DictSearchItem> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The identity check matters when a caller passes back the adapter's own list: clearing it
     * first would empty the very data being adopted.
     */
    public void refresh(ArrayList<DictSearchItem> items) {
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is current. After refresh that is the caller's list, so the caller
     * sees the new entries too.
     */
    public void add(ArrayList<DictSearchItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DictSearchItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DictSearchItem item = items.get(position);
        holder.tvMore.setVisibility(View.VISIBLE);
        // Types 1 to 4 each select their own icon drawable.
        if(item.getType() == 1) {
            holder.ivItemSearchType.setImageResource(R.drawable.icon_type_disease);
        } else if(item.getType() == 2) {
            holder.ivItemSearchType.setImageResource(R.drawable.icon_type_phy);
        } else if(item.getType() == 3) {
            holder.ivItemSearchType.setImageResource(R.drawable.icon_type_question);
        } else if(item.getType() == 4) {
            holder.ivItemSearchType.setImageResource(R.drawable.icon_type_medicial);
        }
        // Hidden by default and shown only when the item has a non-empty child name, so a recycled
        // row never keeps the previous item's label.
        holder.tvMore.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(item.getChild_name())) {
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.tvMore.setText(item.getChild_name());
        }
        holder.tvName.setText(item.getTitle());
        // The summary is parsed as HTML. A null or empty summary sets empty text, so the old row's
        // summary is cleared.
        if(!TextUtils.isEmpty(item.getSummary()))
            holder.tvDesc.setText(Html.fromHtml(item.getSummary()));
        else
            holder.tvDesc.setText("");
        // The picture follows the same reset-then-show pattern: it is made visible and loaded
        // through ImageLoader only when a URL string is present.
        holder.ivItemSearch.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(item.getPic())) {
            holder.ivItemSearch.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getPic(), holder.ivItemSearch);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_search_type)
        ImageView ivItemSearchType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_item_search)
        ImageView ivItemSearch;
        @BindView(R.id.rl_item_report_main)
        LinearLayout rlItemReportMain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
