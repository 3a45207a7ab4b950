/*
 * Shows a device's introduction page in a WebView and lets the user buy the device or unbind it.
 * The launcher packs the device fields into the Intent, and initialization reads them back, wires
 * the WebView clients and buttons, then calls refresh to load deviceUrl. Unbinding registers this
 * activity as an observer of the shared UnBindDeviceLogic before sending the request. The activity
 * then shows a wait dialog until onUnBindSuccess or onUnBindFail removes the observer and
 * dismisses it. Success closes the page; failure leaves it open so the user can retry.
 */
package com.vellator.lovehealth.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseWebActivity;
import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceLogic;
import com.vellator.lovehealth.healthTool.scanner.UnBindDeviceObserver;

/**
 * 设备解绑和商城购买页面
 */
public class DeviceInfoAndUnbindActivity extends BaseWebActivity implements View.OnClickListener, UnBindDeviceObserver {

    private TextView titleLeft;
    private TextView titleCenter;
    private LinearLayout mAfterLoadingLayout = null;
    private ImageView mHintImage = null;
    private WebView webview;
    /**
     * Layout params of progressView, captured once in initialization and then mutated on every
     * progress callback.
     */
    private LinearLayout.LayoutParams params;
    private View progressView;
    /**
     * deviceUrl through deviceName are filled only from the launching Intent; sn, companyCode,
     * personId and deviceType are passed unchanged to the unbind request.
     */
    private String deviceUrl;
    private String goodsId;
    private String companyCode;
    private String sn;
    private int deviceType;

    private Button buyBtn = null;
    private Button bindBtn = null;
    private LinearLayout ll_buy;

    private String personId;
    private String deviceName;

    /**
     * Starts this activity with every value that initialization expects. The Intent keys here must
     * match the ones read back there, or the fields stay null.
     */
    public static void actionToDeviceInfoAndUnbindActivity(Context context, String deviceName, String deviceUrl, String goodsId,
                                                           int deviceType, String sn,  String companyCode, String personId) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceInfoAndUnbindActivity.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceUrl", deviceUrl);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("sn", sn);
        intent.putExtra("companyCode", companyCode);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }


    @Override
    protected String getBaiduCountPageName() {
        return "设备解绑页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_introduce_unbind);
        initialization();
    }

    /**
     * Must run after setContentView, because every view lookup below depends on the inflated
     * layout; it ends by loading the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initialization() {
        Intent intent = getIntent();
        try {
            deviceUrl = intent.getStringExtra("deviceUrl");
            goodsId = intent.getStringExtra("goodsId");
            sn = intent.getStringExtra("sn");
            companyCode = intent.getStringExtra("companyCode");
            // A missing deviceType extra becomes 1, so the buy bar stays visible.
            deviceType = intent.getIntExtra("deviceType", 1);
            personId = intent.getStringExtra("personId");
            deviceName = intent.getStringExtra("deviceName");

        } catch (Exception e) {
            e.printStackTrace();
        }

        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleLeft.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.act_detail_webview);
        mAfterLoadingLayout = (LinearLayout) findViewById(R.id.after_loding_hint_layout);
        mHintImage = (ImageView) findViewById(R.id.hint_image);
        progressView = findViewById(R.id.act_detail_progress);

        webview.getSettings().setJavaScriptEnabled(true);  //支持JS
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webview.setWebChromeClient(new WebChromeClient());
        // The progress bar's params are kept so onProgressChanged can change its weight without
        // looking it up again.
        params = (LinearLayout.LayoutParams) progressView.getLayoutParams();
        // java  到js的安全隐患 -----去除系统隐藏接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // A certificate error cancels the load instead of proceeding, and every link the page
        // follows is loaded in this same WebView rather than handed to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();// 证书有误时取消加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在该视图中显示网页
                view.loadUrl(url);
                // Returning true tells the WebView the navigation was handled here, since loadUrl
                // above already started it.
                return true;
            }
        });

        // Replaces the plain WebChromeClient set a few lines earlier, so only this client's
        // progress and title callbacks take effect.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // WebView progress runs from 0 to 100 and is used directly as the bar's layout
                // weight, so the bar grows as the page loads; for example, progress 40 sets weight
                // 40.
                params.weight = progress;
                progressView.setLayoutParams(params);
                // At 100 the bar is hidden for good; a later reload does not make it visible
                // again.
                if (progress == 100) {
                    progressView.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar follows the loaded page's own title.
                titleCenter.setText(title);
            }
        });

        buyBtn = (Button) findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(this);

        bindBtn = (Button) findViewById(R.id.bind_btn);
        bindBtn.setOnClickListener(this);

        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        // For deviceType 9 the whole buy bar is hidden, leaving only the page and the unbind path.
        if (deviceType == 9) {
            ll_buy.setVisibility(View.GONE);
        }

        mHintImage.setOnClickListener(this);
        refresh();  //刷新
    }

    //刷新加载
    private void refresh() {
        //true:有网络
        if (NetUtil.isNetworkAvailable(this)) {
            // With a connection, the retry hint is hidden and the page loads; without one, the
            // hint stays shown, and tapping its image calls refresh again.
            mAfterLoadingLayout.setVisibility(View.GONE);
            webview.loadUrl(deviceUrl);
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
            mAfterLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getTheUrl() {
        // The page URL is kept in deviceUrl and loaded by refresh, so this override returns null.
        return null;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.hint_image:
                refresh();
                break;
            case R.id.buy_btn:
                // Opens the mall page for this device's goodsId.
                VellatorMallWebviewActivity.actionToVellatorMallActivity(this, goodsId);
                break;
            case R.id.bind_btn:
                //解绑
                HaloToast.showExitDialog(this, getString(R.string.device_unbind_title),
                    getString(R.string.device_unbind_tip_common, deviceName),
                        getString(R.string.str_cancel), getString(R.string.str_ok), new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog alertDialog) {
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog alertDialog) {
                                alertDialog.dismiss();

                                // The observer is added before the request is sent so the result
                                // callback reaches this activity; both result handlers remove it
                                // again.
                                UnBindDeviceLogic.getInstance().addObserver(DeviceInfoAndUnbindActivity.this);
                                UnBindDeviceLogic.getInstance().onUnBindDevice(sn, companyCode, personId, deviceType);

                                // Not cancelable, so the user waits for onUnBindSuccess or
                                // onUnBindFail to dismiss it.
                                HaloToast.showNewWaitDialog(DeviceInfoAndUnbindActivity.this, false, getString(R.string.unbinding));
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onUnBindSuccess(int responseCode, String msg) {
        // Unregisters first so later unbind results from the shared logic no longer reach a
        // finishing activity.
        UnBindDeviceLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();

        // The server message is shown only when present; a null or empty msg gives no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }

        // The device is no longer bound, so the page is closed.
        finish();
    }

    @Override
    public void onUnBindFail(int responseCode, String msg) {
        // Failure does the same cleanup as success but keeps the page open, so the unbind button
        // can be tapped again.
        UnBindDeviceLogic.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();

        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void loadScript() {

    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
