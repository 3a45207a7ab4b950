/*
 * Shows an institution introduction page inside the shared web-view activity by answering its
 * configuration hooks. The static launcher passes the page address as an intent extra named "url".
 * Every hook here either returns a constant or hands back a field held by the base class. Sharing,
 * the bottom button, and the two personality options are all switched off, and the title comes
 * from a string resource instead of the loaded page.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

/**
 * 机构介绍
 */
public class OrganizWebViewActivity extends CommonWebActivity {

    /**
     * Any caller outside this class opens the page through this method. The extra key "url" is the
     * only data the activity receives.
     */
    public static void actionToOrganizWebViewActivity(Context context, String url){
        Intent intent = new Intent(context, OrganizWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "机构介绍页面";
    }

    @Override
    public String getTheTitle() {
        return getString(R.string.organition_introduce);
    }

    @Override
    public String getTheUrl() {
        // Returns the base class's mUrl field unchanged. How that field is filled is up to the
        // base class.
        return mUrl;
    }

    @Override
    public boolean showShareBtn() {
        return false;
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
    public boolean getTheTitleFromHtml() {
        return false;
    }

    @Override
    public boolean canBack() {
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
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }


    @Override
    public String getServiceID() {
        return null;
    }
}
