/*
 * Shows the evaluation web page and exposes this activity to page script as window.evaluation.
 * Through that bridge the page can report a back-behaviour flag and a tip text, or ask for the
 * page to be reloaded. loadScript resets the flag to "0" and, 600 ms later, runs script that reads
 * the page's hidden backTo and backTips fields and passes their values back through setBackTo and
 * setBackTips. back2 runs for the back key and the back and left title buttons, and uses that flag
 * to go back in history, close, or show an exit dialog. getTheUrl builds the address from
 * ParameterUtil.getEvaluationAll and adds the person id when the user is logged in.
 */
package com.vellator.lovehealth.evaluation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class EvaluationWebActivity extends CommonWebActivity {
    private String allUrl;

    /**
     * "3" makes back close the page; loadScript sets "0" until the page reports its own value.
     */
    private String backToFlag = "3";
    /**
     * Message shown in the exit dialogs for flags "2", "4" and "5".
     */
    private String backTipsStr = "";
    /**
     * Static, so it is shared across instances: the add button sets it, and the next page that is
     * not "my evaluation" clears it in initTitle.
     */
    private static boolean flag;
    private boolean mIsMyEva;

    /**
     * The isMyEva extra controls whether the title shows the add button that opens the full
     * evaluation list.
     */
    public static void actionToEvaluationWeb(Context context, String url,
                                             String title, boolean isMyEva) {
        Intent intent = new Intent(context, EvaluationWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isMyEva", isMyEva);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setUpWebView() {
        super.setUpWebView();
        // Page script reaches the @JavascriptInterface methods below as window.evaluation, the
        // name the loadScript scripts call. getUrl then fills allUrl, which getTheUrl reads.
        webView.addJavascriptInterface(this, "evaluation");
        getUrl();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // mIsMyEva comes from the intent in getExtras.
        if(mIsMyEva) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setBackgroundResource(R.drawable.iv_add);
            btnRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Set before the new page starts so that page hides its own right button.
                    flag = true;
                    EvaluationWebActivity.actionToEvaluationWeb(context, ParameterUtil.getEvaluationAll(), "", false);
                }
            });
        }else {
            // The flag is cleared after it is used, so later pages keep their right button.
            if(flag) {
                btnRight.setVisibility(View.INVISIBLE);
                flag = false;
            }
        }
    }

    @Override
    protected void getExtras() {
        super.getExtras();
       mIsMyEva = intent.getBooleanExtra("isMyEva",false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void getUrl() {
        allUrl = ParameterUtil.getEvaluationAll();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_evaluation_web;

    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The close button finishes directly and ignores the page's back flag.
        switch (v.getId()) {
            case R.id.btn_title_back:
                back2();
                break;
            case R.id.btn_title_close:
                finish();
                break;
            case R.id.btn_title_left:
                back2();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so back2, not the default handling, decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back2();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void loadScript() {
        super.loadScript();
        // Until the page reports a value, back walks the WebView history.
        backToFlag = "0";
        if (webView == null) {
            return;
        }
        // The delay passes before the page fields are read. The webView null check is repeated
        // because the field may change before the callback runs.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // If the page has no backTo or backTips element, reading .value throws in the
                    // script, so the setter is not called and the old value stays.
                    webView.loadUrl(
                            "javascript:window.evaluation.setBackTo"
                                    + "(document.getElementById('backTo').value)");
                    webView.loadUrl(
                            "javascript:window.evaluation.setBackTips"
                                    + "(document.getElementById('backTips').value)");
                }
            }
        }, 600);
    }

    @Override
    public String getTheUrl() {
        // Once mUrl is non-empty it is returned unchanged, so the person id is added only when the
        // URL is first built.
        if (!TextUtils.isEmpty(mUrl)) {
            return mUrl;
        }
        mUrl = allUrl;

        if (HealthApplication.mUserCache.isLogined()) {
            mUrl = addPersonId(mUrl);
        }

        return mUrl;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public boolean showBottomButton() {
        return false;
    }

    /**
     * The page calls evaBegin and evaFinish to have the back flag and tips read again.
     */
    @JavascriptInterface
    public void evaBegin() {
        loadScript();
    }

    @JavascriptInterface
    public void evaFinish() {
        loadScript();
    }

    @Override
    public String getTheTitle() {
        return mTitle;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        // The title is taken from the HTML only when the caller passed no title.
        if (TextUtils.isEmpty(mTitle)) {
            return true;
        }
        return false;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_HEALTH_TEST;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }
    @Override
    public boolean showShareBtn(){
        return true;
    }
    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public boolean showPersonalityConsult() {
        return false;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    public boolean showPersonalityAnalysis() {
        return false;
    }

    @Override
    @JavascriptInterface
    public void setBackTo(String str) {
        CLog.e("backTo=", "" + str);
        backToFlag = str;
    }

    @Override
    @JavascriptInterface
    public void setBackTips(String str) {
        CLog.e("backTips=", "" + str);
        backTipsStr = str;
    }

    @JavascriptInterface
    public void evaList() {
        // Bridge calls arrive off the main thread, so the reload is moved to the main thread,
        // where WebView loading must run.
        Flowable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        getUrl();
                        loadUrl();
                    }
                });
    }

    @Override
    public boolean canBack() {
        return true;
    }

    // Back behaviour follows the flag the page reports through setBackTo
    private void back2() {
        // With flag "0" and no history, control falls through to the final else and the page
        // closes. Going back also shows the close button.
        if ("0".equals(backToFlag) && webView.canGoBack()) {
            if (webView.canGoBack()) {
                webView.goBack();
                showCloseBtn();
            } else {
                finish();
            }
        } else if ("1".equals(backToFlag)) {
            finish();
            backToFlag = "3";
        } else if ("2".equals(backToFlag)) {
            // onDialogListener only dismisses the dialog; onDialogCancelListener dismisses it,
            // closes the page and resets the flag to "3".
            HaloToast.showExitDialog(context, mTitle, backTipsStr,
                    getString(R.string.str_cancel), getString(R.string.str_ok),
                    new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                            finish();
                            backToFlag = "3";
                        }
                    });
        } else if ("3".equals(backToFlag)) {
            finish();
        } else if ("4".equals(backToFlag)) {
            // Same dialog as flag "2", but the flag is not reset when the page closes.
            HaloToast.showExitDialog(context, mTitle, backTipsStr,
                    getString(R.string.str_cancel), getString(R.string.str_ok),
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
        } else if("5".equals(backToFlag)){
            // Here the cancel path steps back one page in history instead of closing.
            HaloToast.showExitDialog(context, mTitle, backTipsStr,
                    getString(R.string.str_cancel), getString(R.string.str_ok),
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
        } else {
            // Any other value, including null passed from the page, closes the page.
            finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康评测页面";
    }

}
