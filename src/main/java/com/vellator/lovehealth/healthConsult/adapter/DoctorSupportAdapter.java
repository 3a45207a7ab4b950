/*
 * Shows a list of plain strings, each in a single TextView row. add appends to the list, refesh
 * replaces it, and getView reuses recycled rows through a holder stored in the row's tag.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class DoctorSupportAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> items = new ArrayList<>();

	public DoctorSupportAdapter(Context context) {
		super();
		this.context = context;
	}

	public void add(ArrayList<String> added) {
		items.addAll(added);
		notifyDataSetChanged();
	}

	/**
	 * The size check only skips clearing an already-empty list; the new strings then replace the
	 * old ones.
	 */
	public void refesh(ArrayList<String> refes) {
		if (items.size() > 0) {
			items.clear();
		}
		items.addAll(refes);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null != convertView) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_doctor_support, null);
			holder = new ViewHolder();
			holder.tvSupport = (TextView) convertView.findViewById(R.id.tv_support);
			convertView.setTag(holder);
		}
		// The row text is reset on every bind, so recycled rows never show stale strings.
		holder.tvSupport.setText(getItem(position));
		return convertView;
	}

	class ViewHolder {
		TextView tvSupport;
	}

}
