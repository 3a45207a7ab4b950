/*
 * Opens a URL in a CommonWebActivity subclass with settings fixed for dictionary pages. Its
 * getters return the base class's mTitle, mUrl, mImgUrl and mType fields. canBack,
 * getTheTitleFromHtml and showForegroundAd return true. The share, bottom-button, personality,
 * custom-button and service-id hooks return false or null.
 */
package com.vellator.lovehealth.healthdict;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

public class DictWebActivity extends CommonWebActivity {
    /**
     * Builds the launch intent with url and title extras; DictSearchActivity calls it only for
     * results that have a non-empty URL.
     */
    public static void action2DictWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, DictWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public String getTheTitle() {
        return mTitle;
    }

    @Override
    public String getShareTitle() {
        // Uses the same title for sharing as for display.
        return mTitle;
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
    protected String getBaiduCountPageName() {
        return "词典";
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return mType;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    public void rightBtnControl() {
    }

    @Override
    public boolean showBottomButton() {
        return false;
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
    public boolean showPersonalityAnalysis() {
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
}
