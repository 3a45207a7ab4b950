/*
 * Shows a device's introduction page in a WebView and sends the bind button to a binding flow
 * chosen by device type and company code. Three static launch methods put the details into Intent
 * extras and also set or clear the static mBongEntity. onCreate runs initialization, which reads
 * the extras, sets up the WebView, progress bar and buttons, and starts the page load. onCreate
 * then reads app ids, secrets and URLs from ParameterUtil for use on a later tap. On bind, the
 * code opens an authorization page, hands off to BongLogic, opens DeviceBindXinruishiActivity or a
 * Bluetooth device list, or starts the scanner. encryptToSHA and byte2hex turn the sorted LEXIN
 * parameters into a hex SHA-1 checksum.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseWebActivity;
import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.util.ParameterUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.healthTool.bong.BongLogic;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class DeviceInfoActivity extends BaseWebActivity implements View.OnClickListener {

    private TextView titleCenter;

    /**
     * Filled from ParameterUtil in onCreate after initialization has run; they are read only when
     * the bind button builds a LEXIN authorization URL.
     */
    private String appId;
    private String appSecret;
    private String lexinUrl;

    private LinearLayout mAfterLoadingLayout = null;
    private ImageView mHintImage = null;

    private String title;
    private String cardId;
    private String deviceLogo;//设备图标
    private String deviceUrl;
    private String goodsId;
    private String deviceId;
    private int deviceType;
    /**
     * Read from an "id" extra that none of the three launch methods put, so it is 0 for those
     * launches.
     */
    private int id;
    private String companyCode;
    private String personid;
    private LinearLayout ll_buy;
    private LinearLayout.LayoutParams params;

    private Button buyBtn = null;
    private Button bindBtn = null;

    private View progressView;
    private WebView webview;

    /**
     * The field starts at 0, but initialization reads the extra with a default of 1, so a launch
     * without "from" ends up with 1.
     */
    private int from=0;

    // 小米
    private String xiaoMiClientId;
    private String xiaoMiRedirectUri;
    private String xiaoMiUrl;

    /**
     * Clears mBongEntity so that one left by an earlier BongEntity launch is not reused; cardId
     * and onlySportDevice are not put, so they read as null and false.
     */
    public static void actionToDeviceInfoActivity(Context context, String title, String deviceLogo, String deviceUrl, String deviceId, String companyCode, String goodsId, int deviceType, String personid, int from) {
        mBongEntity = null;
        Intent intent = new Intent();
        intent.setClass(context, DeviceInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("deviceUrl", deviceUrl);
        intent.putExtra("deviceLogo", deviceLogo);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("companyCode", companyCode);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("personid", personid);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Static. Set by the BongEntity launch overload and cleared by the other launch overloads.
     */
    private static BongEntity mBongEntity;
    /**
     * Reassigned from the extra in initialization, and false when the extra is absent.
     */
    private static boolean mOnlySportDevice;

    /**
     * Title and company code come from bongEntity, so a null entity throws before the screen
     * starts; deviceLogo is not put.
     */
    public static void actionToDeviceInfoActivity(Context context, BongEntity bongEntity, String deviceUrl, String deviceId, int deviceType, String goodsId, String personid, int from, boolean onlySportDevice) {
        mBongEntity = bongEntity;
        Intent intent = new Intent();
        intent.setClass(context, DeviceInfoActivity.class);
        intent.putExtra("title", bongEntity.getDeviceName());
        intent.putExtra("deviceUrl", deviceUrl);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("companyCode", bongEntity.getCompanyCode());
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("personid", personid);
        intent.putExtra("from", from);
        intent.putExtra("onlySportDevice", onlySportDevice);
        context.startActivity(intent);
    }

    /**
     * Card variant: puts cardId but no goodsId, deviceId or deviceLogo, so those stay null.
     */
    public static void actionToDeviceInfoActivity(Context context, String cardId, String title, String deviceUrl, String companyCode, int deviceType, String personid, int from) {
        mBongEntity = null;
        Intent intent = new Intent();
        intent.setClass(context, DeviceInfoActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("cardId", cardId);
        intent.putExtra("title", title);
        intent.putExtra("deviceUrl", deviceUrl);
        intent.putExtra("companyCode", companyCode);
        intent.putExtra("personid", personid);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_introduce);
        initialization();
        appId = ParameterUtil.getLexinAppid();
        appSecret = ParameterUtil.getLexinAppsecret();
        lexinUrl = ParameterUtil.getLexinUrl();

        xiaoMiClientId = ParameterUtil.getHuamiAppId();
        xiaoMiRedirectUri = ParameterUtil.getHuamiOauthback();
        xiaoMiUrl = ParameterUtil.getHuamiUrl();

    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public String getTheUrl() {
        return null;
    }

    @Override
    public void rightBtnControl() {

    }

    public void initialization() {

        Intent intent = getIntent();
        try {
            // Any exception while reading extras is printed, and setup goes on with the values
            // read so far and the field defaults.
            id = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");
            cardId = intent.getStringExtra("cardId");
            deviceUrl = intent.getStringExtra("deviceUrl");
            deviceLogo = intent.getStringExtra("deviceLogo");
            goodsId = intent.getStringExtra("goodsId");
            deviceId = intent.getStringExtra("deviceId");
            companyCode = intent.getStringExtra("companyCode");
            personid = intent.getStringExtra("personid");
            // deviceType defaults to 1, which the bind routing sends to the scanner unless the
            // company is sannuo.
            deviceType = intent.getIntExtra("deviceType", 1);
            from = intent.getIntExtra("from", 1);
            mOnlySportDevice = intent.getBooleanExtra("onlySportDevice",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview = (WebView) findViewById(R.id.act_detail_webview);
        mAfterLoadingLayout = (LinearLayout) findViewById(R.id.after_loding_hint_layout);
        mHintImage = (ImageView) findViewById(R.id.hint_image);

        progressView = findViewById(R.id.act_detail_progress);

        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webview.setWebChromeClient(new WebChromeClient());

        // The progress bar's own layout params are reused: onProgressChanged sets their weight to
        // the load percentage, 0 to 100, and hides the bar at 100.
        params = (LinearLayout.LayoutParams) progressView.getLayoutParams();
        webview.setWebViewClient(new WebViewClient() {
            // Every link the page follows is loaded in this same WebView; returning true tells
            // WebView the load was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                params.weight = progress;
                progressView.setLayoutParams(params);
                if (progress == 100) {
                    progressView.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The page's title replaces the screen title, which is why titleCenter must be
                // found before refresh starts the load.
                titleCenter.setText(title);
            }

        });

        buyBtn = (Button) findViewById(R.id.buy_btn);
        buyBtn.setOnClickListener(this);
        ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        // The buy row also ends up GONE in every branch below, whatever deviceType and from are.
        ll_buy.setVisibility(View.GONE);

        bindBtn = (Button) findViewById(R.id.bind_btn);
        if (deviceType == 1) {
            if(from == 3){
                ll_buy.setVisibility(View.GONE);
            }else {
                ll_buy.setVisibility(View.GONE);
            }
        } else if (deviceType == 9) {
            // Type 9 restyles the bind button; its text is then set to the same string for every
            // type.
            bindBtn.setTextColor(getResources().getColor(R.color.white));
            bindBtn.setBackgroundResource(R.drawable.record_solid_btn_selector);
            ll_buy.setVisibility(View.GONE);
        }
        bindBtn.setText(getString(R.string.bind_unknow));
        bindBtn.setOnClickListener(this);
        mHintImage.setOnClickListener(this);
        TextView titleLeft = (TextView) findViewById(R.id.btn_title_left);

        // Found before refresh below, because onReceivedTitle writes to it once the page starts
        // loading.
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleLeft.setOnClickListener(this);
        refresh();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "设备信息页面";
    }

    @Override
    protected void loadScript() {

    }

    private void refresh() {
        // Without a network the hint layout is shown and the page is not loaded; tapping its image
        // calls refresh again to retry.
        if (NetUtil.isNetworkAvailable(this)) {
            mAfterLoadingLayout.setVisibility(View.GONE);
            webview.loadUrl(deviceUrl);
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
            mAfterLoadingLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a minimal entity when this screen was opened without one. The field is static, so the
     * entity lasts until the next launch sets or clears it.
     */
    private void buildBongEntityIfMissing() {
        if (mBongEntity == null) {
            mBongEntity = new BongEntity();
            mBongEntity.setDeviceType(String.valueOf(deviceType));
            mBongEntity.setCompanyCode(companyCode);
            mBongEntity.setDeviceName(title);
            mBongEntity.setDeviceLogo(deviceLogo);
            mBongEntity.setIsBind(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_title_left:
                finish();
                break;

            case R.id.buy_btn: {

                //购买入口
                VellatorMallWebviewActivity.actionToVellatorMallActivity(this, goodsId);
            }
            break;

            case R.id.hint_image: {
                refresh();
            }
            break;
            case R.id.bind_btn: {

                // Routing: type 5 goes to huami, LEXIN or BongLogic by company; type 9 goes to
                // DeviceBindXinruishiActivity; type 4 with LEXIN or bong goes to those flows; type
                // 1 with sannuo goes to the Bluetooth list; everything else goes to the scanner.
                if (deviceType == 5) {
                    buildBongEntityIfMissing();
                    // Compared case-sensitively, unlike the LEXIN, bong and sannuo checks, which
                    // ignore case.
                    if ("huami".equals(companyCode)) {
                        // state is personId + "_" + deviceType, for example "123_5". This reads
                        // mBongEntity, which is built above when the screen was opened without one.
                        String state = HealthApplication.mUserCache.getPersonId() + "_" + mBongEntity.getDeviceType();

                        // Unlike the LEXIN flow, no timestamp or checksum is added here;
                        // mBongEntity, from and mOnlySportDevice are handed to the authorization
                        // screen with the URL.
                        LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(DeviceInfoActivity.this, xiaoMiUrl + "?client_id=" + xiaoMiClientId + "&redirect_uri=" + xiaoMiRedirectUri + "&response_type=code&hideHuamiLogin=true&state=" + state, mBongEntity,from,mOnlySportDevice);


                    } else if ("LEXIN".equalsIgnoreCase(companyCode)) {
                        // 参数排序后拼接，取SHA-1作为checksum
                        String state = HealthApplication.mUserCache.getPersonId() + "_" + mBongEntity.getDeviceType();

                        long timestamp = System.currentTimeMillis();
                        String[] args = {appSecret, appId, state, "code", String.valueOf(timestamp)};
                        // Arrays.sort orders by UTF-16 code unit, so digits come before upper case
                        // and upper case before lower. With appId "ab", appSecret "xy", state
                        // "123_5" and timestamp 900, the order is "123_5", "900", "ab", "code",
                        // "xy", giving "123_5900abcodexy".
                        Arrays.sort(args);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String s : args) {
                            stringBuilder.append(s);
                        }
                        String str = stringBuilder.toString();
                        String checksum = encryptToSHA(str);
                        // The same timestamp value goes into both the checksum and the query.
                        // appSecret enters only the checksum, never the URL.
                        String url = lexinUrl + "?app_id=" + appId + "&state=" + state + "&response_type=code" + "&timestamp=" + timestamp + "&checksum=" + checksum;
                        LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(DeviceInfoActivity.this, url, mBongEntity,from,mOnlySportDevice);
                    } else {
                        BongLogic.getInstance().goToBindBong(this, companyCode, deviceType, mOnlySportDevice);
                    }
                } else if (deviceType == 9) {
                    // goodsId is passed as the image argument; this short launch clears that
                    // screen's stored address, phone, serial, card id and item.
                    DeviceBindXinruishiActivity.actionToDeviceBindXinruishiActivity(this, deviceType, companyCode, goodsId, personid);
                } else if (deviceType == 4 && "LEXIN".equalsIgnoreCase(companyCode)) {


                    // These are the same checksum steps as the type 5 LEXIN branch, so a change to
                    // one must be made in the other as well. state uses the entity's device type,
                    // which matches this deviceType only when the entity was built just here.
                    buildBongEntityIfMissing();

                    // 参数排序后拼接，取SHA-1作为checksum
                    String state = HealthApplication.mUserCache.getPersonId() + "_" + mBongEntity.getDeviceType();
                    long timestamp = System.currentTimeMillis();
                    String[] args = {appSecret, appId, state, "code", String.valueOf(timestamp)};
                    Arrays.sort(args);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s : args) {
                        stringBuilder.append(s);
                    }
                    String str = stringBuilder.toString();
                    String checksum = encryptToSHA(str);
                    String url = lexinUrl + "?app_id=" + appId + "&state=" + state + "&response_type=code" + "&timestamp=" + timestamp + "&checksum=" + checksum;
                    LexinAuthorizeWebActivity.action2LexinAuthorizeWebActivity(DeviceInfoActivity.this, url, mBongEntity,from,mOnlySportDevice);

                } else if (deviceType == 4 && "bong".equalsIgnoreCase(companyCode)) {
                    BongLogic.getInstance().goToBindBong(this, companyCode, deviceType, mOnlySportDevice);
                } else if (deviceType == 1 && "sannuo".equalsIgnoreCase(companyCode)) {
                    Intent intent = new Intent(this, BluetoothDeviceListActivity.class);
                    startActivity(intent);
                } else {
                    // Fallback for every other type and company combination: the scanner gets the
                    // DEVICE ability, the from value and personid.
                    new ScannerVellator.Builder()
                            .setContext(this)
                            .setAbility(ScannerVellator.Ability.DEVICE)
                            .setFrom(from)
                            .setPersonId(personid)
                            .setTitle("扫描")
                            .build()
                            .scanner();
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * info.getBytes() uses the platform default charset. If SHA-1 is unavailable, digesta stays
     * null and byte2hex throws a NullPointerException at b.length.
     */
    public static String encryptToSHA(String info) {
        byte[] digesta = null;
        try {
            MessageDigest alga = MessageDigest.getInstance("SHA-1"); // 得到一个SHA-1的消息摘要
            alga.update(info.getBytes()); // 添加要进行计算摘要的信息
            digesta = alga.digest(); // 得到该摘要
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String rs = byte2hex(digesta); // 将摘要转为字符串
        return rs;
    }

    /**
     * Each byte is masked with 0xFF to read it as 0 to 255, then written as two lower-case hex
     * digits. For example, -1 becomes 255 and "ff", and 10 becomes "a", which is padded to "0a". A
     * 20-byte SHA-1 digest gives 40 characters; an empty array gives an empty string.
     */
    public static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs;
    }
}
