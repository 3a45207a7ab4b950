/*
 * A web page activity built on CommonWebActivity that sets its behaviour through override hooks.
 * actionToHandRingWebviewActivity puts the page address under the "url" extra. getTheUrl,
 * getTheImgUrl and getShareTitle return the inherited mUrl, mImgUrl and mTitle fields. The hooks
 * turn off consult, analysis, the bottom button and the share button, and allow going back.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

/**
 * Description:手环购买页面
 */

public class HandRingWebviewActivity extends CommonWebActivity {


    public static void actionToHandRingWebviewActivity(Context context, String url) {
        Intent intent = new Intent(context, HandRingWebviewActivity.class);
        // The page address travels under the key "url", and the launch uses whatever Context the
        // caller supplies.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the base class onResume.
        super.onResume();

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
    public boolean showBottomButton() {
        return false;

    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public String getTheTitle() {
        // No fixed title is given here. getTheTitleFromHtml returns true, so the title is taken
        // from the loaded page.
        return null;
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
    public ShareVellaTor.BusinType getShareType() {
        // The share type is still reported as SHARE_SPORT even though showShareBtn returns false.
        return ShareVellaTor.BusinType.SHARE_SPORT;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "小米手环介绍购买页面";
    }
}
