/*
 * Keeps the signed-in user's profile, counters and per-user settings in one private
 * SharedPreferences file, and mirrors part of them in memory. A single lazily created instance
 * loads the mirrored fields once in initialize(). Setters write through one shared Editor and
 * commit at once; those with an in-memory copy also update their field. Many keys get the current
 * userId appended, so update(LoginItem) sets the id before writing anything keyed by it. Setting
 * an empty token, or reporting an invalid one, wipes the whole file and reloads the defaults.
 */
package com.sydevex.baseframework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.entity.UserInfo;
import com.google.gson.Gson;

/**
 * Title:用户相关的缓存信息
 */
public class UserCache {
    /**
     * Name of the preference file that holds every key below; it is opened in private mode.
     */
    private final String PREFERENCE_USERINFO = "cache_user";
    /**
     * Prefix for voice file names; the request content is appended to it with no separator.
     */
    private final String USER_VOICES = "user_voices_cache";
    // 是否能够私信
    private final String IS_CHAT_VISIBLE= "is_chat_visible";

    /**
     * The one shared instance, created on the first getInstance() call and reused afterwards.
     */
    private static UserCache mUserCache;
    private Context context;
    private SharedPreferences preferences;
    /**
     * A single Editor is taken in the constructor and reused by every setter, and each setter
     * commits right after its put, so edits are written one call at a time.
     */
    private SharedPreferences.Editor editor;

    private final String KEY_WEIGHT = "weight";
    private final String KEY_UNREADCONSULT_COUNT = "unconsucount";
    private final String KEY_UNREADPHY_COUNT = "unphycount";
    private final String KEY_UNREADTASK_COUNT = "untaskcount";
    private final String KEY_POOLTIME = "polltime";
    private final String KEY_ATTENTIONHMOID = "attentionHmoId";
    private final String KEY_USERID = "userid";
    private final String KEY_NDF_TOKEN = "niaodaifu_token";
    private final String KEY_PERSONID = "personid";
    private final String KEY_RELATIONID = "relationid";
    private final String KEY_PUSH = "push";
    private final String KEY_LOGINNAME = "loginname";
    private final String KEY_NAME = "name";
    private final String KEY_ISAUTH = "isauth";
    private final String KEY_ISSURVEYED = "issurveyed";
    private final String KEY_SEX = "sex";
    private final String KEY_BIRTH = "birth";
    private final String KEY_HEIGHT = "height";
    private final String KEY_CLOCK = "changeClock";
    private final String KEY_CARDTYPE = "cardtype";
    private final String KEY_CARDID = "cardid";
    private final String KEY_MOBILE = "mobile";
    private final String KEY_EMAIL = "email";
    private final String KEY_CORPNAME = "corpname";
    private final String KEY_HEAD = "head";
    private final String KEY_NICK = "nick";
    private final String KEY_ENROLL_MOBILE = "enroll_mobile";
    private final String KEY_PLAN = "userPlan";
    private final String KEY_POINTS = "points";
    private final String KEY_IS_VIP = "isvip";
    private final String KEY_VIP_FAIL_TIME = "vip_fail_time";
    private static final String KEY_ALARMS = "alarms";
    private static final String PLAN_ID = "planId";
    private static final String PLAN_START_TIME = "planStatrTime";
    private static final String PLAN_END_TIME = "planEndTime";
    private final String ISRECEIVEPE = "isreceivepe";
    private static final String SERVICEHALLNAME = "service_hall_name";
    private static final String SERVICEHALLICON = "service_hall_icon";
    private static final String IS_LOGINED = "is_logined";
    private final String KEY_SERVICE_ID = "service_id";
    private final String KEY_TOKEN = "token";
    // 权限标识
    private final String SAFE_FLAG = "safe_flag";

    /**
     * Device address and name keys; the user id is appended to them with no separator.
     */
    private final String SANNUO_MAC = "sannuoMac";
    private final String SANNUO_DEVICE_NAME = "sannuoDeviceName";

    /**
     * Pedometer sync date key; callers pass the user id, which is joined to it with "-".
     */
    private final String KEY_LAST_SYNC_DATE = "pedometer_sync_date";
    private final String HAS_USER_INFO = "has_user_info";

    private final String KEY_ECARD_STATUS = "my_ecard_status";
    private final String KEY_ECARD_TYPE = "my_ecard_type";
    private final String KEY_ECARD_NUMBER = "my_ecard_number";

    private final String KEY_BANK_CODE = "key_bank_code";
    private final String KEY_BANK_NAME = "key_bank_name";
    /**
     * In-memory copies filled by initialize(). Their getters return the field rather than reading
     * storage, so they reflect only writes made through this class.
     */
    private int unReadConsultCount;
    private int unReadPhyCount;
    /**
     * Poll interval from the login response, 120 until a positive value is saved.
     */
    private int poolTime;
    private String userId;
    private String attentionHmoId;
    private String personId;
    private String token;
    private int safeFlag;
    private String loginName;
    private String name;
    private int sex;
    private String birth;
    private int height;
    private int weight;
    private int cardType;
    private String cardId;
    private String mobile;
    private String enrollMobile;
    private String email;
    private String corpName;
    private String head;
    private String nickName;
    private int unReadTaskCount;
    private boolean authed;
    private boolean surveyed;
    private String serviceId;
    private String sannuoMac;
    private String sannuoDeviceName;

    /**
     * Needs the application context to exist already: it opens the file, takes the shared Editor
     * and loads the mirrored fields.
     */
    private UserCache() {
        context = HealthApplication.getContext();
        preferences = context.getSharedPreferences(
                PREFERENCE_USERINFO, Context.MODE_PRIVATE);
        editor = preferences.edit();
        initialize();
    }

    /**
     * Reads storage on each call and defaults to 2 when no flag has been saved.
     */
    public int getSafeFlag() {
        return preferences.getInt(SAFE_FLAG, 2);
    }

    public void setSafeFlag(int safeFlag) {
        editor.putInt(SAFE_FLAG, safeFlag);
        editor.commit();
        this.safeFlag = safeFlag;
    }

    /**
     * Reads storage only while the cached field is null, with "0" as the default; after that the
     * cached value is returned.
     */
    public String getServiceId(){
        if(serviceId == null){
            serviceId = preferences.getString(KEY_SERVICE_ID, "0");
        }
        return serviceId;
    }


    public void setServiceId(String serviceId){
        editor.putString(KEY_SERVICE_ID, serviceId);
        editor.commit();
        this.serviceId = serviceId;
    }

    /**
     * Stored and read without encryption, unlike the profile strings; the cache is filled lazily
     * while it is still null.
     */
    public String getAttentionHmoId() {
        if (attentionHmoId == null) {
            attentionHmoId = preferences.getString(KEY_ATTENTIONHMOID, "");
        }
        return attentionHmoId;
    }

    public void setAttentionHmoId(String attentionHmoId) {
        editor.putString(KEY_ATTENTIONHMOID, attentionHmoId);
        editor.commit();
        this.attentionHmoId = attentionHmoId;
    }

    /**
     * Reads storage on each call with a default of 70; setWeight writes only to storage, so this
     * getter is the one that sees a new value.
     */
    public int getWeight() {
        return preferences.getInt(KEY_WEIGHT, 70);
    }

    public void setWeight(int weight) {
        editor.putInt(KEY_WEIGHT, weight);
        editor.commit();
    }

    /**
     * Lazily creates the single instance, so every caller shares the same cached fields and
     * Editor.
     */
    public static UserCache getInstance() {
        if (mUserCache == null) {
            mUserCache = new UserCache();
        }
        return mUserCache;
    }

    /**
     * Loads the in-memory copies from storage. Text fields are stored AES-encrypted and kept here
     * in plain form, so their defaults are encrypted first and then decrypted back. The birth
     * default is handled the same way. The followed hospital id is stored plain, as its setter writes
     * it. Counts and flags are stored as plain ints or booleans, and
     * the poll time defaults to 120.
     */
    private void initialize() {
        unReadConsultCount = preferences.getInt(KEY_UNREADCONSULT_COUNT, 0);
        unReadPhyCount = preferences.getInt(KEY_UNREADPHY_COUNT, 0);
        unReadTaskCount = preferences.getInt(KEY_UNREADTASK_COUNT, 0);
        poolTime = preferences.getInt(KEY_POOLTIME, 120);
        String emptyContent = AESSecurity.encrypt("");
        attentionHmoId = preferences.getString(KEY_ATTENTIONHMOID, "");
        userId = AESSecurity.decrypt(preferences.getString(KEY_USERID, emptyContent));
        personId = AESSecurity.decrypt(preferences.getString(KEY_PERSONID, emptyContent));
        loginName = AESSecurity.decrypt(preferences.getString(KEY_LOGINNAME, emptyContent));
        name = AESSecurity.decrypt(preferences.getString(KEY_NAME, emptyContent));
        sex = preferences.getInt(KEY_SEX, 1);
        birth = AESSecurity.decrypt(preferences.getString(KEY_BIRTH, AESSecurity.encrypt("1980-08-01")));
        height = preferences.getInt(KEY_HEIGHT, 170);
        weight = preferences.getInt(KEY_WEIGHT, 70);
        serviceId = preferences.getString(KEY_SERVICE_ID, "");
        cardType = preferences.getInt(KEY_CARDTYPE, 1);
        cardId = AESSecurity.decrypt(preferences.getString(KEY_CARDID, emptyContent));
        mobile = AESSecurity.decrypt(preferences.getString(KEY_MOBILE, emptyContent));
        email = AESSecurity.decrypt(preferences.getString(KEY_EMAIL, emptyContent));
        corpName = AESSecurity.decrypt(preferences.getString(KEY_CORPNAME, emptyContent));
        head = AESSecurity.decrypt(preferences.getString(KEY_HEAD, emptyContent));
        nickName = AESSecurity.decrypt(preferences.getString(KEY_NICK, emptyContent));
        enrollMobile = AESSecurity.decrypt(preferences.getString(KEY_ENROLL_MOBILE, emptyContent));
        authed = preferences.getBoolean(KEY_ISAUTH, false);
        surveyed = preferences.getBoolean(KEY_ISSURVEYED, false);
        token = AESSecurity.decrypt(preferences.getString(KEY_TOKEN, null));
    }

    /**
     * Removes every key, including the per-user ones for all ids, then reloads so the in-memory
     * copies fall back to their defaults.
     */
    public void clear() {
        editor.clear();
        editor.commit();
        initialize();
    }

    /**
     * Copies a profile into storage. Mobile, service id and head keep their old values when the
     * incoming one is empty, and a weight of zero or less becomes 70; for example, weight -1
     * stores 70. The VIP flag, points and failure time are keyed by the current userId, so that id
     * must already be set.
     */
    public void update(UserInfo user) {
        setHeight(user.getHeight());
        if (!TextUtils.isEmpty(user.getMobile()))
            setMobile(user.getMobile());
        setWeight(user.getWeight() > 0 ? user.getWeight() : 70);
        if (!TextUtils.isEmpty(user.getServiceId())) {
            this.setServiceId(user.getServiceId());
        }
        setEmail(user.getEmail());
        setNickName(user.getNickname());
        if (!TextUtils.isEmpty(user.getHead())) {
            setHead(user.getHead());
        }
        setName(user.getName());
        setSex(user.getSex());
        setBirth(user.getBirth());
        setCardType(user.getCardtype());
        setCardId(user.getCardid());
        setCorpName(user.getCorpName());
        setSafeFlag(user.getSafeFlag());
        setIsVip(user.getVipFlag());
        setPoints(user.getPoints());
        setVipFailTime(user.getFailTime());
    }

    /**
     * Applies a login response. The user id is set before setMyECardStatus and update(user)
     * because both write keys ending in that id. Auth is true only for isauth 1, and surveyed only
     * for issurveyed 2. Polltime must be a numeric string, or Integer.parseInt throws
     * NumberFormatException after the profile has already been saved.
     */
    public void update(LoginEntity.LoginItem userInfo) {
        UserInfo user = userInfo.getUser();
        setUserId(user.getUserId());
        setPersonId(user.getPersonId());
        setLoginName(user.getLoginName());
        setMyECardStatus(userInfo.getMyECardStatus());
        update(user);
        // 个人认证标志 1为该已认证，其他为该用户未认证
        setAuth(user.getIsauth() == 1);
        setSurveyed(user.getIssurveyed() == 2);
        setUnReadConsultCount(userInfo.getUnconsucount());
        setUnReadPhyCount(userInfo.getUnphycount());
        setUnReadTaskCount(userInfo.getUntaskcount());
        setPoolTime(Integer.parseInt(userInfo.getPolltime()));
        personId = user.getPersonId();
    }


    /**
     * Reads the JSON saved for the current user under "alarms_" plus the id and parses it with
     * Gson; returns null when nothing is stored.
     */
    public AlarmClockEntity getAlarms() {
        String id = getUserId();
        String alarms = preferences.getString(KEY_ALARMS + "_" + id, "");
        AlarmClockEntity alarmClock = null;
        if (!TextUtils.isEmpty(alarms)) {
            alarmClock = new Gson().fromJson(alarms, AlarmClockEntity.class);
        }
        return alarmClock;
    }

    /**
     * Stores the given text as is for the current user id; it is only parsed later, by getAlarms.
     */
    public void setAlarms(String alarms) {
        String id = getUserId();
        editor.putString(KEY_ALARMS + "_" + id, alarms);
        editor.commit();
    }

    public int getUnReadConsultCount() {
        return unReadConsultCount;
    }

    /**
     * The key is the prefix followed directly by reqContent; returns null when no name was saved
     * for it.
     */
    public String getVoicesFileName(String reqContent) {
        return preferences.getString(USER_VOICES + reqContent, null);
    }

    public void setVoicesFileName(String key, String value) {
        editor.putString(USER_VOICES + key, value);
        editor.commit();
    }

    public void setUnReadConsultCount(int unReadConsultCount) {
        editor.putInt(KEY_UNREADCONSULT_COUNT, unReadConsultCount);
        editor.commit();
        this.unReadConsultCount = unReadConsultCount;
    }

    public int getUnReadPhyCount() {
        return unReadPhyCount;
    }

    public void setUnReadPhyCount(int unReadPhyCount) {
        editor.putInt(KEY_UNREADPHY_COUNT, unReadPhyCount);
        editor.commit();
        this.unReadPhyCount = unReadPhyCount;
    }

    public int getUnReadTaskCount() {
        return unReadTaskCount;
    }

    public void setUnReadTaskCount(int unReadTaskCount) {
        editor.putInt(KEY_UNREADTASK_COUNT, unReadTaskCount);
        editor.commit();
        this.unReadTaskCount = unReadTaskCount;
    }

    public int getPoolTime() {
        return poolTime;
    }

    /**
     * Ignores zero or negative values, so a 0 from the server keeps the previous poll time, which
     * is 120 by default.
     */
    public void setPoolTime(int poolTime) {
        if (poolTime <= 0) {
            return;
        }
        editor.putInt(KEY_POOLTIME, poolTime);
        editor.commit();
        this.poolTime = poolTime;
    }


    public String getUserId() {

        return userId;
    }

    /**
     * Private, so the id is set only from a login response. It is stored encrypted but cached in
     * plain form, and every per-user key built afterwards uses it.
     */
    private void setUserId(String userId) {
        editor.putString(KEY_USERID, AESSecurity.encrypt(userId));
        editor.commit();
        this.userId = userId;
    }

    /**
     * 当前用户的 niaodaifu token
     */
    public String getNDFUserToken() {

        // The key is the prefix, "-", then the cached userId; for example, user 42 reads
        // "niaodaifu_token-42". An empty string comes back when nothing is saved.
        return preferences.getString(KEY_NDF_TOKEN + "-" + userId, "");
    }

    public void setNDFUserToken(String token) {
        editor.putString(KEY_NDF_TOKEN + "-" + userId, token);
        editor.commit();
    }

    /**
     * Per-user flag, false until setDeviceInfo(true) runs for this id.
     */
    public boolean hasDeviceInfo() {
        return preferences.getBoolean(HAS_USER_INFO + "-" + userId, false);
    }

    public void setDeviceInfo(boolean hasDevice) {
        editor.putBoolean(HAS_USER_INFO + "-" + userId, hasDevice);
        editor.commit();
    }


    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        editor.putString(KEY_PERSONID, AESSecurity.encrypt(personId));
        editor.commit();
        this.personId = personId;
    }

    public String getRelationId() {
        return preferences.getString(KEY_RELATIONID, "");
    }

    public void setRelationId(String relationId) {
        editor.putString(KEY_RELATIONID, relationId);
        editor.commit();
    }

    public boolean getIsFromPush() {
        return preferences.getBoolean(KEY_PUSH, false);
    }

    public void setPush(boolean push) {
        editor.putBoolean(KEY_PUSH, push);
        editor.commit();
    }

    public String getLoginName() {
        return loginName;
    }

    private void setLoginName(String loginName) {
        editor.putString(KEY_LOGINNAME, AESSecurity.encrypt(loginName));
        editor.commit();
        this.loginName = loginName;
    }

    /**
     * Defaults to 5 when no status has been saved for the current user.
     */
    public int getMyECardStatus() {
        return preferences.getInt(KEY_ECARD_STATUS + "-" + userId, 5);
    }

    public void setMyECardStatus(int status) {
        editor.putInt(KEY_ECARD_STATUS + "-" + userId, status);
        editor.commit();
    }

    public int getMyECardType() {
        return preferences.getInt(KEY_ECARD_TYPE + "-" + userId, 0);
    }

    public void setMyECardType(int cardType) {
        editor.putInt(KEY_ECARD_TYPE + "-" + userId, cardType);
        editor.commit();
    }

    public String getMyECardNum() {
        return preferences.getString(KEY_ECARD_NUMBER + "-" + userId, "");
    }

    public void setMyECardNum(String cardNum) {
        editor.putString(KEY_ECARD_NUMBER + "-" + userId, cardNum);
        editor.commit();
    }

    /**
     * Bank details are kept per user, under the prefix, "-" and the cached id.
     */
    public void setBankCode(String bankCode) {
        editor.putString(KEY_BANK_CODE + "-" + userId, bankCode);
        editor.commit();
    }

    public String getBankCode() {
        return preferences.getString(KEY_BANK_CODE + "-" + userId, "");
    }

    public String getBankName() {
        return preferences.getString(KEY_BANK_NAME + "-" + userId, "");
    }

    public void setBankName(String bankName) {
        editor.putString(KEY_BANK_NAME + "-" + userId, bankName);
        editor.commit();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        editor.putString(KEY_NAME, AESSecurity.encrypt(name));
        editor.commit();
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        editor.putInt(KEY_SEX, sex);
        editor.commit();
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        editor.putString(KEY_BIRTH, AESSecurity.encrypt(birth));
        editor.commit();
        this.birth = birth;
    }

    /**
     * Takes the user id as a parameter instead of using the cached one; when nothing is saved it
     * returns the current date from DateUtils.
     */
    public String getLastPedometerSyncDate(String userId) {

        return preferences.getString(KEY_LAST_SYNC_DATE + "-" + userId, DateUtils.getCurrentDate());
    }

    public void setLastPedometerSyncDate(String userId, String date) {
        editor.putString(KEY_LAST_SYNC_DATE + "-" + userId, date);
        editor.commit();
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        editor.putInt(KEY_HEIGHT, height);
        editor.commit();
        this.height = height;
    }

    public int getCardType() {
        return cardType;
    }

    /**
     * Values above 5 are dropped without being stored; for example, 7 leaves the previous type,
     * which is 1 by default. There is no lower bound.
     */
    public void setCardType(int cardType) {
        if (cardType > 5) {
            return;
        }
        editor.putInt(KEY_CARDTYPE, cardType);
        editor.commit();
        this.cardType = cardType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        editor.putString(KEY_CARDID, AESSecurity.encrypt(cardId));
        editor.commit();
        this.cardId = cardId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        editor.putString(KEY_MOBILE, AESSecurity.encrypt(mobile));
        editor.commit();
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        editor.putString(KEY_EMAIL, AESSecurity.encrypt(email));
        editor.commit();
        this.email = email;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        editor.putString(KEY_CORPNAME, AESSecurity.encrypt(corpName));
        editor.commit();
        this.corpName = corpName;
    }

    /**
     * The user id is appended with no separator, for example "is_chat_visible42"; the VIP, points,
     * failure-time and device keys below are built the same way.
     */
    public void setIsChatVisible(boolean isChat) {
        editor.putBoolean(IS_CHAT_VISIBLE + userId, isChat);
        editor.commit();
    }

    public boolean getIsChatVisible() {
        return preferences.getBoolean(IS_CHAT_VISIBLE + userId, false);
    }

    /**
     * Defaults to 2 when no VIP flag has been saved for this user.
     */
    public int getIsVip() {
        return preferences.getInt(KEY_IS_VIP + userId, 2);
    }

    public void setIsVip(int isvip) {
        editor.putInt(KEY_IS_VIP + userId, isvip);
        editor.commit();
    }

    public int getPoints() {
        return preferences.getInt(KEY_POINTS + userId, 0);
    }

    public void setPoints(int points) {
        editor.putInt(KEY_POINTS + userId, points);
        editor.commit();
    }

    /**
     * Returns a fixed placeholder when no failure time has been saved for this user.
     */
    public String getVipFaitime() {
        return preferences.getString(KEY_VIP_FAIL_TIME + userId, "2015-01-20");
    }

    public void setVipFailTime(String time) {
        editor.putString(KEY_VIP_FAIL_TIME + userId, time);
        editor.commit();
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        editor.putString(KEY_HEAD, AESSecurity.encrypt(head));
        editor.commit();
        this.head = head;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        editor.putString(KEY_NICK, AESSecurity.encrypt(nickName));
        editor.commit();
        this.nickName = nickName;
    }

    public boolean isAuth() {
        return authed;
    }

    public void setAuth(boolean authed) {
        editor.putBoolean(KEY_ISAUTH, authed);
        editor.commit();
        this.authed = authed;
    }

    public boolean isSurveyed() {
        return surveyed;
    }

    public void setSurveyed(boolean surveyed) {
        editor.putBoolean(KEY_ISSURVEYED, surveyed);
        editor.commit();
        this.surveyed = surveyed;
    }

    /**
     * The login flag is global, not per user, and clear() removes it.
     */
    public boolean isLogined() {
        return preferences.getBoolean(IS_LOGINED, false);
    }

    public void setLogined(boolean logined) {
        editor.putBoolean(IS_LOGINED, logined);
        editor.commit();
    }

    public String getToken() {
        return token;
    }

    /**
     * An empty or null token counts as a logout: after it is saved, changeTokenState(false) clears
     * the whole file, so the token just written is erased too.
     */
    public void setToken(String token) {
        editor.putString(KEY_TOKEN, AESSecurity.encrypt(token));
        editor.commit();
        this.token = token;

        if (TextUtils.isEmpty(token)) {
            changeTokenState(false);
        }
    }

    /**
     * Only false has an effect; true leaves storage untouched.
     */
    public void changeTokenState(boolean tokenValid) {
        if (!tokenValid) {
            clear();
        }
    }

    public String getEnroolMobile() {
        return enrollMobile;
    }

    public void setEnroolMobile(String enroolMobile) {
        editor.putString(KEY_ENROLL_MOBILE, AESSecurity.encrypt(enroolMobile));
        editor.commit();
        this.enrollMobile = enroolMobile;
    }

    /**
     * The plan id and times use global keys, so they are shared by every user on the device.
     */
    public void setPlanStartTime(String startTime) {
        editor.putString(PLAN_START_TIME, startTime);
        editor.commit();
    }

    public void setPlanEndTime(String endTime) {
        editor.putString(PLAN_END_TIME, endTime);
        editor.commit();
    }

    public String getPlanID() {
        return preferences.getString(PLAN_ID, "");
    }

    public void setPlanID(String planId) {
        editor.putString(PLAN_ID, planId);
        editor.commit();
    }

    /**
     * Returns a fixed placeholder date when no start time has been saved; the end-time getter does
     * the same.
     */
    public String getPlanStartTime() {
        return preferences.getString(PLAN_START_TIME, "1990-01-10");
    }

    public String getPPlanEndTime() {
        return preferences.getString(PLAN_END_TIME, "1990-01-10");
    }

    public String getFlag() {
        return preferences.getString(KEY_PLAN, "");
    }

    public void setFlag(String flag) {
        editor.putString(KEY_PLAN, flag);
        editor.commit();
    }

    public void setIsReceivePE(boolean isReceive){
        editor.putBoolean(ISRECEIVEPE,isReceive);
        editor.commit();
    }

    public boolean isReceivePE(){
        return preferences.getBoolean(ISRECEIVEPE, false);
    }

    /**
     * The service hall icon and name are keyed by the prefix, "_" and the current user id.
     */
    public void setServiceHallIcon(String icon) {
        String id = getUserId();
        editor.putString(SERVICEHALLICON + "_" + id, icon);
        editor.commit();
    }

    public String getServiceHallIcon() {
        String id = getUserId();
        return preferences.getString(SERVICEHALLICON + "_" + id, "");
    }

    public void setServiceHallName(String name) {
        String id = getUserId();
        editor.putString(SERVICEHALLNAME + "_" + id, name);
        editor.commit();
    }

    public String getServiceHallName() {
        String id = getUserId();
        return preferences.getString(SERVICEHALLNAME + "_" + id, "");
    }

    /**
     * Reads storage rather than the field its setter fills, and returns null when no address has
     * been saved for this user.
     */
    public String getSannuoMac() {
        return preferences.getString(SANNUO_MAC + userId, null);
    }

    public void setSannuoMac(String mac) {
        this.sannuoMac = mac;
        editor.putString(SANNUO_MAC + userId, mac);
        editor.commit();
    }

    public String getSannuoDeviceName() {
        return preferences.getString(SANNUO_DEVICE_NAME + userId, null);
    }

    /**
     * Sets the field before committing, but the matching getter ignores that field and reads
     * storage under the name key plus userId.
     */
    public void setSannuoDeviceName(String deviceName) {
        this.sannuoDeviceName = deviceName;
        editor.putString(SANNUO_DEVICE_NAME + userId, deviceName);
        editor.commit();
    }
}
