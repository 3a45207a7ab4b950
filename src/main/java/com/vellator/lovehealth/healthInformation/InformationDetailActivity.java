/*
 * A web page screen for one news article, configured by overriding hooks of CommonWebActivity. The
 * share button is on and the share type is news. The bottom button and both personality entries
 * are off. getTheTitleFromHtml returns false and getTheTitle an empty string. The static launcher
 * puts the URL, title, image, share text, service id, the isFromPush flag and shareFlag "1" into
 * the intent under fixed keys. The URL, image, share title and service id getters return the
 * inherited mUrl, mImgUrl, mTitle and mServiceId fields.
 */
package com.vellator.lovehealth.healthInformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

public class InformationDetailActivity extends CommonWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Adapter rows call this with newType 1 and isFrom false. The caller's isFrom is stored under
     * the key "isFromPush", mShareDesc under "shareDesc", and mImgUrl under "imgUrl".
     */
    public static void actionToInformationDetailActivity(Context context, String webUrl
            , String mShareDesc, String mImgUrl, String title, int newType, String serviceID, boolean isFrom) {
        Intent intent = new Intent(context, InformationDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", webUrl);
        intent.putExtra("isFromPush", isFrom);
        intent.putExtra("imgUrl", mImgUrl);
        intent.putExtra("shareDesc", mShareDesc);
        intent.putExtra("serviceId", serviceID);
        intent.putExtra("shareFlag", "1");
        context.startActivity(intent);
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return false;
    }

    @Override
    public String getTheTitle() {
        return "";
    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public String getCustomButtonTitle() {
        // No custom button text is given; the value is null.
        return null;
    }

    @Override
    public boolean showShareBtn() {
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
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_NEWS;
    }

    @Override
    public String getServiceID() {
        return mServiceId;
    }

    @Override
    public String getTheUrl() {
        return mUrl;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    /**
     * Left empty, so this screen adds no behaviour for the right button.
     */
    @Override
    public void rightBtnControl() {
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    /**
     * A fixed Chinese page name returned for page statistics.
     */
    @Override
    protected String getBaiduCountPageName() {
        return "资讯页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
