package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bong.BongBindSuccessActivity;

/**
 * 第三方设备（乐心、华米）的授权网页。用户授权后页面跳到带 code 的回调地址，
 * 由服务器完成绑定，这里随即打开绑定成功页。
 */
public class LexinAuthorizeWebActivity extends BaseForegroundAdActivity {

    /**
     * The device entity travels in static fields rather than the Intent. Each launch overwrites
     * them, so only one authorization can be pending at a time.
     */
    private static BongEntity mBongEntity;
    private static boolean mOnlySportDevice;

    /**
     * from 为进入设备详情页的来源，原样带入本页
     */
    public static void action2LexinAuthorizeWebActivity(Context context, String url, BongEntity bongEntity, int from, boolean onlySportDevice) {
        mBongEntity = bongEntity;
        mOnlySportDevice = onlySportDevice;
        Intent intent = new Intent(context, LexinAuthorizeWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lexin_authorize);
        ((TextView) findViewById(R.id.text_title_center)).setText(mBongEntity == null ? "" : mBongEntity.getDeviceName());
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webView);
        // The authorization page needs JavaScript and DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The callback is recognized by "code=" and "state=" appearing anywhere in the
                // URL.
                if (url.contains("code=") && url.contains("state=")) {
                    // 回调地址由服务器处理，页面仍照常加载
                    view.loadUrl(url);
                    // The success page opens without waiting for the server's answer.
                    BongBindSuccessActivity.actionToBongBindSuccessActivity(LexinAuthorizeWebActivity.this, mBongEntity, mOnlySportDevice);
                    finish();
                    // True because the URL has already been handed to loadUrl above.
                    return true;
                }
                // Any other URL loads normally inside this WebView.
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected String getBaiduCountPageName() {
        return "设备授权页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
