package com.dravodor.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileProviderUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.JSHelper;
import com.vellator.lovehealth.common.webview.WebviewReceiver;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must implement loadScript, getTheUrl and rightBtnControl. Within this class loadUrl
 * is called only from onClick, when the offline hint is tapped.
 */
public abstract class BaseWebActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    protected static final String TAG = "BaseWebActivity";
    /**
     * Shown in place of the WebView when no network is available; tapping it calls loadUrl again.
     */
    private LinearLayout mAfterLoadingLayout = null;

    protected WebView webView;
    protected Context context;
    protected Intent intent;
    protected ProgressBar pbLoading;
    /**
     * Request code that links the chooser launched in openImageChooserActivity to
     * onActivityResult; other request codes are ignored.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Pending single-Uri callback set by the openFileChooser overloads, answered and cleared in
     * onActivityResult or on permission denial.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback set by onShowFileChooser; onActivityResult checks it before uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Empty file the camera writes into; imgUri is its FileProviderUtil Uri, passed as
     * EXTRA_OUTPUT and used as the fallback upload result.
     */
    private File tempFile;
    private Uri imgUri;
    /**
     * Computed once when the instance is built, so every capture in one activity instance reuses
     * this name and openImageChooserActivity deletes the earlier file first.
     */
    String photoName = getPhotoFileName();

    protected abstract void loadScript();

    protected String mUrl;

    public WebviewReceiver mWebviewReceiver;
    /**
     * Counts onResume calls so the first resume does not trigger the page refresh.
     */
    protected int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls need this layout; subclasses can
        // swap it through getActivityLayout.
        setContentView(getActivityLayout());
        context = this;
        intent = getIntent();
        // Order matters: intent must be set before getExtras, and setUpWebView and
        // setWebViewClient both use the webView bound in initView.
        getExtras();
        initView();
        initTitle();
        setUpWebView();
        setWebViewClient();
    }

    protected void getExtras() {
        // Null when the launching intent has no "url" extra.
        mUrl = intent.getStringExtra("url");
    }

    protected void initTitle() {
    }

    protected void initView() {
        webView = (WebView) findViewById(R.id.webview);
        String headerUA = webView.getSettings().getUserAgentString();
        // Appends a space and a fixed token to the WebView's default user agent, so every request
        // from this view carries it.
        webView.getSettings().setUserAgentString(headerUA+" "+"ciyunapp");
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mAfterLoadingLayout = (LinearLayout) findViewById(R.id.after_loding_hint_layout);
        // Clicks arrive in onClick, which retries the load.
        mAfterLoadingLayout.setOnClickListener(this);
    }

    protected static final String HTTP_S_KACCEPT = "*/*";
    protected static final String HTTP_S_KUSERAGENT = "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1) vellator";
    @JavascriptInterface
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void setUpWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        // Starts with no cache; shouldOverrideUrlLoading switches to LOAD_DEFAULT for every later
        // navigation.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // The same instance serves as the JavaScript bridge and as a broadcast receiver; onDestroy
        // unregisters it and clears its observers.
        mWebviewReceiver = new WebviewReceiver(this, webView);
        // 暴露JS接口
        webView.addJavascriptInterface(mWebviewReceiver, "vellator");
        // Drops bridges some older WebView versions add on their own, leaving the custom bridge as
        // the page's entry point.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        IntentFilter filter = new IntentFilter();
        // The action is built from the package name, so only broadcasts sent with exactly that
        // action reach the receiver.
        filter.addAction(getPackageName() + ".WXPAY");
        registerReceiver(mWebviewReceiver, filter);
    }

    /**
     * loadingFinished goes false when a navigation or page starts; redirect is set when a new
     * navigation begins before the previous one finished.
     */
    protected boolean loadingFinished = true;
    protected boolean redirect = false;

    protected void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts that load instead of continuing.
                handler.cancel();
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, String> headers = request.getRequestHeaders();
                    // Each intercepted request overwrites the stored headers with its own as JSON;
                    // returning super keeps normal loading. WebView calls this off the UI thread.
                    APPCache.getInstance().setCommonWebviewHeaders(JsonUtil.toJson(headers));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                final WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // A navigation that starts while a load is still running is counted as a redirect.
                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = false;

                // With a non-empty URL and a null hit test result, the URL is loaded in this same
                // view and nothing below runs.
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                }
                final String telKey = "tel://";
                if(url.startsWith(telKey)) {
                    TedPermission.with(BaseWebActivity.this)
                            .setPermissionListener(new PermissionListener() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void onPermissionGranted() {
                                    String telString = url.substring(telKey.length());
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+telString));
                                    startActivity(intent);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {
                                }
                            })
                            .setDeniedMessage(BaseWebActivity.this.getString(R.string.permission_tips))
                            .setGotoSettingButtonText(R.string.setting)
                            .setDeniedCloseButtonText(R.string.close)
                            .setPermissions(Manifest.permission.CALL_PHONE)
                            .check();
                    return true;
                }
                // Any other URL gets the default WebView handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);

                // Also called from onReceivedTitle, so these can run more than once per page.
                loadScript();
                rightBtnControl();
                // loadingFinished becomes true only when no redirect was recorded.
                if (!redirect) {
                    loadingFinished = true;
                }
                // The helper functions are injected first so the second call, queued after it,
                // runs once they exist in the page.
                String jsFunctionString = JSHelper.createJSFuctionString(context);
                // 注入JS函数
                webView.loadUrl("javascript:" + jsFunctionString);
                webView.loadUrl("javascript:finishAppJsInsert()");
            }
        });
    }

    /**
     * Called from every onResume, so a fresh client replaces the previous one each time.
     */
    protected void setWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newpProgress) {
                // Progress goes to updateProgress, which controls the loading bar.
                BaseWebActivity.this.updateProgress(newpProgress);
                super.onProgressChanged(view, newpProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                loadScript();
                rightBtnControl();
            }

            // The openFileChooser overloads are not public API and carry no @Override; older
            // WebView versions call them by name. All three only store the single-Uri callback and
            // open the chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;

                openImageChooserActivity();

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            // Returning true means the callback must be answered exactly once;
            // onActivityResultAboveL or the denial path always answers and clears it.
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Quoted IMG is literal text, followed by date and 24-hour time digits; ".jpg" is
        // appended.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Reads the "items" list from the result extras and turns each item path into a file Uri,
     * keeping order; three items give an array of three. Returns null when the list is missing or
     * empty.
     */
    private Uri[] getUploadMessage(Intent intent){
        Uri[] results = null;

        Bundle bl = intent.getExtras();
        ArrayList<PictureReportImageItem> imgList = (ArrayList<PictureReportImageItem>) bl.getSerializable("items");
        if (imgList != null && imgList.size() > 0)
        {
            results = new Uri[imgList.size()];
            for (int index = 0; index < imgList.size(); index++)
            {
                String imgPath = imgList.get(index).getPath();
                CLog.e(TAG, imgPath);
                File img = new File(imgPath);
                Uri imgUri = Uri.fromFile(img);
                results[index] = imgUri;
            }
        }

        return results;
    }

    private void openImageChooserActivity(){
        // The chooser opens only with external storage mounted; otherwise a toast is shown and the
        // callbacks stay pending.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {    //sd卡存在
            TedPermission.with(context)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            {
                                // Any earlier file with this name is deleted and a new empty one
                                // created; an IOException is only printed and the flow continues.
                                tempFile = new File(LoveHealthConstant.FILE_PATH,photoName);
                                if(tempFile.exists()){
                                    tempFile.delete();
                                }
                                try {
                                    tempFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                tempFile.setWritable(true);
                                // The outer chooser offers the camera as an initial option and the
                                // picker in EXTRA_INTENT. On Lollipop and later the picker is a
                                // custom action with a size extra of 9; below it is ACTION_PICK
                                // over gallery images.
                                Intent camera_intent = new Intent(Intent.ACTION_CHOOSER);
                                Intent image_takes_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                imgUri = FileProviderUtil.getUriForFile(BaseWebActivity.this, tempFile);
                                image_takes_intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                                camera_intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{image_takes_intent});

                                Intent i = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    i = new Intent("vellator.ChooseImageActivity");
                                    i.putExtra("size", 9);
                                }
                                else{
                                    i = new Intent(Intent.ACTION_PICK, null);
                                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                }

                                camera_intent.putExtra(Intent.EXTRA_INTENT, i);
                                // Wrapped once more by createChooser; the result returns under
                                // FILE_CHOOSER_RESULT_CODE.
                                startActivityForResult(Intent.createChooser(camera_intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
                            }
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT)
                                    .show();
                            // Both callbacks get null and are cleared, which ends the page's
                            // pending upload so it can ask again.
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(null);
                                uploadMessageAboveL = null;
                            }
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(null);
                                uploadMessage = null;
                            }
                        }
                    })
                    .setDeniedMessage(context.getString(R.string.permission_tips))
                    .setGotoSettingButtonText(R.string.setting)
                    .setDeniedCloseButtonText(R.string.close)
                    .setPermissions(Manifest.permission.CAMERA)
                    .check();
        } else {
            Toast.makeText(context, R.string.memory_card_not_exist,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) return;

        // Nothing is pending, for example after a denial already answered it.
        if (null == uploadMessage && null == uploadMessageAboveL) return;

        // The array callback wins when both are set; the single-Uri one is answered only with
        // RESULT_OK, and it stays pending for other result codes.
        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (uploadMessage != null) {

            if (resultCode == Activity.RESULT_OK) {

                // A null intent delivers null rather than the camera file.
                Uri result = intent == null ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE
                || uploadMessageAboveL == null)
            return;

        // Resolution with RESULT_OK and data: start from the camera Uri, replace it with all
        // ClipData Uris when several were picked, then with the single data string if present. A
        // gallery pick with a data string gives one Uri; a camera capture returning no intent
        // gives imgUri. Result code 100 reads the item list; any other code delivers null.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {

            if (intent != null) {

                String dataString = intent.getDataString();

                ClipData clipData = intent.getClipData();

                 results = new Uri[]{imgUri};

                if (clipData != null) { // checks to see if there are multiple items selected
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            } else {
                // no data returned: use the captured photo
                results = new Uri[]{imgUri};
            }
        }else if(resultCode == 100)
        {
            results = getUploadMessage(intent);
        }
        // Always answers and clears the callback, even with null, so the WebView can show a
        // chooser again.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    void updateProgress(int progress) {
        // Hops to the main thread before touching the bar; progress 100 hides it and any other
        // value shows it.
        Flowable.just(progress).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                pbLoading.setProgress(integer);
                if (integer != 100) {
                    pbLoading.setVisibility(View.VISIBLE);
                } else {
                    pbLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    protected void loadUrl() {
        // Without a network the offline hint replaces the WebView and nothing is loaded.
        if (NetUtil.isNetworkAvailable(BaseWebActivity.this)) {//有网络
            mAfterLoadingLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            String url = getTheUrl();
            // The URL comes from getTheUrl and is loaded with the extra headers below.
            webView.loadUrl(url, addHeaders());
        } else {
            mAfterLoadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a fixed DeviceType of "11" and the user cache token as DeviceFingerprint.
     */
    private Map addHeaders(){
        Map headerMap = new HashMap();
        headerMap.put("DeviceType", "11");
        headerMap.put("DeviceFingerprint", HealthApplication.mUserCache.getToken());
        return headerMap;
    }

    public abstract String getTheUrl();

    protected int getActivityLayout() {
        return R.layout.activity_base_web;
    }

    @Override protected void onResume() {
        super.onResume();
        // Post-increment: the first resume sees 0 and skips, later resumes see a positive count
        // and call the page's refreshPage function.
        if (count++ > 0) {
            if(webView!=null) {
                webView.loadUrl("javascript:refreshPage()");
            }
        }
        setWebChromeClient();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (mWebviewReceiver != null) {
            // Pairs with registerReceiver in setUpWebView.
            unregisterReceiver(mWebviewReceiver);
            mWebviewReceiver.getBrowserStateLogicInstace().clearObservers();
        }

        if (webView != null) {
            // Nulling after destroy keeps the null check in onResume from touching a destroyed
            // view.
            webView.destroy();
            webView = null;
        }
    }

    public abstract void rightBtnControl();

    @Override
    public void onClick(View v) {
        // Only the offline hint is handled; other views are ignored.
        switch (v.getId()) {
            case R.id.after_loding_hint_layout:
                loadUrl();
                break;
        }
    }

}
