/*
 * Configures the common web activity through its hooks: a fixed title from resources instead of
 * the page's own title, no share button, no bottom button, personality consult and analysis turned
 * off, and back navigation allowed.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

public class HisInfoWebviewActivity extends CommonWebActivity {

	@Override
	public boolean getTheTitleFromHtml() {
		return false;
	}

	@Override
	public String getTheTitle() {
		return getString(R.string.his_info);
	}

	@Override
	public boolean showShareBtn() {
		return false;
	}

	/**
	 * The address, image address and share title come from fields held by the base class.
	 */
	@Override
	public String getTheUrl() {
		return mUrl;
	}

	@Override
	public String getTheImgUrl() {
		return mImgUrl;
	}

	@Override
	public ShareVellaTor.BusinType getShareType() {
		return ShareVellaTor.BusinType.SHARE_ACTIVITY;
	}

	@Override
	public String getShareTitle() {
		return mTitle;
	}

	@Override
	public String getCustomButtonTitle() {
		return null;
	}

	/**
	 * Left empty; this page adds no right-button behaviour.
	 */
	@Override
	public void rightBtnControl() {

	}

	@Override
	public boolean canBack() {
		return true;
	}

	/**
	 * Returns true, unlike the ad screen and the no-risk screen.
	 */
	@Override
	protected boolean showForegroundAd() {
		return true;
	}

	/**
	 * Starts the page with the address stored under the "url" extra key.
	 */
	public static void actionToHisInfoWebviewActivity(Context context, String url) {
		Intent intent = new Intent(context, HisInfoWebviewActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	protected String getBaiduCountPageName() {
		return "亲友档案页面";
	}

	@Override
	public boolean showBottomButton() {
		return false;
	}

	@Override
	public String getServiceID() {
		return null;
	}

	@Override
	public boolean showPersonalityConsult() {
		return false;
	}

	@Override
	public boolean showPersonalityAnalysis() {
		return false;
	}
}
