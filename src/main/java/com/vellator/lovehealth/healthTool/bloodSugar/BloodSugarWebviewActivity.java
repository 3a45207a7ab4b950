/*
 * Configures a shared web-page screen for a blood sugar meter page by overriding the base web
 * activity's hooks with fixed answers. Callers start it through the static helper, which passes
 * the address as the "url" intent extra. The remaining overrides turn off sharing, the bottom
 * button and the personal consult and analysis entries, allow back navigation and show a
 * foreground ad.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

/**
 * 血糖仪的介绍详情和购买
 *
 */
public class BloodSugarWebviewActivity extends CommonWebActivity {

    public BloodSugarWebviewActivity() {
        super();
    }

    /**
     * Builds an explicit intent for this class with the address under the "url" key, then starts
     * it from the given context.
     */
    public static void actionToBloodSugarWebviewActivity(
            Context context, String url) {
        Intent intent = new Intent(context, BloodSugarWebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getTheUrl() {
        return mUrl;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_ACTIVITY;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    /**
     * Null means no service identifier is tied to this page.
     */
    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血糖仪介绍购买页面";
    }

    @Override
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    /**
     * No fixed title is given; getTheTitleFromHtml below returns true instead.
     */
    @Override
    public String getTheTitle() {
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    /**
     * Left empty, so this screen adds no handling for the right-hand button.
     */
    @Override
    public void rightBtnControl() {

    }
}
