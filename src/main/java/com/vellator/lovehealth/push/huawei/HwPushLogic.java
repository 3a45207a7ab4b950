/*
 * Connects to Huawei Mobile Services through HMSAgent and then asks for a push token. registerPush
 * stores the Activity, routes HMSAgent logging into CLog and starts the connection. A successful
 * connect calls getToken, which only logs its result code. A failed connect goes to
 * onConnectionFailed, which may open a resolution dialog under REQUEST_RESOLVE_ERROR. For that
 * path to finish, the host Activity must forward its onActivityResult here, so the code can
 * recheck availability and reconnect. One shared instance from Singlton holds the most recently
 * registered Activity.
 */
package com.vellator.lovehealth.push.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;
import android.xutil.Singlton;

import com.sydevex.baseframework.util.CLog;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.HMSAgentLog;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetPushStateHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.util.Set;

public class HwPushLogic {
    private static final String TAG = "HwPushLogic";
    /**
     * This request code is both passed to resolveError and matched in onActivityResult, so the two
     * uses must stay equal.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    private boolean mResolvingError = false;
    private int cnt = 1;
    /**
     * Set only by registerPush. onActivityResult reads it, so registerPush must run before any
     * result is forwarded.
     */
    private Activity mContext;

    public static HwPushLogic getInstance() {
        return Singlton.getInstance(HwPushLogic.class);
    }

    public void registerPush(Activity mContext) {
            CLog.e(TAG, "registerPush");
            this.mContext = mContext;
            // The log callback is installed before connecting, so messages the agent logs during
            // the connection go through CLog.
            initHMSAgentLog();
            huaweiConnect(mContext);
    }

    private void huaweiConnect(final Activity mContext){
        HMSAgent.connect(mContext, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                // Only HMSAGENT_SUCCESS goes on to the token request. Every other code goes to the
                // error path.
                if (rst == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
                    CLog.d(TAG, "HMS huaweiConnect success");
                    getToken();
                } else {
                    CLog.e(TAG, "HMS huaweiConnect failed -- code:" + rst);
                    // The raw result code is wrapped in a ConnectionResult so
                    // HuaweiApiAvailability can decide whether the user can resolve it. The
                    // Activity captured by the handler is used to show any dialog.
                    onConnectionFailed(new ConnectionResult(rst),mContext);
                }
            }
        });
    }

    public void disConnect() {
        HMSAgent.destroy();
    }



    public void onConnectionFailed(@NonNull ConnectionResult result, Activity mContext) {
        CLog.e(TAG, "onConnectionFailed, ErrorCode: " + result.getErrorCode());

        int errorCode = result.getErrorCode();
        HuaweiApiAvailability availability = HuaweiApiAvailability.getInstance();
        // Errors the user cannot resolve are only logged. Nothing retries the connection.
        if (availability.isUserResolvableError(errorCode)) {
              availability.resolveError( mContext, errorCode, REQUEST_RESOLVE_ERROR);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, so the host can forward every result here.
        if (requestCode == REQUEST_RESOLVE_ERROR) {
            CLog.e(TAG,"onActivityResult, ResultCode: "+resultCode + ", Intent: " + data);
            mResolvingError = false;
            // 判断华为移动服务服务是否可用
            int ret = HuaweiApiAvailability.getInstance()
                    .isHuaweiMobileServicesAvailable(mContext, 20600301);
            // 华为移动服务服务可用
            if (ret == ConnectionResult.SUCCESS) {
                // Reconnecting repeats the whole path, so success again leads to getToken and
                // failure again to onConnectionFailed.
                huaweiConnect(mContext);// 和华为PUSH服务建立连接
            } else {
                Toast.makeText(mContext, "您务必安装华为移动服务，否则不能使用华为的push服务!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setAlias(Context context, String deviceUuid) {
    }

    public void setTags(Context context, Set<String> tags) {
    }

    // 获取token
    private void getToken() {
        CLog.e(TAG, "HMS get token: begin");
        // Only the call's result code comes back here and is logged. The token itself is not
        // returned by this call.
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                CLog.e(TAG, "get token: end" + " code=" + rtnCode);
            }
        });
    }

    // 删除指定token
    private void deleteToken(String token) {
        CLog.e(TAG, "deleteToken:begin");
        HMSAgent.Push.deleteToken(token, new DeleteTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                CLog.e(TAG, "deleteToken:end" + " code=" + rtnCode);
            }
        });
    }

    // 获取push状态
    private void getPushStatus() {
        CLog.e(TAG, "getPushState:begin");
        HMSAgent.Push.getPushState(new GetPushStateHandler() {
            @Override
            public void onResult(int rtnCode) {
                CLog.e(TAG, "getPushState:end" + " code=" + rtnCode);
            }
        });
    }
    /**
     * 初始化日志回调
     */
    private void initHMSAgentLog() {
        // Each HMSAgent log level is mapped to the CLog method of the same level, keeping the tag
        // and message unchanged.
        HMSAgentLog.setHMSAgentLogCallback(new HMSAgentLog.IHMSAgentLogCallback() {
            @Override
            public void logD(String tag, String message) {
                CLog.d(tag, message);
            }

            @Override
            public void logV(String tag, String message) {
                CLog.v(tag, message);
            }

            @Override
            public void logI(String tag, String message) {
                CLog.i(tag, message);
            }

            @Override
            public void logW(String tag, String message) {
                CLog.w(tag, message);
            }

            @Override
            public void logE(String tag, String message) {
                CLog.e(tag, message);
            }
        });
    }
}
