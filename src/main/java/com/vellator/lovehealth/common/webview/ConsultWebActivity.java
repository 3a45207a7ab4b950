/*
 * Hosts a web page above a bottom bar of up to three native buttons (analysis, consult, report
 * read). Which buttons show comes either from the subclass's abstract flags or, when the
 * enableBottomBtnByH5 extra is true, from the page itself. onCreate binds and lays out the
 * buttons, then loads the URL. In page-controlled mode, loadScript later reads a setting from the
 * page's DOM and passes it to setBottomToolbar. The page may also call setBottomToolbar directly
 * through the "consult" JavaScript bridge.
 */
package com.vellator.lovehealth.common.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravodor.android.activity.BaseWebActivity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.vellator.lovehealth.R;

/**
 *
 * 带底部咨询按钮的WebView
 *
 */
public abstract class ConsultWebActivity extends BaseWebActivity {


    /**
     * Label text from the "consultText" intent extra; null when the extra is absent.
     */
    protected String mShowBottomButtonText = null;
    /**
     * From the "consultType" intent extra, 0 when absent.
     */
    protected int mConsultType = 0;

    public abstract boolean showPersonalityAnalysis();

    public abstract boolean showPersonalityConsult() ;

    public abstract String getCustomButtonTitle() ;

    public abstract boolean showBottomButton();

    protected Button btnAnalysis,btnConsult,rptReadBtn;
    private LinearLayout llConsult;

    /**
     * When true the page decides which bottom buttons appear: initBtns leaves the bar untouched
     * and loadScript/setBottomToolbar fill it in instead.
     */
    public boolean enableBottomBtnByH5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBtns runs before loadUrl so the bar's views are bound before any page callback such
        // as setBottomToolbar can touch them.
        initBtns();
        loadUrl();
    }

    @Override
    protected void getExtras() {
        super.getExtras();
        mConsultType = intent.getIntExtra("consultType", 0);
        mShowBottomButtonText = intent.getStringExtra("consultText");
        enableBottomBtnByH5 = intent.getBooleanExtra("enableBottomBtnByH5",false);
    }

    @Override
    protected void setUpWebView() {
        super.setUpWebView();
        // Exposes this activity to page scripts as window.consult; only methods marked
        // @JavascriptInterface, such as setBottomToolbar, can be called from the page.
        this.webView.addJavascriptInterface(this,"consult");
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_consult_webview;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
    }

    /**
     * All three buttons send clicks to onClick. Visibility and width are then set in order:
     * consult, analysis, single-button widening, report-read restyling; each later step reads the
     * visibility left by the earlier ones.
     */
    protected void initBtns() {
        llConsult = (LinearLayout) findViewById(R.id.ll);

        btnAnalysis = (Button) findViewById(R.id.btn_analysis);
        btnConsult = (Button) findViewById(R.id.btn_consult);
        rptReadBtn = (Button) findViewById(R.id.btn_rptRead);
        btnConsult.setOnClickListener(this);
        btnAnalysis.setOnClickListener(this);
        rptReadBtn.setOnClickListener(this);

        if (showBottomButton() && showPersonalityConsult()) {
            // When the page controls the bar, return before anything is shown; this also skips the
            // width and report-read adjustments below.
            if(enableBottomBtnByH5){
                return;
            }
            llConsult.setVisibility(View.VISIBLE);
            btnConsult.setText(getCustomButtonTitle());
            btnConsult.setVisibility(View.VISIBLE);
        }

        if (showBottomButton() && showPersonalityAnalysis()) {
            if(enableBottomBtnByH5){
                return;
            }
            llConsult.setVisibility(View.VISIBLE);
            btnAnalysis.setVisibility(View.VISIBLE);
        }

        // Exactly one of the two buttons is visible, so widen it to 250dp to fill the bar alone;
        // the next block does the same for the consult button.
        if (this.btnAnalysis.getVisibility() == View.VISIBLE && this.btnConsult.getVisibility() != View.VISIBLE) {
            ViewGroup.LayoutParams mLayoutParams = this.btnAnalysis.getLayoutParams();
            mLayoutParams.width = DensityUtil.dip2px(this, 250);
            this.btnAnalysis.setLayoutParams(mLayoutParams);
        }

        if (this.btnAnalysis.getVisibility() != View.VISIBLE && this.btnConsult.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams mLayoutParams = this.btnConsult.getLayoutParams();
            mLayoutParams.width = DensityUtil.dip2px(this, 250);
            this.btnConsult.setLayoutParams(mLayoutParams);
        }
        // Restyles all three buttons with the same padding and 16sp text, and gives consult a
        // solid background with white text to set it apart.
        if (showRptReadBtn()) {
            this.rptReadBtn.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams mLayoutParams0 = (LinearLayout.LayoutParams)this.btnAnalysis.getLayoutParams();
            mLayoutParams0.width = DensityUtil.dip2px(this, -20.333334F);

            this.btnAnalysis.setPadding(40,5,40,5);
            this.btnAnalysis.setLayoutParams(mLayoutParams0);
            this.btnAnalysis.setTextSize(16);

            LinearLayout.LayoutParams mLayoutParams1 = (LinearLayout.LayoutParams)this.btnConsult.getLayoutParams();
            mLayoutParams1.width = DensityUtil.dip2px(this, -20.333334F);
            this.btnConsult.setBackgroundResource(R.drawable.record_solid_btn_selector);
            this.btnConsult.setTextColor(Color.WHITE);
            this.btnConsult.setPadding(40,5,40,5);
            mLayoutParams1.setMargins(5,10,5,10);
            this.btnConsult.setLayoutParams(mLayoutParams1);
            this.btnConsult.setRight(10);
            this.btnConsult.setTextSize(16);

            LinearLayout.LayoutParams mLayoutParams2 = (LinearLayout.LayoutParams)this.rptReadBtn.getLayoutParams();
            mLayoutParams2.width = DensityUtil.dip2px(this, -20.333334F);
            this.rptReadBtn.setPadding(40,5,40,5);
            this.rptReadBtn.setLayoutParams(mLayoutParams2);
            this.rptReadBtn.setTextSize(16);
        }
    }

    @Override
    public void onClick(View v) {
        // Analysis clicks are consumed with no action; consult goes to askBtnOnClicked; any other
        // id, including the report-read button, falls through to the base class.
        switch (v.getId()) {
            case R.id.btn_analysis:
                break;
            case R.id.btn_consult:
                askBtnOnClicked();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void loadScript() {
        // Only the page-controlled mode reads the toolbar setting from the DOM.
        if(!enableBottomBtnByH5){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript hands back the result JSON-encoded, for example
                // "\"Analyse,Consult\"" with its quotes, or "null" when there is no value;
                // setBottomToolbar strips and handles both.
                webView.evaluateJavascript("javascript:document.getElementById('native_toolbarSetting').value", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        CLog.e("value==",""+value);
                        setBottomToolbar(value);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void setBottomToolbar(final String nativeToolbarSetting){
        // Methods called from JavaScript run off the UI thread, so all view changes are posted to
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CLog.e("nativeToolbarSetting==",""+nativeToolbarSetting);
                // Removes every double quote, undoing the JSON string quoting from
                // evaluateJavascript; an empty result or the literal null hides the whole bar.
                String text = nativeToolbarSetting.replace("\"","");
                if(TextUtils.isEmpty(text) || text.equals("null")){
                    llConsult.setVisibility(View.GONE);
                }else{
                    llConsult.setVisibility(View.VISIBLE);
                    if(text.contains(",")){
//                        分析,会诊
                        String[] split = text.split(",",-1);
                        btnAnalysis.setVisibility(View.VISIBLE);
                        btnConsult.setVisibility(View.VISIBLE);
                        btnAnalysis.setText(split[0]);//分析
                        btnConsult.setText(split[1]);//会诊
                    }else{
                        // A single label shows only the matching button and widens it to 250dp;
                        // text matching neither string resource leaves both buttons' visibility
                        // unchanged.
                        if(text.trim().equals(getString(R.string.personality_customination))){
                            btnAnalysis.setVisibility(View.VISIBLE);
                            btnConsult.setVisibility(View.GONE);
                            btnAnalysis.setText(text);//分析

                            if (btnAnalysis.getVisibility() == View.VISIBLE && btnConsult.getVisibility() != View.VISIBLE) {
                                ViewGroup.LayoutParams mLayoutParams = btnAnalysis.getLayoutParams();
                                mLayoutParams.width = DensityUtil.dip2px(context, 250);
                                btnAnalysis.setLayoutParams(mLayoutParams);
                            }
                        }else if(text.trim().equals(getString(R.string.ask_now))){
                            btnAnalysis.setVisibility(View.GONE);
                            btnConsult.setVisibility(View.VISIBLE);
                            btnConsult.setText(text);//会诊

                            if (btnAnalysis.getVisibility() != View.VISIBLE && btnConsult.getVisibility() == View.VISIBLE) {
                                ViewGroup.LayoutParams mLayoutParams = btnConsult.getLayoutParams();
                                mLayoutParams.width = DensityUtil.dip2px(context, 250);
                                btnConsult.setLayoutParams(mLayoutParams);
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Decides whether initBtns shows the report-read button and restyles the bar; subclasses may
     * override it.
     */
    public boolean showRptReadBtn() {
        return AppUtil.isBeiDa(context);
    }

}
