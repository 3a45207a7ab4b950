/*
 * Shows the user's past doctor-service groups, one row each with close time, group image, name,
 * description and an evaluation state. getView hides the optional controls first, then shows them
 * again according to groupOpenMode (0, 1 or 2), createrType and state. Tapping "more service"
 * opens a doctor-group or service-group introduction page depending on groupType. Tapping evaluate
 * hands the row position to the listener supplied at construction. clear, add and refresh edit the
 * same list that was passed in.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DoctorServiceHistoryEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.OnEvulationClickListener;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.healthConsult.ui.ServiceGroupIntroduceActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DoctorServiceHistoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<DoctorServiceHistoryEntity.Data> items = new ArrayList<>();
	private OnEvulationClickListener onEvulationClickListener;

	/**
	 * Keeps the caller's list itself, so clear, add and refresh also change the list the caller
	 * holds.
	 */
	public DoctorServiceHistoryAdapter(Context context, OnEvulationClickListener onEvulationClickListener, ArrayList<DoctorServiceHistoryEntity.Data> items) {
		super();
		this.context = context;
		this.items = items;
		this.onEvulationClickListener = onEvulationClickListener;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void add(List<DoctorServiceHistoryEntity.Data> added) {
		items.addAll(added);
		notifyDataSetChanged();
	}

	/**
	 * Clears and refills in one step, with a single notifyDataSetChanged call.
	 */
	public void refresh(List<DoctorServiceHistoryEntity.Data> refes) {
		items.clear();
		items.addAll(refes);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public DoctorServiceHistoryEntity.Data getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DoctorServiceHistoryEntity.Data item = getItem(position);

		ViewHolder holder;
		if (null != convertView) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_doctor_service_history, null);
			// ButterKnife fills the annotated fields through the generated ViewBinding class.
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder.tvServiceTime.setText(item.closeTime);
		ImageLoader.getInstance().displayImage(item.groupPic, holder.ivGroupHead);
		holder.tvGroupName.setText(item.groupName);
		// Every optional control starts hidden so a recycled row never carries controls over from
		// its previous item.
		holder.llServiceStars.setVisibility(View.GONE);
		holder.tvDoctorAsk.setVisibility(View.GONE);
		holder.tvEvaluate.setVisibility(View.GONE);
		holder.tvMoreService.setVisibility(View.GONE);

		// Mode 0: a doctor-created group (type 2) shows as closed with the ask button. A type 1
		// group shows evaluate when state is 1, or the stars when state is 2.
		if (item.groupOpenMode == 0) {
			if (item.createrType == 2) {
				holder.tvServiceState.setText("已关闭");
				holder.tvDoctorAsk.setVisibility(View.VISIBLE);
			}
			if (item.createrType == 1) {
				if (item.state == 1) {
					holder.tvEvaluate.setVisibility(View.VISIBLE);
					holder.tvServiceState.setText("未评价");
				}
				if (item.state == 2) {
					holder.tvServiceState.setText("已评价");
					holder.llServiceStars.setVisibility(View.VISIBLE);
					holder.rating.setRating(item.evaluateRank);
				}
			}
		}
		// Mode 1 always shows "more service". createrType 2 is checked last and overrides the
		// state text, so mode 1 with state 1 and type 2 ends as closed, with evaluate INVISIBLE
		// (space kept) and the ask button visible.
		if (item.groupOpenMode == 1) {
			holder.tvMoreService.setVisibility(View.VISIBLE);
			holder.tvDoctorAsk.setVisibility(View.GONE);
			if (item.state == 1) {
				holder.tvEvaluate.setVisibility(View.VISIBLE);
				holder.tvServiceState.setText("未评价");
			}
			if (item.state == 2) {
				holder.tvServiceState.setText("已评价");
				holder.llServiceStars.setVisibility(View.VISIBLE);
				holder.rating.setRating(item.evaluateRank);
			}
			if (item.createrType == 2) {
				holder.tvEvaluate.setVisibility(View.INVISIBLE);
				holder.tvDoctorAsk.setVisibility(View.VISIBLE);
				holder.tvServiceState.setText("已关闭");
			}
		}
		// A combination matching none of these branches leaves tvServiceState with the text from
		// the view's previous item.
		if (item.groupOpenMode == 2) {
			holder.tvEvaluate.setVisibility(View.GONE);
			if (item.createrType == 1) {
				if (item.state == 1) {
					holder.tvEvaluate.setVisibility(View.VISIBLE);
					holder.tvServiceState.setText("未评价");
				}
				if (item.state == 2) {
					holder.tvServiceState.setText("已评价");
					holder.llServiceStars.setVisibility(View.VISIBLE);
					holder.rating.setRating(item.evaluateRank);
				}
			}
			if (item.createrType == 2) {
				holder.tvServiceState.setText("已关闭");
				holder.tvDoctorAsk.setVisibility(View.VISIBLE);
				holder.tvEvaluate.setVisibility(View.INVISIBLE);
			}
		}
		String str = item.content;
		holder.tvIntorduce.setText(str);

		holder.tvMoreService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// groupType 2 opens the doctor-group page and passes the open mode; any other
				// value opens the service-group page.
				if (item.groupType == 2) {//1:普通群组;   2:医生群组
					DoctorGroupIntroduceActivity.action2DoctorGroupIntroduceActivity(context, String.valueOf(item.groupId), item.groupOpenMode);
				} else {
					ServiceGroupIntroduceActivity.action2ServiceGroupIntroduceActivity(context, String.valueOf(item.groupId));
				}

			}
		});

		holder.tvEvaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the list position, not the item, so the listener has to read the row from
				// this adapter's data.
				onEvulationClickListener.onEvaluateClick(position);
			}
		});
		return convertView;
	}

	/**
	 * Inner class so the generated binding can reach its package-private fields.
	 */
	class ViewHolder {
		@BindView(R.id.tv_service_time)
		TextView tvServiceTime;
		@BindView(R.id.tv_service_state)
		TextView tvServiceState;
		@BindView(R.id.tv_intorduce)
		TextView tvIntorduce;
		@BindView(R.id.iv_group_head)
		CircleImageView ivGroupHead;
		@BindView(R.id.tv_group_name)
		TextView tvGroupName;
		@BindView(R.id.tv_more_service)
		TextView tvMoreService;
		@BindView(R.id.tv_evaluate)
		TextView tvEvaluate;
		@BindView(R.id.rating)
		RatingBar rating;
		@BindView(R.id.ll_service_stars)
		LinearLayout llServiceStars;
		@BindView(R.id.tv_doctor_ask)
		TextView tvDoctorAsk;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
