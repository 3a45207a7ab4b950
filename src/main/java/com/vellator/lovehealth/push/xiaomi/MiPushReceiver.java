/*
 * Receives callbacks from the MiPushClient SDK for pass-through messages, notification arrivals
 * and clicks, and command results. Each message callback logs the content and records the
 * message's topic, or its alias when no topic is set. The arrival and click paths then hand the
 * payload to the shared PushLogic instance, flagged true on arrival and false on click. A
 * successful register command makes onCommandResult call the shared PushLogic's setAlias with the
 * device IMEI. The m-prefixed fields hold the last values seen and are otherwise used only to
 * build log strings.
 */
package com.vellator.lovehealth.push.xiaomi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.PermissionUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.push.PushLogic;
import com.vellator.lovehealth.util.PushUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    protected static final String TAG = "MiPushMessageReceiver";
    /**
     * Registration id from the last successful register result; it is written here and never read
     * in this class.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        CLog.d(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        String content = context.getString(R.string.recv_passthrough_message, message.getContent());
        CLog.d(TAG, "onReceivePassThroughMessage is called. the content is " + content);
        // Topic wins over alias: a message carrying both updates only mTopic, and one with neither
        // leaves both fields unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        CLog.e(TAG, "onNotificationMessageClicked is called. " + message.toString());
        String content = context.getString(R.string.click_notification_message, message.getContent());
        CLog.e(TAG, "onNotificationMessageClicked is called. the content is " + content);

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        CLog.e(TAG, "onNotificationMessageClicked is called. the content is " + content);
        // 删除该条通知栏推送
        MiPushClient.clearNotification(context, message.getNotifyId());

        String payload = message.getContent();
        CLog.e(TAG,"content====" + payload);
        // false marks this as a user click; the arrival path passes true for the same payload
        // handling.
        PushLogic.getInstance().processCustomMessage(context, payload,false);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        CLog.e(TAG, "onNotificationMessageArrived is called. " + message.toString());
        String content = context.getString(R.string.arrive_notification_message, message.getContent());
        CLog.e(TAG, "onNotificationMessageArrived is called. the content is " + content);

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        //应用处于后台时不做处理
        if(PushUtil.isBackground(context)){
            // Returning here leaves the notification in the tray and skips processing, so in the
            // background only a later click delivers the payload to PushLogic.
            return;
        }

        // In the foreground the notification is removed first, so it does not stay in the tray
        // once the payload is handled.
        MiPushClient.clearNotification(context, message.getNotifyId());
        CLog.e(TAG,"MiPushReceiver");
        //收到系统发送的通知后处理逻辑
        PushLogic.getInstance().processCustomMessage(context, message.getContent(),true);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        CLog.d(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or empty argument list gives null for both values, and a one-element list gives
        // cmdArg1 with a null cmdArg2.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        String log;
        if ("register".equals(command)) {//注册
            // A result code of 0 is treated as success in every branch; any other code takes the
            // failure branch, which logs either getReason or a fixed failure string.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // After registration succeeds, the alias is set from the IMEI. Its result comes
                // back through the set-alias branch of this same method.
                String imei = PermissionUtil.getImei(context);
                CLog.e(TAG,"MiPushReceiver imei");
                PushLogic.getInstance().setAlias(context, imei);
                log = context.getString(R.string.register_success);

            } else {
                log = context.getString(R.string.register_fail);
            }

        } else if ("set-alias".equals(command)) {//设置别名
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = context.getString(R.string.set_alias_success, mAlias);
            } else {
                log = context.getString(R.string.set_alias_fail, message.getReason());
            }

        } else if ("unset-alias".equals(command)) {//取消设置别名
            if (message.getResultCode() == 0L) {
                // The unset branches also store the command argument, so the field holds the alias
                // or account that was just removed.
                mAlias = cmdArg1;
                log = context.getString(R.string.unset_alias_success, mAlias);
            } else {
                log = context.getString(R.string.unset_alias_fail, message.getReason());
            }

        } else if ("set-account".equals(command)) {//设置账号
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = context.getString(R.string.set_account_success, mAccount);
            } else {
                log = context.getString(R.string.set_account_fail, message.getReason());
            }

        } else if ("unset-account".equals(command)) {//取消设置账号
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = context.getString(R.string.unset_account_success, mAccount);
            } else {
                log = context.getString(R.string.unset_account_fail, message.getReason());
            }

        } else if ("subscribe-topic".equals(command)) {//订阅主题
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }

        } else if ("unsubscibe-topic".equals(command)) {//退订主题
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {//设置可接收消息时间
            if (message.getResultCode() == 0L) {
                // accept-time is the only command that reads both arguments, storing them as the
                // start and end of the window.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.getReason());
            }

        } else {
            log = message.getReason();
        }

        CLog.d(TAG, "onCommandResult is called. the content is " + log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        CLog.d(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else {
            log = message.getReason();
        }
        CLog.d(TAG, "onReceiveRegisterResult is called. the content is " + log);
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }
}
