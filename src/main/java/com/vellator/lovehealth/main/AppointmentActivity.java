package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.webview.CommonSimpleWebActivity;

/**
 * 体检预约网页
 */
public class AppointmentActivity extends CommonSimpleWebActivity {

    /**
     * isFromPush goes to the web page base class. This class only adds its own statistics page
     * name.
     */
    public static void actionToAppointmentActivity(Context context, String url, boolean isFromPush) {
        Intent intent = new Intent(context, AppointmentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isFromPush", isFromPush);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体检预约";
    }
}
