/*
 * Runs a web page on top of CommonWebActivity and lets that page decide, through JavaScript,
 * whether a title-bar add button appears and which list mode the picture report screen opens in.
 * setUpWebView exposes the activity to the page as window.report, and loadScript then calls its
 * two methods with values read from the page's DOM. getIsShowAddReport posts to MyHandler, which
 * changes the button on the main thread; getIsShowAllReport only stores a flag that is later
 * passed to NewPictureReportActivity. A result code of 100 from that screen reloads the page.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;

import com.sydevex.baseframework.entity.PlanTypeItem;
import com.sydevex.report.ui.NewPictureReportActivity;
import com.sydevex.report.util.OnPopupClickListener;
import com.sydevex.report.util.PopupWindowUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.common.webview.CommonWebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 导入报告
 */
public class ImportReportWebActivity extends CommonWebActivity implements View.OnClickListener{

    /**
     * Created once super.onCreate returns; getIsShowAddReport sends its messages through it.
     */
    private MyHandler handler;
    /**
     * Set by the page through getIsShowAllReport and forwarded as an extra when the picture report
     * screen opens; false until the page reports.
     */
    private boolean isShowAllList;

    public static void actionToImportReportWebActivity(Context context, String url){
        Intent intent = new Intent(context, ImportReportWebActivity.class);
        intent.putExtra("url", url);
        // NEW_TASK lets a non-activity context start this screen, and EXCLUDE_FROM_RECENTS keeps
        // it out of the recent tasks list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "导入报告页面";
    }

    @Override
    protected void initTitle(){
        super.initTitle();
        this.btnRight.setOnClickListener(this);
        // The add button stays hidden until the page reports "0" for it.
        this.btnRight.setVisibility(View.INVISIBLE);
        //设置右侧按钮背景
        this.btnRight.setBackgroundResource(R.drawable.selector_evaluation_add);
    }

    @Override
    protected void setUpWebView() {
        super.setUpWebView();
        // "report" is the object name that the scripts in loadScript call.
        webView.addJavascriptInterface(this, "report");
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
            case R.id.btn_title_back:
            case R.id.btn_title_left:
                if (webView.canGoBack()){
                    // Going back hides the add button, because its state came from the page being
                    // left.
                    btnRight.setVisibility(View.INVISIBLE);
                    webView.goBack();
                    showCloseBtn();
                }else {
                    finish();
                }
                break;
            case R.id.btn_title_right:
               // Builds a single-entry popup with type id 2; a tap in the popup opens
               // NewPictureReportActivity with request code 1113.
               ArrayList<PlanTypeItem> list = new ArrayList<>();
               PlanTypeItem itemFreeTakePhoto = new PlanTypeItem();
               itemFreeTakePhoto.setTypeid(2);
               itemFreeTakePhoto.setTypename(getString(R.string.free_take_photo));
               list.add(itemFreeTakePhoto);
               PopupWindowUtil<PlanTypeItem> w = new PopupWindowUtil<>(this, new OnPopupClickListener() {
                   @Override
                   public void onClick(View view, PopupWindow w) {
                       w.dismiss();
                       Intent intent = new Intent(ImportReportWebActivity.this, NewPictureReportActivity.class);
                       intent.putExtra("isShowAllList", isShowAllList);
                       startActivityForResult(intent, 1113);
                   }
               }, 3);
               w.showActionWindow(v, list);
               break;
            default: {
                // Any other id falls through to the base class handler.
                super.onClick(v);
                break;
            }
        }
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public String getCustomButtonTitle() {
        return null;
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    public String getTheUrl() {
        return mUrl;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public String getTheTitle() {
        return mTitle;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_ACTIVITY;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    public boolean showShareBtn() {
        return false;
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
    public boolean showBottomButton() {
        return false;
    }

    @Override
    public void rightBtnControl() {

    }

    @Override
    protected void loadScript() {
        super.loadScript();
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Posting to the WebView runs both loads on its thread. The first passes the value
                // of the element with id isShowAllList, the second the body's app-ishide
                // attribute, and each comes back through window.report.
                webView.loadUrl("javascript:window.report.getIsShowAllReport(document.getElementById(\"isShowAllList\").value)");
                webView.loadUrl("javascript:window.report.getIsShowAddReport(document.getElementsByTagName('body')[0].getAttribute('app-ishide'))");
            }
        });
    }

    @JavascriptInterface
    public void getIsShowAddReport(String isShow){
        Log.e("BaseWebActivity", "getIsShowAddReport: " + isShow );
        // Only "0" shows the add button with message 1; null or any other value hides it with
        // message 0.
        if (isShow == null){
            handler.sendEmptyMessage(0);
        }else {
            if (isShow.equals("0")) {
                handler.sendEmptyMessage(1);
            }else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @JavascriptInterface
    public void getIsShowAllReport(String isShow){
        Log.e("BaseWebActivity", "getIsShowAllReport: " + isShow );
        // Null or "0" selects the full list; any other value clears the flag.
        if (isShow == null || "0".equals(isShow)){
            isShowAllList = true;
        }else {
            isShowAllList = false;
        }
    }

    /**
     * The weak reference keeps queued messages from holding a destroyed activity, and messages are
     * dropped once it is gone or finishing.
     */
    private static class MyHandler extends  Handler{
        private WeakReference<ImportReportWebActivity> mInstance;

        public MyHandler(ImportReportWebActivity activity){
            mInstance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ImportReportWebActivity activity = mInstance == null ? null : mInstance.get();
            if (activity != null && !activity.isFinishing()){
                activity.doHandleMessage(msg);
            }
        }
    }

    private void doHandleMessage(final Message msg){
        switch (msg.what){
            case 0:
                btnRight.setVisibility(View.INVISIBLE);
                break;
            case 1:
                btnRight.setVisibility(View.VISIBLE);
                break;
            default: break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 reloads the page; the request code is not checked.
        if (resultCode == 100){
            loadUrl();
        }
    }
}
