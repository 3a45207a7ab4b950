package com.vellator.lovehealth.integralstore;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

/**
 * Web page for the points mall. The URL comes from the Intent, with the static field as fallback.
 */
public class IntegralStoreActivity extends CommonWebActivity {
    /**
     * Static and shared by every instance; getTheUrl falls back to it only when the Intent holds
     * no URL.
     */
    private static String shopUrl;

    private static final String EXTRA_SHOP_URL = "shopUrl";

    /**
     * Stores the URL in the static field and in the Intent extras before starting the activity;
     * getTheUrl reads the Intent extras first.
     */
    public static void action2IntegralMall(Context context, String shopUrl){
        IntegralStoreActivity.shopUrl = shopUrl;
        Intent intent = new Intent(context, IntegralStoreActivity.class);
        intent.putExtra(EXTRA_SHOP_URL, shopUrl);
        context.startActivity(intent);
    }

    @Override
    public String getTheTitle() {
        // Returns null because getTheTitleFromHtml is true, so the title comes from the page.
        return null;
    }

    @Override
    public String getTheUrl() {
        String url = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_SHOP_URL);
        return url != null ? url : shopUrl;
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
