/*
 * Shows one web page in a WebView. The URL comes from the fragment arguments, and the fragment can
 * sit inside a ViewPager. onCreateView reads the URL, then init finds the views and runs
 * setupWebView, which configures settings, attaches the "vellator" bridge object and registers
 * that same object as a broadcast receiver for the package's ".WXPAY" action. setUpWebView then
 * installs the clients and loads the page. On later navigation, including back presses,
 * exposeBridgeTo adds or removes the bridge, and onDestroyView unregisters the receiver registered
 * during view creation.
 */
package com.vellator.lovehealth.common.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

public class CommonWebFragment extends BaseNetFragment {
    /**
     * Accept and User-Agent values sent only by IsCanConnect's probe request.
     */
    protected static final String HTTP_S_KACCEPT = "*/*";
    protected static final String HTTP_S_KUSERAGENT = "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1) vellator";

    private WebView mWebView;

    private ProgressBar pbLoading;

    private String url;

    /**
     * Used twice: as the JavaScript bridge object and as the broadcast receiver registered in
     * setupWebView and unregistered in onDestroyView.
     */
    private WebviewReceiver loveHealthInterface;

    /**
     * Only the URL goes into the arguments bundle, so an instance built with the no-argument
     * constructor has a null viewpager and skips the touch handling.
     */
    private ViewPager viewpager;

    public CommonWebFragment(){}

    public CommonWebFragment(String url) {
        this(url, null);
    }

    public CommonWebFragment(String url, ViewPager viewpager) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
        this.viewpager = viewpager;
    }

    public WebView getCurrentWebView() {
        return mWebView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The URL is read again on each view creation, so a recreated fragment reloads the same
        // page from its arguments.
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        View view = inflater.inflate(R.layout.fragment_common_web, null);
        init(view);
        setUpWebView();
        return view;
    }

    private void init(View view) {

        mWebView = (WebView) view.findViewById(R.id.webview);
        pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);

        setupWebView(mWebView);

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 不在ViewPager中时无需处理
                if (viewpager == null) {
                    return false;
                }

                // Any action other than UP stops the ViewPager from intercepting, so horizontal
                // drags scroll the page instead of switching tabs. UP hands interception back.
                // Returning false lets the WebView still get every event.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        viewpager.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        viewpager.requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });

    }

    @JavascriptInterface
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void setupWebView(WebView webview) {

        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        //设置默认编码为utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        // 允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不使用应用缓存
        webSettings.setAppCacheEnabled(false);
        // 缓存模式，不使用缓存，直接从资源获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置Js接口
        loveHealthInterface = new WebviewReceiver(getActivity(), webview);
        // The bridge is attached unconditionally here, which covers the first page: it is loaded
        // with loadUrl(url) and is by definition on the starting host.
        webview.addJavascriptInterface(loveHealthInterface, "vellator");

        // 解决由于安全漏洞导致的远程代码攻击的漏洞
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");

        IntentFilter intentFilter = new IntentFilter();
        // The action name is built from the package name, e.g. "com.example" gives
        // "com.example.WXPAY".
        intentFilter.addAction(mActivity.getPackageName()+".WXPAY");
        getActivity().registerReceiver(loveHealthInterface, intentFilter);
    }

    void setUpWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时拒绝连接
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String finalUrl) {
                if (finalUrl.startsWith("tel://")) {
                    if (mActivity != null) {
                        TedPermission.with(mActivity).setPermissionListener(new PermissionListener() {
                            @Override
                            @SuppressLint("MissingPermission")
                            public void onPermissionGranted() {
                                String phoneNumber = finalUrl.substring(6);
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                startActivity(intent);

                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }
                        })
                                .setDeniedMessage(getString(R.string.permission_tips))
                                .setGotoSettingButtonText(R.string.setting)
                                .setDeniedCloseButtonText(R.string.close)
                                .setPermissions(Manifest.permission.CALL_PHONE)
                                .check();
                    }
                    return true;
                } else {
                    // The bridge is switched before loadUrl because WebView applies interface
                    // changes on the next page load, so the new page sees the state matching its
                    // own host.
                    exposeBridgeTo(finalUrl);
                    view.loadUrl(finalUrl);
                    return true;
                }

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbLoading.setProgress(newProgress);
                // Any value below 100 shows the bar, e.g. 40 is visible and 100 hides it.
                if (newProgress != 100) {
                    // 加载中
                    pbLoading.setVisibility(View.VISIBLE);
                } else {
                    // 加载完毕
                    pbLoading.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * Performs a blocking HEAD-less GET with a 10000 ms connect timeout and returns true only for
     * HTTP 200. A malformed URL, a failure to open the connection or a failure to read the status
     * returns false. A ProtocolException from setRequestMethod is only logged and the request
     * continues.
     */
    public static boolean IsCanConnect(String URLpath){
        URL url = null;
        try {
            url = new URL(URLpath);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        urlConnection.setDoInput(false);
        urlConnection.setUseCaches(false);
        urlConnection.setConnectTimeout(10000);

        urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            urlConnection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
        urlConnection.setRequestProperty("Accept", HTTP_S_KACCEPT);
        urlConnection.setRequestProperty("User-Agent", HTTP_S_KUSERAGENT);
        // Stays 0 only if getResponseCode throws, and that path returns false, so 0 is never
        // compared.
        int state = 0;
        try {
            state = urlConnection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return state == HttpURLConnection.HTTP_OK ? true : false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips unregistering when setupWebView never created the receiver.
        if (loveHealthInterface != null) {
            getActivity().unregisterReceiver(loveHealthInterface);
        }
    }

    public boolean onBackPressedForFragment() {
        if (mWebView != null && mWebView.canGoBack()) {
            // canGoBack guarantees an entry at currentIndex - 1. Its URL decides the bridge state
            // before goBack loads that page, matching the order used in shouldOverrideUrlLoading.
            WebBackForwardList history = mWebView.copyBackForwardList();
            exposeBridgeTo(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** 只有与首个加载的页面同一站点的网页才能使用 "vellator" 接口 */
    private void exposeBridgeTo(String pageUrl) {
        // The check is against the fragment's starting URL, not the page being left. Navigating
        // back to the starting host re-attaches the bridge even after it was removed.
        if (CommonWebActivity.isSameHost(pageUrl, url)) {
            mWebView.addJavascriptInterface(loveHealthInterface, "vellator");
        } else {
            mWebView.removeJavascriptInterface("vellator");
        }
    }
}
