/*
 * A plain web page screen. A static launcher puts a URL and a title into the Intent. The overrides
 * hide the share button, the personality analysis and consult entries, the custom right button and
 * the bottom button, while allowing back navigation and the foreground ad. The title and share
 * title come from the stored title field, and the page's own HTML title is used only when that
 * field is empty.
 */
package com.vellator.lovehealth.common.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;

public class CommonSimpleWebActivity extends CommonWebActivity{
    /**
     * Starts this screen with the extras "url" and "title". Either may be null, because putExtra
     * stores null as is.
     */
    public static void action2CommonSimpleWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonSimpleWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return mType;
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
    public String getTheTitle() {
        return mTitle;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        // Returns true for a null or empty title. For example, a launch with title "" makes the
        // screen read its title from the HTML.
        return TextUtils.isEmpty(mTitle);
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public boolean canBack() {
        return true;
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
    public boolean showShareBtn() {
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
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "普通H5页面";
    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }
}
