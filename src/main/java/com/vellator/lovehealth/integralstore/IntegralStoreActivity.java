package com.vellator.lovehealth.integralstore;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

/**
 * Web page for the points mall. The URL comes from a static field, not from the Intent.
 */
public class IntegralStoreActivity extends CommonWebActivity {
    /**
     * Static and shared by every instance, so a second call to action2IntegralMall changes the URL
     * any later instance loads.
     */
    private static String shopUrl;

    /**
     * Stores the URL before starting the activity, because getTheUrl reads the static field, not
     * the Intent extras.
     */
    public static void action2IntegralMall(Context context, String shopUrl){
        IntegralStoreActivity.shopUrl = shopUrl;
        context.startActivity(new Intent(context, IntegralStoreActivity.class));
    }

    @Override
    public String getTheTitle() {
        // Returns null because getTheTitleFromHtml is true, so the title comes from the page.
        return null;
    }

    @Override
    public String getTheUrl() {
        return shopUrl;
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
    public boolean canBack() {
        return true;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public void rightBtnControl() {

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
    public boolean showBottomButton() {
        return false;
    }
    @Override
    protected boolean showForegroundAd() {
        return true;
    }
    @Override
    protected String getBaiduCountPageName() {
        // Statistics page name kept as it stands; it does not match this page's purpose.
        return "血糖仪介绍购买页面";
    }
}
