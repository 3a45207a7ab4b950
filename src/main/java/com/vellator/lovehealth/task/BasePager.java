/*
 * Base for pages whose root view is built once, in the constructor, by the subclass's initView
 * after ct is set. getRootView returns that view, initData does nothing unless overridden, and
 * askBtnOnClicked opens the ask-doctor screen with an empty argument.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.view.View;

import com.sydevex.baseframework.entity.TodayFoodEntity;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;

abstract public class BasePager {
	private View view;
	public Context ct;

	public BasePager(Context ct) {
		this.ct = ct;
		view = initView();
	}

	abstract public View initView();

	public View getRootView() {
		return view;

	}

	public void initData(TodayFoodEntity tfe,String planType) {

	}

	// 点击问医生跳转
	public void askBtnOnClicked() {
		AskDoctorActivity.action2AskDoctorActivity(ct, "");
	}

}
