/*
 * Builds signed form requests to a remote urine-test service and returns its replies. Calls cover
 * binding a user, uploading an image and fetching a record's details. Binding is signed from the
 * app key and secret, while upload and detail are signed from the user token and secret. Each
 * signature uses atime, the current time in whole seconds. A send that throws, or an empty reply,
 * yields null. Callers must pass a server URL that joins directly with the relative paths below.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.xutil.Singlton;

import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.Md5;
import com.sydevex.baseframework.util.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NiaoDaiFuProtocolImpl {

    /**
     * Relative paths appended as-is to the caller's server URL, so that URL needs its trailing
     * separator.
     */
    private static final String BIND_ADDRESS = "v1/usersign/isbind";
    private static final String UPLOAD_ADDRESS = "v1/njuserdata/uploadimg";
    private static final String DETAIL_ADDRESS = "v1/njuserdata/getdetails";
    private HttpUtil httpUtil = HttpUtil.getInstance();

    public static NiaoDaiFuProtocolImpl getInstance() {
        return Singlton.getInstance(NiaoDaiFuProtocolImpl.class);
    }

    /**
     * 绑定尿大夫
     * @param personId 用户id
     * @param ndfServerUrl
     * @param ndfAppKey
     * @param ndfAppSecret
     * @return
     */
    public UrineRoutineBindResultEntity onBindNiaoDaiFu(String personId, String ndfServerUrl, String ndfAppKey, String ndfAppSecret) {
        List<NameValuePair> list = getBindReques(personId, ndfAppKey, ndfAppSecret);
        String s = null;
        try {
            // Any exception from the send is printed and swallowed, leaving s null so the method
            // returns null.
            s = httpUtil.sendDataToServer(ndfServerUrl + BIND_ADDRESS, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLog.e("niaodaif", String.valueOf(s));
        if (s == null) {
            return null;
        }
        return JsonUtil.parse(s, UrineRoutineBindResultEntity.class);
    }

    public UrineRoutineDetailEntity getDetails(String usertoken, int record_id, String ndfServerUrl, String ndfAppSecret) {
        List<NameValuePair> list = getDetailRequest(usertoken, record_id, ndfAppSecret);
        String s = null;
        try {
            s = httpUtil.sendDataToServer(ndfServerUrl + DETAIL_ADDRESS, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLog.log("niaodaif detail", String.valueOf(s));
        if (s == null) {
            return null;
        }
        return JsonUtil.parse(s, UrineRoutineDetailEntity.class);
    }

    /**
     * 上传图片
     * @param filePath 图片地址
     * @param usertoken
     * @param ndfServerUrl
     * @param ndfAppSecret
     * @return
     */
    public String onUploadImage(String filePath, String usertoken, String ndfServerUrl, String ndfAppSecret) {
        // Seconds since the epoch; the same atime goes into the check and the upload, so both must
        // come from this one value.
        String atime = String.valueOf(System.currentTimeMillis() / 1000);
        // getCheck runs outside the try, so a usertoken shorter than 30 characters throws instead
        // of returning null.
        String check = getCheck(usertoken, atime, ndfAppSecret);
        String s = null;
        try {
            s = httpUtil.uploadImageToNiaoDaifu(ndfServerUrl + UPLOAD_ADDRESS, filePath, usertoken, atime, check);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLog.e("niaodaif uploadimage", String.valueOf(s));
        if (s == null) {
            return null;
        }
        return s.toString();
    }

    /**
     * Package-private helper that builds the bind form: user id, app key, atime and a sign
     * computed from the same atime.
     */
    List<NameValuePair> getBindReques(String userbind, String appkey, String appse) {
        String atime = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = getSign(atime, appkey, appse);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("userbind", userbind));
        list.add(new BasicNameValuePair("appkey", appkey));
        list.add(new BasicNameValuePair("atime", atime));
        list.add(new BasicNameValuePair("sign", sign));
        return list;
    }

    /**
     * record_id is sent as its decimal string; the check uses this call's atime, so the two
     * parameters must not be rebuilt separately.
     */
    List<NameValuePair> getDetailRequest(String usertoken, int record_id, String appse) {
        String atime = String.valueOf(System.currentTimeMillis() / 1000);
        String check = getCheck(usertoken, atime, appse);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("usertoken", usertoken));
        list.add(new BasicNameValuePair("record_id", String.valueOf(record_id)));
        list.add(new BasicNameValuePair("atime", atime));
        list.add(new BasicNameValuePair("check", check));
        return list;
    }

    /**
     * Hashes "appkey:appsecret", keeps characters 8 to 23 of that digest, appends ":" and atime,
     * and hashes again. The sign therefore changes every second.
     */
    private String getSign(String atime, String appkey, String appse) {
        String str = appkey + ":" + appse;
        String s = Md5.MD5(str);
        String substring = s.substring(8, 24);
        String str2 = substring + ":" + atime;
        return Md5.MD5(str2);
    }

    private String getCheck(String usertoken, String atime, String appse) {
        // Takes characters 10 to 29 of the token, so the token must be at least 30 characters long
        // or substring throws.
        String substring = usertoken.substring(10, 30);
        String str = appse + substring;
        String str2 = str + ":" + atime;
        return Md5.MD5(str2);
    }

}
