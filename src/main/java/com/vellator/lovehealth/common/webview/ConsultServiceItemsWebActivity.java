/*
 * Shows a service-item web page on top of the shared web activity base. It supplies the inherited
 * title, URL, image and service id, and fixes which buttons and features appear. The launcher
 * passes title and url extras, and getExtras also reads a clickUrl extra for the consult button.
 * onClick branches on mConsultType: 2 opens an import-report page, 1 reopens this activity on
 * clickUrl, 3 opens the ask-doctor screen, and any other value shows a toast. A result code of 100
 * reloads the page.
 */
package com.vellator.lovehealth.common.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;

/**
 * 健康咨询,服务项目展示页面
 */
public class ConsultServiceItemsWebActivity extends CommonWebActivity {
    /**
     * Stays null when the launching intent has no clickUrl extra;
     * actionToConsultServiceItemsWebActivity never puts one, so pages opened through it carry no
     * click URL.
     */
    private String mClickUrl;

    @Override
    public String getShareTitle() {
        return this.mTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExtras() {
        super.getExtras();

        //点击按钮后需跳转的URL
        mClickUrl = intent.getStringExtra("clickUrl");

    }

    /**
     * 打开服务项目页面
     *
     * @param context
     */
    public static void actionToConsultServiceItemsWebActivity(Context context, String url, String title, boolean isAdThisActivity) {
        Intent intent = new Intent(context, ConsultServiceItemsWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // setFlags replaces rather than adds, so this value is the intent's whole flag set.
        intent.setFlags(276824064);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    public String getTheTitle() {
        return mTitle;
    }

    @Override
    public String getCustomButtonTitle() {
        return mShowBottomButtonText;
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
     * 服务包id号，分享时使用
     */
    @Override
    public String getServiceID() {
        return mServiceId;
    }


    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_HEALTH_TEST;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_consult) {
            // mConsultType is inherited; any value other than 1, 2 or 3 falls through to the
            // toast.
            if (mConsultType == 2) {

                ImportReportWebActivity.actionToImportReportWebActivity(ConsultServiceItemsWebActivity.this,
                        mClickUrl);

            } else if (mConsultType == 1) {

                // The null title puts a null title extra on the new intent, and mClickUrl becomes
                // its url extra.
                actionToConsultServiceItemsWebActivity(ConsultServiceItemsWebActivity.this,
                        mClickUrl,
                        null,
                        true);

            }else if(mConsultType == 3){ //跳转到咨询页面
                // The cache flag is set before the ask-doctor screen is launched.
                HealthApplication.mAPPCache.setIntoConsult(true);
                AskDoctorActivity.action2AskDoctorActivity(this,"");

            }
            else {
                Toast.makeText(ConsultServiceItemsWebActivity.this, "您的期待已送达", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Views other than btn_consult keep the base handling.
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only result code 100 triggers a reload; other codes, including RESULT_OK (-1), leave the
        // page as it is.
        if (resultCode == 100) {
            loadUrl();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "服务厅展示页面";
    }

    @Override
    public boolean getTheTitleFromHtml() {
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
    public boolean showPersonalityConsult() {
        return true;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
