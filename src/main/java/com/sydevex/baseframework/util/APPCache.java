/*
 * Keeps the app's small persistent settings and cached values in one private SharedPreferences
 * file, reached through a lazily created singleton. Each getter reads one key with a fixed
 * fallback value. Each setter writes through one shared editor and commits before returning. Many
 * keys are scoped to the signed-in user by appending the id from UserCache at call time, so a
 * change of user changes which entries are read and written; a few use a person id, an index or a
 * version number instead. Report details and the last login password pass through AESSecurity
 * before storage and after retrieval. Yearly report details and district data are parsed with Gson
 * and returned only when their retcode is 0, and clear() wipes the file but writes the stored IMEI
 * and local shop file size back.
 */
package com.sydevex.baseframework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DistrictImgEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity;
import com.sydevex.baseframework.entity.ExaminationTxtDetailEntity;
import com.sydevex.baseframework.entity.ParameterEntity30;
import com.sydevex.baseframework.entity.ReportDetailEntity;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class APPCache {
    /**
     * Name of the private preferences file; every key below lives in this one file, so clear()
     * removes all of them together.
     */
    private static final String PREFERENCE_APPCACHE = "cache_app";
    private static final String KEY_IMEI = "key_imei";
    /**
     * Kept apart from KEY_IMEI: getVirtualIMEI fills this key with a generated id, while setIMEI
     * and getIMEI use the other key.
     */
    private static final String KEY_VIRTUAL_IMEI = "imei_virtual";

    private static final String IS_RUNNING_FOREGROUND = "isRunningForeground";
    private static final String USE_HEADPHONE = "useHeadphone";

    private static final String SEARCH_HISTORY = "search_history";

    private static final String FIRST_LOCATION = "first_location";

    /**
     * This key, PHY_LAST_TIME and MEDICINE_LAST_TIME are stored with no user id, so their sync
     * times are shared by every user on the device.
     */
    private static final String DISEASE_LAST_TIME = "topicDetailLastTime";
    private static final String PHY_LAST_TIME = "phyLastTime";

    private static final String IS_VERSION_OPEN = "versionFirst";

    /**
     * Private so instances come only from getInstance(); field initializers run before this body,
     * so context, preferences and editor are already set when userCache is assigned.
     */
    private APPCache() {
        userCache = UserCache.getInstance();
    }

    /**
     * Taken from the application, so getContext() must already return a context when the first
     * instance is built; the preferences are not tied to any one screen.
     */
    private Context context = HealthApplication.getContext();
    private SharedPreferences preferences = context.getSharedPreferences(
            PREFERENCE_APPCACHE, Context.MODE_PRIVATE);
    /**
     * One editor is shared by every setter, and each setter calls commit() right after its put, so
     * a value is written out before the setter returns and no pending change waits for a later
     * call.
     */
    private SharedPreferences.Editor editor = preferences.edit();


    private static final String MEDICINE_LAST_TIME = "medicine_last_time";

    private static final String KEY_HEALTH_TASK = "health_task";
    private static final String KEY_HEALTH_NOTES = "health_notes";
    private static final String KEY_ACT_LIST = "act_list";
    private static final String KEY_MAIN_ACTIVITY = "main_activity";
    private static final String KEY_INUPT_BOX_CONTENT = "input_box_content";

    private static final String KEY_AD_SHOW_COUNT = "adShowCount";
    private static final String KEY_LAST_OPEN_TIME = "lastOpenTime";
    private static final String KEY_URLS = "urls";
    private static final String KEY_IS_FIRST_IN = "isFirstIn";
    private static final String KEY_BASE_URL = "base_h5_url";

    private static final String KEY_NOW_ALL_DATA = "nowAllData";

    private static final String KEY_LAST_LOGIN_NAME = "last_login_name";
    private static final String KEY_LAST_LOGIN_PWD = "last_login_pwd";
    private static final String KEY_MEMORY_BP_HIGH = "memory_bp_high";
    private static final String KEY_MEMORY_WAIST = "memory_waist";
    private static final String KEY_MEMORY_HIPLINE = "memory_hipline";
    private static final String KEY_MEMORY_BP_LOW = "memory_bp_low";
    private static final String KEY_MEMORY_BP_HEART = "memory_bp_heart";
    private static final String KEY_MEMORY_GLU = "memory_glu";
    private static final String KEY_MEMORY_AU = "memory_au";
    private static final String KEY_MEMORY_BMI = "memory_bmi";
    private static final String KEY_MEMORY_SPORT_DATA = "memory_sport_data";
    private static final String KEY_MEMORY_RECENT_TOOL1 = "memory_recent_tool_1";
    private static final String KEY_RECORDSYNC_TIME = "lastsynctime";
    private static final String IS_CURRENT_RUNNING_FOREGROUND = "isCurrentRunningForeground";//应用是否在前台

    private static final String KEY_COMMON_H5_HEADERS = "common_h5_headers";

    private static final String KEY_REPORT_YEAR_DETAIL = "report_year_detail"; //存入每年的意见总评
    private static final String KEY_REPORT_ITEM_DETAIL = "report_item_detail";//存入每个项目的建议总评

    private static final String KEY_USER_HMO_SIGN_FALG = "user_sign_hmo_flag"; //用户hmo卡的签约状态

    private static final String KEY_REPORT_FIRST_OPEN = "report_first_open"; //首次打开报告

    private static String KEY_SERVICE_HALL_HMO_INFO = "service_hall_hmo_info1111";

    private static final String IS_PLAN_STOPED = "isPlanStoped";//存用户是否停止签约

    private static final String KEY_SHOP_FILE_URL = "shop_file_url";

    private static final String BLOODPRESSURE_TYPE = "bloodpressuretype";

    private static final String KEY_LOCAL_SHOP_SIZE = "local_shop_size";
    private static final String SHARE_CONTENT = "share_content";

    private static final String IS_SHOWN_HIGHLIGHT_VIEW = "highlightguideviewhaveshow";

    //报告界面图片宽度和高度
    private static final String REPORT_POW_WIDTH = "pow_width";
    private static final String REPORT_POW_HEIGHT = "pow_height";

    private static final String UN_READ_MSG_CNT = "unReadMsgCnt";

    private static final String KEY_COMMON_HW_PERMISSION = "KEY_COMMON_HW_PERMISSION";

    private static final String CONSULT_CHAT_MAXTIME = "consultChatMtime";
    private static final String CONSULT_CHAT_MINTIME = "consultChatMintime";

    private static final String IS_CONSULT_MAIN = "isConsultMain";
    private static final String IS_PUSH_CONSULT_MAIN = "push_consult_first";
    private static final String IS_DELAY_CONSULT = "is_delay_consult";

    //SOTA 相关缓存
    private static final String SOTA_STATE = "sota_state";
    private static final String SOTA_CACHE_TIME = "sota_cache_time";
    private static final String SOTA_CACHE_DATA = "sota_cache_data";
    private static final String SOTA_ANSWER_CACHE_DATA = "sota_answer_cache_data";


    private static final String IS_SHOW_HINT_RELATIONSHIP = "is_show_hint_relationship";

    //前台广告栏
    private static final String FOREGROUND_AD_IMAGE_ID = "foreground_ad_img_id";
    private static final String FOREGROUND_AD_CLOSED = "foreground_ad_closed";
    private static final String IS_ALERT_HEALTH_TASK = "isAlertHealthTask";

    /**
     * Asked for the user id or person id on each call rather than caching it, so per-user keys
     * follow whoever is signed in at the moment of the call.
     */
    private UserCache userCache;

    /**
     * 默认商城资源地址
     */

    private static final String DEFAULT_SHOP_FILE_URL = "https://files.example//group1/M00/2B/7C/CgHMCFxk1SiAeYSsABXPRXfvORQ803.zip";

    private static final String IS_REMMEMBER_PWD = "isRemmemberPwd";
    private static final String PDF_PATH = "pdfPath";

    /**
     * Created on the first getInstance() call and reused afterwards; clear() empties the file but
     * keeps this instance.
     */
    private static APPCache mAPPCache;

    /**
     * Builds the instance on first use; until then no preferences handle or editor exists.
     */
    public static APPCache getInstance() {
        if (mAPPCache == null) {
            mAPPCache = new APPCache();
        }
        return mAPPCache;
    }

    /**
     * The IMEI and shop file size are read first because editor.clear() plus commit() removes
     * every key in the file, including per-user entries, login details and the generated virtual
     * id. Both are then written back, each with its own commit. If no IMEI was stored, the empty
     * string from getIMEI() is written back under KEY_IMEI.
     */
    public void clear() {
        String imei = getIMEI();
        long size = APPCache.getInstance().getLocalShopFileSize();
        editor.clear();
        editor.commit();
        setIMEI(imei);
        HealthApplication.mAPPCache.saveLocalShopFileSize(size);
    }

    /**
     * @Description: 储存获取每一年的数据
     */
    public ReportDetailEntity getReportDetailByYear(String year){
        // The key is report_year_detail_<year>_<userId>, so user 42 keeps a separate entry for
        // each year string passed in.
        String userId = userCache.getUserId();
        String str = preferences.getString(KEY_REPORT_YEAR_DETAIL+ "_" + year +"_" + userId, "");
        // A missing entry reads back as the empty string and skips decryption; a stored value is
        // decrypted, parsed, and returned only when its retcode is 0, otherwise null is returned.
        if (!TextUtils.isEmpty(str)) {
            str = AESSecurity.decrypt(str);
            ReportDetailEntity reportDetailEntity = new Gson().fromJson(str, ReportDetailEntity.class);
            if (reportDetailEntity != null && reportDetailEntity.getRetcode() == 0) {
                return reportDetailEntity;
            }
        }
        return null;
    }

    /**
     * @Description: 储存获取每一年的数据
     */
    public void setReportDetailByYear(String year, String detail){
        // The JSON text is encrypted before storage, matching the decrypt step in
        // getReportDetailByYear; both sides must build the same year and user key or the read
        // returns null.
        String str = AESSecurity.encrypt(detail);;
        String userId = userCache.getUserId();
        editor.putString(KEY_REPORT_YEAR_DETAIL+"_" + year + "_"+ userId, str);
        editor.commit();
    }

    /**
     * @Description: 首次打开报告
     */
    public boolean isFirstOpenReport(){
        // Defaults to true, so a user with no stored flag counts as opening the report for the
        // first time until setFirstOpenReport(false) is called.
        String userId = userCache.getUserId();
        return preferences.getBoolean(KEY_REPORT_FIRST_OPEN+"_" + userId, true);
    }
    /**
     * @Description: 首次打开报告
     */
    public void setFirstOpenReport(boolean isFirst){
        String userId = userCache.getUserId();
        editor.putBoolean(KEY_REPORT_FIRST_OPEN+"_" + userId, isFirst);
        editor.commit();
    }
    /**
     * @Description: 是否在前台运行
     */
    public boolean isCurrentRunningForeground() {
        // Defaults to true when never written; isActive() uses a different key with a false
        // default, so the two flags are independent.
        return preferences.getBoolean(IS_CURRENT_RUNNING_FOREGROUND, true);
    }
    /**
     * @Description: 是否在前台运行
     */
    public void setCurrentRunningForeground(boolean isCurrentRunningForeground) {
        editor.putBoolean(IS_CURRENT_RUNNING_FOREGROUND, isCurrentRunningForeground);
        editor.commit();
    }

    public String getBaseH5Url(){
        // Returns the bundled asset path when no base URL has been stored.
        return preferences.getString(KEY_BASE_URL, "/android_asset/pages/");
    }

    public void setBaseH5Url(String url){
        editor.putString(KEY_BASE_URL, url);
        editor.commit();
    }


    public boolean isSotaState() {
        return preferences.getBoolean(SOTA_STATE, true);
    }

    public void setSotaState(boolean sotaState) {
        editor.putBoolean(SOTA_STATE, sotaState);
        editor.commit();
    }

    /**
     * @Description: 是否使用耳机运动
     */
    public boolean isUseHeadphone() {
        return preferences.getBoolean(USE_HEADPHONE, true);
    }

    /**
     * @Description: 是否使用耳机运动
     */
    public void setUseHeadphone(boolean isUse) {
        editor.putBoolean(USE_HEADPHONE, isUse);
        editor.commit();
    }

    /**
     * @Description: 获取某一项目的建议
     * @param checkState 0 列表详情，1 文本详情，2 关联列表详情
     */
    public Object getReportItemDetail(String id, int checkState) {
        // The key is report_item_detail_<id>_<userId>; for example id 7 and user 42 give
        // report_item_detail_7_42.
        String userId = userCache.getUserId();
        String str = preferences.getString(KEY_REPORT_ITEM_DETAIL + "_" + id + "_" + userId, "");
        Gson gson =  new Gson();
        // checkState picks the class the decrypted JSON is parsed into: 0 gives
        // ExaminationListDetailEntity, 1 ExaminationTxtDetailEntity, 2
        // ExaminationListDetailRelativeEntity. Any other value, or an empty stored string, returns
        // null, and callers must cast the result to the class matching the checkState they passed.
        if(!TextUtils.isEmpty(str) && checkState==0){
            str = AESSecurity.decrypt(str);
            return gson.fromJson(str,ExaminationListDetailEntity.class);
        }else if(!TextUtils.isEmpty(str) && checkState==1){
            str = AESSecurity.decrypt(str);
            return gson.fromJson(str,ExaminationTxtDetailEntity.class);
        }else if(!TextUtils.isEmpty(str) && checkState==2){
            str = AESSecurity.decrypt(str);
            return gson.fromJson(str,ExaminationListDetailRelativeEntity.class);
        }
        return null;
    }

    /**
     * @Description: 保存某一项目的建议
     */
    public void setReportItemDetail(String id, String str) {
        // Stores the encrypted text under the same id and user key that getReportItemDetail reads;
        // the entity type is not recorded, so the reader's checkState alone decides how it is
        // parsed.
        str = AESSecurity.encrypt(str);
        String userId = userCache.getUserId();
        editor.putString(KEY_REPORT_ITEM_DETAIL + "_" + id + "_" + userId,
                str);
        editor.commit();
    }

    /**
     * @Description 存储获取IMEI
     */
    public void setIMEI(String fIMEI) {
        editor.putString(KEY_IMEI, fIMEI);
        editor.commit();
    }

    public String getIMEI() {
        return preferences.getString(KEY_IMEI, "");
    }

    /**
     * 习惯记录-血压高 120
     */
    public int getMemoryBPHighValue() {
        // Key is memory_bp_high_<userId>, and 120 is returned when nothing is stored; the other
        // memory getters follow the same pattern with their own defaults.
        String userId = userCache.getUserId();
        return preferences.getInt(KEY_MEMORY_BP_HIGH + "_" + userId, 120);
    }

    /**
     * 习惯记录-血压高
     */
    public void setMemoryBPHighValue(int value) {
        String userId = userCache.getUserId();
        editor.putInt(KEY_MEMORY_BP_HIGH + "_" + userId, value);
        editor.commit();
    }

    /**
     * 习惯记录-臀围（HIP） 120
     */
    public int getMemoryHiplineValue() {
        String userId = userCache.getUserId();
        return preferences.getInt(KEY_MEMORY_HIPLINE + "_" + userId, 120);
    }

    /**
     * 习惯记录-臀围（HIP）
     */
    public void setMemoryHiplineValue(int value) {
        String userId = userCache.getUserId();
        editor.putInt(KEY_MEMORY_HIPLINE + "_" + userId, value);
        editor.commit();
    }

    /**
     * 习惯记录-腰围 80
     */
    public int getMemoryWaistValue() {
        String userId = userCache.getUserId();
        return preferences.getInt(KEY_MEMORY_WAIST + "_" + userId, 80);
    }

    /**
     * 习惯记录-腰围
     */
    public void setMemoryWaistValue(int value) {
        String userId = userCache.getUserId();
        editor.putInt(KEY_MEMORY_WAIST + "_" + userId, value);
        editor.commit();
    }

    /**
     * 习惯记录-血压低 80
     */
    public int getMemoryBPLowValue() {
        String userId = userCache.getUserId();
        return preferences.getInt(KEY_MEMORY_BP_LOW + "_" + userId, 80);
    }

    /**
     * 习惯记录-血压低
     */
    public void setMemoryBPLowValue(int value) {
        String userId = userCache.getUserId();
        editor.putInt(KEY_MEMORY_BP_LOW + "_" + userId, value);
        editor.commit();
    }

    /**
     * 习惯记录-心率 65
     */
    public int getMemoryBPHeartValue() {
        String userId = userCache.getUserId();
        return preferences.getInt(KEY_MEMORY_BP_HEART + "_" + userId, 65);
    }

    /**
     * 习惯记录-心率
     */
    public void setMemoryBPHeartValue(int value) {
        String userId = userCache.getUserId();
        editor.putInt(KEY_MEMORY_BP_HEART + "_" + userId, value);
        editor.commit();
    }

    /**
     * 习惯记录-血糖 5
     */
    public double getMemoryGLUValue() {
        String userId = userCache.getUserId();
        // Values are kept as float, so the double passed to the setter is narrowed: storing 5.6
        // reads back as about 5.599999904632568 after widening to double.
        return preferences.getFloat(KEY_MEMORY_GLU + "_" + userId, 5f);
    }

    /**
     * 习惯记录-血糖
     */
    public void setMemoryGLUValue(double value) {
        String userId = userCache.getUserId();
        // The float cast drops precision, as the getter's example shows; the uric acid and BMI
        // setters do the same.
        editor.putFloat(KEY_MEMORY_GLU + "_" + userId, (float) value);
        editor.commit();
    }

    /**
     * 习惯记录-血尿酸 542
     */
    public double getMemoryAUValue() {
        String userId = userCache.getUserId();
        return preferences.getFloat(KEY_MEMORY_AU + "_" + userId, 542f);
    }

    /**
     * 习惯记录-血尿酸
     */
    public void setMemoryAUValue(double value) {
        String userId = userCache.getUserId();
        editor.putFloat(KEY_MEMORY_AU + "_" + userId, (float) value);
        editor.commit();
    }

    /**
     * 获取报告图片宽度
     */
    public int getReportPowWidth() {
        // Report image size keys are global rather than per user; width defaults to 300 and height
        // to 542.
        return preferences.getInt(REPORT_POW_WIDTH, 300);
    }

    /**
     * 设置报告图片宽度
     */
    public void setReportWidth(int value) {
        editor.putInt(REPORT_POW_WIDTH, value);
        editor.commit();
    }

    /**
     * 获取报告图片高度
     */
    public int getReportPowHeight() {
        return preferences.getInt(REPORT_POW_HEIGHT, 542);
    }

    /**
     * 设置报告图片高度
     */
    public void setReportHeight(int value) {
        editor.putInt(REPORT_POW_HEIGHT, value);
        editor.commit();
    }

    /**
     * 习惯记录-BMI 65
     */
    public double getMemoryBMIValue() {
        String userId = userCache.getUserId();
        // The BMI fallback is 65f, the same number used as the heart rate default.
        return preferences.getFloat(KEY_MEMORY_BMI + "_" + userId, 65f);
    }

    /**
     * 习惯记录-BMI
     */
    public void setMemoryBMIValue(double value) {
        String userId = userCache.getUserId();
        editor.putFloat(KEY_MEMORY_BMI + "_" + userId, (float) value);
        editor.commit();
    }

    /**
     * 习惯记录-运动数据
     */
    public String getMemorySportData() {
        String userId = userCache.getUserId();
        // The default holds four pipe-separated values in the order written by setMemorySportData:
        // step, raWalk, jumpRope, raRun.
        return preferences.getString(KEY_MEMORY_SPORT_DATA + "_" + userId,
                "1|1|30|1");
    }

    /**
     * 习惯记录-运动数据
     */
    public void setMemorySportData(int step, int raWalk, int jumpRope,
                                   int raRun) {
        String userId = userCache.getUserId();
        // Joins the four ints with a pipe, so 2, 1, 30, 0 becomes 2|1|30|0; readers must split on
        // the pipe and keep this order.
        String data = step + "|" + raWalk + "|" + jumpRope + "|" + raRun;
        editor.putString(KEY_MEMORY_SPORT_DATA + "_" + userId, data);
        editor.commit();
    }

    /**
     * @Description 获取习惯记录最近数据的时间
     */
    public int getLatestData() {
        String userId = userCache.getUserId();
        // Returns Integer.MAX_VALUE when nothing has been saved for this user, so an unset value
        // is the largest possible int.
        return preferences.getInt(KEY_MEMORY_RECENT_TOOL1 + "_" + userId, Integer.MAX_VALUE);
    }

    /**
     * @Description 习惯记录-保存最近数据的时间
     */
    public void saveLatestData(int latestData) {
        String userId = userCache.getUserId();
        editor.putInt(KEY_MEMORY_RECENT_TOOL1 + "_" + userId, latestData);
        editor.commit();
    }

    /**
     * @Description 记录最后同步的时间
     */
    public long getLastTime() {
        String userId = userCache.getUserId();
        // Zero when this user has never synced.
        return preferences.getLong(KEY_RECORDSYNC_TIME + "_" + userId, 0);
    }

    /**
     * @Description 保存最后同步的时间
     */
    public void setLastTime(long fLastTime) {
        String userId = userCache.getUserId();
        editor.putLong(KEY_RECORDSYNC_TIME + "_" + userId, fLastTime);
        editor.commit();
    }

    /**
     * @Description 获取疾病的最后同步时间
     */
    public long getDiseaseLastTime() {
        // Zero when no disease sync time was stored.
        return preferences.getLong(DISEASE_LAST_TIME, 0);
    }

    /**
     * @Description 保存疾病的最后同步时间
     */
    public void setDiseaseLastTime(long fLastTime) {
        editor.putLong(DISEASE_LAST_TIME, fLastTime);
        editor.commit();
    }

    public long getMedicineastTime() {
        return preferences.getLong(MEDICINE_LAST_TIME, 0);
    }

    public void setMedicineLastTime(long fLastTime) {
        editor.putLong(MEDICINE_LAST_TIME, fLastTime);
        editor.commit();
    }

    /**
     * @Description 获取体检的最后同步时间
     */
    public long getPhyLastTime() {
        return preferences.getLong(PHY_LAST_TIME, 0);
    }

    /**
     * @Description 保存体检的最后同步时间
     */
    public void setPhyLastTime(long fLastTime) {
        editor.putLong(PHY_LAST_TIME, fLastTime);
        editor.commit();
    }
    /**
     *
     * @Description: 获取虚拟IMEI
     */
    public String getVirtualIMEI() {
        // Generates and stores an id only when none exists; later calls return the stored value
        // until clear() removes it.
        String virtualIMEI = preferences.getString(KEY_VIRTUAL_IMEI, "");
        if(TextUtils.isEmpty(virtualIMEI)){
            Date date = new Date();
            // The id is Android_ followed by the time in milliseconds and a random int from 0 to
            // 99999999 with no padding; time 123 and random 45 give Android_12345, so the length
            // varies.
            String time =""+date.getTime();
            String ran = ""+(int)(Math.random() * 100000000);
            virtualIMEI = "Android_"+time+ran;
            // Put on the shared editor and committed at once, so later calls return the same id.
            editor.putString(KEY_VIRTUAL_IMEI, virtualIMEI);
            editor.commit();
        }
        return virtualIMEI;
    }
    /**
     * @Description: 配置固定的头文件
     */
    public void setCommonWebviewHeaders(String headers) {
        editor.putString(KEY_COMMON_H5_HEADERS, headers);
        editor.commit();
    }

    /**
     * @Description: 获取固定的头文件配置
     */
    public String getCommonWebviewHeaders() {
        return preferences.getString(KEY_COMMON_H5_HEADERS, "");
    }

    /**
     * @Description: 配置参数
     */
    public Map<String, String> getParameter() {
        // With nothing stored the empty string is parsed; Gson yields null for empty input, so an
        // empty map is returned.
        String str = preferences.getString(KEY_URLS, "");
        ParameterEntity30 entity = new Gson().fromJson(str, ParameterEntity30.class);
        Map<String, String> parameterList = new HashMap<String, String>();
        if (entity != null && entity.data != null) {
            for (ParameterEntity30.Data data : entity.data) {
                // Entries that are null or have an empty key or value are skipped; when two
                // entries share a key, the later one replaces the earlier in the map.
                if (null != data && !TextUtils.isEmpty(data.key) && !TextUtils.isEmpty(data.value)) {
                    parameterList.put(data.key, data.value);
                }
            }
        }
        return parameterList;
    }

    /**
     * @Description: 配置参数
     */
    public void setParameter(String str) {
        // The JSON is stored as given and parsed only in getParameter(), so malformed text makes
        // Gson throw there rather than here.
        editor.putString(KEY_URLS, str);
        editor.commit();
    }

    public void setNowDistrictImgEntity(String str) {
        editor.putString(KEY_NOW_ALL_DATA, str);
        editor.commit();
    }

    public DistrictImgEntity getNowDistrictImgEntity() {
        // Returns the parsed entity only when text is stored and its retcode is 0; otherwise null.
        String str = preferences.getString(KEY_NOW_ALL_DATA, "");
        if (!TextUtils.isEmpty(str)) {
            DistrictImgEntity entity = new Gson().fromJson(str, DistrictImgEntity.class);
            if (entity.getRetcode() == 0) {
                return entity;
            }
        }
        return null;
    }

    /**
     * @Description: 配置是否是第一次进入
     */
    public
    void setIsFirstIn(Boolean isFirst) {
        editor.putBoolean(KEY_IS_FIRST_IN, isFirst);
        editor.commit();
    }

    public String getShopFileUrl() {
        // Falls back to the built-in default shop archive address until setShopFileUrl stores
        // another.
        return preferences.getString(KEY_SHOP_FILE_URL, DEFAULT_SHOP_FILE_URL);
    }

    public void setShopFileUrl(String path) {
        editor.putString(KEY_SHOP_FILE_URL, path);
        editor.commit();
    }

    public Boolean getIsFirstIn(Boolean isFirst) {
        // The caller supplies the fallback; passing null unboxes to a primitive and throws
        // NullPointerException.
        return preferences.getBoolean(KEY_IS_FIRST_IN, isFirst);
    }

    /**
     * @Description: 广告显示次数
     */
    public
    void setShowCount(int index) {
        editor.putInt(KEY_AD_SHOW_COUNT, index);
        editor.commit();
    }

    public int getShowCount(int index) {
        // The argument is only the fallback returned when no count is stored.
        return preferences.getInt(KEY_AD_SHOW_COUNT, index);
    }

    /**
     * @Description: 最后打开时间
     */
    public
    void setLastOpenTime(String time) {
        editor.putString(KEY_LAST_OPEN_TIME, time);
        editor.commit();
    }

    public String getLastOpenTime(String time) {
        // The argument is returned when no open time has been stored yet.
        return preferences.getString(KEY_LAST_OPEN_TIME, time);
    }

    /**
     * @Description: 用户是否停止签约
     */
    public String isPlanStoped() {
        // Stored as a string, with the empty string meaning nothing was recorded.
        return preferences.getString(IS_PLAN_STOPED, "");
    }

    /**
     * @Description: 设置用户是否停止签约
     */
    public void setPlanStoped(String isPlanStoped) {
        editor.putString(IS_PLAN_STOPED, isPlanStoped);
        editor.commit();
    }

    /**
     * @Description: 配置最后一次登录用户
     */
    public String getLastLoginName() {
        return preferences.getString(KEY_LAST_LOGIN_NAME, "");
    }


    /**
     * @Description: 配置最后一次登录用户
     */
    public void setLastLoginName(String lastLoginName) {
        editor.putString(KEY_LAST_LOGIN_NAME, lastLoginName);
        editor.commit();
    }


    public String getLastLoginPwd() {
        // An empty stored value returns the empty string without decrypting, and a null decrypt
        // result also becomes the empty string, so callers never receive null.
        String str = preferences.getString(KEY_LAST_LOGIN_PWD, "");
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String pwd = AESSecurity.decrypt(str);
        return pwd == null ? "" : pwd;
    }

    public void setLastLoginPwd(String lastLoginPwd) {
        // A null or empty password is stored as the empty string rather than encrypted, which
        // getLastLoginPwd treats as no saved password.
        String str = TextUtils.isEmpty(lastLoginPwd) ? "" : AESSecurity.encrypt(lastLoginPwd);
        editor.putString(KEY_LAST_LOGIN_PWD, str);
        editor.commit();
    }

    public String getInputBoxContent() {
        return preferences.getString(KEY_INUPT_BOX_CONTENT, "");
    }

    public void setInputBoxContent(String input) {
        editor.putString(KEY_INUPT_BOX_CONTENT, input);
        editor.commit();
    }

    public void setIsAlertHealthTask(Boolean ret) {
        String userId = userCache.getUserId();
        // The user id is appended with no separator, so user 42 gives isAlertHealthTask42;
        // getIsAlertHealthTask builds the same key.
        editor.putBoolean(IS_ALERT_HEALTH_TASK + userId, ret);
        editor.commit();
    }

    public int getBloodPressureType() {
        String userId = userCache.getUserId();
        // Key is bloodpressuretype followed directly by the user id; 0 is returned when unset.
        return preferences.getInt(BLOODPRESSURE_TYPE + userId, 0);
    }

    public void setBloodPressureType(int type) {
        String userId = userCache.getUserId();
        editor.putInt(BLOODPRESSURE_TYPE + userId, type);
        editor.commit();
    }


    public Boolean getIsAlertHealthTask() {
        String userId = userCache.getUserId();
        // Defaults to true, so alerts count as on until this user sets otherwise.
        return preferences.getBoolean(IS_ALERT_HEALTH_TASK + userId, true);
    }

    //是否记住用户名与密码
    public
    void setIsRemmemberPwd(Boolean isRemmemberPwd) {
        editor.putBoolean(IS_REMMEMBER_PWD, isRemmemberPwd);
        editor.commit();
    }

    public Boolean getIsRemmemberPwd() {
        // Defaults to true when never set.
        return preferences.getBoolean(IS_REMMEMBER_PWD, true);
    }

    /**
     * 设置pdf文件存储路径
     */
    public void setPdfPath(int type, String path) {
        String userId = userCache.getUserId();
        // Key is pdfPath + userId + _ + type, so user 42 and type 1 give pdfPath42_1 and each user
        // keeps one path per type.
        editor.putString(PDF_PATH + userId + "_"+type, path);
        editor.commit();
    }

    /**
     * 获取pdf文件存储路径
     */
    public String getPdfPath(int type) {
        String userId = userCache.getUserId();
        return preferences.getString(PDF_PATH + userId + "_"+type, "");
    }

    public int getUnReadMsgCnt(){
        String userId = userCache.getUserId();
        // Unread count per user with no separator before the id, zero when unset.
        return preferences.getInt(UN_READ_MSG_CNT + userId, 0);
    }

    public void setUnReadMsgCnt(int unReadMsgCnt){
        String userId = userCache.getUserId();
        editor.putInt(UN_READ_MSG_CNT + userId, unReadMsgCnt);
        editor.commit();
    }

    /**
     * 指引界面是否已经显示过
     */
    public boolean isHighlightShown(int index) {
        // Each index has its own flag, so index 3 reads highlightguideviewhaveshow_3;
        // setHighlightShown only ever writes true, so a flag returns to false only when clear()
        // empties the file.
        return preferences.getBoolean(IS_SHOWN_HIGHLIGHT_VIEW + "_" + index, false);
    }

    public void setHighlightShown(int index) {
        editor.putBoolean(IS_SHOWN_HIGHLIGHT_VIEW + "_" + index, true);
        editor.commit();
    }

    public boolean getVersionOpened(int versionCount){

        // versionCount is appended with no separator, so 12 gives versionFirst12; unset versions
        // read as false.
        return  preferences.getBoolean(IS_VERSION_OPEN + versionCount, false);
    }

    public void setVersionOpened(boolean isFirst, int versionCount) {
        editor.putBoolean(IS_VERSION_OPEN + versionCount, isFirst);
        editor.commit();
    }

    //适用于获取最大时间的聊天记录
    public long getConsultChatMaxTime() {
        // Zero when no chat time has been saved; this key and the minimum time key are global, not
        // per user.
        return preferences.getLong(CONSULT_CHAT_MAXTIME, 0);
    }

    public void saveConsultChatMaxTime(long mtime) {
        editor.putLong(CONSULT_CHAT_MAXTIME, mtime);
        editor.commit();
    }

    //适用于获取最小时间的聊天记录
    public long getConsultChatMinTime() {
        return preferences.getLong(CONSULT_CHAT_MINTIME, 0);
    }

    public void saveConsultChatMinTime(long mtime) {
        editor.putLong(CONSULT_CHAT_MINTIME, mtime);
        editor.commit();
    }

    /**
     * @Description: 程序启动
     */
    public boolean isActive() {
        // Defaults to false; this key is separate from the one read by isCurrentRunningForeground.
        return preferences.getBoolean(IS_RUNNING_FOREGROUND, false);
    }

    /**
     * @Description: 程序启动
     */
    public void setActive(boolean isRunningForeground) {
        editor.putBoolean(IS_RUNNING_FOREGROUND, isRunningForeground);
        editor.commit();
    }

    public void setIntoConsult(boolean value){
        editor.putBoolean(IS_CONSULT_MAIN, value);
        editor.commit();
    }

    public boolean getIntoConsult(){
        // Defaults to true, while getPushConsult defaults to false.
        return preferences.getBoolean(IS_CONSULT_MAIN, true);
    }

    public void setPushConsult(boolean value){
        editor.putBoolean(IS_PUSH_CONSULT_MAIN, value);
        editor.commit();
    }

    public boolean getPushConsult(){
        return preferences.getBoolean(IS_PUSH_CONSULT_MAIN, false);
    }

    /**
     * 是否延时咨询
     */
    public void setIsDelayConsult(boolean isDelayConsult) {
        editor.putBoolean(IS_DELAY_CONSULT, isDelayConsult);
        editor.commit();
    }

    public boolean isDelayConsult() {
        return preferences.getBoolean(IS_DELAY_CONSULT, false);
    }

    public long getSotaCacheTime() {
        // The SOTA time, data and answer data are three separate global keys; each setter writes
        // only its own key, so updating one leaves the others unchanged.
        return preferences.getLong(SOTA_CACHE_TIME, 0);
    }
    public void setSotaCacheTime(long time) {
        editor.putLong(SOTA_CACHE_TIME, time);
        editor.commit();
    }
    public String getSotaCacheData() {
        return preferences.getString(SOTA_CACHE_DATA, "");
    }
    public void setSotaCacheData(String data) {
        editor.putString(SOTA_CACHE_DATA, data);
        editor.commit();
    }
    public String getSotaAnswerCacheData() {
        return preferences.getString(SOTA_ANSWER_CACHE_DATA, "");
    }
    public void setSotaAnswerCacheData(String data) {
        editor.putString(SOTA_ANSWER_CACHE_DATA, data);
        editor.commit();
    }

    //会员添加提示语
    public boolean isShowNativeHint(){
        return preferences.getBoolean(IS_SHOW_HINT_RELATIONSHIP, true);
    }

    public void setShowNativeHint(boolean isShowNativeHint){
        editor.putBoolean(IS_SHOW_HINT_RELATIONSHIP, isShowNativeHint);
        editor.commit();
    }

    //前台广告栏
    public void setForeGroundAdImg(String imgId) {
        // Key and value both carry the person id: image id 9 for person 3 stores 9_3 under
        // foreground_ad_img_id_3, so getForeGroundAdImg returns the suffixed string, not the bare
        // id.
        editor.putString(FOREGROUND_AD_IMAGE_ID + "_" +  userCache.getPersonId(), imgId + "_" +  userCache.getPersonId());
        editor.commit();
    }

    public String getForeGroundAdImg() {
        return preferences.getString(FOREGROUND_AD_IMAGE_ID + "_" + userCache.getPersonId(), "");
    }

    public void setForegroundAdClosed(boolean isClosed, String advId) {
        // One flag per person and ad id, so person 3 and ad 5 use foreground_ad_closed_3_5; unset
        // flags read as false.
        editor.putBoolean(FOREGROUND_AD_CLOSED + "_" +  userCache.getPersonId() + "_" + advId, isClosed);
        editor.commit();
    }

    public boolean isForeGroundAdClosed(String advId) {
        return preferences.getBoolean(FOREGROUND_AD_CLOSED + "_" + userCache.getPersonId() + "_" + advId, false);
    }

    public String getShareData() {
        return preferences.getString(SHARE_CONTENT, "");
    }

    public void setShareData(String str) {
        editor.putString(SHARE_CONTENT, str);
        editor.commit();
    }

    public void saveLocalShopFileSize(long size){
        // Stored globally and carried over by clear(), so it survives a cache wipe.
        editor.putLong(KEY_LOCAL_SHOP_SIZE, size);
        editor.commit();
    }

    public long getLocalShopFileSize(){
        return preferences.getLong(KEY_LOCAL_SHOP_SIZE, 0L);
    }

    public void setFirstLocation(boolean value){
        editor.putBoolean(FIRST_LOCATION, value);
        editor.commit();
    }

    public boolean getFirstLocation(){
        // Defaults to true until a value is stored.
        return preferences.getBoolean(FIRST_LOCATION, true);
    }

    public void setSearchHistory(String value){
        editor.putString(SEARCH_HISTORY, value);
        editor.commit();
    }

    public String getSearchHistory(){
        return preferences.getString(SEARCH_HISTORY, "");
    }

    public void setHwPermission(boolean granted){
        editor.putBoolean(KEY_COMMON_HW_PERMISSION, granted);
        editor.commit();
    }

    public boolean getHwPermission(){
        // False until a permission state has been stored.
        return preferences.getBoolean(KEY_COMMON_HW_PERMISSION, false);
    }

}
