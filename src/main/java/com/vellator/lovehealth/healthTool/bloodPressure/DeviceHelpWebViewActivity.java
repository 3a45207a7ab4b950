/*
 * Opens the blood pressure device help page in the shared web container. The static launcher
 * passes the URL under "url", and the overrides set the base screen's fixed help title. They also
 * turn off sharing, the bottom and personality buttons and the title from HTML, allow going back,
 * and show the foreground ad.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

public class DeviceHelpWebViewActivity extends CommonWebActivity {

    /**
     * The URL extra is read by CommonWebActivity, which exposes it here as mUrl.
     */
    public static void actionToDeviceHelpWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, DeviceHelpWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public String getTheTitle() {
        return getResources().getString(R.string.device_help);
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
        return ShareVellaTor.BusinType.SHARE_ACTIVITY;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return false;
    }

    @Override
    public void rightBtnControl() {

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
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血压计帮助页面";
    }

    @Override
    public String getServiceID() {
        return null;
    }
}
