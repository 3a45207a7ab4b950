/*
 * Builds the JSON envelope for requests. The body is DES-encrypted with a device-derived key, and
 * the ciphertext is both placed under data and signed with MD5 together with the request time.
 * getEncodeData(cmd, json) drives the flow, and getContextJsonObj fills the header fields from the
 * app, device and user cache.
 */
package com.sydevex.baseframework.network;

import android.content.Context;
import android.os.Build;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.DesPlus;
import com.sydevex.baseframework.util.Md5;
import com.sydevex.baseframework.util.PermissionUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpJsonRequesProxy {

    public JSONObject getContextJsonObj(String cmd, String encodeData) {

        String osVersionStr = Build.VERSION.RELEASE;
        Context context = HealthApplication.getContext();
        // For example, release 10 and a 25-character model give 35 characters, which the next
        // check cuts to the first 30.
        String appidStr = "android" + osVersionStr + "_" + Build.MODEL;
        if (appidStr.length() > 30) {
            appidStr = appidStr.substring(0, 30);
        }
        // Fourteen digits in the device's default time zone. This single reading feeds both the
        // reqtime field and the sign, so the two always match.
        String reqtimeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("version", AppUtil.getVersion(context));
            jsonObj.put("cmd", cmd);
            jsonObj.put("appid", appidStr);
            jsonObj.put("reqtime", reqtimeStr);
            jsonObj.put("token", HealthApplication.mUserCache.getToken());
            jsonObj.put("transid", "");
            jsonObj.put("uuid", PermissionUtil.getImei(context));
            jsonObj.put("DeviceType", "11");
            jsonObj.put("DeviceFingerprint", HealthApplication.mUserCache.getToken());
            JSONObject pushObj = new JSONObject();
            pushObj.put("pushType", AppUtil.getPushType(context));
            pushObj.put("token", HealthApplication.getHwToken());
            jsonObj.put("pushInfo", pushObj);
            // If the hash fails and getEncodeData returns null, org.json's put removes the key,
            // leaving the envelope without a sign field.
            jsonObj.put("sign", getEncodeData(encodeData + reqtimeStr));
            jsonObj.put("channel", "vellator");
            jsonObj.put("sourceApp", HealthApplication.getSourceApp());
            return jsonObj;
        } catch (JSONException e) {
            // Unchecked rethrow; getEncodeData(cmd, json) catches it and returns null.
            throw new RuntimeException(e);
        }

    }

    /**
     * Single-argument overload: returns the digest from Md5.MD5, or null after printing the stack
     * trace if hashing throws.
     */
    public String getEncodeData(String encodeData) {
        // 签名
        String sign = null;
        try {
            sign = Md5.MD5(encodeData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 对业务数据进行DES加密
     *
     * @param cmdStr   请求的cmd标识
     * @param sendJson 将要发送的json
     * @return 对sendJson加密后的JSONObject
     */
    public JSONObject getEncodeData(String cmdStr, String sendJson) {
        JSONObject jsonObject = null;
        try {
            // des加密
            DesPlus des = new DesPlus(getDesKey());
            // Encrypting first matters, because getContextJsonObj signs this ciphertext, not the
            // plain JSON.
            sendJson = des.getEncString(sendJson);

            jsonObject = getContextJsonObj(cmdStr, sendJson);
            //des加密后的sendJson
            jsonObject.put("data", sendJson);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if key setup, encryption or header building throws, so callers must check before
        // sending.
        return jsonObject;
    }

    /**
     * 获取DES加密key
     *
     * @return key
     */
    private String getDesKey() {
        // A fixed prefix plus the device id from PermissionUtil.getImei, so the key differs per
        // device and changes if that id changes.
        return "aod" + PermissionUtil.getImei(HealthApplication.getContext());
    }
}
