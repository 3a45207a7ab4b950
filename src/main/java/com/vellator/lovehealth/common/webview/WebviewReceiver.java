package com.vellator.lovehealth.common.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.evaluation.BrowserStateLogic;

import java.lang.reflect.Method;

/**
 * 网页的 "vellator" 接口：网页调用 callNative(方法名, 回调标识, 数据)，
 * 转给 JSFuncs 中标有 JSCallNativeMethodAnnotation(isJSCallNativeMethod = true) 的同名方法，结果由 JSFuncs 回调网页。
 * 各页面把它注册为微信支付结果（包名 + ".WXPAY"）的接收者。
 */
public class WebviewReceiver extends BroadcastReceiver {

    private static final String TAG = "WebviewReceiver";

    private final JSFuncs jsFuncs;
    private final BrowserStateLogic browserStateLogic = new BrowserStateLogic();

    public WebviewReceiver(Activity activity, WebView webView) {
        jsFuncs = new JSFuncs(activity, webView, this);
    }

    /**
     * 本页面的浏览器状态（进入、离开）通知，网页通过 addListener 订阅
     */
    public BrowserStateLogic getBrowserStateLogicInstace() {
        return browserStateLogic;
    }

    /**
     * Runs on the WebView's JavaScript bridge thread, not the UI thread, so any JSFuncs method
     * reached from here starts off the main thread.
     */
    @JavascriptInterface
    public void callNative(String methodName, String callbackMethodName, String data) {
        try {
            // Only public methods with exactly two String parameters are found. Any other name
            // throws NoSuchMethodException, which the catch below logs.
            Method method = JSFuncs.class.getMethod(methodName, String.class, String.class);
            JSCallNativeMethodAnnotation annotation = method.getAnnotation(JSCallNativeMethodAnnotation.class);
            // Without this check, every public two-String method of JSFuncs would be reachable
            // from the page, not just the marked ones.
            if (annotation == null || !annotation.isJSCallNativeMethod()) {
                CLog.e(TAG, "not callable from js: " + methodName);
                return;
            }
            // Exceptions thrown inside the target arrive wrapped in InvocationTargetException, so
            // the log shows the wrapper rather than the cause.
            method.invoke(jsFuncs, callbackMethodName, data);
        } catch (Exception e) {
            CLog.e(TAG, "callNative " + methodName + " failed: " + e);
        }
    }

    /**
     * 网页中没有接收微信支付结果的方法，收到的结果只记入日志
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        CLog.e(TAG, "pay result: " + intent.getAction());
    }
}
