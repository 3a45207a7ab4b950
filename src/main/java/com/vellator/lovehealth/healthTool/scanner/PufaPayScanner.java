/*
 * Recognises one kind of payment QR code and routes the user by the status of their e-card. A code
 * only counts when the service-hall flag is 1 and the text before the last "-:-" separator equals
 * a fixed client string. The text after the separator is read as a JSON map for its "Referral"
 * value. The status then picks the next screen, and the scan screen is closed.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.text.TextUtils;

import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.main.servicehall.controller.ServiceHallLogic;
import com.vellator.lovehealth.pufaecard.ui.NoPufaAccountActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaEcardPayActivity;
import com.vellator.lovehealth.pufaecard.ui.PufaSignActivity;

import java.util.HashMap;

public class PufaPayScanner implements IPuFaScanner {

    private ScanActivity mScanActivity;

    public PufaPayScanner() {

    }

    public PufaPayScanner(ScanActivity scanActivity) {
        mScanActivity = scanActivity;
    }

    @Override
    public void addObserver() {
    }

    @Override
    public void removeObserver() {
    }

    /**
     * Returns true only when the code matched and a screen was opened. Every other path returns
     * false without side effects.
     */
    @Override
    public boolean analyzeQRcode(String qrcode) {
        if (ServiceHallLogic.getInstance().getHmoFlag() != 1) {
            return false;
        }
        int ret = -1;
        if (!TextUtils.isEmpty(qrcode) && qrcode.contains("-:-")) {
            // lastIndexOf makes the final separator the split point. For example, "A-:-B-:-{json}"
            // gives the client "A-:-B", and the rest is "{json}".
            int index = qrcode.lastIndexOf("-:-");
            String client = qrcode.substring(0, index);
            if ("YOUR_CLIENT_ID-:-YOUR_CLIENT_KEY".equals(client)) {
                // Adding 3, the separator's length, makes the substring start just after "-:-".
                index += 3;
                String cutRef = qrcode.substring(index);
                HashMap<String, String> hash = JsonUtil.parse(cutRef, HashMap.class);
                String referral = hash.get("Referral");
                // Status 5 opens the no-account screen, 4 opens the signing screen, and 1 opens
                // payment with the referral. Any other status opens the error screen with type 1
                // and the raw code.
                if (UserCache.getInstance().getMyECardStatus() == 5) {
                    NoPufaAccountActivity.action2NoPufaAccountActivity(mScanActivity);
                } else if (UserCache.getInstance().getMyECardStatus() == 4) {
                    PufaSignActivity.action2PufaSignActivity(mScanActivity);
                } else if (UserCache.getInstance().getMyECardStatus() == 1) {
                    PufaEcardPayActivity.action2PufaEcardPayActivity(mScanActivity, referral);
                } else if (UserCache.getInstance().getMyECardStatus() == 2) {
                    ScanErrorActivity.actionToScanErrorActivity(mScanActivity, qrcode, 1);
                } else {
                    ScanErrorActivity.actionToScanErrorActivity(mScanActivity, qrcode, 1);
                }
                mScanActivity.finish();
                ret = 1;
            }
        }
        return 1 == ret;
    }
}
