/*
 * Shows the pictures picked for a new report as a grid of rounded thumbnails. An entry with photo
 * ID -1 is the "add" tile, and every other entry carries a clear button. Clearing an entry removes
 * it from the caller's list, puts the add tile back if it was missing and fewer than 20 entries
 * remain, then rebinds all rows. Thumbnails come from BitmapUtils using each entry's photo ID and
 * path.
 */
package com.sydevex.report.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.view.common.RoundAngleImageView;
import com.sydevex.report.R;
import com.sydevex.report.util.BitmapUtils;

import java.util.List;

public class NewPictureReportAdapter extends BaseAdapter {

	private Context mContext;
	private List<PictureReportImageItem> items;

	public NewPictureReportAdapter(List<PictureReportImageItem> list,
			Context context) {
		this.items = list;
		this.mContext = context;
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
			mHolder.imageView = (RoundAngleImageView) convertView
					.findViewById(R.id.imageview);
			mHolder.ivClear = (ImageView) convertView.findViewById(R.id.clear);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		if (items.get(position).getPhotoID() != -1) {
			mHolder.ivClear.setVisibility(View.VISIBLE);
			// The handler keeps the position from bind time; the notifyDataSetChanged after each
			// removal rebinds rows with fresh positions.
			mHolder.ivClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					items.remove(position);
					// Re-append the "add" placeholder when the list is no longer full
					if (items.get(items.size() - 1).getPhotoID() != -1) {
						// Example: 20 photos with no add tile become 19 after one removal, so the
						// tile returns as the 20th entry.
						if (items.size() < 20) {
							PictureReportImageItem tmpImg = new PictureReportImageItem();
							tmpImg.setPhotoID(-1);
							tmpImg.setPath("0");
							items.add(tmpImg);
						}
					}
					notifyDataSetChanged();
				}
			});
			// Local thumbnails are built from the photo ID together with the stored path.
			mHolder.imageView.setImageBitmap(BitmapUtils
					.getThumbnailBitmapById(mContext,
							items.get(position).getPhotoID(), items.get(position)
									.getPath()));
		} else {
			// The add tile shows the add drawable and hides the clear button.
			mHolder.imageView.setImageResource(R.drawable.add);
			mHolder.ivClear.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private class ViewHolder {
		public RoundAngleImageView imageView;
		public ImageView ivClear;
	}
}
