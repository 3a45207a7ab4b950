package com.vellator.lovehealth.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行一个名称的列表（item_name_text）；子类给出每项显示的文字
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
    private List<T> items;
    private final LayoutInflater inflater;

    public NameListAdapter(Context context, List<T> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    protected abstract CharSequence nameOf(T item);

    /**
     * 换成给定的各项
     */
    public void refresh(List<T> items) {
        List<T> copy = new ArrayList<>(items);
        if (this.items == null) {
            this.items = copy;
        } else {
            this.items.clear();
            this.items.addAll(copy);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_name_text, parent, false);
        }
        ((TextView) convertView).setText(nameOf(getItem(position)));
        return convertView;
    }
}
