/*
 * Handles a tap on a Huawei push notification and shows no screen of its own. It reads the
 * "pushdata" string from its launching intent and passes it to PushLogic.processCustomMessage, the
 * same entry point HwPushReceiver uses. It then closes itself at once.
 */
package com.vellator.lovehealth.push.huawei;

import android.content.Intent;
import android.os.Bundle;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.push.PushLogic;

public class HwPushActivity extends BaseForegroundAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_hw_push);
        huaweipushAction();
    }

    private void huaweipushAction(){
        Intent intentPush = this.getIntent();
        if (intentPush != null) {
            String pushdatajson = intentPush.getStringExtra("pushdata");
            CLog.e("pushdatajson==", "" + pushdatajson);
            PushLogic.getInstance().processCustomMessage(this, pushdatajson, false);
        }
        // finish() is called whether or not an intent was present, so the activity never stays on
        // screen, even with no payload.
        finish();
    }

    @Override
    protected boolean showForegroundAd() {
        // The foreground ad is turned off because the activity closes right away.
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "";
    }
}
