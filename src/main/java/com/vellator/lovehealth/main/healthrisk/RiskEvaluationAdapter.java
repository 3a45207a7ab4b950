/*
 * Backs the risk evaluation list. It keeps its own ArrayList, which refresh replaces in full and
 * clear empties, notifying the list each time. getView recycles rows through a ViewHolder kept in
 * the view tag and fills each row with the item's icon, summary, name and value. It also colors
 * the value text from the item's risk color.
 */
package com.vellator.lovehealth.main.healthrisk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.EvaluationItem;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RiskEvaluationAdapter extends BaseAdapter {
	
	private ArrayList<EvaluationItem> mData;
	private Context mContext;
	
	public RiskEvaluationAdapter(Context context) {
		super();
		mContext = context;
		mData = new ArrayList<EvaluationItem>();
	}

	public void refresh(ArrayList<EvaluationItem> data) {
		mData.clear();
		// Items are copied into the adapter's own list, so later changes to the caller's list do
		// not alter what is shown until refresh runs again.
		this.mData.addAll(data);
		this.notifyDataSetChanged();
	}
	
	public void clear() {
		mData.clear();
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list is refreshed in a different
		// order.
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null) {
			holder = new ViewHolder();
			// The row is inflated without a parent, hence the lint suppression above.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_risk_evaluation, null);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_risk_evaluation);
			holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_item_risk_evaluation_message);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_risk_evaluation_name);
			holder.tvWarn = (TextView) convertView.findViewById(R.id.tv_item_risk_evaluation_warn);
			holder.warnColors = holder.tvWarn.getTextColors();
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// ImageLoader loads the icon URL into the recycled ImageView and fills it when the image
		// is ready.
		ImageLoader.getInstance().displayImage(mData.get(position).getIcon(), holder.ivIcon);
		holder.tvMessage.setText(mData.get(position).getSummary());
		holder.tvName.setText(mData.get(position).getName());
		holder.tvWarn.setText(mData.get(position).getValue());
		// Changes an "ox" prefix into "#" so parseColor can read it, for example "oxFF0000"
		// becomes "#FF0000". parseColor throws IllegalArgumentException on a value it cannot read;
		// a missing or empty riskColor keeps the layout's own text color.
		String riskColor = mData.get(position).getRiskColor();
		if (TextUtils.isEmpty(riskColor)) {
			holder.tvWarn.setTextColor(holder.warnColors);
		} else {
			// replace changes every "ox" in the string, not only a leading one.
			String color_flag = riskColor.replace("ox", "#");
			holder.tvWarn.setTextColor(Color.parseColor(color_flag));
		}
		return convertView;
	}
	
	
	private class ViewHolder{
		private ImageView ivIcon;
		private TextView tvName;
		private TextView tvMessage;
		private TextView tvWarn;
		private ColorStateList warnColors;
	}

}
