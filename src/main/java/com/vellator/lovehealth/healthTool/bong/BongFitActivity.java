/*
 * Shows only the activity_bong_fit layout, with the foreground ad turned off and a fixed page name
 * string for the base activity.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.os.Bundle;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class BongFitActivity extends BaseForegroundAdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bong_fit);
	}
	
	@Override
	protected boolean showForegroundAd() {
		return false;
	}
	@Override
	protected String getBaiduCountPageName() {
		return "绑定bong手环成功界面";
	}
}
