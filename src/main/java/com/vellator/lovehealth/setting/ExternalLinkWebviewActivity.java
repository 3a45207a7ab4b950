/*
 * Opens an external link in the shared CommonWebActivity screen, configured as a plain viewer. The
 * launcher passes title, url and isFromPush as extras. The overrides return the inherited mTitle,
 * mUrl and mImgUrl, fix the title so it is not taken from the HTML, allow back navigation, and
 * hide the bottom button, personalised consult and analysis entries and the share button. A share
 * type and share title are still supplied.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

/**
 * 外链页面.
 */
public class ExternalLinkWebviewActivity extends CommonWebActivity {

    /**
     * The extra keys title, url and isFromPush are what this launcher writes; the screen's values
     * come back through the inherited mTitle and mUrl fields.
     */
    public static void actionToExternalLinkWebviewActivity(Context context, String title, String url, boolean isFromPush){
        Intent intent = new Intent(context, ExternalLinkWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isFromPush", isFromPush);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "外链界面";
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public String getTheTitle() {
        return mTitle;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        // False keeps the title passed by the caller instead of the page's own title.
        return false;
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
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public void rightBtnControl() {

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
    public boolean canBack() {
        return true;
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
    public boolean showShareBtn() {
        // The share button is hidden even though getShareType and getShareTitle return values.
        return false;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
