/*
 * Sends an E-card operation request through ProtocolImpl, reports the outcome to registered
 * ECardOperateObserver instances, and configures PFPassGuardEdit input fields. eCardOperate stores
 * the response in the task's result field during onBack and reads it in onFore, so onFore depends
 * on onBack having finished. On success the returned token is written to
 * HealthApplication.mUserCache before any observer is called, so observers already see the new
 * token.
 */
package com.sydevex.baseframework.controller;

import android.app.Activity;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import cn.pf.passguard.PFPassGuardEdit;
import cn.pf.passguard.PFdoAction;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.R;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.observer.ECardOperateObserver;

/**
 * E财卡开卡合卡
 */
public class ECardOperateLogic extends BaseLogic<ECardOperateObserver> {

    public static ECardOperateLogic getInstance() {
        return Singlton.getInstance(ECardOperateLogic.class);
    }

    /**
     * E财卡操作
     */
    public void eCardOperate(final String thirdParty, final int operateType,
                             final String eCardNum, final String secret,
                             final String amount, final String transId) {
        new BackForeTask(true) {
            ECardOperateEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().eCardOperate(thirdParty, operateType, eCardNum,
                        secret, amount, transId);
            }

            @Override
            public void onFore() {
                // A missing response is reported as code -1 with the network-timeout string, not
                // with a server code.
                if (result == null) {
                    onECardOperateFail(-1,
                            HealthApplication.getContext().getResources()
                                    .getString(R.string.str_network_timeout_msg));
                } else {
                    // Only retcode 0 counts as success; any other value, negative ones included,
                    // goes to observers with the server's own code and message.
                    if (result.getRetcode() != 0) {
                        onECardOperateFail(result.getRetcode(), result.getMessage());
                    } else {
                        // 处理token
                        onECardOperateSucc(result);
                    }
                }
            }
        };
    }

    /**
     * 获取ECardOperate失败处理
     */
    private void onECardOperateFail(int errCode, String errMsg) {
        // getObservers returns a copy, so an observer can unregister itself inside this callback
        // without breaking the loop.
        for (ECardOperateObserver o : getObservers()) {
            o.onECardOperateFail(errCode, errMsg);
        }
    }

    /**
     * 获取ECardOperate成功处理
     */
    private void onECardOperateSucc(ECardOperateEntity result) {
        // 处理token
        HealthApplication.mUserCache.setToken(result.getToken());
        for (ECardOperateObserver o : getObservers()) {
            o.onECardOperateSucc(result);
        }
    }

    /**
     * Shorthand that turns encryption on.
     */
    public void initPassGuard(Activity activity, PFPassGuardEdit edit) {
        initPassGuard(activity, edit, true);
    }

    /**
     * Sets the static licence and screenshot blocking first, then the options on this edit
     * instance; initPassGuardKeyBoard is called last, after all options are set.
     */
    public void initPassGuard(Activity activity, PFPassGuardEdit edit, boolean encrypt) {
        PFPassGuardEdit.setLicense(HealthApplication.getPufaLicence());
        PFPassGuardEdit.antiScreenShot(activity);
        edit.setClientId(
                "X-SPDB-Client-ID",//配置字段名，固定
                "YOUR_CLIENT_ID",//配置字段值，企业版Client ID,体验版为空
                "https://api.spdb.com.cn",//配置域名，固定https://api.spdb.com.cn
                "1");  //配置环境，必须设置环境，0为SIT,1为UAT,2为生产
        edit.setEncrypt(encrypt);//加密标志，true，需要调用服务器密码加解密接口；false不需要调用
        edit.setMaxLength(6);//最大输入限制，默认6位
        edit.setButtonPress(false);//关闭混淆键盘按键特效
        edit.setReorder(PFPassGuardEdit.KEY_NONE_CHAOS);//开启混淆键盘的动画效果，参数可选，建议使用：PFPassGuardEdit.KEY_NONE_CHAOS

        // Both patterns accept 1 to 7 characters from letters, digits, @, _ and dot; for example
        // "ab_1" matches and "a b" does not.
        edit.setInputRegex("[a-zA-Z0-9@_\\.]{1,7}");// 输入限制
        edit.setMatchRegex("[a-zA-Z0-9@_\\.]{1,7}");// 完成按钮点击回调
        edit.setClip(false);//禁用剪贴功能，默认为false
        edit.useNumberPad(true);
        // One instance with an empty body is registered for both keyboard show and hide, so
        // neither event triggers extra work.
        PFdoAction action = new PFdoAction() {

            @Override
            public void doActionFunction() {
            }
        };
        edit.setKeyBoardHideAction(action);
        edit.setKeyBoardShowAction(action);
        edit.initPassGuardKeyBoard();
    }
}
