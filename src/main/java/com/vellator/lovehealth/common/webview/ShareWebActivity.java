/*
 * Shows a web page whose share details come from the page itself, and shares it through
 * ShareVellaTor with either a downloaded picture or a default logo image. Intent extras seed the
 * title, description, image, flag and service id. After load, loadScript runs JavaScript that
 * reads hidden inputs and pushes their values back through the "share" bridge setters, which
 * overwrite those fields. Tapping the right title button with an image URL downloads the image and
 * saves it with BitmapUtils, and the onComplete and onError save callbacks lead into showShare or
 * a toast. Subclasses supply the share type, title, image URL and service id, and the share type
 * also selects the numeric business type.
 */
package com.vellator.lovehealth.common.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.observer.OnSaveImageListener;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.util.BitmapUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 分享详情的基类
 */
public abstract class ShareWebActivity extends ConsultWebActivity implements OnSaveImageListener {
    /**
     * Image URL for the share picture; it starts from the imgUrl extra and is then replaced by the
     * page's shareimage value through setImgUrl.
     */
    public String mImgUrl = null;
    protected TextView btnRight;
    protected ShareVellaTor.BusinType mType = ShareVellaTor.BusinType.SHARE_ACTIVITY;
    protected boolean mShowShareBtn = false;
    protected String mServiceId = null;
    public String mShareName;
    public String mShareDesc;
    public String mCurrentUrl;
    /**
     * Link that is shared; only the page fills it, through setShareUrl, and showShare falls back
     * to getTheUrl() when it is empty.
     */
    public String mShareUrl;
    public String mContentCircle;
    protected String mContent;
    /**
     * Share flag from the shareFlag extra or from onShare; showShareButton shows the share icon
     * only when it is non-empty and not "0".
     */
    protected String mShareFlag;

    /**
     * Receives forwarded activity results in onActivityResult when it has been set.
     */
    public ShareBoardPicker shareBoardPicker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setUpWebView() {
        super.setUpWebView();
        // Exposes this activity to page scripts as window.share; only the @JavascriptInterface
        // methods are callable, and WebView runs them on a background thread, not the UI thread.
        webView.addJavascriptInterface(this, "share");
    }

    @Override
    protected void getExtras() {
        // Extras only seed the share fields; loadScript later overwrites them with whatever the
        // page's hidden inputs hold.
        super.getExtras();
        mShareName = intent.getStringExtra("shareName");
        mImgUrl = intent.getStringExtra("imgUrl");
        mShareDesc = intent.getStringExtra("shareDesc");
        mCurrentUrl = intent.getStringExtra("currentUrl");
        mContent = intent.getStringExtra("content");
        mContentCircle = intent.getStringExtra("contentCircle");
        mShareFlag = intent.getStringExtra("shareFlag");
        mServiceId = intent.getStringExtra("serviceId");
    }

    @Override
    protected void initTitle() {
        super.initTitle();
    }

    @Override
    protected void initBtns() {
        super.initBtns();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_title_right:
                // An empty image URL goes to showShare, which shares with the default logo image
                // on an empty path.
                if (TextUtils.isEmpty(getTheImgUrl())) {
                    showShare(getTheImgUrl());
                } else {
                    // 如果有图
                    HaloToast.showNewWaitDialog(this, false, "");
                    ImageLoader.getInstance();
                    // Loads mImgUrl. A finished bitmap is saved to a file and shared through
                    // onComplete, a failure shares with the default logo, and a cancel only closes
                    // the dialog.
                    ImageLoader.getInstance().loadImage(mImgUrl,
                            new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                    HaloToast.dismissWaitDialog();
                                    // Same URL and title handling as showShare, repeated here
                                    // because a failed download skips showShare and shares the
                                    // logo URL directly.
                                    if (TextUtils.isEmpty(mShareUrl)) {
                                        mShareUrl = getTheUrl();
                                    }
                                    // Example: a link ending in goods.html?id=5 becomes
                                    // goods.share.html?id=5.
                                    if (mShareUrl.contains("goods.html")) {//是否是商品链接
                                        mShareUrl = mShareUrl.replace("goods.html", "goods.share.html");
                                    }

                                    mShareName = TextUtils.isEmpty(mShareName) ? getShareTitle() : mShareName;
                                    // 长标题结尾带 - appName 需要截断，固定截去6个字符
                                    String lastStr = "- " + AppUtil.getAppInfo(HealthApplication.getContext(), "appFullName");
                                    if (mShareName.endsWith(lastStr)) {
                                        mShareName = mShareName.substring(0, mShareName.length() - 6);
                                    }

                                    new ShareVellaTor.Builder().setContext(ShareWebActivity.this)
                                            .setShareImgType(ShareVellaTor.ShareImgType.TYPE_URL)
                                            .setImgOfUrl("http://www.share-host.example/style/images/logo-for-share.jpg")
                                            .setBusinType(getShareType())
                                            .setTitle(mShareName)
                                            .setDesc(mShareDesc)
                                            .setUrl(mShareUrl)
                                            .setmType(getBusinessType())
                                            .setmServiceId(mServiceId)
                                            .build()
                                            .show();
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    // Saves under the name test and reports back to this activity
                                    // as OnSaveImageListener, so onComplete or onError ends the
                                    // flow and closes the dialog.
                                    BitmapUtils.saveBitmap(loadedImage, "test", ShareWebActivity.this);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    HaloToast.dismissWaitDialog();
                                }
                            });
                }

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Chooses the share board type and, through getBusinessType, the numeric type that is sent
     * with it.
     */
    public abstract ShareVellaTor.BusinType getShareType();


    public abstract String getShareTitle();

    public abstract String getTheImgUrl();

    public abstract boolean showShareBtn();

    public abstract String getServiceID();

    @JavascriptInterface
    public void setShareName(String name) {
        this.mShareName = name;
    }

    @JavascriptInterface
    public void setShareDesc(String desc) {
        this.mShareDesc = desc;
    }

    @JavascriptInterface
    public void setContent(String str) {
        this.mContent = str;
    }

    @JavascriptInterface
    public void setContentCircle(String str) {
        this.mContentCircle = str;
    }

    @JavascriptInterface
    public void setShare(String shareFlag) {
        CLog.e("setShare", shareFlag);
        if (TextUtils.isEmpty(mShareUrl)) {
            return;
        }
    }

    void showShareButton() {
        // Emits mShareFlag once, then completes; observeOn the main thread makes sure btnRight is
        // only touched on the UI thread, whichever thread calls this.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(mShareFlag);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Example: a flag of "1" shows the share icon and passes the flag to
                // WebViewObserver listeners through h5Share, while null, empty or "0" hides the
                // button.
                if (!TextUtils.isEmpty(s) && !"0".equals(s)) {
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setBackgroundResource(R.drawable.share_normal);
                    btnRight.setText("");
                    WebViewLogic.getInstance().h5Share(mShareFlag);

                } else {
                    // INVISIBLE keeps the button's space in the title bar.
                    btnRight.setVisibility(View.INVISIBLE);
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

    @JavascriptInterface
    public void setImgUrl(String url) {
        CLog.e("setImgUrl", url);
        this.mImgUrl = url;
    }

    @Override
    protected void loadScript() {
        super.loadScript();

        // Posted so the script calls run on the UI thread, as WebView.loadUrl requires.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Each call reads one hidden input's value and passes it to the matching bridge
                // setter; if an element is missing, the JavaScript throws, that setter is not
                // called, and the earlier value stays.
                webView.loadUrl("javascript:window.share.setShareName(" +
                        "document.getElementById('sharename').value)");
                webView.loadUrl("javascript:window.share.setShareDesc(" +
                        "document.getElementById('sharedesc').value)");
                webView.loadUrl("javascript:window.share.setContentCircle(" +
                        "document.getElementById('shareremark').value)");
                webView.loadUrl("javascript:window.share.setContentCircle(" +
                        "document.getElementById('shareremark').value)");
                webView.loadUrl("javascript:window.share.setImgUrl(" +
                        "document.getElementById('shareimage').value)");
                webView.loadUrl("javascript:window.share.setShareUrl(" +
                        "document.getElementById('shareurl').value)");
                webView.loadUrl("javascript:window.share.setCurrentUrl(" +
                        "document.location.href)");
                // Queued after setShareUrl because setShare checks mShareUrl.
                webView.loadUrl("javascript:window.share.setShare(" +
                        "document.getElementById('share').value)");
            }
        });
    }

    @JavascriptInterface
    public void setCurrentUrl(String url) {
        this.mCurrentUrl = url;
    }

    @JavascriptInterface
    public void setShareUrl(String url) {
        this.mShareUrl = url;
    }

    @JavascriptInterface
    public void onShare(String url) {
        CLog.e("onShare", "onShare");
        // The argument is stored as the share flag that showShareButton reads.
        this.mShareFlag = url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mShareName = "";
    }

    protected void showShare(String imgPath) {
        // An empty path shares with the default logo image.
        if (TextUtils.isEmpty(mShareUrl)) {
            // Falls back to the loaded page's URL when the page gave no shareurl.
            mShareUrl = getTheUrl();
        }

        if (mShareUrl.contains("goods.html")) {//是否是商品链接
            mShareUrl = mShareUrl.replace("goods.html", "goods.share.html");
        }

        // An empty title falls back to the subclass's getShareTitle().
        mShareName = TextUtils.isEmpty(mShareName) ? getShareTitle() : mShareName;
        // 长标题结尾带 - appName 需要截断，固定截去6个字符
        String lastStr = "- " + AppUtil.getAppInfo(this, "appFullName");
        if (mShareName.endsWith(lastStr)) {
            mShareName = mShareName.substring(0, mShareName.length() - 6);
        }

        // The common fields are set first; only the image source differs below.
        ShareVellaTor.Builder builder = new ShareVellaTor.Builder().setContext(this)
                .setBusinType(getShareType())
                .setTitle(mShareName)
                .setDesc(mShareDesc)
                .setUrl(mShareUrl)
                .setmType(getBusinessType())
                .setmServiceId(mServiceId);
        // An empty path uses the default logo URL; otherwise the saved file is decoded into a
        // bitmap for the share.
        if (TextUtils.isEmpty(imgPath)) {
            builder.setShareImgType(ShareVellaTor.ShareImgType.TYPE_URL)
                    .setImgOfUrl("http://www.share-host.example/style/images/logo-for-share.jpg");
        } else {
            builder.setShareImgType(ShareVellaTor.ShareImgType.TYPE_BITMAP)
                    .setImgOfBitmap(BitmapFactory.decodeFile(imgPath));
        }
        builder.build().show();
    }

    @Override
    public void onComplete(String filePath) {
        HaloToast.dismissWaitDialog();
        showShare(filePath);
    }

    @Override
    public void onError() {
        HaloToast.dismissWaitDialog();
        Toast.makeText(context, "获取图片失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with null data are not forwarded, and nothing is forwarded while no picker is
        // set.
        if (data != null) {
            if (shareBoardPicker != null) {
                shareBoardPicker.activityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Maps the share type to the number passed to setmType; for example SHARE_NEWS gives 4, and
     * any type not listed gives 11.
     */
    private int getBusinessType() {
        switch (getShareType()) {
            case SHARE_STORE:
                return 7;
            case SHARE_NEWS:
                return 4;
            case SHARE_ACTIVITY:
                return 2;
            case SHARE_HEALTH_TEST:
                return 10;
            case SHARE_HEALTH_LIVE:
                return 9;
            default:
                return 11;
        }
    }
}
