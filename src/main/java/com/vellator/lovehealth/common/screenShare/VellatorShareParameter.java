/*
 * Builds the title, description, main image, thumbnail and link for a share request. It combines
 * the ShareVellaTor passed to setParameter with per-category texts from the app's cached share
 * configuration. The constructor parses that cached JSON into a three-level map: share-type key,
 * then platform key ("WXSession" or "WXTimeline"), then "summary"/"title". getShareDetailContent
 * reads from this map and loads it lazily if the cache was empty at construction. Descriptions are
 * chosen by share type, then business type, then media type, and only WECHAT and WECHAT_MOMENTS
 * ever receive non-empty description text. setParameter must run before the title, description,
 * picture, thumbnail and URL getters, because each of them dereferences the stored request.
 */
package com.vellator.lovehealth.common.screenShare;

import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ShareBaseDataEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.R;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

/**
 * Holds two pieces of state. One is the parsed configuration map, which every text lookup shares.
 * The other is the current request, which each getter reads.
 */
public class VellatorShareParameter implements IShareParameter{


    protected static final String TAG = "VellatorShareParameter";
    /**
     * Parsed configuration keyed shareType → platType → content map with "summary" and "title";
     * raw HashMap values force casts at lookup. It stays null until a non-empty cache string has
     * been parsed. Once it is non-null it is never re-read, so later changes to the cache are not
     * seen by this instance.
     */
    private HashMap<String,HashMap> mMap = null;

    /**
     * Request being shared. It is null until setParameter is called, and every getter except
     * getShareDetailContent and getTag dereferences it.
     */
    private  ShareVellaTor mShareVellator;

    /**
     * Parses the cached share JSON once, if there is any. An empty or null cache leaves mMap null,
     * so getShareDetailContent can retry on its first lookup.
     */
    public VellatorShareParameter(){
        if (!TextUtils.isEmpty(HealthApplication.mAPPCache.getShareData())) {
            mMap = getData(HealthApplication.mAPPCache.getShareData());
        }
    }

    /**
     * Returns the configured text for a shareType/platType/key triple, for example ("BP",
     * "WXTimeline", "summary"). Any missing level throws inside the try and ends in "": a
     * still-null map, an unknown shareType or an unknown platType all make a get run on null. A
     * key that is present but stored with a null value returns null rather than "", which is why
     * callers test the result with TextUtils.isEmpty.
     */
    @Override
    public String getShareDetailContent(String shareType, String platType, String key) {
        if (mMap != null) {
            try {
                return (String)((HashMap) mMap.get(shareType).get(platType)).get(key);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        } else {
           // Lazy retry for a cache that was filled after construction. If the cache is still
           // empty, mMap stays null and the lookup below throws a NullPointerException, which the
           // catch turns into "".
           if (!TextUtils.isEmpty(HealthApplication.mAPPCache.getShareData())) {
               mMap = getData(HealthApplication.mAPPCache.getShareData());
           }
            try {
                return (String)((HashMap) mMap.get(shareType).get(platType)).get(key);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Stores the request every later getter reads. Calling it again replaces the request for all
     * subsequent calls on this instance.
     */
    @Override
    public void setParameter(ShareVellaTor mShareVellator) {
        this.mShareVellator = mShareVellator;
    }

    @Override
    public String getShareTitle(ShareVellaTor.MediaType mediaType) {

        // For APP shares the title depends only on media type; for every other share type it
        // depends only on business type, whatever the media type. A non-empty caller title wins in
        // the APP branch and for activity, news, store, live, test and device shares.
        // Health-record business types ignore it, and SHARE_HEALTH_CONSULT gets "".
        String text = "";

        switch (mShareVellator.getmShareType()) {
            case APP:
                switch (mediaType) {
                    case SINA:
                        break;
                    case QQ:
                        break;
                    case QQZONE:
                        break;
                    case WECHAT:
                        // With no caller title, falls back to the APP/WXSession title in the
                        // config map. If that entry is missing, the result is "".
                        text = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : getShareDetailContent("APP", "WXSession", "title");// wx
                        break;
                    case WECHAT_MOMENTS:
                        // Moments wraps the same title source as the WECHAT case, including the
                        // "WXSession" entry rather than "WXTimeline", inside fixed leading and
                        // trailing text. The concatenation is therefore never empty.
                        text = "开通【" + (!TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : getShareDetailContent("APP", "WXSession", "title")) + "】健康管理服务";// wxcircle
                        break;
                }
                break;

            default:
                // The short app name comes from AppUtil and is used only to build the default
                // titles below. It is read on every call, even for business types that never use
                // it.
                String appNameCn = AppUtil.getAppInfo(mShareVellator.getmContext(), "appShortName");
                switch (mShareVellator.getBusinType()) {
                    case SHARE_HEALTH_CONSULT:
                        break;
                    case SHARE_BLOOD_PRESSURE:
                    case SHARE_SPORT:
                    case SHARE_SPORT_TREND:
                    case SHARE_BLOOD_PRESSURE_TREND:
                    case SHARE_BLOOD_SUGAR_TREND:
                    case SHARE_WEIGHT_TREND:
                    case SHARE_URICACID_TREND:
                    case SHARE_BLOOD_FAT_TREND:
                    case SHARE_BODY_TEMPERATURE_TREND:
                    case SHARE_BLOOD_OXYGEN_TREND:
                    case SHARE_HEART_JUMP_TREND:
                    case SHARE_YAO_TUN_TREND:
                    case SHARE_BODY_TREND_WEIGHT:
                    case SHARE_BODY_TREND_BMI:
                    case SHARE_BODY_TREND_FAT:
                    case SHARE_BODY_TREND_MUSCLE:
                    case SHARE_BODY_TREND_FAT_INSIDE:
                    case SHARE_BODY_TREND_BASE_DAIXIE:
                    case SHARE_BODY_TREND_BODY_AGE:
                    case SHARE_BODY_TREND_BODY_WATER:
                    case SHARE_BODY_TREND_BODY_BONE:
                    case SHARE_BODY_TREND_BODY:
                    case SHARE_BLOOD_PRESSURE_RESULT:
                    case SHARE_BLOOD_SUGAR_RESULT:
                    case SHARE_WEIGHT_RESULT:
                    case SHARE_URICACID_RESULT:
                    case SHARE_SPORT_RESULT:
                    case SHARE_YAOTUN_RESULT:
                    case SHARE_SLEEP:
                    case SHARE_HEART_JUMP:
                        // Every health-record business type listed above shares this one fixed
                        // title and never looks at the caller title.
                        text = "我的健康记录";
                        break;
                    case SHARE_ACTIVITY:
                        // Example: with an empty caller title and a short app name of "X", the
                        // result is "X" followed by the fixed activity suffix.
                        text = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : appNameCn + "活动";
                        break;
                    case SHARE_NEWS:
                        // News shares reuse the same default suffix as activity shares.
                        text = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : appNameCn + "活动";
                        break;
                    case SHARE_STORE:
                        text = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : appNameCn + "商品";
                        break;
                    case SHARE_HEALTH_LIVE:
                        text = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : appNameCn + "健康直播";
                        break;
                    case SHARE_HEALTH_TEST:
                        text = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : appNameCn + "健康评测";
                        break;
                    case SHARE_BLOOD_SUGAR_DEVICE:
                        text = !TextUtils.isEmpty(mShareVellator.getmTitle()) ? mShareVellator.getmTitle() : appNameCn + "血糖仪设备";
                        break;

                }
                break;
        }
        return text;
    }

    @Override
    public String getShareDesc(ShareVellaTor.MediaType mediaType) {

        // APP shares take the app-level summary from getShareAppText, and URL and IMAGE shares go
        // through getDetailText by business type. Any other share type returns "".
        String text = "";
        switch (mShareVellator.getmShareType()) {
            case APP:
                text = getShareAppText(mediaType);
                break;
            case URL:
            case IMAGE:
                text = getDetailText(mediaType);
                break;
            default:
                break;
        }
        return text;
    }

    @Override
    public Object getSharePicture() {

        // Builds the main image from the source selected by the image type, and each helper
        // attaches the app icon resource as the thumbnail. An image type outside the four cases
        // leaves image null, and null is returned.
        UMImage image = null;
        switch (mShareVellator.getmShareImgType()) {
            case TYPE_FILE:
                image = getImageFromFile();
                break;
            case TYPE_URL:
                image = getImageFromUrl();
                break;
            case TYPE_DRAWABLE:
                image = getImageDrawable();
                break;
            case TYPE_BITMAP:
                image = getImageFromBitmap();
                break;
        }
        return image;
    }

    @Override
    public Object getThumbPicture() {
        // Unlike getSharePicture, this builds the thumbnail from the request's own image. APP
        // shares accept only URL or drawable sources; file and bitmap sources are logged as
        // parameter errors and return null. URL shares build both the image and its thumb from one
        // source. Any other share type, IMAGE included, returns null.
        UMImage image = null;
        switch (mShareVellator.getmShareType())
        {
            case APP: //应用分享
                switch (mShareVellator.getmShareImgType()) {
                    case TYPE_FILE:   //本地文件
                        CLog.e(TAG,"参数错误!");
                        break;
                    case TYPE_URL:
                        image = new UMImage(mShareVellator.getmContext(),mShareVellator.getmImgOfUrl());
                        break;
                    case TYPE_DRAWABLE:
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfDrawable());
                        break;
                    case TYPE_BITMAP:
                        CLog.e(TAG,"参数错误!");
                        break;
                }
                break;
            case URL:   //网页
                switch (mShareVellator.getmShareImgType()) {
                    case TYPE_FILE:
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfFile());
                        // The thumb is a second UMImage over the same file, not the app icon that
                        // getSharePicture attaches.
                        image.setThumb(new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfFile()));
                        break;
                    case TYPE_URL:
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfUrl());
                        image.setThumb(new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfUrl()));
                        break;
                    case TYPE_DRAWABLE:
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfDrawable());
                        image.setThumb(new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfDrawable()));
                        break;
                    case TYPE_BITMAP:
                        image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfBitmap());
                        image.setThumb(new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfBitmap()));
                        break;
                }
                break;
        }
        return image;
    }


    //业务类型
    private String getDetailText(ShareVellaTor.MediaType mediaType) {

        // Dispatches each business type to its own text builder, and a business type without a
        // case returns "". Several builders read the same config entry: every SHARE_BODY_TREND_*
        // type reads "BW", and both weight types read "BMI".
        String text = "";
        switch (mShareVellator.getBusinType()) {
            case SHARE_HEALTH_CONSULT: // 咨询
                text = getShareHealthConsult(mediaType);
                break;
            case SHARE_BLOOD_PRESSURE: // 血压阳历
                text = getShareBloodPressure(mediaType);
                break;
            case SHARE_SPORT: // 运动阳历
                text = getShareSport(mediaType);
                break;
            case SHARE_SPORT_TREND:
                text = getShareSportTrend(mediaType);
                break;
            case SHARE_BLOOD_PRESSURE_TREND:
                text = getShareBloodPressureTrend(mediaType);
                break;
            case SHARE_BLOOD_SUGAR_TREND:
                text = getShareBloodSugarTrend(mediaType);
                break;
            case SHARE_WEIGHT_TREND:
                text = getShareWeightTrend(mediaType);
                break;
            case SHARE_URICACID_TREND:
                text = getShareUricacidTrend(mediaType);
                break;
            case SHARE_BLOOD_FAT_TREND:
                text = getShareBloodFatTrend(mediaType);
                break;
            case SHARE_BODY_TEMPERATURE_TREND:
                text = getShareBodyTemperatureTrend(mediaType);
                break;
            case SHARE_BLOOD_OXYGEN_TREND:
                text = getShareBloodOxygenTrend(mediaType);
                break;
            case SHARE_HEART_JUMP_TREND:
                text = getShareHeartJumpTrend(mediaType);
                break;
            case SHARE_YAO_TUN_TREND:
                text = getShareYaoTunTrend(mediaType);
                break;
            case SHARE_BODY_TREND_WEIGHT:
                text = getShareBodyTrendWeight(mediaType);
                break;
            case SHARE_BODY_TREND_BMI:
                text = getShareBodyTrendBmi(mediaType);
                break;
            case SHARE_BODY_TREND_FAT:
                text = getShareBodyTrendFat(mediaType);
                break;
            case SHARE_BODY_TREND_MUSCLE:
                text = getShareBodyTrendMuscle(mediaType);
                break;
            case SHARE_BODY_TREND_FAT_INSIDE:
                text = getShareBodyTrendFatInside(mediaType);
                break;
            case SHARE_BODY_TREND_BASE_DAIXIE:
                text = getShareBodyTrendBaseDaixie(mediaType);
                break;
            case SHARE_BODY_TREND_BODY_AGE:
                text = getShareBodyTrendBodyAge(mediaType);
                break;
            case SHARE_BODY_TREND_BODY_WATER:
                text = getShareBodyTrendBodyWater(mediaType);
                break;
            case SHARE_BODY_TREND_BODY_BONE:
                text = getShareBodyTrendBodyBone(mediaType);
                break;
            case SHARE_BODY_TREND_BODY:
                text = getShareBodyTrendBody(mediaType);
                break;

            // Result types reuse the config keys of their trend counterparts. For example,
            // SHARE_BLOOD_PRESSURE_RESULT and SHARE_BLOOD_PRESSURE_TREND both read "BP".
            case SHARE_BLOOD_PRESSURE_RESULT:
                text = getShareBloodPressureResult(mediaType);
                break;
            case SHARE_BLOOD_SUGAR_RESULT:
                text = getShareBloodSugarResult(mediaType);
                break;
            case SHARE_WEIGHT_RESULT:
                text = getShareWeightResult(mediaType);
                break;
            case SHARE_URICACID_RESULT:
                text = getShareUricacidResult(mediaType);
                break;
            case SHARE_SPORT_RESULT:
                text = getShareSportResult(mediaType);
                break;
            case SHARE_YAOTUN_RESULT:
                text = getShareYaotunResult(mediaType);
                break;

            // Sleep and heart-rate builders put the caller's description ahead of the config
            // entry, unlike the record builders above, which never read getmDesc.
            case SHARE_SLEEP: // 睡眠
                text = getShareSleepDeviceText(mediaType);
                break;
            case SHARE_HEART_JUMP: // 心跳
                text = getShareHeartJumpText(mediaType);
                break;

            // Activity, news, store, live and test shares also prefer the caller description.
            // Blood-sugar device shares use a fixed text instead.
            case SHARE_ACTIVITY:
                text = getShareActivityResult(mediaType);
                break;
            case SHARE_NEWS:
                text = getShareNewsResult(mediaType);
                break;
            case SHARE_STORE:
                text = getShareStoreResult(mediaType);
                break;
            case SHARE_HEALTH_LIVE:
                text = getShareLiveResult(mediaType);
                break;
            case SHARE_HEALTH_TEST:
                text = getShareTestResult(mediaType);
                break;
            case SHARE_BLOOD_SUGAR_DEVICE:
                text = getShareBloodSugarDeviceText(mediaType);
                break;

        }
        return text;
    }

    private String getShareAppText(ShareVellaTor.MediaType mediaType) {
        // Uses the caller description first, else the APP summary for the matching platform key.
        // WECHAT maps to "WXSession" and WECHAT_MOMENTS to "WXTimeline", the same pairing every
        // builder below uses. Without a config entry the result is whatever getShareDetailContent
        // returns, "" or null.
        String text = "";
        switch (mediaType) {
            case SINA:
                break;
            case QQ:
                break;
            case QQZONE:
                break;
            case WECHAT:
                 text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("APP", "WXSession", "summary");// wx
                break;
            case WECHAT_MOMENTS:
                 text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("APP", "WXTimeline", "summary");// wxcircle
                break;
        }
        return text;
    }

    private String getShareHeartJumpText(ShareVellaTor.MediaType mediaType) {
        // Reads the "HR" entry only when the caller gave no description. The heart-jump trend
        // builder reads "ECG" instead.
        String text = "";
        switch (mediaType) {
            case SINA:
                break;
            case QQ:
                break;
            case QQZONE:
                break;
            case WECHAT:
                 text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("HR", "WXSession", "summary"); // wx
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("HR", "WXTimeline", "summary"); // wxcircle
                break;
        }
        return text;
    }

    private String getShareSleepDeviceText(ShareVellaTor.MediaType mediaType) {
        // Reads the "SLEEP" entry only when the caller's description is empty or null.
        String text = "";
        switch (mediaType) {
            case SINA:
                break;
            case QQ:
                break;
            case QQZONE:
                break;
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("SLEEP", "WXSession", "summary"); // wx
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("SLEEP", "WXTimeline", "summary"); // wxcircle
                break;
        }
        return text;
    }

    private String getShareBloodSugarDeviceText(ShareVellaTor.MediaType mediaType) {


        // Returns the same fixed text for both WeChat targets and consults neither the caller
        // description nor the config map.
        String text = "";
        switch (mediaType) {
            case SINA:
                break;
            case QQ:
                break;
            case QQZONE:
                break;
            case WECHAT:
                text = "血糖仪设备分享";
                break;
            case WECHAT_MOMENTS:
                text = "血糖仪设备分享";
                break;
        }
        return text;
    }

    private String getShareActivityResult(ShareVellaTor.MediaType mediaType) {


        // Uses the "ACTIVITY" entry only when the caller's description is empty.
        String text = "";
        switch (mediaType) {
            case SINA:
                break;
            case QQ:
                break;
            case QQZONE:
                break;
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("ACTIVITY", "WXSession", "summary");
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("ACTIVITY", "WXTimeline", "summary");
                break;
        }
        return text;
    }
    private String getShareTestResult(ShareVellaTor.MediaType mediaType) {


        // Health-test shares read the "EVAL" entry when no caller description is set.
        String text = "";
        switch (mediaType) {
            case SINA:
                break;
            case QQ:
                break;
            case QQZONE:
                break;
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("EVAL", "WXSession", "summary");
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("EVAL", "WXTimeline", "summary");
                break;
        }
        return text;
    }
    private String getShareLiveResult(ShareVellaTor.MediaType mediaType) {


        // Live shares read the "LIVE" entry when no caller description is set.
        String text = "";
        switch (mediaType) {
            case SINA:
                break;
            case QQ:
                break;
            case QQZONE:
                break;
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("LIVE", "WXSession", "summary"); // wx
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("LIVE", "WXTimeline", "summary"); // wxcircle
                break;
        }
        return text;
    }

    private String getShareStoreResult(ShareVellaTor.MediaType mediaType) {


        // Store shares read the "GOODS" entry. SINA, QQ and QQZONE fall through to one shared
        // empty break.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("GOODS", "WXSession", "summary"); // wx
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("GOODS", "WXTimeline", "summary"); // wxcircle
                break;
        }
        return text;
    }

    private String getShareNewsResult(ShareVellaTor.MediaType mediaType) {


        // News shares read the "NEWS" entry when no caller description is set.
        String text = "";
        switch (mediaType) {
            case SINA:
                break;
            case QQ:
                break;
            case QQZONE:
                break;
            case WECHAT:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("NEWS", "WXSession", "summary"); // wx
                break;
            case WECHAT_MOMENTS:
                text = !TextUtils.isEmpty(mShareVellator.getmDesc()) ? mShareVellator.getmDesc() : getShareDetailContent("NEWS", "WXTimeline", "summary"); // wxcircle
                break;
        }
        return text;
    }

    private String getShareYaotunResult(ShareVellaTor.MediaType mediaType) {


        // Record builders from here on use the opposite precedence: the config summary is used
        // whenever it is non-empty, the fixed text replaces only an empty or null entry, and
        // getmDesc is never read. Example: with no "WHR" entry, getShareDetailContent returns ""
        // and the fixed fallback text is returned.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("WHR", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的腰臀比记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("WHR", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的腰臀比记录";
                }
                break;
        }
        return text;
    }

    private String getShareSportResult(ShareVellaTor.MediaType mediaType) {


        // The "SP" entry and its fallback are shared with the sport trend and sport calendar
        // builders, so all three give the same text.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("SP", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的运动记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("SP", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的运动记录";
                }
                break;
        }
        return text;
    }

    private String getShareUricacidResult(ShareVellaTor.MediaType mediaType) {


        // The "AU" entry is shared with getShareUricacidTrend.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("AU", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的尿酸记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("AU", "WXTimeline", "summary");

                if (TextUtils.isEmpty(text)){
                    text = "我近期的尿酸记录";
                }
                break;
        }
        return text;
    }

    private String getShareWeightResult(ShareVellaTor.MediaType mediaType) {


        // Weight results read the "BMI" entry, the same key and fallback as getShareWeightTrend.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BMI", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的体重记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BMI", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的体重记录";
                }
                break;
        }
        return text;
    }

    private String getShareBloodSugarResult(ShareVellaTor.MediaType mediaType) {


        // The "GLU" entry is shared with getShareBloodSugarTrend.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("GLU", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血糖记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("GLU", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血糖记录";
                }
                break;
        }
        return text;
    }

    private String getShareBloodPressureResult(ShareVellaTor.MediaType mediaType) {


        // The "BP" entry is shared with the blood-pressure trend and calendar builders.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BP", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血压记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BP", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血压记录";
                }
                break;
        }
        return text;
    }

    private String getShareBodyTrendBody(ShareVellaTor.MediaType mediaType) {


        // The ten body-composition builders from here down to getShareBodyTrendWeight are
        // identical: each reads the "BW" entry and uses one shared fallback. A change to that
        // config entry therefore changes the text for every body metric at once.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BW", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BW", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }

                break;
        }
        return text;
    }

    private String getShareBodyTrendBodyBone(ShareVellaTor.MediaType mediaType) {


        // Bone shares use the same "BW" lookup and fallback as getShareBodyTrendBody.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BW", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BW", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }

                break;
        }
        return text;
    }

    private String getShareBodyTrendBodyWater(ShareVellaTor.MediaType mediaType) {


        // Water shares use the same "BW" lookup and fallback as getShareBodyTrendBody.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BW", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BW", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    private String getShareBodyTrendBodyAge(ShareVellaTor.MediaType mediaType) {


        // Body-age shares use the same "BW" lookup and fallback as getShareBodyTrendBody.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BW", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BW", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }

                break;
        }
        return text;
    }

    private String getShareBodyTrendBaseDaixie(ShareVellaTor.MediaType mediaType) {


        // Same "BW" lookup and fallback as getShareBodyTrendBody.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BW", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BW", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    private String getShareBodyTrendFatInside(ShareVellaTor.MediaType mediaType) {


        // Same "BW" lookup and fallback as getShareBodyTrendBody.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BW", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BW", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    private String getShareBodyTrendMuscle(ShareVellaTor.MediaType mediaType) {


        // Muscle shares use the same "BW" lookup and fallback as getShareBodyTrendBody.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BW", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BW", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    private String getShareBodyTrendFat(ShareVellaTor.MediaType mediaType) {


        // Fat shares use the same "BW" lookup and fallback as getShareBodyTrendBody.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BW", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BW", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }

                break;
        }
        return text;
    }

    private String getShareBodyTrendBmi(ShareVellaTor.MediaType mediaType) {


        // BMI trend shares read "BW" here, not the "BMI" entry that the weight builders use.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BW", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BW", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    private String getShareBodyTrendWeight(ShareVellaTor.MediaType mediaType) {


        // Weight trend under body composition reads "BW", while SHARE_WEIGHT_TREND reads "BMI".
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BW", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BW", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的人体成分记录";
                }
                break;
        }
        return text;
    }

    private String getShareYaoTunTrend(ShareVellaTor.MediaType mediaType) {


        // Uses the same "WHR" entry and fallback as getShareYaotunResult.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("WHR", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的腰臀比记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("WHR", "WXTimeline", "summary");

                if (TextUtils.isEmpty(text)){
                    text = "我近期的腰臀比记录";
                }

                break;
        }
        return text;
    }

    private String getShareHeartJumpTrend(ShareVellaTor.MediaType mediaType) {


        // Heart-jump trends read the "ECG" entry, not the "HR" entry used by
        // getShareHeartJumpText, and this builder ignores the caller description.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("ECG", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的心电图记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("ECG", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的心电图记录";
                }

                break;
        }
        return text;
    }

    private String getShareBloodOxygenTrend(ShareVellaTor.MediaType mediaType) {


        // Reads the "SPO2" entry and falls back to fixed text when it is empty.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("SPO2", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血氧记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("SPO2", "WXTimeline", "summary");

                if (TextUtils.isEmpty(text)){
                    text = "我近期的血氧记录";
                }

                break;
        }
        return text;
    }

    private String getShareBodyTemperatureTrend(ShareVellaTor.MediaType mediaType) {


        // Reads the "BT" entry and falls back to fixed text when it is empty.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BT", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的体温记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BT", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的体温记录";
                }

                break;
        }
        return text;
    }

    private String getShareBloodFatTrend(ShareVellaTor.MediaType mediaType) {


        // Reads the "BLOODFAT" entry and falls back to fixed text when it is empty.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BLOODFAT", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血脂记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BLOODFAT", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血脂记录";
                }

                break;
        }
        return text;
    }

    private String getShareUricacidTrend(ShareVellaTor.MediaType mediaType) {


        // Same "AU" entry and fallback as getShareUricacidResult.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("AU", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的尿酸记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("AU", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的尿酸记录";
                }
                break;
        }
        return text;
    }

    private String getShareWeightTrend(ShareVellaTor.MediaType mediaType) {


        // Same "BMI" entry and fallback as getShareWeightResult.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BMI", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的体重记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BMI", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的体重记录";
                }
                break;
        }
        return text;
    }

    private String getShareBloodSugarTrend(ShareVellaTor.MediaType mediaType) {


        // Same "GLU" entry and fallback as getShareBloodSugarResult.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("GLU", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血糖记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("GLU", "WXTimeline", "summary");

                if (TextUtils.isEmpty(text)){
                    text = "我近期的血糖记录";
                }

                break;
        }
        return text;
    }

    private String getShareBloodPressureTrend(ShareVellaTor.MediaType mediaType) {

        // Same "BP" entry and fallback as the blood-pressure result and calendar builders.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("BP", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血压记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("BP", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血压记录";
                }
                break;
        }
        return text;
    }

    // 运动趋势分享
    private String getShareSportTrend(ShareVellaTor.MediaType mediaType) {

        // Same "SP" entry and fallback as getShareSport and getShareSportResult.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("SP", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的运动记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("SP", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的运动记录";
                }
                break;
        }
        return text;
    }

    // 运动阳历分享
    private String getShareSport(ShareVellaTor.MediaType mediaType) {

        // Same "SP" entry and fallback as getShareSportTrend.
        String text = "";
        switch (mediaType) {
            case SINA:
            case QQ:
            case QQZONE:
                break;
            case WECHAT:
                text = getShareDetailContent("SP", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的运动记录";
                }
                break;
            case WECHAT_MOMENTS:
                text = getShareDetailContent("SP", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的运动记录";
                }
                break;
        }
        return text;
    }

    // 健康咨询分享详情
    private String getShareHealthConsult(ShareVellaTor.MediaType mediaType) {
        // Every branch leaves text empty, so consult shares always get "" as their description.
        // getShareTitle gives them "" as a title too.
        String text = "";
        switch (mediaType) {
            case SINA:
                break;
            case QQ:
                break;
            case QQZONE:
                break;
            case WECHAT: // wx
                break;
            case WECHAT_MOMENTS: // wxwf

                break;
        }
        return text;
    }

    // 血压阳历分享
    private String getShareBloodPressure(ShareVellaTor.MediaType mediaType) {

        // Same "BP" lookup and fallback as getShareBloodPressureTrend.
        String text = "";

        switch (mediaType) {
            case SINA:
                break;
            case QQ:
                break;
            case QQZONE:
                break;
            case WECHAT: // wx
                text = getShareDetailContent("BP", "WXSession", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血压记录";
                }
                break;
            case WECHAT_MOMENTS: // wxwf
                text = getShareDetailContent("BP", "WXTimeline", "summary");
                if (TextUtils.isEmpty(text)){
                    text = "我近期的血压记录";
                }
                break;
        }

        return text;
    }

    private UMImage getImageDrawable() {
        // Main image from the request's drawable. The thumb is always the app icon resource,
        // whatever the source, unlike the URL branch of getThumbPicture.
        UMImage image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfDrawable());
        image.setThumb(new UMImage(mShareVellator.getmContext(), R.drawable.vellator_icon_new));
        return image;
    }
    private UMImage getImageFromBitmap() {
        // Main image from the request's bitmap, with the app icon resource as its thumb.
        UMImage image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfBitmap());
        image.setThumb(new UMImage(mShareVellator.getmContext(), R.drawable.vellator_icon_new));
        return image;
    }
    private UMImage getImageFromUrl() {
        // Main image from the request's image URL, with the app icon resource as its thumb.
        UMImage image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfUrl());
        image.setThumb(new UMImage(mShareVellator.getmContext(), R.drawable.vellator_icon_new));
        return image;
    }
    private UMImage getImageFromFile() {
        // Main image from the request's file, with the app icon resource as its thumb.
        UMImage image = new UMImage(mShareVellator.getmContext(), mShareVellator.getmImgOfFile());
        image.setThumb(new UMImage(mShareVellator.getmContext(), R.drawable.vellator_icon_new));
        return image;
    }


    @Override
    public String getShareUrl() {

        // Returns the request URL unchanged; no query parameters are appended here.
        return mShareVellator.getmUrl();
    }

    @Override
    public String getTag(String url) {
        // Picks the separator for appending a query parameter: "&" when the url already contains
        // "?", otherwise "?". Example: "page?id=1" gives "&" and "page" gives "?". A null url
        // throws NullPointerException.
        return url.indexOf("?") != -1 ? "&" : "?";
    }

    private HashMap<String,HashMap> getData(String jsonData){
        // Whatever JsonUtil.parse returns, null included, is passed straight to the map builder.
        ShareBaseDataEntity entity = JsonUtil.parse(jsonData, ShareBaseDataEntity.class);
        return getData(entity);
    }

    // shareType -> platType -> {"summary", "title"}
    private HashMap<String,HashMap> getData(ShareBaseDataEntity entity){
        // The map is created before the loop. A failure part-way returns the entries built so far,
        // and a null entity or null data list returns an empty map rather than null. mMap then
        // becomes non-null, so getShareDetailContent never reparses the cache, and each lookup on
        // the empty map ends in its catch with "".
        HashMap<String,HashMap> shareMap = null;
        try {
            shareMap = new HashMap<String, HashMap>();
            for(ShareBaseDataEntity.Data shareData :entity.data){
                // One platform map is built per share type. A duplicate platType within a share
                // type overwrites the earlier entry, and a duplicate shareType replaces that
                // type's whole platform map.
                HashMap platMap = new HashMap<String, HashMap>();
                for(ShareBaseDataEntity.Data.TypeData typeData :shareData.data){
                    HashMap contentMap = new HashMap<String,String>();
                    // Values are stored as read, so a missing summary or title becomes a null
                    // value that getShareDetailContent returns as null rather than "".
                    contentMap.put("summary",typeData.summary);
                    contentMap.put("title",typeData.title);
                    platMap.put(typeData.platType,contentMap);
                }
                shareMap.put(shareData.shareType,platMap);
            }
        }catch (Exception e ){
            e.printStackTrace();
        }
        return shareMap;

    }
}
