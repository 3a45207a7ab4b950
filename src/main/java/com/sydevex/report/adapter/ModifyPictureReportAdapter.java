/*
 * Shows an editable grid of picture-report images. An entry with photo ID -1 is the "add" tile,
 * and every other entry is a removable photo. Before a network photo is removed, its ID is
 * reported through RemoveImageListener; a local photo is only dropped from the list. Every bind
 * also rewrites the shared photoNum label with the count of real photos. Network images load
 * through the Universal Image Loader singleton, and local ones through BitmapUtils thumbnails.
 */
package com.sydevex.report.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.R;
import com.sydevex.report.observer.RemoveImageListener;
import com.sydevex.report.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ModifyPictureReportAdapter extends BaseAdapter {

	private Context mContext;
	private List<PictureReportImageItem> items;
	private ImageLoader imageLoader;
	private TextView photoNum;
	private RemoveImageListener listener;

	public ModifyPictureReportAdapter(List<PictureReportImageItem> list,
			Context context, TextView txt,RemoveImageListener mListener) {
		this.items = list;
		this.mContext = context;
		this.listener = mListener;
		this.photoNum = txt;
		imageLoader = ImageLoader.getInstance();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_newreport, null);
			mHolder = new ViewHolder();
			mHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			mHolder.ivClear = (ImageView) convertView.findViewById(R.id.clear);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Photo ID -1 marks the add tile, which gets the add drawable and no clear button.
		if (items.get(position).getPhotoID() != -1) {
			mHolder.ivClear.setVisibility(View.VISIBLE);
			mHolder.ivClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is told only about network images, so it can drop them by ID;
					// local entries need no callback.
					if(items.get(position).isFromInternet()){
						listener.onRemoveImage(items.get(position).getId());
					}
					// This edits the caller's list directly, because items is the same List passed
					// to the constructor.
					items.remove(position);
					// Re-append the "add" placeholder when the list is no longer full
					if (items.get(items.size() - 1).getPhotoID() != -1) {
						// Example: a full list of 20 photos with no add tile drops to 19 after one
						// removal, so the tile is appended again.
						if (items.size() < 20) {
							PictureReportImageItem tmpImg = new PictureReportImageItem();
							tmpImg.setPhotoID(-1);
							tmpImg.setPath("0");
							items.add(tmpImg);
						}
					}
					// Every row is rebound, which refreshes each captured position and the photo
					// count label.
					notifyDataSetChanged();
				}
			});
			if(items.get(position).isFromInternet()){
				imageLoader
						.displayImage(items.get(position).getSmlImageUrl(), mHolder.imageView);
			}else {
				mHolder.imageView.setImageBitmap(BitmapUtils
						.getThumbnailBitmapById(mContext,
								items.get(position).getPhotoID(), items.get(position)
										.getPath()));
			}
		} else {
			mHolder.imageView.setImageResource(R.drawable.add);
			mHolder.ivClear.setVisibility(View.GONE);
		}
		// The count leaves out the add tile when it sits last; 5 entries ending in the tile show
		// 4.
		if (items.get(items.size() - 1).getPhotoID() != -1) {
			photoNum.setText("共" + (items.size()) + "张附图");
		} else {
			photoNum.setText("共" + (items.size() - 1) + "张附图");
		}
		return convertView;
	}

	private class ViewHolder {
		public ImageView imageView;
		public ImageView ivClear;
	}
}
