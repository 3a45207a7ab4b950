/*
 * Resolves configuration values, mostly URLs, that the application cache holds in encrypted form.
 * Each public getter passes one fixed key to getUrlBykey, which decrypts the stored value with a
 * DesPlus keyed by the device identifier from PermissionUtil, then puts the current person id in
 * place of the _PERSONID_ placeholder. A getter returns null when the parameter map is empty or
 * when decryption or substitution throws, so the parameter map and user cache must be filled
 * before these values are useful. getChangeClock derives a flag from the keyControl entry.
 */
package com.sydevex.baseframework.util;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;

import java.util.Map;

public class ParameterUtil {

    private Context context;
    private int mAction;
    private String urlKey;

    /**
     * Callers share the instance obtained from Singlton for this class; the static getters below
     * need no instance at all.
     */
    public static ParameterUtil getInstance() {
        return Singlton.getInstance(ParameterUtil.class);
    }


    /**
     * 修改计时参数
     *
     * @return
     */
    public static boolean getChangeClock() {
        // Returns true when the keyControl value is missing, fails to decode, or lacks the
        // substring TaskRemindtime; a value of "step,TaskRemindtime" gives false and "step" gives
        // true.
        String urlBykey = getUrlBykey("keyControl"); // 提醒类型判断
        if (TextUtils.isEmpty(urlBykey) || !urlBykey.contains("TaskRemindtime")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 根据动作获取地址
     *
     * @return
     */
    private String getUrl(int action) {
        String url = null;
        switch (action) {
            case 19:
                url = getShopUrl();
                break;
            case 20:
                url = getEvaluationAll();
                break;
            case 21:
                url = getEvaluationMy();
                break;
            case 22:
                url = getPointsUrl();
                break;
            case 23:
                url = getOrderUrl();
                break;
            case 24:
                url = getVoucherUrl();
                break;
            case 25:
                url = getAddressUrl();
                break;
            case 26:
                url = getSannuoUrl();
                break;
            case 27:
                url = getImportReprotUrl();
                break;
            case 28:
                url = getXiaoMiUrl();
                break;
            case 29:
                url = getXiaoMiShopUrl();
                break;
            case 30:
                url = getShopUrl();
                break;
            case 31:
                url = getBpUrl();
                break;
            case 32:
                url = getBwUrl();
                break;
            case 33:
                url = getMuscleFatUrl();
                break;
            case 36:
                url = getPeAppointmentUrl();
                break;
            case 37:
                url = getIntegralMallUrl();
                break;
            case 38:
                url = getXiaomiOauthback();
                break;
            case 41:
                url = getMedicalAssistUrl();
                break;
            case 42:
                url = getPeopleLifeSuvUrl();
                break;
            case 43:
                url = getYaoFangUrl();
                break;
            case 48:
                url = getServiceOrderUrl();
                break;
            case 49:
                url = getHealthcardOrderUrl();
                break;
            case 54:
                url = getGreenChannelUrl();
                break;
            case 55:
                url = getRegisterUrl();
                break;
        }

        return url;
    }

    /***商城首页 */
    public static String getShopUrl() {
        // Each getter reads exactly one map key; the key string, not the method name, decides
        // which configured value comes back.
        return getUrlBykey("shopUrl");
    }

    /***我的积分 */
    public static String getPointsUrl() {
        return getUrlBykey("pointsUrl");
    }

    /**
     * 分享网址
     *
     * @return
     */
    public static String getShareUrl() {
        return getUrlBykey("shareUrl");
    }

    /***我的订单 */
    public static String getOrderUrl() {
        return getUrlBykey("myOrdersUrl");
    }

    /***我的优惠券 */
    public static String getVoucherUrl() {
        return getUrlBykey("myVouchersUrl");
    }

    /**
     * 地址管理
     */
    public static String getAddressUrl() {
        return getUrlBykey("myShopAddress");
    }

    /***三诺配置url */
    public static String getSannuoUrl() {
        return getUrlBykey("SANNUOUrl");
    }

    /***导入报告url */
    public static String getImportReprotUrl() {
        return getUrlBykey("moreMedrptUrl");
    }

    /***小米运动配置url */
    public static String getXiaoMiUrl() {
        return getUrlBykey("xiaomiUrl");
    }

    /***血压配置信息url */
    public static String getBpUrl() {
        return getUrlBykey("cyBpUrl");
    }

    /***体重配置信息url */
    public static String getBwUrl() {
        return getUrlBykey("bwUrl");
    }

    /**
     * 肌肉脂肪url
     */
    public static String getMuscleFatUrl() {
        return getUrlBykey("muscleFatUrl");
    }

    /**
     * 评测调整接口
     */
    public static String getEvaAdjustUrl() {
        return getUrlBykey("evaAdjustUrl");
    }

    /**
     * 回调接口地址
     */
    public static String getXiaomiOauthback() {
        return getUrlBykey("xiaomiOauthback");
    }

    public static String getPhyCompareUrl() {
        return getUrlBykey("phyCompareUrl");
    }

    /**
     * ndf
     *
     * @return
     */
    public static String getNdfServerUrl() {
        return getUrlBykey("ndfServerUrl");
    }

    /**
     * ndf
     *
     * @return
     */
    public static String getNdfAppkey() {
        // App keys and secrets go through the same decryption as URLs, and any _PERSONID_ text
        // inside them is replaced too.
        return getUrlBykey("ndfAppkey");
    }

    /**
     * ndf
     *
     * @return
     */
    public static String getNdfAppsecret() {
        return getUrlBykey("ndfAppsecret");
    }

    /**
     * ndf
     *
     * @return
     */
    public static String getNdfCourseUrl() {
        return getUrlBykey("ndfCourseUrl");
    }

    /**
     * 华米应用ID
     *
     * @return
     */
    public static String getHuamiAppId() {
        // Identifiers such as this app id live in the same encrypted map, so they stay null until
        // the parameter map has been loaded.
        return getUrlBykey("huamiAppId");
    }

    /**
     * 回调接口地址
     */
    public static String getHuamiOauthback() {
        return getUrlBykey("huamiOauthback");
    }

    /**
     * 华米动态化接口地址
     */
    public static String getHuamiUrl() {
        return getUrlBykey("huamiUrl");
    }

    /***
     * 乐心手环
     * @return
     */
    public static String getLexinAppid() {
        return getUrlBykey("lexinAppid");
    }

    public static String getLexinAppsecret() {
        return getUrlBykey("lexinAppsecret");
    }

    public static String getLexinUrl() {
        return getUrlBykey("lexinUrl");
    }

    /**
     * 慢性病防治-人群生命年后缀
     *
     * @return
     */
    private String getPeopleLifeSuvUrl() {
        return getUrlBykey("peopleLifeSuvUrl");
    }

    public static String getYaoFangUrl() {
        return getUrlBykey("yaoFangUrl");
    }

    /**
     * 预约体检获取url [体检预约（新）]
     *
     * @return
     */
    public static String getPeAppointmentUrl() {
        return getUrlBykey("phyurl");
    }

    /**
     * 获取医助接口
     *
     * @return
     */
    public static String getMedicalAssistUrl() {
        return getUrlBykey("medicalHistoryList");
    }

    public static String getIntegralMallUrl() {
        // Uses the same pointsUrl entry as getPointsUrl, so for the same cache state both methods
        // return the same value.
        return getUrlBykey("pointsUrl");
    }

    public static String getInterpretHistoryList() {
        return getUrlBykey("interpretHistoryList");
    }

    public static String getOriginShopUrl() {
        return getUrlBykey("originShopUrl");
    }
    /**
     * 查看全部评测
     * @return
     */
    public static String getEvaluationAll() {
        // The key here is suvListUrl, which differs from the method name, so searches for where
        // this value is configured must use the key string.
        return getUrlBykey("suvListUrl");
    }

    /**
     * 我的评测
     * @return
     */
    public static String getEvaluationMy() {
        return getUrlBykey("myEval");
    }
    public static String getUrlBykey(String key) {
        // The map comes from the application cache; an empty map returns null at once, before any
        // decryption is tried.
        Map<String, String> mapConfig = HealthApplication.mAPPCache.getParameter();
        if (mapConfig.isEmpty()) {
            return null;
        }
        // Declared outside the try so the decoded value is still in scope at the return after the
        // catch.
        String urlKey = null;
        try {
            // A new DesPlus is built on each call, keyed by whatever getImei returns: the cached
            // IMEI, the phone IMEI, or a virtual one.
            DesPlus des = new DesPlus(PermissionUtil.getImei(HealthApplication.getContext()));
            // A key absent from the map gives null here, and that null is passed on to decrypt.
            String urlValue = mapConfig.get(key);
            CLog.e("mi==",""+urlValue);
            urlKey = des.decrypt(urlValue);
            // Every occurrence of _PERSONID_ is replaced, so list/_PERSONID_/orders with person id
            // 1001 becomes list/1001/orders; a null decoded value or null person id throws here
            // and the catch returns null.
            urlKey = urlKey.replace("_PERSONID_", HealthApplication.mUserCache.getPersonId());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in lookup, decryption or substitution is printed and reported as null
            // instead of reaching the caller.
            return null;
        }
        return urlKey;
    }
    /**
     * 获取健康卡订单
     *
     * @return
     */
    public static String getHealthcardOrderUrl() {
        return getUrlBykey("healthcardOrderUrl");
    }
    public static String getServiceOrderUrl() {
        return getUrlBykey("serviceOrderUrl");
    }

    public static String getXiaoMiShopUrl() {
        return getUrlBykey("xiaomiShopUrl");
    }
    public static String getGreenChannelUrl() {
        return getUrlBykey("greenChannelUrl");
    }
    public static String getRegisterUrl() {
        return getUrlBykey("registerUrl");
    }
}
