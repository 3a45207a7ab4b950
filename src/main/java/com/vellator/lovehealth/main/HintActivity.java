/*
 * Walks the user through four hint images, shown one at a time. onCreate looks up the images,
 * gives each the same click listener and leaves only the first visible. Each tap on a visible
 * image hides it and reveals the next one, and tapping the fourth closes the activity.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class HintActivity extends BaseForegroundAdActivity implements View.OnClickListener{
	private ImageView first;
	private ImageView second;
	private ImageView third;
	private ImageView fourth;

	/**
	 * Starts the hint screen from any Context, with no extras.
	 */
	public static void action2HintActivity(Context context) {
		final Intent intent = new Intent(context, HintActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hint_activity);
		this.first = (ImageView) this.findViewById(R.id.first);
		this.second = (ImageView) this.findViewById(R.id.second);
		this.third = (ImageView) this.findViewById(R.id.third);
		this.fourth = (ImageView) this.findViewById(R.id.fourth);
		this.first.setOnClickListener(this);
		this.second.setOnClickListener(this);
		this.third.setOnClickListener(this);
		this.fourth.setOnClickListener(this);
		this.second.setVisibility(View.VISIBLE);
		this.second.setVisibility(View.GONE);
		this.third.setVisibility(View.GONE);
		this.fourth.setVisibility(View.GONE);
	}
	
	/**
	 * Delegates unchanged; key handling stays with the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each case sets all four visibilities explicitly, so the image shown depends only on which
	 * one was tapped, not on earlier state.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first:
			this.first.setVisibility(View.GONE);
			this.second.setVisibility(View.VISIBLE);
			this.third.setVisibility(View.GONE);
			this.fourth.setVisibility(View.GONE);
			break;
		case R.id.second:
			this.first.setVisibility(View.GONE);
			this.second.setVisibility(View.GONE);
			this.third.setVisibility(View.VISIBLE);
			this.fourth.setVisibility(View.GONE);
			break;
		case R.id.third:
			this.first.setVisibility(View.GONE);
			this.second.setVisibility(View.GONE);
			this.third.setVisibility(View.GONE);
			this.fourth.setVisibility(View.VISIBLE);
			break;
		case R.id.fourth:
			this.finish();
			break;
		}
	}

	/**
	 * Returns true to the base class's showForegroundAd hook, where ForegroundAdActivity and
	 * HealthNoRiskActivity return false.
	 */
	@Override
	protected boolean showForegroundAd() {
		return true;
	}

	@Override
	protected String getBaiduCountPageName() {
		return "提醒页面";
	}
}
