/*
 * Hosts a page in a WebView with a native title bar, share button and back/close controls driven
 * by the page itself. onCreateView inflates the layout, configures settings and both JS bridges,
 * then asks for the first load through mHandler, which shows an offline hint instead when there is
 * no network. After each page finishes or reports its title, loadScript reads hidden page fields
 * and calls back into this fragment's share bridge. Those setters, which run off the UI thread,
 * post message codes to mHandler, which changes visibility, title and the canGoBack flag.
 * Subclasses supply the start URL, title and back-button policy.
 */
package com.vellator.lovehealth.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses decide the start URL and title-bar behaviour through the abstract methods at the end;
 * this class owns the WebView, both JS bridges and the receiver registration.
 */
public abstract class BaseWebFragment extends BaseNetFragment implements View.OnClickListener {

    private WebView mWebView;
    private LinearLayout mAfterLoadingLayout;
    private TextView tvTitle;

    private ProgressBar pbLoading;
    private RelativeLayout rlTitle;
    private RelativeLayout rl_title_actionbar;
    private LinearLayout ll_orderList;

    private TextView btnLeft;//返回箭头
    private TextView btnBack;//返回
    private TextView btnClose;//关闭
    private TextView btnRight;//分享

    /**
     * Exposed to JS as "vellator" and also registered as a broadcast receiver on the activity, so
     * it must be unregistered in onDestroy.
     */
    private WebviewReceiver loveHealthInterface;

    private boolean isReceivedTitle = false;// 是否接收到标题
    private boolean canGoBack = false;// 是否可以后退

    public String currentUrl;//当前URL
    public String shareName;//分享名字
    public String shareDesc;//分享简介
    public String mImgUrl;//分享图片
    public String tempTitle;//标题
    public String content;
    public String contentCircle;
    private LinearLayout ll_client;

    /**
     * These two flags tell a redirect apart from a real page end: a link arriving before the
     * previous page finished sets redirect, so the next onPageFinished skips the script injection
     * once.
     */
    protected boolean loadingFinished = true;
    protected boolean redirect = false;

    protected Activity mActivity;

    /**
     * Counts onResume calls, so the first resume, which follows the initial load, does not trigger
     * a page refresh.
     */
    int count;
    public ShareBoardPicker shareBoardPicker;


    /**
     * Bound to the thread that builds the fragment, so the JS bridge methods, which WebView calls
     * on its own background thread, can post codes here and have the view changes run on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 网络可用
                    mAfterLoadingLayout.setVisibility(View.GONE);
                    mWebView.loadUrl(getTheUrl(), addHeaders());
                    break;
                case 2:// 网络不可用
                    mAfterLoadingLayout.setVisibility(View.VISIBLE);
                    break;
                // Uses INVISIBLE rather than GONE, so the share button keeps its space in the
                // title bar.
                case 3:
                    btnRight.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setBackgroundResource(R.drawable.share_normal);
                    btnRight.setText("");
                    break;
                // Switches from the action-bar layout to the native title bar with a back arrow
                // and enables onBackPressedForFragment; message 6 is the reverse.
                case 5:
                    rlTitle.setVisibility(View.VISIBLE);
                    rl_title_actionbar.setVisibility(View.GONE);
                    btnLeft.setVisibility(View.VISIBLE);
                    WebViewLogic.getInstance().webViewLoaded(false);
                    canGoBack = true;
                    break;
                case 6:
                    rlTitle.setVisibility(View.GONE);
                    rl_title_actionbar.setVisibility(View.VISIBLE);
                    canGoBack = false;
                    WebViewLogic.getInstance().webViewLoaded(true);
                    hideCloseBtn();
                case 8:
                    // The title is only applied when the page supplied a non-empty one and the
                    // subclass opts in; otherwise the title from getTheTitle set in init stays.
                    if(!TextUtils.isEmpty(tempTitle) && getTheTitleFromHtml()){
                        tvTitle.setText(tempTitle);
                    }
                    break;
                // Sent together with 5 on every progress tick while history exists, so
                // webViewLoaded(false) is reported repeatedly during such loads.
                case 9:
                    WebViewLogic.getInstance().webViewLoaded(false);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: init must bind the views before setUpWebView installs the clients, and
        // loadUrl only posts a message, so the actual load starts after this view is returned.
        View v = inflater.inflate(R.layout.fragment_base_webview, null);
        init(v);
        setUpWebView();
        loadUrl();
        return v;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume after the first calls the page's own refreshPage() function instead of
        // reloading the URL, so the page history stays intact.
        if (count > 0 && mWebView != null) {
            mWebView.loadUrl("javascript:refreshPage()");//刷新页面
        }
        count++;
    }

    /**
     * Besides binding views, this calls setupWebView, which needs mActivity from onAttach for the
     * receiver's action name.
     */
    private void init(View v) {
        rlTitle = (RelativeLayout) v.findViewById(R.id.rl_title);
        /* 返回 */
        btnLeft = (TextView) v.findViewById(R.id.btn_title_left);
        btnLeft.setOnClickListener(this);
        btnLeft.setVisibility(View.INVISIBLE);
        btnBack = (TextView) v.findViewById(R.id.btn_title_back);
        btnBack.setOnClickListener(this);
        /* 关闭 */
        btnClose = (TextView) v.findViewById(R.id.btn_title_close);
        btnClose.setOnClickListener(this);

        tvTitle = (TextView) v.findViewById(R.id.text_title_center);
        /* 分享 */
        btnRight = (TextView) v.findViewById(R.id.btn_title_right);
        // The share icon is preset only for source app "1"; either way the button stays hidden
        // until the page asks for it through setShare.
        if (HealthApplication.getSourceApp().equals("1")) {
            btnRight.setBackgroundResource(R.drawable.share_normal);
        }
        btnRight.setOnClickListener(this);
        btnRight.setVisibility(View.INVISIBLE);
        pbLoading = (ProgressBar) v.findViewById(R.id.pb_loading);
        mWebView = (WebView) v.findViewById(R.id.webview);
        setupWebView(mWebView);
        mAfterLoadingLayout = (LinearLayout) v.findViewById(R.id.after_loding_hint_layout);
        mAfterLoadingLayout.setOnClickListener(this);

        // Only the initial visibility; messages 5 and 6 from the page can later show or hide the
        // title bar.
        if (showTitleBar()) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getTheTitle())) {
            tvTitle.setText(getTheTitle());
        }

        rl_title_actionbar = (RelativeLayout) v.findViewById(R.id.rl_title_actionbar);
        ll_client = (LinearLayout) v.findViewById(R.id.ll_client);
        ll_orderList = (LinearLayout) v.findViewById(R.id.ll_orderList);
        ll_client.setOnClickListener(this);
        ll_orderList.setOnClickListener(this);
    }

    /**
     * Applies the WebView settings, installs the "vellator" bridge, and registers that same object
     * for broadcasts whose action is the package name plus ".WXPAY". Loading starts with cache use
     * off; shouldOverrideUrlLoading later switches the mode to LOAD_DEFAULT for all following
     * loads.
     */
    @JavascriptInterface
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void setupWebView(WebView mWebView) {
        WebSettings settings = mWebView.getSettings();
        // 开启JavaScript
        settings.setJavaScriptEnabled(true);
        // 设置字符集编码
        settings.setDefaultTextEncodingName("utf-8");
        // 支持通过JS打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);// 不使用AppCache
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭加载缓存模式
        settings.setDatabaseEnabled(true);//开启database storage API功能
        settings.setDomStorageEnabled(true);//开启DOM storage API功能
        settings.setAllowFileAccess(true);//设置可以访问文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5.0开始
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//WebView从5.0开始默认不允许混合模式，https当中只允许加载http图片等被动资源，不加载http脚本。
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        loveHealthInterface = new WebviewReceiver(getActivity(),mWebView);
        // 将该类暴露给JS
        mWebView.addJavascriptInterface(loveHealthInterface, "vellator");
        // Removes bridge objects that some older system WebViews add on their own, so only the
        // bridges added here are visible to page scripts.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        /* 注册微信支付监听广播 */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(mActivity.getPackageName() + ".WXPAY");
        getActivity().registerReceiver(loveHealthInterface, intentFilter);
    }

    /**
     * 设置WebView
     */
    private void setUpWebView() {
        /* 分享 */
        mWebView.addJavascriptInterface(this, "share");
        // The client tracks load state through loadingFinished, redirect and isReceivedTitle, and
        // only injects the app's JS functions once a load ends without a pending redirect.
        mWebView.setWebViewClient(new WebViewClient() {
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // Each intercepted request overwrites the stored value, so APPCache holds the JSON
                // of the most recent request's headers; returning super's result leaves the load
                // to the WebView.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, String> headers = request.getRequestHeaders();
                    APPCache.getInstance().setCommonWebviewHeaders(JsonUtil.toJson(headers));
                }

                return super.shouldInterceptRequest(view, request);
            }

            // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    final String finalUrl) {
                // Takes effect for this and every later load, since nothing sets LOAD_NO_CACHE
                // again.
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存模式，如果缓存可用就使用缓存
                // 获取点击结果
                final WebView.HitTestResult testResult = view.getHitTestResult();


                // 上一次加载未完成时出现新连接，视为重定向
                if (!loadingFinished) {
                    redirect = true;
                }

                // A new navigation resets the title flag, so onPageFinished runs loadScript again
                // if the new page reports no title.
                isReceivedTitle = false;
                loadingFinished = false;

                if (!TextUtils.isEmpty(finalUrl) && testResult == null) {
                    view.loadUrl(finalUrl);
                } else if (finalUrl.startsWith("tel://")) {
                    if (mActivity != null) {
                        TedPermission.with(mActivity)
                                .setPermissionListener(new PermissionListener() {
                                    @SuppressLint("MissingPermission")
                                    @Override
                                    public void onPermissionGranted() {
                                        String phoneNum = finalUrl.substring("tel://".length());
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onPermissionDenied(List<String> deniedPermissions) {
                                    }
                                })
                                .setDeniedMessage(getString(R.string.permission_tips))
                                .setGotoSettingButtonText(R.string.setting)
                                .setDeniedCloseButtonText(R.string.close)
                                .setPermissions("android.permission.CALL_PHONE")
                                .check();
                    }

                } else {
                    return super.shouldOverrideUrlLoading(view, finalUrl);
                }
                // Returning true tells the WebView this fragment handled the URL, both for the
                // direct load and the tel case.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Also covers loads started by loadUrl, which never pass through
                // shouldOverrideUrlLoading.
                loadingFinished = false;
                currentUrl = url;
                isReceivedTitle = false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If onReceivedTitle already ran loadScript for this page it is not run a second
                // time here.
                if (!isReceivedTitle) {
                    loadScript();
                    mHandler.sendEmptyMessage(3);
                    isReceivedTitle = true;
                }
                if (!redirect) {
                    loadingFinished = true;
                }
                // Trace: page A redirects to B before A finishes, so redirect is true; A's finish
                // skips injection and clears redirect; B's finish then sets loadingFinished and
                // injects finishAppJsInsert once.
                if (loadingFinished && !redirect) {
                    String jsFunction = JSHelper.createJSFuctionString(HealthApplication.getContext());
                    mWebView.loadUrl("javascript:" + jsFunction);
                    //通知H5页面finishApp插入完成
                    mWebView.loadUrl("javascript:finishAppJsInsert()");
                } else {
                    redirect = false;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            /**
             * 接收加载进度
             */
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // 该方法返回值为true 则标识可以返回 false表示当前已在首页
                if (mWebView.canGoBack()) {
                    // Runs on every progress update while back history exists, so the title bar
                    // and back arrow reappear even after the page asked to hide them.
                    mHandler.sendEmptyMessage(5);
                    mHandler.sendEmptyMessage(9);
                }
                super.onProgressChanged(view, progress);
            }

            /**
             * 接收标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Marks the title as received before the script runs, so onPageFinished does not
                // run loadScript a second time.
                isReceivedTitle = true;
                mHandler.sendEmptyMessage(3);
                loadScript();
            }
        });

    }

    /**
     * 分享名字
     *
     * @param shareName
     */
    @JavascriptInterface
    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    /**
     * 分享简介
     *
     * @param shareDesc
     */
    @JavascriptInterface
    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /**
     * 分享内容
     *
     * @param content
     */
    @JavascriptInterface
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 朋友圈内容
     *
     * @param contentCircle
     */
    @JavascriptInterface
    public void setContentCircle(String contentCircle) {
        this.contentCircle = contentCircle;
    }

    /**
     * 设置是否显示分享图标(1：显示 0：隐藏)
     *
     * @param value
     */
    @JavascriptInterface
    public void setShare(String value) {
        // Only the exact string "1" shows the share icon; null, empty or any other value hides it.
        if (!TextUtils.isEmpty(value) && value.equals("1")) {
            mHandler.sendEmptyMessage(4);
        } else {
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * 分享图片
     *
     * @param url
     */
    @JavascriptInterface
    public void setImgUrl(String url) {
        this.mImgUrl = url;
    }

    @JavascriptInterface
    public void setShowBack(String value) {
        // "1" shows the native back bar (message 5); any other value, including a missing element,
        // hides it and disables native back (message 6).
        if (!TextUtils.isEmpty(value) && value.equals("1")) {
            mHandler.sendEmptyMessage(5);
        } else {
            mHandler.sendEmptyMessage(6);
        }
    }

    @JavascriptInterface
    public void setTitle(String value) {
        // Stored first and then applied on the UI thread via message 8, which checks
        // getTheTitleFromHtml.
        this.tempTitle = value;
        mHandler.sendEmptyMessage(8);
    }

    @JavascriptInterface
    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }



    /**
     * 生成在页面中写入设备类型和设备指纹Cookie的脚本
     */
    public String getCookiesSettings() {
        // The script defines a function that sets both cookies and calls it at once; the values
        // match addHeaders, so the server gets the same device type and token by cookie or header.
        String funcSetHttpCookies = "var setHttpsCookiesFun = function () {";
        funcSetHttpCookies += " document.cookie = 'DeviceType=11';";
        funcSetHttpCookies += " document.cookie = 'DeviceFingerprint=" + HealthApplication.mUserCache.getToken() + "';";
        funcSetHttpCookies += " };";
        funcSetHttpCookies += "setHttpsCookiesFun();";
        return funcSetHttpCookies;
    }

    /**
     * Also used by the retry hint: with a network the hint hides and the start URL loads with
     * headers, without one the hint stays.
     */
    private void loadUrl() {
        if (NetUtil.isNetworkAvailable(getActivity())) {
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Attached only to loads of getTheUrl; pages reached later by links get just the cookies that
     * loadScript writes on same-host pages.
     */
    private Map addHeaders() {

        Map headers = new HashMap<>();
        headers.put("DeviceType", "11");
        headers.put("DeviceFingerprint", HealthApplication.mUserCache.getToken());


        return headers;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        /* 解绑广播 */
        if (loveHealthInterface != null)
            getActivity().unregisterReceiver(loveHealthInterface);
    }

    public boolean onBackPressedForFragment() {
        // Both WebView history and the page-controlled canGoBack flag are needed; returning false
        // lets the host activity handle back itself.
        if (mWebView != null && mWebView.canGoBack() && canGoBack) {
            mWebView.goBack();
            showCloseBtn();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // 重新加载
            case R.id.after_loding_hint_layout:
                loadUrl();
                break;
            // 返回
            case R.id.btn_title_back:
            case R.id.btn_title_left:
                // The subclass can veto title-bar back navigation; when allowed and history
                // exists, the close button appears as well.
                if (!canBack()) {
                    return;
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    showCloseBtn();
                }
                break;
            // 关闭
            case R.id.btn_title_close:
                // Loads the start URL again with the headers rather than closing the screen.
                mWebView.loadUrl(getTheUrl(), addHeaders());
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only when the result carries data and a share board was created, so results
        // without data never reach the picker.
        if(data != null){
            if(shareBoardPicker != null)
                shareBoardPicker.activityResult(requestCode,resultCode,data);
        }
    }

    public void loadScript() {
        // Posted to the WebView's thread so the calls queue after the current callback; each line
        // reads a hidden element on the page and calls back through the "share" bridge, which
        // fills the share fields and posts handler messages.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:window.share.setShareName(document.getElementById('sharename').value)");
                mWebView.loadUrl("javascript:window.share.setShareDesc(document.getElementById('sharedesc').value)");
                mWebView.loadUrl("javascript:window.share.setContentCircle(document.getElementById('shareremark').value)");
                mWebView.loadUrl("javascript:window.share.setImgUrl(document.getElementById('shareimage').value)");
                mWebView.loadUrl("javascript:window.share.setShare(document.getElementById('share').value)");
                mWebView.loadUrl("javascript:window.share.setShowBack(document.getElementById('showBack').value)");
                mWebView.loadUrl("javascript:window.share.setTitle(document.title)");
                mWebView.loadUrl("javascript:window.share.setCurrentUrl(document.location.href)");
                // The device-type and token cookies are only written when
                // CommonWebActivity.isSameHost matches the current page with the start URL.
                if (CommonWebActivity.isSameHost(mWebView.getUrl(), getTheUrl())) {
                    mWebView.loadUrl("javascript:" + getCookiesSettings());
                }
            }
        });
    }

    /**
     * The start page used for the first load, the close button and the same-host cookie check.
     */
    public abstract String getTheUrl();

    /**
     * Gates only the title-bar back buttons; onBackPressedForFragment does not consult it.
     */
    public abstract boolean canBack();

    public abstract boolean showTitleBar();

    public abstract String getTheTitle();

    /**
     * When false, titles sent by the page are stored in tempTitle but never shown.
     */
    public abstract boolean getTheTitleFromHtml();

    /**
     * Shown after any in-page back step, and hidden again only by message 6.
     */
    public void showCloseBtn() {
        btnClose.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
    }

    public void hideCloseBtn() {
        btnClose.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so setupWebView can use the package name and the tel handler has a context for
        // TedPermission; onAttach runs before onCreateView, so it is set by then.
        mActivity = activity;
    }
}
