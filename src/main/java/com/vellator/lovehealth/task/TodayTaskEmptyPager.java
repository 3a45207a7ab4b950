/*
 * Empty-state page shown when the user has no task plan. Its two image buttons open
 * PlanListActivity2 with a type extra, 1 to create a plan and 3 for recommended plans, and then
 * leave the hosting screen. The view starts invisible, and the host toggles it with haidView and
 * display. setImg loads a URL into the background image.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.PlanListActivity2;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TodayTaskEmptyPager extends BasePager implements View.OnClickListener {
	private View view;
	private ImageView img;
	private String url;

	public TodayTaskEmptyPager(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View initView() {
		view = View.inflate(ct, R.layout.fragment_today_task_empty, null);
		ImageView imgText = (ImageView)view.findViewById(R.id.create_plan);
		imgText.setOnClickListener(this);
		imgText = (ImageView)view.findViewById(R.id.recommend_plan);
		imgText.setOnClickListener(this);
		img = (ImageView) view.findViewById(R.id.bg);
		view.setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
			case R.id.create_plan:
				it.setClass(ct,PlanListActivity2.class);
				it.putExtra("type",1);
				// The page's context must be a TodayFoodActivity, because the cast that follows
				// closes it with onBackPressed after the plan list opens.
				ct.startActivity(it);
				((TodayFoodActivity)ct).onBackPressed();
				break;

			case R.id.recommend_plan:
				it.setClass(ct,PlanListActivity2.class);
				it.putExtra("type",3);
				ct.startActivity(it);
				((TodayFoodActivity)ct).onBackPressed();
				break;
		}
	}

	public void haidView() {
		view.setVisibility(View.INVISIBLE);
	}

	public void display() {
		view.setVisibility(View.VISIBLE);
	}
	
	public void setImg(String url) {
		ImageLoader.getInstance().displayImage(url, img);
	}
}
