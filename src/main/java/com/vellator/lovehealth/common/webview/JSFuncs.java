/*
 * Native side of a JavaScript-to-Android bridge: annotated public methods take a callback or
 * identifier name plus a string payload from page script and either open screens, place calls, or
 * answer by running JavaScript in the same WebView. Replies go through doCallback to
 * APP_Callback_JS for one-shot requests and through doCallbackForListener to
 * APP_Notify_JS_Listener for pushed events, with every value escaped first. Asynchronous work
 * (location, login, logout, browser state) is handled by registering this object as an observer on
 * shared logic singletons. Each login or logout handler, and each JsLogic outcome, removes that
 * registration again.
 */
package com.vellator.lovehealth.common.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.service.location.LocationService;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.baseframework.view.common.webview.JsDataObserver;
import com.sydevex.baseframework.view.common.webview.JsLogic;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.WorkGroupDetaiEntity;
import com.vellator.lovehealth.evaluation.BrowserStateObserver;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthConsult.ui.ConsultForPhoneApplyActivity;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.integralstore.LoginBroadCastLogic;
import com.vellator.lovehealth.integralstore.LoginBroadCastObserver;
import com.vellator.lovehealth.setting.controller.LogoutBroadCastLogic;
import com.vellator.lovehealth.setting.observer.LogoutBroadCastObserver;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * JS接口方法列表
 *
 */
public class JSFuncs implements JsDataObserver, LoginBroadCastObserver, LogoutBroadCastObserver, BrowserStateObserver {

    private Activity mActivity;
    private WebView mWebview;

    /**
     * Held weakly, so this bridge does not keep the receiver alive; get() yields null once the
     * receiver has been collected.
     */
    private WeakReference<WebviewReceiver> mWebviewReceiver;


    public JSFuncs() {
    }

    /**
     * The no-argument constructor leaves mActivity, mWebview and mWebviewReceiver null, so any
     * method touching them needs an instance built with the three-argument constructor.
     */
    public static JSFuncs getInstance() {
        return Singlton.getInstance(JSFuncs.class);
    }

    public JSFuncs(Activity activity, WebView webview,WebviewReceiver webviewReceiver) {
        this.mActivity = activity;
        this.mWebview = webview;
        this.mWebviewReceiver = new WeakReference<>(webviewReceiver);
    }

    // 获取定位
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void getLocation(String callbackMethodName, String callback_data) {
        // Registers before the service starts so the JsLogic result, delivered to onRunSuccess or
        // onRunFail, reaches this object; both handlers unregister it again.
        JsLogic.getInstance().addObserver(this);
        // 启动定位服务
        Intent i = new Intent(mActivity, LocationService.class);
        // The service receives the JS callback name under this extra key, so the result can be
        // routed back to the right callback.
        i.putExtra("callback_methodName", callbackMethodName);
        mActivity.startService(i);
    }

    // 电话咨询
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void jumpToTelConsultForm(String methodIdentify, String data) {

        // The payload must be JSON carrying serviceId and recordId; the other launch arguments are
        // fixed as false and two empty strings.
        TelphoneApplyBean parse = JsonUtil.parse(data, TelphoneApplyBean.class);

        ConsultForPhoneApplyActivity.action2ConsultForPhoneApplyActivity(mActivity, false,"","",parse.serviceId,parse.recordId);

    }

    // 拨打电话
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void callPhone(String callback_methodName, String phoneNum) {
        // The permission check and the call are posted to the UI thread, so this works whatever
        // thread the bridge call arrives on.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TedPermission.with(mActivity)
                        .setPermissionListener(new PermissionListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onPermissionGranted() {
                                Intent phoneIntent = new Intent(
                                        Intent.ACTION_CALL, Uri
                                        .parse("tel:" + phoneNum));
                                mActivity.startActivity(phoneIntent);
                                // Reports code 1 once the dial intent has been started; the denied
                                // branch below reports code 0 and shows a toast.
                                doCallback(callback_methodName, 1, "\u6210\u529f");
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(mActivity, "\u6388\u6743\u5931\u8d25", Toast.LENGTH_SHORT).show();
                                doCallback(callback_methodName, 0, "\u5931\u8d25");
                            }
                        })
                        .setDeniedMessage(mActivity.getString(R.string.permission_tips))
                        .setGotoSettingButtonText(R.string.setting)
                        .setDeniedCloseButtonText(R.string.close)
                        .setPermissions(Manifest.permission.CALL_PHONE)
                        .check();

            }
        });
    }

    // 查询对应JS可调用的方法列表
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void methodList(String callbackMethodName, String callback_data) {
        // Only public methods with the annotation flag set to true are listed, each as "returnType
        // name(paramTypes)<br/>". For example: "void
        // callPhone(java.lang.String,java.lang.String)<br/>". Order follows Class.getMethods(),
        // which is unspecified.
        JsLogic.getInstance().addObserver(this);
        Method[] methodArr = JSFuncs.class.getMethods();
        // logic返回string
        String methodListStr = "";
        for (int i = 0; i < methodArr.length; i++) {
            if (methodArr[i].isAnnotationPresent(JSCallNativeMethodAnnotation.class)) {
                JSCallNativeMethodAnnotation jsCallNativeMethodAnnotation = methodArr[i]
                        .getAnnotation(JSCallNativeMethodAnnotation.class);
                if (jsCallNativeMethodAnnotation.isJSCallNativeMethod()) {
                    // 添加注解方法(JS可以用的)
                    methodListStr += methodArr[i].getReturnType().getName() + " ";
                    methodListStr += methodArr[i].getName() + "(";
                    Class<?>[] parameterTypes = methodArr[i].getParameterTypes();
                    int size = parameterTypes.length;
                    for (int j = 0; j < size; j++) {
                        methodListStr += parameterTypes[j].getName() + ",";
                    }
                    // Drops the trailing comma left by the parameter loop, so
                    // "(java.lang.String,java.lang.String," becomes
                    // "(java.lang.String,java.lang.String".
                    if (methodListStr.endsWith(",")) {
                        methodListStr = methodListStr.substring(0, methodListStr.length() - 1);
                    } else {
                        methodListStr = methodListStr.substring(0, methodListStr.length());
                    }
                    methodListStr += ")<br/>";
                }
            }
        }
        CLog.e("methodListStr==", methodListStr);
        // Answers synchronously through JsLogic, which reaches onRunSuccess here and calls
        // doCallback with code 1.
        JsLogic.getInstance().onRunSuccess(callbackMethodName, methodListStr);
        JsLogic.getInstance().removeObserver(this);
    }

    //JS注册监听
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void addListener(String methodName,String data) {
        CLog.e("JSFuncs===","addListener");
        CLog.e("JSFuncs data===","" + data);
        // The same identifier is given to all three event sources, so login, logout and
        // browser-state notifications all reach one JS listener name.
        LoginBroadCastLogic.getInstance().setMethodIdentify(data);
        LoginBroadCastLogic.getInstance().addObserver(this);
        LogoutBroadCastLogic.getInstance().setMethodIdentify(data);
        LogoutBroadCastLogic.getInstance().addObserver(this);
        mWebviewReceiver.get().getBrowserStateLogicInstace().setMethodIdentify(data);
        // Unlike the login and logout observers, the browser-state registration is never removed
        // in this class, so it keeps receiving every later event.
        mWebviewReceiver.get().getBrowserStateLogicInstace().addObserver(this);
    }

    //跳转浏览器
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void openBrowser(String methodName, String url) {
        CLog.e("JSFuncs===","openBrowser");
        EvaluationWebActivity.actionToEvaluationWeb(mActivity,url,"",false);
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void goToWorkGroupDetail(String methodIdentify, String data) {
        // An empty serviceId only shows a toast; in neither branch is a callback sent to the page.
        WorkGroupDetaiEntity parse = JsonUtil.parse(data, WorkGroupDetaiEntity.class);
        int openMode = parse.getOpenMode();
        String serviceId = parse.getServiceId();
        if(!TextUtils.isEmpty(serviceId)){
            DoctorGroupIntroduceActivity.actionToDoctorGroupIntroduceActivity(mActivity, openMode, serviceId);
        }else{
            Toast.makeText(mActivity,mActivity.getString(R.string.consult_web_parameter_error),Toast.LENGTH_SHORT).show();
        }
    }

    private void doCallback(String callbackMethodName, int code, String data) {
        // Builds a javascript: URL; for example, doCallback("cb", 1, "ok") gives
        // javascript:APP_Callback_JS('cb',1,'ok'). Escaping both strings keeps quotes or line
        // breaks in them from ending the string literal early.
        final String callbackstring = "javascript:APP_Callback_JS('" + escapeJsString(callbackMethodName) + "'," + code + ",'"
                + escapeJsString(data) + "')";
        CLog.e("callbackstring==",callbackstring);

        // WebView.loadUrl must be called on the WebView's own thread, so the call is posted
        // instead of run directly.
        mWebview.post(new Runnable() {
            @Override
            public void run() {
                mWebview.loadUrl(callbackstring);
            }
        });

    }

    /**
     * Same format as doCallback, but it calls the page's listener entry point and writes no log
     * line.
     */
    private void doCallbackForListener(String callbackMethodName, int code, String data) {
        final String callbackstring = "javascript:APP_Notify_JS_Listener('" + escapeJsString(callbackMethodName) + "'," + code + ",'"
                + escapeJsString(data) + "')";
        mWebview.post(new Runnable() {
            @Override
            public void run() {
                mWebview.loadUrl(callbackstring);
            }
        });

    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '%' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void onRunSuccess(String methodName, String data) {
        doCallback(methodName, 1, data);
        // The observer is removed after every result, so each location or methodList request needs
        // its own fresh registration.
        JsLogic.getInstance().removeObserver(this);

    }

    @Override
    public void locationSuccess(double longitude, double latitude, Location location) {
    }

    @Override
    public void onRunFail(String methodName, String errorMsg) {
        // Only this exact message, which openDialog's onDialogListener sends through JsLogic, is
        // returned with code 3 and no toast. Any other failure is returned with code 0 and also
        // shown as a toast.
        if ("未获取定位权限".equals(errorMsg)) {
            doCallback(methodName, 3, errorMsg);
        } else {
            doCallback(methodName, 0, errorMsg);
            Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
        }
        JsLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onLoginSuccess(String callbackMethodName, String callback_data) {
        // 移除登录监听
        LoginBroadCastLogic.getInstance().removeObserver(this);
        doCallbackForListener(callbackMethodName, 1, callback_data);
    }

    @Override
    public void onLoginFail() {
        // 移除登录监听
        LoginBroadCastLogic.getInstance().removeObserver(this);
    }


    @Override
    public void onLogoutSuccess(String callbackMethodName) {
        // 移除退出登录监听
        LogoutBroadCastLogic.getInstance().removeObserver(this);
        // Logout is sent to the listener with code 0 and the fixed data "logOut".
        doCallbackForListener(callbackMethodName, 0, "logOut");
    }

    @Override
    public void onLogoutFail() {
        LogoutBroadCastLogic.getInstance().removeObserver(this);
    }

    @Override
    public void openDialog(final String callbackMethodName, int status) {
        // The app name is looked up under the key "appFullName" and placed inside the dialog text.
        String message = "无法定位，请同时开启手机和[" + AppUtil.getAppInfo(HealthApplication.getContext(), "appFullName") + "]应用的定位功能";
        String title = "定位提示";

        HaloToast.showNewDialog(mActivity, title, message, "取消", "确定", new DialogOKInterface() {
            @Override
            public void onDialogListener(AlertDialog dialog) {
                dialog.dismiss();
                // Sends the failure through JsLogic rather than calling doCallback, so onRunFail
                // handles it and also removes the observer.
                JsLogic.getInstance().onRunFail(callbackMethodName, "未获取定位权限");
            }
            @Override
            public void onDialogCancelListener(AlertDialog dialog) {
                dialog.dismiss();
                // 打开GPS配置页面
                AppUtil.go2GPSSetting(mActivity);

                // Before leaving for the GPS settings screen, these static fields on
                // LocationService record that a relocation is wanted and which JS callback name
                // goes with it.
                LocationService.sNeedRelocate = true;
                LocationService.sCachedCallbackMethodName = callbackMethodName;
            }
        });
    }

    @Override
    public void onBrowserState(String methodName,int status, String result) {
        CLog.e("onBrowserState==",result);
        // The status from the browser-state source is sent unchanged as the listener code.
        doCallbackForListener(methodName, status, result);

    }

    //    设置导航栏右侧按钮显示图标或标题
    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void setNavRightBtn(String content_type,String right_btn_params) {
        // Finds a public setNavRightBtn(String, String) on the host activity by reflection. If the
        // activity has none, or the call throws, the stack trace is printed and the page gets no
        // reply. The two arguments go through as they are, not as a callback name plus data.
        Class<? extends Activity> aClass = mActivity.getClass();
        try {
            Method setNavRightBtnMethod = aClass.getMethod("setNavRightBtn", String.class, String.class);
            setNavRightBtnMethod.invoke(mActivity,content_type,right_btn_params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @JSCallNativeMethodAnnotation(isJSCallNativeMethod = true)
    public void getClientHTTPHeader(String callbackMethodName, String data) {
        String commonWebviewHeaders = APPCache.getInstance().getCommonWebviewHeaders();
        Map headmap = new HashMap();
        // Both branches reply with code 1. The only difference is whether cached header JSON is
        // parsed first, or the two fixed headers go into an empty map.
        if(!TextUtils.isEmpty(commonWebviewHeaders)){
            headmap = JsonUtil.parse(commonWebviewHeaders, headmap.getClass());
            headmap = addHeaders(headmap);
            doCallback(callbackMethodName, 1,JsonUtil.toJson(headmap));
        }else{
            headmap = addHeaders(headmap);
            doCallback(callbackMethodName, 1,JsonUtil.toJson(headmap));
        }
    }

    /**
     * Puts the headers into the map it is given and returns that same map, overwriting any cached
     * values under these two keys.
     */
    private Map addHeaders(Map map) {
        map.put("DeviceType","11");
        map.put("DeviceFingerprint", HealthApplication.mUserCache.getToken());
        return map;
    }

}
