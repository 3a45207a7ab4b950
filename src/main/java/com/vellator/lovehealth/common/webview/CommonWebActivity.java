/*
 * Hosts a web page inside an activity whose title bar, right-hand nav button and back behaviour
 * are driven by the page itself through the "common" JavaScript object. Once the page reports it
 * has loaded, loadScript injects calls that report its URL, title, back strategy and tip text back
 * into this activity, and adds cookies first when the page is on the starting host. Back presses
 * from the key, the back button and the left button all go through canBack and then back(), which
 * branches on the strategy flag the page last set. The activity joins WebViewLogic's observers for
 * its whole life, from onCreate to onDestroy.
 */
package com.vellator.lovehealth.common.webview;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.evaluation.BrowserStateLogic;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 用法：
 * 继承这个类，实现canBack、getTheTitle、getTheTitleFromHtml、getTheUrl等抽象方法。
 * 若希望在js下载完毕后调用，来动态更改html，请重写loadScript（）。
 */
public abstract class CommonWebActivity extends ShareWebActivity implements WebViewObserver {

    /**
     * Read from the "isFromPush" extra in getExtras, and false when that extra is absent.
     */
    protected boolean isFromPushFlag = false;

    /**
     * Holds the "title" extra, which is null when the extra is missing, until setTitle replaces it
     * with the page title; it is also the heading of every confirmation dialog shown by back().
     */
    protected String mTitle = "";

    private TextView btnLeft;
    /**
     * The last button description the page sent through setNavRightBtn, or null if the page sent
     * none or it failed to parse; onClick only runs a custom action while this is non-null.
     */
    public NavRightBtnEntity navRightBtnEntity;
    /**
     * Image form of the right button, shown instead of the text button btnRight when the page
     * gives an image URL.
     */
    public ImageView ivBtnRight;

    private TextView btnBack;
    private TextView btnClose;

    //app返回策略标示
    private String backToFlag = "0";
    /**
     * Message body for the confirmation dialogs of strategies "2", "4" and "5", filled in from the
     * page's backTips element.
     */
    private String backTipsStr = "";
    public TextView tvTitle;

    /**
     * Set by both onGoHome and onGoHomeActivity from the flag they receive; nothing in this class
     * reads it.
     */
    protected boolean isVellatorMallHome;  //是否在商城首页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the activity stays in the shared WebViewLogic
        // observer list only while it exists.
        WebViewLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewLogic.getInstance().removeObserver(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void getExtras() {
        super.getExtras();
        mTitle = intent.getStringExtra("title");
        isFromPushFlag = intent.getBooleanExtra("isFromPush", false);
    }

    @Override
    protected void initTitle() {
        // The parent setup runs first; btnRight is inherited and gets its view and click listener
        // here along with the other title buttons.
        super.initTitle();
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnRight = (TextView) findViewById(R.id.btn_title_right);

        btnBack = (TextView) findViewById(R.id.btn_title_back);
        btnClose = (TextView) findViewById(R.id.btn_title_close);

        tvTitle = (TextView) findViewById(R.id.text_title_center);

        ivBtnRight = (ImageView) findViewById(R.id.iv_btn_right);

        ivBtnRight.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // When the title comes from the page, the bar stays empty until the page calls setTitle
        // after loading.
        if (!getTheTitleFromHtml()) {
            tvTitle.setText(getTheTitle());
        }

        if (showShareBtn()) {
            btnRight.setVisibility(View.VISIBLE);
            if (HealthApplication.getSourceApp().equals("1")) {//此来源app使用另外一个分享图标
                btnRight.setBackgroundResource(R.drawable.share_normal);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each resume reports state 2 and each pause reports state 3 to the BrowserStateLogic
        // instance held by the receiver, each with its own label, using that logic's current
        // method identifier.
        BrowserStateLogic tempBrowserStateLogic = mWebviewReceiver.getBrowserStateLogicInstace();
        tempBrowserStateLogic.onFireBrowserState(tempBrowserStateLogic.getMethodIdentify(),
                3, "离开浏览器");
    }

    @Override
    protected void onResume() {
        super.onResume();

        BrowserStateLogic tempBrowserStateLogic = mWebviewReceiver.getBrowserStateLogicInstace();
        tempBrowserStateLogic.onFireBrowserState(tempBrowserStateLogic.getMethodIdentify(),
                2, "进入浏览器");
    }

    @Override
    protected void setUpWebView() {
        super.setUpWebView();
        // The name "common" is the object the injected scripts in loadScript call as
        // window.common, so it must match those strings.
        webView.addJavascriptInterface(this, "common");
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        CookieManager.setAcceptFileSchemeCookies(true);
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();

    }

    /**
     * 处理web端传过来的右上角按钮
     */
    public void setNavRightBtn(String tag, final String data) {
        // The body is posted to the UI thread because it changes views.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the JSON parses to null, the outer else hides both right buttons.
                navRightBtnEntity = JsonUtil.parse(data, NavRightBtnEntity.class);

                if (navRightBtnEntity != null) { //要兼容没返回内容的情况
                    // An image URL wins over a label: with both set only the image button shows,
                    // and with neither set both are hidden.
                    if (!TextUtils.isEmpty(navRightBtnEntity.getNavImageUrl())) { //优先显示图片
                        btnRight.setVisibility(View.GONE);
                        ivBtnRight.setVisibility(View.VISIBLE);

                        ImageLoader.getInstance().displayImage(navRightBtnEntity.getNavImageUrl(), ivBtnRight);
                    } else if (!TextUtils.isEmpty(navRightBtnEntity.getNavLabel())) {
                        btnRight.setVisibility(View.VISIBLE);
                        ivBtnRight.setVisibility(View.GONE);

                        btnRight.setText(navRightBtnEntity.getNavLabel());
                    } else {
                        btnRight.setVisibility(View.GONE);
                        ivBtnRight.setVisibility(View.GONE);
                    }
                } else {
                    btnRight.setVisibility(View.GONE);
                    ivBtnRight.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onShare(String shareType) {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The back and left title buttons take the same path: nothing happens while canBack is
        // false, and otherwise the page's back strategy runs.
        if (i == R.id.btn_title_back) {
            if (!canBack()) {
                return;
            }

            back();

        } else if (i == R.id.btn_title_close) {
            // Close ends the screen straight away and skips both canBack and the back strategy.
            this.finish();

        } else if (i == R.id.btn_title_left) {
            if (!canBack()) {
                return;
            }

            back();

        } else if (i == R.id.btn_title_right || i == R.id.iv_btn_right) {
            // Only the "openBrowser" action does anything here; any other action leaves the click
            // unhandled. With no page-supplied button, the click goes to the parent class instead.
            if (navRightBtnEntity != null) {
                if ("openBrowser".equals(navRightBtnEntity.getAction())) {
                    // "newBrowser" opens the URL in a new CommonSimpleWebActivity with an empty
                    // title; any other type loads it in this WebView.
                    if ("newBrowser".equals(navRightBtnEntity.getType())) { //开新窗口
                        CommonSimpleWebActivity.action2CommonSimpleWebActivity(this, navRightBtnEntity.getWebUrl(), "");
                    } else {
                        // A one-time button is hidden with INVISIBLE, so it keeps its space in the
                        // bar, before the URL loads.
                        if (navRightBtnEntity.isDisposable()) {//如果是一次性的，就先隐藏起来
                            btnRight.setVisibility(View.INVISIBLE);
                            ivBtnRight.setVisibility(View.INVISIBLE);
                        }

                        webView.loadUrl(navRightBtnEntity.getWebUrl());
                    }

                }
            } else {
                super.onClick(v);
            }

        } else {
            super.onClick(v);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The share picker gets the result only when result data came back and a picker exists.
        if (intent != null && shareBoardPicker != null) {
            shareBoardPicker.activityResult(requestCode, resultCode, intent);
        }
    }

    //若getTheTitleFromHtml()为真，则js调用此回调
    @JavascriptInterface
    public void setTitle(String title) {
        // Runs on the JavaScript bridge thread. The page's title is ignored unless this screen
        // takes its title from HTML.
        CLog.e("setTitle====", title);
        if (getTheTitleFromHtml()) {
            mTitle = title;
            setUpTitle(mTitle);
        }
    }

    /**
     * Hands the title to the main thread through a one-item Observable with observeOn, because
     * this is called from the JavaScript thread and tvTitle may only be changed on the UI thread.
     * Errors are ignored.
     */
    void setUpTitle(final String title) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(title);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        tvTitle.setText(s);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Called from the script that loadScript injects, so mCurrentUrl follows the address the page
     * reports rather than the one first loaded.
     */
    @Override
    @JavascriptInterface
    public void setCurrentUrl(String currentUrl) {
        CLog.e("setCurrentUrl====", currentUrl);
        mCurrentUrl = currentUrl;
    }

    /**
     * 返回策略
     *
     * "0"自己的策略,"1"告诉app返回首页,"2",提醒用户确定是否返回首页,
     * "3"关闭webview，"4"不论什么情况都提醒用户确定是否关闭当前页面，
     * "5"提醒用户确定是否返回上一页
     */
    @JavascriptInterface
    public void setBackTo(String backTo) {
        CLog.e("backTo=", backTo + "");
        // back() reads this value, and loadScript resets it to "0" before each page is asked for
        // it.
        this.backToFlag = backTo;
    }

    /**
     * 判断html是否配置了backTips
     */
    @JavascriptInterface
    public void setBackTips(String backTips) {
        CLog.e("backTips=", backTips + "");
        // Stays as the last value received, because loadScript does not reset it, so a page
        // without a backTips element keeps the previous page's text.
        this.backTipsStr = backTips;
    }

    /**
     * 获取Cookies的设置的设置JS代码
     */
    public String getCookiesSettings() {

        // The script defines and at once calls a function that sets the DeviceType cookie and the
        // DeviceFingerprint cookie, filled with the cached user token, on the current document.
        String builderString = "";
        StringBuilder stringBuilder = new StringBuilder(builderString);
        stringBuilder.append("var setHttpsCookiesFun = function () {");
        stringBuilder.append(" document.cookie = 'DeviceType=11';");
        stringBuilder.append(" document.cookie = 'DeviceFingerprint=" + HealthApplication.mUserCache.getToken() + "';");
        stringBuilder.append(" };");
        stringBuilder.append("setHttpsCookiesFun();");

        return stringBuilder.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While canBack is false every key press is consumed, not only back, so no key reaches the
        // parent handler.
        if (!canBack()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //////////////////////////////////////////////////////////////////
    //每个服务包都要重新复写的地方
    public abstract boolean canBack();

    /**
     * When true, initTitle leaves the bar empty and setTitle fills it from document.title; when
     * false, getTheTitle is used and page titles are ignored.
     */
    public abstract boolean getTheTitleFromHtml();

    public abstract String getTheTitle();

    /**
     * Also the reference host for isSameHost, which decides whether loadScript hands the page
     * cookies.
     */
    @Override
    public abstract String getTheUrl();

    /**
     * The back and close buttons are always shown or hidden together; back() shows them after each
     * step back in history.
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
    public void onGoHome(boolean isVellatorMallHome) {
        CLog.e("BOBO===", "onGoHome===" + String.valueOf(isVellatorMallHome));
        this.isVellatorMallHome = isVellatorMallHome;
    }

    /**
     * Page-load events from WebViewLogic come in here and start the script injection.
     */
    @Override
    public void onH5loadFinish() {
        CLog.e("common onH5loadFinish===","onH5loadFinish");
        loadScript();

    }

    @Override
    protected void loadScript() {
        // Posted to the WebView's queue so the loadUrl calls run on the UI thread.
        // super.loadScript is called at once below, so it runs before this block.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Cookies are only added when the page now shown is on the same host as getTheUrl,
                // so pages reached on other hosts don't get the token.
                if (isSameHost(webView.getUrl(), getTheUrl())) {
                    webView.loadUrl("javascript:" + getCookiesSettings());
                }
                // Each call hands a page value back through the "common" interface set up in
                // setUpWebView.
                webView.loadUrl("javascript:" + "window.common.setCurrentUrl(document.location.href)");
                webView.loadUrl("javascript:" + "window.common.setTitle(document.title)");

                //每个url请空置标示
                backToFlag = "0";
                // The reset to "0" comes before this call because, when the page has no backTo
                // element, getElementById returns null, reading .value throws, and setBackTo is
                // never called; the page then falls back to the default strategy instead of
                // keeping the last page's flag.
                webView.loadUrl("javascript:" + "window.common.setBackTo(document.getElementById('backTo').value)");
                webView.loadUrl("javascript:" + "window.common.setBackTips(document.getElementById('backTips').value)");
            }
        });

        super.loadScript();
    }

    @Override
    public void onGoHomeActivity(boolean isVellatorMallHome) {
        CLog.e("BOBO===", "onGoHomeActivity===" + String.valueOf(isVellatorMallHome));

        this.isVellatorMallHome = isVellatorMallHome;
    }

    /**
     * Whether url is on the host of theUrl, the page this screen was opened with; the web
     * fragments ask it too before handing the page the app's cookies.
     */
    static boolean isSameHost(String url, String theUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(theUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(theUrl).getHost());
    }

    /**
     * Runs the strategy in backToFlag. Any value not listed, including null, closes the screen.
     * With flag "0" and no history, the first branch fails and the final else also closes the
     * screen.
     */
    private void back() {
        CLog.e("backToFlag====", backToFlag + "");

        CLog.e("webView.canGoBack()====", webView.canGoBack() + "");

        // Under the default strategy the WebView steps back one page and the back/close buttons
        // are shown.
        if ("0".equals(backToFlag) && webView.canGoBack()) { //自己的滚回策略
            if (webView.canGoBack()) {
                webView.goBack();
                showCloseBtn();
            } else {
                finish();
            }
        } else if ("1".equals(backToFlag)) {  //回到webActivity首页

            loadUrl();
            // After going back to the start page the flag becomes "3", so the next back press
            // closes the screen, unless a new page load resets it to "0" first.
            backToFlag = "3";

        } else if ("2".equals(backToFlag)) {  //提醒用户确定是否返回首页,

            // Only the cancel-listener callback of the dialog returns to the start page and
            // switches to "3"; the other callback just closes the dialog and leaves the page as it
            // is.
            HaloToast.showExitDialog(context, mTitle,
                    backTipsStr,
                    getString(R.string.str_cancel),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {
                    dialog.dismiss();

                    loadUrl();
                    backToFlag = "3";
                }
            });

        } else if ("3".equals(backToFlag)) {  //关闭当前页面

            finish();

        } else if ("4".equals(backToFlag)) {  //不论什么情况都提醒用户确定是否关闭当前页面

            // Asks before closing even when the WebView has history; only the cancel-listener
            // callback ends the screen.
            HaloToast.showExitDialog(context, mTitle,
                    backTipsStr,
                    getString(R.string.str_cancel),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {
                    dialog.dismiss();

                    finish();
                }
            });

        } else if ("5".equals(backToFlag)) {  //提醒用户确定是否返回上一页

            // On the cancel-listener callback the WebView steps back one page; the back/close
            // buttons are not changed here, unlike the "0" branch.
            HaloToast.showExitDialog(context, mTitle,
                    backTipsStr,
                    getString(R.string.str_cancel),
                    getString(R.string.str_ok),
                    new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();

                            webView.goBack();
                        }
                    });

        } else { //默认都是关闭当前页面

            finish();
        }
    }

}
