/*
 * Empty-state page for a day with no food entries. initView must run before haidView or display,
 * because both toggle the view it inflates.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.view.View;

import com.vellator.lovehealth.R;

public class TodayFoodEmptyPager extends BasePager {
	private View view;

	public TodayFoodEmptyPager(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View initView() {
		view = View.inflate(ct, R.layout.fragment_today_food_empty, null);
		return view;
	}

	@SuppressWarnings("deprecation")
	public void haidView() {

		view.setVisibility(View.INVISIBLE);
	}

	@SuppressWarnings("deprecation")
	public void display() {

		view.setVisibility(View.VISIBLE);

	}
}
