package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;

import com.vellator.lovehealth.acts.ActDetailActivity;

/**
 * 广告详情网页：与活动详情相同，另带给定的标题
 */
public class AdDetailActivity extends ActDetailActivity {

    public static void action2AdDetail(Context context, String url, int type, boolean fromSplash, String title) {
        // Built like an activity-detail intent but targets this class, so the page name below is
        // used. Only the title is added.
        Intent intent = createIntent(context, AdDetailActivity.class, url, type, fromSplash);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "广告详情";
    }
}
