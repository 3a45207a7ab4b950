package com.vellator.lovehealth.common.screenShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririvan.cichenghealth.wxapi.WXEntryActivity;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.util.ParameterUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.vellator.lovehealth.AppHost;
import com.vellator.lovehealth.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startSignedIn(AppHost.MOBILE);
        ParameterLogic30.getInstance().getParameterEntity30();
        AppHost.await(() -> ParameterUtil.getShareUrl() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Mine's "share the app" to WeChat: the board, the share, the points notice, and WeChat coming back */
    @Test
    public void shareTheAppToWeChat() throws Exception {
        appShareOnAPhoneWithWeChat()
                .setDesc("专业的医疗资源，优质的服务体验，为您进行全院的健康管理")
                .build()
                .show();
        assertTrue(tap((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        AppHost.await(() -> server.received().contains("PointsNotice"));
        assertTrue(ShadowToast.showedToast("分享成功"));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = 0;
        entry.onResp(sent);
        assertEquals(true, entry.isFinishing());
    }

    /** The full share board's WeChat favorite entry saves the page to the favorites, not to a chat */
    @Test
    public void saveTheAppToWeChatFavorites() throws Exception {
        appShareOnAPhoneWithWeChat()
                .setStoryShare(false)
                .build()
                .show();
        assertTrue(tap((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信收藏"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("收藏成功"));
    }

    /** WeChat coming back from a sign-in the user allowed closes its entry screen too, in each app's package */
    @Test
    public void weChatSignInAnswerClosesTheEntry() {
        SendAuth.Resp allowed = new SendAuth.Resp();
        allowed.errCode = 0;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(allowed);
        com.lanribex.beidahealth.wxapi.WXEntryActivity other =
                Robolectric.buildActivity(com.lanribex.beidahealth.wxapi.WXEntryActivity.class).setup().get();
        other.onResp(allowed);
        assertTrue(entry.isFinishing() && other.isFinishing());
    }

    /** Mine's "share the app", from a screen on a phone that has WeChat */
    private static ShareVellaTor.Builder appShareOnAPhoneWithWeChat() {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(mine.getPackageManager()).installPackage(weChat);
        return new ShareVellaTor.Builder()
                .setContext(mine)
                .setShareType(ShareVellaTor.ShareType.APP)
                .setUrl(ParameterUtil.getShareUrl().replace("_HMOID_", HealthApplication.mUserCache.getAttentionHmoId()))
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_DRAWABLE)
                .setImgOfDrawable(R.drawable.vellator_icon)
                .setTitle("健康");
    }

    /** taps the share board's item with this word */
    private static boolean tap(ViewGroup group, String word) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && word.equals(((TextView) v).getText().toString())) {
                return v.performClick();
            }
            if (v instanceof ViewGroup && tap((ViewGroup) v, word)) {
                return true;
            }
        }
        return false;
    }
}
