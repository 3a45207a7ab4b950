/*
 * A web screen for the mall that opens by router path or through the static launchers, which turn
 * a remote or relative page address into the URL to load. Relative pages are resolved under the
 * cached base H5 location, either as a bundled asset or as a file on disk, and a missing page
 * starts an H5 update instead of opening the screen. loadScript asks the page for its showBack
 * value, and the JavaScript bridge callback either hides the right title button or turns it into
 * an orders button, telling the shared WebViewLogic whether this is the home page. The activity is
 * registered with WebViewLogic while resumed and with EventBus from creation to destruction, and
 * each OperateFinishEvent re-runs that script.
 */
package com.vellator.lovehealth.common.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.util.BitmapUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.aop.login.CheckLoginAnnotation;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.setting.controller.UpdateH5Logic;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The router extra mStringValue may hold a full http address or a path relative to the base H5
 * location; getTheUrl resolves it.
 */
@Route(path = "/application/vellator_mall")
public class VellatorMallWebviewActivity extends CommonWebActivity {

    public static final String TAG = "VellatorMallWebviewActivity";

    /**
     * 跳转到慈云商城
     *
     * @param context
     * @param url
     */
    public static void actionToVellatorMallActivity(Context context, String url) {
        Intent intent = new Intent(context, VellatorMallWebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 本地
     * @param context
     * @param url
     */
    public static void actionToVellatorMallActivityForNative(Context context, String url) {
        // For relative urls this must be non-null, since contains is called on it below.
        String baseH5Url = HealthApplication.mAPPCache.getBaseH5Url();
        CLog.e("baseH5Urlurl==", baseH5Url + "");
        CLog.e("goodurl==", url + "");
        // A null or empty url opens nothing and starts no update.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any url starting with "http", https included, opens unchanged.
        if (url.startsWith("http")) {
            actionToVellatorMallActivity(context, url);
        } else {
            // A base containing "android_asset" means the pages ship inside the app, so existence
            // is checked through FileUtil.isAssetFileExists under "pages". Otherwise the base is
            // treated as a directory on disk.
            if (baseH5Url.contains("android_asset")) {
                if (FileUtil.isAssetFileExists(context,"pages",FileUtil.getHtmlFileName(url))) {
                    actionToVellatorMallActivity(context, "file://" + baseH5Url + url);
                } else {
                    // No screen opens for a missing page; only the update logic receives the
                    // relative url.
                    UpdateH5Logic.getInstance().beginUpdateH5(url);
                }
            } else {
                // Plain concatenation, so the base must end with a separator for the path to land
                // inside it.
                String localPath = baseH5Url + FileUtil.getHtmlFileName(url);
                if (new File(localPath).exists()) {
                    actionToVellatorMallActivity(context, "file://" + baseH5Url + url);
                } else {
                    UpdateH5Logic.getInstance().beginUpdateH5(url);
                }
            }
        }
    }

    @Autowired
    public String mStringValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that mStringValue is already filled when the
        // base class starts.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getTheTitle() {
        // A null title combines with getTheTitleFromHtml returning true, so the title is taken
        // from the page.
        return null;
    }

    @Override
    public String getTheUrl() {
        // mUrl keeps its earlier value when the extra is empty or the relative path fails the
        // directory check. For example, "../x.html" under base "/data/h5/" leaves mUrl untouched.
        if (!TextUtils.isEmpty(mStringValue)) {
            if(mStringValue.startsWith("http")) {
                mUrl = mStringValue;
            } else {
                String baseH5Url = APPCache.getInstance().getBaseH5Url();
                if (isInsideBaseH5Dir(baseH5Url, mStringValue)) {
                    mUrl = "file://" + baseH5Url + mStringValue;
                }
            }
        }
        return mUrl;
    }

    /**
     * Cuts the query and fragment, percent-decodes the rest, then compares canonical paths. For
     * example, base "/data/h5/" with "a/b.html?x=1#t" checks "/data/h5/a/b.html" and passes, while
     * "%2e%2e/x.html" decodes to "../x.html", resolves to "/data/x.html" and fails.
     */
    private static boolean isInsideBaseH5Dir(String baseH5Url, String relative) {
        // A null base becomes "", so the concatenation below never starts with the text "null".
        String base = baseH5Url == null ? "" : baseH5Url;
        String path = relative;
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = Math.min(end, query);
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0) {
            end = Math.min(end, fragment);
        }
        // Decoding comes after the cut, so an encoded "%3F" stays part of the path instead of
        // starting a query.
        path = Uri.decode(path.substring(0, end));
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(base + path).getCanonicalPath();
            // Adding the separator stops a sibling such as "/data/h5other" from passing the prefix
            // test for "/data/h5".
            return targetPath.equals(basePath) || targetPath.startsWith(
                    basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            // Any path that cannot be canonicalized is rejected.
            return false;
        }
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_STORE;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public void rightBtnControl() {
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "慈云商城";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so WebViewLogic notifies this screen only while it is in the
        // foreground.
        WebViewLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebViewLogic.getInstance().addObserver(this);
    }

    /**
     * Appends a query string when a personId exists. For example, "orders.html" with personId "42"
     * becomes "orders.html?personId=42", and an empty personId leaves the url unchanged.
     */
    @Override
    protected String addPersonId(String url) {
        if (!TextUtils.isEmpty(HealthApplication.mUserCache.getPersonId())) {
            return url + "?personId=" + HealthApplication.mUserCache.getPersonId();
        } else {
            return url;
        }
    }

    @Override
    public boolean showBottomButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The back and left title buttons share one path that mirrors back(), but it also hides
        // the right button before going back.
        switch (v.getId()) {
            case R.id.btn_title_back:
            case R.id.btn_title_left:
                //表示是首页
                CLog.e("BOBO", String.valueOf(isVellatorMallHome));
                if (isVellatorMallHome) {
                    finish();
                }
                if (!canBack()) {
                    return;
                }

                if (webView.canGoBack()) {
                    // Hidden while stepping back; a later setShowBack call can show it again.
                    btnRight.setVisibility(View.INVISIBLE);
                    webView.goBack();
                    showCloseBtn();
                } else {
                    finish();
                }
                break;
            case R.id.btn_title_right:
                // On the home page the right button opens the orders page. Elsewhere it shows a
                // wait dialog and loads mImgUrl.
                if (isVellatorMallHome) {
                    toOrders();
                } else {
                    HaloToast.showNewWaitDialog(this, false, "");

                    ImageLoader.getInstance().loadImage(mImgUrl, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // A load failure shows a share-failed toast and closes the wait
                            // dialog.
                            Toast.makeText(VellatorMallWebviewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                            HaloToast.dismissWaitDialog();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The loaded bitmap is handed to BitmapUtils.saveBitmap under the name
                            // "test".
                            BitmapUtils.saveBitmap(loadedImage, "test", VellatorMallWebviewActivity.this);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            HaloToast.dismissWaitDialog();
                        }
                    });
                }
                break;
            default:
                // Any other view is handled by the base class.
                super.onClick(v);
        }
    }

    /**
     * 返回键事件的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts; repeats from holding the key fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CheckLoginAnnotation(isNeedDoSomethingAfterLogin = false)
    private void toOrders() {
        // The order URL gets the personId, then opens in a new instance of this screen.
        String url = ParameterUtil.getOrderUrl();
        url = addPersonId(url);
        VellatorMallWebviewActivity.actionToVellatorMallActivity(this, url);
    }

    /**
     * 判断返回的动作
     */
    private void back() {
        //表示是首页
        if (isVellatorMallHome) {
            finish();
        }
        if (!canBack()) {
            return;
        }

        // Steps back through WebView history when possible, otherwise closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
            showCloseBtn();
        } else {
            finish();
        }
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    protected void loadScript() {
        // Posted to the WebView so that loadUrl runs on its thread. The script passes the value of
        // the page element with id "showBack" to window.common.setShowBack.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:window.common.setShowBack(document.getElementById('showBack').value)");
            }
        });
        super.loadScript();
    }

    /**
     * WebView calls JavascriptInterface methods on a background thread, which is why setUpRightBtn
     * switches to the main thread before touching views.
     */
    @JavascriptInterface
    public void setShowBack(String showBack) {
        CLog.e("showBack=", showBack + "");
        setUpRightBtn(showBack);
    }

    /**
     * showBack为1时隐藏右上角按钮,否则右上角显示订单按钮
     *
     * @param showBack
     */
    void setUpRightBtn(final String showBack) {

        // Emits showBack once, then observeOn delivers it on the main thread, where the button can
        // be changed.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(showBack);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Only the exact value "1" hides the button and marks the page as not
                        // home. Null, empty or any other value shows the orders button, for
                        // example "0".
                        if (!TextUtils.isEmpty(s) && s.equals("1")) {
                            btnRight.setVisibility(View.INVISIBLE);
                            WebViewLogic.getInstance().onHomeActivity(false);
                        } else {
                            btnRight.setVisibility(View.VISIBLE);
                            btnRight.setText(HealthApplication.getContext().getString(R.string.title_order));
                            // Resource id 0 removes the background, leaving a text-only button.
                            btnRight.setBackgroundResource(0);
                            WebViewLogic.getInstance().onHomeActivity(true);
                            // The home page state is also reported to WebViewLogic as loaded.
                            WebViewLogic.getInstance().webViewLoaded(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(final OperateFinishEvent event) {
        // Runs on the main thread and re-runs the script, so the right button is refreshed after
        // each finished operation.
        loadScript();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in onCreate, so the destroyed activity no longer
        // receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
