/*
 * Shows either the privacy policy or the service terms as a bundled HTML page inside the shared
 * web activity. The isSecretFlag extra, read in getExtras, picks the page, the title and the page
 * name reported to the base class. The other overrides switch off sharing, the bottom button and
 * custom actions.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

public class TermsOfVellatorWebviewActivity extends CommonWebActivity {

    private boolean isSecretFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExtras() {
        super.getExtras();
        // Read after super.getExtras, which uses the inherited intent field. A missing extra
        // defaults to false, so the one-argument starter opens the service terms.
        isSecretFlag = intent.getBooleanExtra("isSecretFlag", false);
    }

    @Override
    protected String getBaiduCountPageName() {
        return isSecretFlag ? "隐私协议" : "服务条款页面";
    }

    public static void actionToTermsOfVellatorActivity(Context context) {
        context.startActivity(new Intent(context, TermsOfVellatorWebviewActivity.class));
    }

    public static void actionToTermsOfVellatorActivity(Context context, boolean isSecret) {
        Intent intent = new Intent(context, TermsOfVellatorWebviewActivity.class);
        intent.putExtra("isSecretFlag", isSecret);
        context.startActivity(intent);
    }

    @Override
    public String getTheTitle() {
        return isSecretFlag ? "隐私协议" : getResources().getString(R.string.app_service_item);
    }

    @Override
    public String getTheUrl() {
        // Both pages load from the app's assets under www, so no network request is needed.
        return isSecretFlag ? "file:///android_asset/www/secretInfo.html" : "file:///android_asset/www/serviceInfo.html";
    }

    @Override
    public String getTheImgUrl() {
        // Returns the inherited fields as they stand; this class sets neither mImgUrl nor mTitle.
        return mImgUrl;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_STORE;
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
    public String getServiceID() {
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return false;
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
}
