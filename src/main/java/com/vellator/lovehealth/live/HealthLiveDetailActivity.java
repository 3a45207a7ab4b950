/*
 * Web page for one health live broadcast, built on CommonWebActivity.
 * action2HealthLiveDetailActivity packs the title, share flag, URL and share image into the Intent
 * extras. The overrides return inherited fields for the title, URL and image, use the health-live
 * share type, show the share button, and turn off the bottom button and the personality panels.
 */
package com.vellator.lovehealth.live;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

public class HealthLiveDetailActivity extends CommonWebActivity {

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void action2HealthLiveDetailActivity(Context context, String title, String liveUrl,
                                                       boolean shareFlag, String shareImg, String source) {
        // Extras are stored under the keys title, shareFlag, url and imgUrl; anything that reads
        // them back must use the same keys.
        Intent intent = new Intent(context, HealthLiveDetailActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("shareFlag",shareFlag);
        intent.putExtra("url",liveUrl);
        intent.putExtra("imgUrl",shareImg);
        context.startActivity(intent);
    }

    @Override
    public String getTheTitle() {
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
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_HEALTH_LIVE;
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

    /**
     * Returns false here, whereas IntegralStoreActivity returns true for the same hook.
     */
    @Override
    public boolean getTheTitleFromHtml() {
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

    /**
     * Sharing is offered on every live detail page; the Intent's shareFlag extra does not change
     * what this method returns.
     */
    @Override
    public boolean showShareBtn() {
        return true;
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
        return "健康直播详情";
    }
}
