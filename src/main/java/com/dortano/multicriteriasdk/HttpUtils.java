/*
 * Sends SDK traffic as JSON POSTs over one shared OkHttpClient: an authentication call whose token
 * is saved in SinoSharedPreferences, a measurement upload and a report request. uploadResult first
 * checks that stored auth is valid. It then fills a ResultUploadRequest with the token, device
 * type and MAC, reads the result bean that matches the numeric type, and copies its readings.
 * Out-of-range glucose, uric acid, ketone and cholesterol values are turned into marker or capped
 * strings. Every request is enqueued, so each method returns before the server replies, and
 * outcomes arrive only through callbacks.
 */
package com.dortano.multicriteriasdk;

import android.text.TextUtils;
import android.util.Log;

import com.dortano.R;
import com.dortano.multicriteriasdk.auth.AuthRequest;
import com.dortano.multicriteriasdk.auth.AuthStatusListener;
import com.dortano.multicriteriasdk.auth.AuthUtils;
import com.dortano.multicriteriasdk.auth.BaseCallBack;
import com.dortano.multicriteriasdk.auth.BaseHttpResult;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.SnDataACR;
import com.dortano.multicriteriasdk.bean.SnDataBp;
import com.dortano.multicriteriasdk.bean.SnDataCardioCbek;
import com.dortano.multicriteriasdk.bean.SnDataEaka;
import com.dortano.multicriteriasdk.bean.SnDataHxJ;
import com.dortano.multicriteriasdk.bean.SnDataPch;
import com.dortano.multicriteriasdk.bean.SnDataUrit;
import com.dortano.multicriteriasdk.entity.ResultUploadRequest;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.AppUtils;
import com.dortano.multicriteriasdk.utils.AuthStatus;
import com.dortano.multicriteriasdk.utils.JsonUtils;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.SinoSharedPreferences;
import com.dortano.multicriteriasdk.utils.StringUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtils {
    private static final String logTag = HttpUtils.class.getSimpleName();

    /**
     * Media type for every request body here; each payload is JSON, either serialized by JsonUtils
     * or supplied by the caller.
     */
    private static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
    /**
     * One client with default builder settings is shared by all three requests, so they use the
     * same connection pool and dispatcher.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .build();

    /**
     * SDK鉴权
     */
    public static void authenticate(final AuthStatusListener authStatusListener) {
        // The access key is read through AppUtils.getMetaDataValue under sino_minute_access_key
        // and sent with the app's package name and signing-certificate SHA-1.
        String meta = AppUtils.getMetaDataValue("sino_minute_access_key");
        AuthRequest authRequest = new AuthRequest(meta,
                MulticriteriaSDKManager.getApplication().getPackageName(), AppUtils.getSignatureSha1());

        String json = JsonUtils.toJson(authRequest);
        RequestBody body = RequestBody.create(jsonMediaType, json);

        Request request = new Request.Builder()
                .url("https://clinic-api.example/clinic/appSDK/authentication")
                .post(body)
                .build();

        // The request runs asynchronously; the listener learns the outcome from these callbacks,
        // not from this method's return.
        client.newCall(request).enqueue(new BaseCallBack() {
            @Override
            public void onSuccess(BaseHttpResult result) {
                // The response data field is parsed as a plain string and stored with saveAuth as
                // the access token.
                String accessToken = JsonUtils.fromJsonElement(result.getData(), String.class);
                SinoSharedPreferences.getInstance().saveAuth(accessToken);
                LogUtils.d(logTag, "SDK鉴权成功");
                // Success is reported with code 10000 and a localized message; a null listener is
                // allowed and is simply not notified.
                if (authStatusListener != null)
                    authStatusListener.onAuthStatus(new AuthStatus(10000
                            , MulticriteriaSDKManager.getString(R.string.SDK_AUTHENTICATION_SUCCESS)));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Codes 10001, 10002 and 10003 wipe the saved auth; any other code only logs and
                // leaves the stored auth as it was.
                switch (errorCode) {
                    case 10001:
                    case 10002:
                    case 10003:
                        // 鉴权失败，清除本地保存的鉴权信息
                        SinoSharedPreferences.getInstance().clearAuth();
                        Log.d(logTag, "SDK鉴权失败： errorCode: " + errorCode + " errorMsg: " + errorMsg);
                        break;
                    default:
                        Log.d(logTag, "SDK鉴权异常，errorCode: " + errorCode + " errorMsg: " + errorMsg);
                        break;
                }
                // In both branches the listener receives the server's own code and message
                // unchanged.
                if (authStatusListener != null)
                    authStatusListener.onAuthStatus(new AuthStatus(errorCode, errorMsg));
            }
        });
    }

    /**
     * Below 1.1 becomes the low marker, above 33.3 the high marker, and 1.1 to 33.3 inclusive the
     * number itself; e.g. 0.9 gives blood_sugar_L, 40 gives blood_sugar_H and 5.6 gives "5.6".
     */
    private static void setGlucoseValue(ResultUploadRequest resultUploadRequest, float value) {
        if (value < 1.1f) {
            resultUploadRequest.setGlu(MulticriteriaSDKManager.getString(R.string.blood_sugar_L));//血糖L
        } else if (value > 33.3f) {
            resultUploadRequest.setGlu(MulticriteriaSDKManager.getString(R.string.blood_sugar_H));//血糖Hi
        } else
            resultUploadRequest.setGlu(String.valueOf(value));//值
    }

    /**
     * Nothing is sent when either argument is null or AuthUtils reports the auth invalid.
     * Otherwise one request is always enqueued, even when the type matches no case or no reading
     * passes its checks; then only the token, type and MAC are posted.
     */
    public static void uploadResult(SNDevice snDevice, DeviceDetectionData result) {
        if (snDevice == null || result == null)
            return;

        if (AuthUtils.isAuthInvalid())
            return;

        ResultUploadRequest resultUploadRequest = new ResultUploadRequest(AuthUtils.getAccessToken(),
                String.valueOf(snDevice.getType()),
                snDevice.getMac());

        // The numeric device type decides which bean of result is read, and each case expects that
        // bean to be present for its type.
        switch (snDevice.getType()) {
            case 1:
            case 26:
            case 30:
            case 31: {
                SnDataEaka snDataEaka = result.getSnDataEaka();
                // The sample type's description is compared with the localized blood_sugar string
                // to choose between glucose and the other analyte; negative readings leave the
                // field unset.
                if (snDataEaka.getSampleType().getDesc().equals(MulticriteriaSDKManager.getString(R.string.blood_sugar))) {
                    if (snDataEaka.getGlucose() >= 0)
                        setGlucoseValue(resultUploadRequest, snDataEaka.getGlucose());
                } else {
                    // Uric acid below 181 or above 1188 is sent as the same low/high marker
                    // strings used for glucose; e.g. 150 gives blood_sugar_L, 420 gives "420".
                    if (snDataEaka.getUaResult() >= 0) {
                        if (snDataEaka.getUaResult() < 181)
                            resultUploadRequest.setUa(MulticriteriaSDKManager.getString(R.string.blood_sugar_L));//血尿酸L
                        else if (snDataEaka.getUaResult() > 1188)
                            resultUploadRequest.setUa(MulticriteriaSDKManager.getString(R.string.blood_sugar_H));//血尿酸H
                        else
                            resultUploadRequest.setUa(String.valueOf(snDataEaka.getUaResult()));
                    }
                }
                break;
            }
            case 2: {
                SnDataEaka snDataEaka = result.getSnDataEaka();
                if (snDataEaka.getSampleType().getDesc().equals(MulticriteriaSDKManager.getString(R.string.blood_sugar))) {
                    if (snDataEaka.getGlucose() >= 0)
                        setGlucoseValue(resultUploadRequest, snDataEaka.getGlucose());
                } else {
                    if (snDataEaka.getKetResult() >= 0) {
                        // The raw value is set first and then overridden at the ends: 0.05 or
                        // exactly 0 becomes "0.1", 7.2 becomes "6", and 2.3 stays "2.3".
                        resultUploadRequest.setKet(String.valueOf(snDataEaka.getKetResult()));
                        if (snDataEaka.getKetResult() <= 0.1f){
                            resultUploadRequest.setKet("0.1");
                        }else if(snDataEaka.getKetResult() >= 6){
                            resultUploadRequest.setKet("6");
                        }
                    }
                }
                break;
            }
            case 3: {
                SnDataCardioCbek snDataCardioCbek = result.getSnDataCardioCbek();

                if (!StringUtil.isEmpty(snDataCardioCbek.getValueChol())) {
                    String value = snDataCardioCbek.getValueChol();
                    // Values with "<" pass through unchanged; otherwise ">" is stripped and
                    // anything above 10.36 is capped as ">10.36". E.g. ">12.1" gives ">10.36",
                    // ">9" gives "9", "<2.59" is kept.
                    if (!value.contains("<")) {
                        value = value.replace(">", "");
                        if (StringUtil.toFloat(value) > 10.36) {
                            resultUploadRequest.setChol(">10.36");
                        } else {
                            resultUploadRequest.setChol(value);//总胆固醇
                        }
                    } else {
                        resultUploadRequest.setChol(value);//总胆固醇
                    }
                }
                // The remaining lipid fields are copied as reported, skipping empty ones; glucose
                // text is converted to a float and goes through the glucose range mapping.
                if (!StringUtil.isEmpty(snDataCardioCbek.getValueTrig()))
                    resultUploadRequest.setTg(snDataCardioCbek.getValueTrig());//甘油三酯
                if (!StringUtil.isEmpty(snDataCardioCbek.getValueHdlChol()))
                    resultUploadRequest.setHdlc(snDataCardioCbek.getValueHdlChol());//HDL-C
                if (!StringUtil.isEmpty(snDataCardioCbek.getValueCalcLdl()))
                    resultUploadRequest.setLdlc(snDataCardioCbek.getValueCalcLdl());//LDL-C
                if (!StringUtil.isEmpty(snDataCardioCbek.getValueTcHdl()))
                    resultUploadRequest.setTcHdlc(snDataCardioCbek.getValueTcHdl());//TC/HDL-C
                if (!StringUtil.isEmpty(snDataCardioCbek.getGlucose()))
                    setGlucoseValue(resultUploadRequest, StringUtil.toFloat(snDataCardioCbek.getGlucose()));
                break;
            }
            case 4: {//糖化血红蛋白
                SnDataPch snDataPch = result.getSnDataPch();
                // Only a positive HbA1c result is uploaded; zero or negative leaves the field
                // unset.
                if (snDataPch.getTestResult() > 0)
                    resultUploadRequest.setHbalc(String.valueOf(snDataPch.getTestResult()));
                break;
            }
            case 5:
            case 6:
            case 7:
            case 32:
            case 37: {
                SnDataBp snDataBp = result.getSnDataBp();
                // Both pressures must be positive; e.g. 120 and 80 give "120/80", and pulse is
                // sent only together with such a pair.
                if (snDataBp.getBloodMeasureHigh() > 0 && snDataBp.getBloodMeasureLow() > 0) {
                    String value = snDataBp.getBloodMeasureHigh() + "/" + snDataBp.getBloodMeasureLow();
                    resultUploadRequest.setBpResult(value);//血压值(收缩压/舒张压)
                    resultUploadRequest.setP(String.valueOf(snDataBp.getCheckHeartRate()));//脉搏
                }
                break;
            }
            case 8:
            case 9:
            case 25:
            case 36: {
                SnDataEaka snDataEaka = result.getSnDataEaka();
                // A positive glucose goes through the range mapping. Otherwise the Lo flag is
                // checked before HI to pick a marker, and with neither set no glucose is sent.
                if (snDataEaka.getGlucose() > 0)
                    setGlucoseValue(resultUploadRequest, snDataEaka.getGlucose());
                else {
                    if (snDataEaka.Lo)
                        resultUploadRequest.setGlu(MulticriteriaSDKManager.getString(R.string.blood_sugar_L));//血糖L
                    else if (snDataEaka.HI)
                        resultUploadRequest.setGlu(MulticriteriaSDKManager.getString(R.string.blood_sugar_H));//血糖Hi
                }
                break;
            }
            case 12:
            case 28: {
                resultUploadRequest.setT(result.getSnDataTemp().getTemperature());
                break;
            }
            case 13: {
                SnDataCardioCbek snDataCardioCbek = result.getSnDataCardioCbek();
                // Unlike type 3, every value is copied without empty checks or range mapping, so
                // glucose is sent as the raw string here.
                resultUploadRequest.setChol(snDataCardioCbek.getValueChol());//总胆固醇
                resultUploadRequest.setTg(snDataCardioCbek.getValueTrig());//甘油三酯
                resultUploadRequest.setHdlc(snDataCardioCbek.getValueHdlChol());//HDL-C
                resultUploadRequest.setGlu(snDataCardioCbek.getGlucose());//血糖
                resultUploadRequest.setLdlc(snDataCardioCbek.getValueCalcLdl());//LDL-C
                resultUploadRequest.setTcHdlc(snDataCardioCbek.getValueTcHdl());
                resultUploadRequest.setLdlcHdlc(snDataCardioCbek.getLdlcHdlc());
                resultUploadRequest.setNonHdlc(snDataCardioCbek.getNonHdlc());//非HDL-C
                break;
            }
            case 14: {//尿微量白蛋白/肌酐
                SnDataACR snDataACR = result.getSnDataACR();
                // The ratio is sent only when neither its low nor high flag is set and it is
                // non-empty; otherwise acr stays unset.
                if (snDataACR.isAcrbLow() || snDataACR.isAcrbHi() || StringUtil.isEmpty(snDataACR.getAcr())) {

                } else
                    resultUploadRequest.setAcr(snDataACR.getAcr());//尿微量白蛋白/肌酐

                // Low flags take priority over the measured malb and ucr strings, which are then
                // sent as localized low markers.
                if (snDataACR.isMalbLow())
                    resultUploadRequest.setMalb(MulticriteriaSDKManager.getString(R.string.micro_filter_low));//微量白蛋白Low
                else if (!StringUtil.isEmpty(snDataACR.getMalb()))
                    resultUploadRequest.setMalb(snDataACR.getMalb());//微量白蛋白

                if (snDataACR.isUcrLow())
                    resultUploadRequest.setUcr(MulticriteriaSDKManager.getString(R.string.urinary_filter_low));//尿肌酐Low
                else if (!StringUtil.isEmpty(snDataACR.getUcr()))
                    resultUploadRequest.setUcr(snDataACR.getUcr());//尿肌酐
                break;
            }
            case 15:
            case 23:
            case 24: {
                SnDataUrit snDataUrit = result.getSnDataUrit();
                // 开始测量指令的应答不上报
                if (TextUtils.isEmpty(snDataUrit.getResponse())
                        || !snDataUrit.getResponse().equalsIgnoreCase(DeviceCmdS.START_MEASURE_COMMAND)) {
                    resultUploadRequest.setWbc(snDataUrit.getLeu());
                    resultUploadRequest.setUket(snDataUrit.getKet());
                    resultUploadRequest.setNit(snDataUrit.getNit());
                    resultUploadRequest.setUro(snDataUrit.getUro());
                    resultUploadRequest.setBil(snDataUrit.getBil());
                    resultUploadRequest.setPro(snDataUrit.getPro());
                    resultUploadRequest.setUglu(snDataUrit.getGlu());
                    resultUploadRequest.setSg(snDataUrit.getSg());
                    resultUploadRequest.setBld(snDataUrit.getBld());
                    resultUploadRequest.setPh(snDataUrit.getPh());
                    resultUploadRequest.setVc(snDataUrit.getVc());
                    resultUploadRequest.setCr(snDataUrit.getCr());
                    resultUploadRequest.setCa(snDataUrit.getCa());
                    resultUploadRequest.setMa(snDataUrit.getMa());
                }
                break;
            }
            case 16: {
                resultUploadRequest.setWeightResult(String.valueOf(result.getSnDataWeight().getWeight()));
                break;
            }
            case 17: {
                resultUploadRequest.setSpo2(result.getSnDataSpo().getSpo2Result());
                break;
            }
            case 18: {//肺功能
                SnDataHxJ snDataHxJ = result.getSnDataHxJ();
                resultUploadRequest.setPef(snDataHxJ.getPefValue());
                resultUploadRequest.setFev1(snDataHxJ.getFev1Value());
                resultUploadRequest.setFvc(snDataHxJ.getFvcValue());
                break;
            }
            case 19: {
                resultUploadRequest.setFer(result.getSnDataAnemia().getFer());
                break;
            }
            default:
                break;
        }
        String json = JsonUtils.toJson(resultUploadRequest);
        RequestBody body = RequestBody.create(jsonMediaType, json);
        Request request = new Request.Builder()
                .url("https://clinic-api.example/clinic/appSDK/saveAPPSDKMedicalResult")
                .post(body)
                .build();
        // The upload is fire-and-forget: both callback bodies are empty, so a failed upload is
        // neither retried nor reported.
        client.newCall(request).enqueue(new BaseCallBack() {
            @Override
            public void onSuccess(BaseHttpResult result) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 生成报告
     */
    static void generateReport(String json, final BaseCallBack baseCallBack) {
        // An empty payload returns at once without calling baseCallBack, so the caller gets no
        // notification at all.
        if (StringUtil.isEmpty(json))
            return;

        // The caller's JSON is posted unchanged; no access token or device data is added here.
        RequestBody body = RequestBody.create(jsonMediaType, json);
        Request request = new Request.Builder()
                .url("https://clinic-api.example/clinic/appSDK/saveExtMedicalResultAndGenerateRep")
                .post(body)
                .build();
        // A null callback is replaced with one that only logs success or the error code and
        // message.
        client.newCall(request).enqueue(baseCallBack != null ? baseCallBack : new BaseCallBack() {
            @Override
            public void onSuccess(BaseHttpResult result) {
                Log.d(logTag, "生成报告成功");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.d(logTag, "报告生成失败： errorCode: " + errorCode + " errorMsg: " + errorMsg);
            }
        });

    }
}
