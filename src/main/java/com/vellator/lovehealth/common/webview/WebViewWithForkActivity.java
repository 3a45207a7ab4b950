/*
 * Web page that always loads one fixed help page URL, returned by getTheUrl, and starts loading it
 * right in onCreate. It is reached through the router path on the class. The close button and the
 * back key both end in close(), which finishes the activity with a slide-down animation. The
 * right-button hook and script injection are overridden empty, so no extra script runs after load.
 */
package com.vellator.lovehealth.common.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravodor.android.activity.BaseWebActivity;
import com.vellator.lovehealth.R;

/**
 * 用于pdf 加载的页面
 */
@Route(path = "/application/web_view_folk")
public class WebViewWithForkActivity extends BaseWebActivity {
    private static final String TAG = WebViewWithForkActivity.class.getSimpleName();
    private Button btnClose;
    private static final String URL = "http://www.share-host.example/staticpage/pdf-help/index.html";

    @Override
    protected int getActivityLayout() {
        return R.layout.pdf_web_view_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        btnClose = (Button) findViewById(R.id.close);
        btnClose.setOnClickListener(this);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康评测页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The close button finishes the activity, and the click is still passed on to super
        // afterwards.
        switch (v.getId()) {
            case R.id.close:
                this.close();
                break;
        }
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event closes the page; a repeat count above zero, from a held key,
        // and all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.close();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    void close() {
        this.finish();
        overridePendingTransition(R.anim.normal, R.anim.push_down_out);
    }

    @Override
    public String getTheUrl() {
        return URL;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    protected void loadScript() {

    }
}
