/*
 * Web screen for importing a report, reached through the route "/application/report_import". In
 * onCreate it first injects the routed mParameter and copies its H5 bottom-button flag, and only
 * then runs the CommonWebActivity creation. The page URL comes from the parameter when it has a
 * non-empty url, and otherwise from the inherited mUrl. The title is taken from the page itself.
 * The share, bottom and personality buttons are hidden, and the foreground ad is shown.
 */
package com.vellator.lovehealth.common.webview;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;

@Route(path = "/application/report_import")
public class ReportImportWebViewActivity extends CommonWebActivity {

    @Autowired
    public RTCModuleConfig.ReportImportWebParameter mParameter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before the null check below, because mParameter stays null until ARouter
        // fills it here.
        ARouter.getInstance().inject(this);

        if (this.mParameter != null) {
            // The flag is set before super.onCreate, so it is already in place when the base
            // class's creation runs.
            enableBottomBtnByH5 = mParameter.enableBottomBtnByH5;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean canBack() {
        return true;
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
    public String getServiceID() {
        return null;
    }

    @Override
    public String getTheTitle() {
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    public String getTheUrl() {

        // A missing parameter or an empty url keeps whatever mUrl already holds, so the result may
        // be that earlier value or null.
        if(this.mParameter != null && !TextUtils.isEmpty(mParameter.url)){

            ReportImportWebViewActivity.this.mUrl = mParameter.url;
        }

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
    public String getShareTitle() {
        return mTitle;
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
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    protected String getBaiduCountPageName() {
        return "导入报告页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
