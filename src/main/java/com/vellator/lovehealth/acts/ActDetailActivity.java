package com.vellator.lovehealth.acts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonSimpleWebActivity;
import com.vellator.lovehealth.main.MainActivity;

/**
 * 活动详情网页，可分享。从启动页进入时，关闭后回到首页。
 */
public class ActDetailActivity extends CommonSimpleWebActivity {

    private boolean fromSplash;

    /**
     * type 为打开的来源（启动页广告为 2，其余为 0）
     */
    public static void action2ActivityDetail(Context context, String url, int type, boolean fromSplash) {
        context.startActivity(createIntent(context, ActDetailActivity.class, url, type, fromSplash));
    }

    protected static Intent createIntent(Context context, Class<?> cls, String url, int type, boolean fromSplash) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("fromSplash", fromSplash);
        // Starting an activity from a non-Activity context needs the new-task flag, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void getExtras() {
        super.getExtras();
        // Defaults to false, so intents built without this extra close normally.
        fromSplash = getIntent().getBooleanExtra("fromSplash", false);
    }

    @Override
    public void finish() {
        super.finish();
        // Only when opened from the splash page. Every close, including the back key, then opens
        // the main page.
        if (fromSplash) {
            MainActivity.action2MainActivity(this);
        }
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_ACTIVITY;
    }

    @Override
    public boolean showShareBtn() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "活动详情";
    }
}
