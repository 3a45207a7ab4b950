package com.sydevex.report.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.R;

import java.util.List;

/**
 * 报告详情的图片格子，只看不改：显示服务器上的小图
 */
public class PictureReportDetailAdapter extends BaseAdapter {

	private Context mContext;
	private List<PictureReportImageItem> items;

	public PictureReportDetailAdapter(List<PictureReportImageItem> list, Context context) {
		this.items = list;
		this.mContext = context;
	}

	/**
	 * Changes the constructor's list in place, so that list must be mutable. Passing that same
	 * list empties it, because it is cleared before the copy.
	 */
	public void refresh(List<PictureReportImageItem> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newreport, null);
			// Done only when a row is inflated. Recycled rows keep the clear button hidden, so
			// this detail grid never shows it.
			convertView.findViewById(R.id.clear).setVisibility(View.GONE);
		}
		imageView = (ImageView) convertView.findViewById(R.id.imageview);
		// Rebound on every call, or a recycled row would keep the previous position's image.
		ImageLoader.getInstance().displayImage(items.get(position).getSmlImageUrl(), imageView);
		return convertView;
	}
}
