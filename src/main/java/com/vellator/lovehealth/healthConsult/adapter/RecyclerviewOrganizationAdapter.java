/*
 * Shows AskDoctorEntity groups in a RecyclerView with one layout, each row loading the group's
 * picture with Picasso into head_img and putting its name in doctor_team_name.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.content.Context;

import com.sydevex.baseframework.entity.AskDoctorEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerviewOrganizationAdapter extends BaseRecyclerViewAdapter<AskDoctorEntity.Data.Latestorg.Groups, BaseRecyclerViewViewHolder> {
	
	public RecyclerviewOrganizationAdapter(Context context) {
		super(context);
	}
	
	@Override
	public void refresh(List<AskDoctorEntity.Data.Latestorg.Groups> data) {
		// A null or empty list leaves the current rows as they are, so this call cannot be used to
		// empty the list.
		if(data != null && data.size() > 0) {
			clear();
			mDatas.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getType(int position) {
		return 0;
	}

	@Override
	protected void convert(BaseRecyclerViewViewHolder viewHoder, AskDoctorEntity.Data.Latestorg.Groups item, int position) {
		// hmo_logo is shown in the row until the picture has loaded.
		Picasso.get().load(item.pic).placeholder(R.drawable.hmo_logo).into(viewHoder.getImageView(R.id.head_img));
		viewHoder.getTextView(R.id.doctor_team_name).setText(item.name);
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_ask_doctor_team_group_adapter;
	}

}
