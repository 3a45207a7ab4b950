/*
 * Pulls recent days of steps, distance, calories, sleep and heart-rate data from the Huawei health
 * service, stores each day as a JSON record in the local database, and then starts a record sync.
 * getDeviceTodayData builds one HwPedometer slot per recent date and issues five queries, and each
 * answer arrives in onSuccess or onFail. Step-type answers fill the slots and go through
 * savePedometerList, while sleep and heart answers become HwSleepData and HwHeartData records
 * saved by saveSleepData and saveHeartData. Every callback path ends in syncDbData, which counts
 * reports in finishToDbFlag and starts RecordSyncLogic once all five have arrived and at least one
 * asked for a sync.
 */
package com.vellator.lovehealth.pedometer;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.event.HwPermissionEvent;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.PedometerUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.huawei.hihealthkit.data.HiHealthData;
import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.HiHealthSetData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the listener for every query it issues, so all five answers land on this same object and
 * share its lists and counter.
 */
public class HwPedometerLogic implements HwPedometerServiceImpl.IHiHealthAuthListener {

    /**
     * One slot per recent date, filled in place by the step, distance and calories answers. The
     * whole list is written out after each of those answers that changes a slot.
     */
    private ArrayList<HwPedometer> mHwPedometerList = new ArrayList<>();
    /**
     * Heart entries built from set data. saveHeartList appends to it and then saves the whole
     * list, so entries from an earlier answer on this instance are passed to saveHeartData again.
     */
    private ArrayList<HwHeartData> mHwHeartList = new ArrayList<>();
    /**
     * Sleep entries built the same way as the heart list. They accumulate on the instance and are
     * saved as a whole after each sleep answer.
     */
    private ArrayList<HwSleepData> mHwSleepList = new ArrayList<>();
    private HwPedometerServiceImpl hwPedometerService;
    //修改同步数据完成标记位，-1为完成（不同步），0为未开始，支持步数、心率、睡眠同步情况
    private int finishToDbFlag = -1;
    /**
     * Private, so instances come only from getInstance; the service comes from its own shared
     * getInstance.
     */
    private HwPedometerLogic() {
        this.hwPedometerService = HwPedometerServiceImpl.getInstance();
    }


    /**
     * Builds a new object on every call, so finishToDbFlag and the lists start fresh each time.
     * The in-progress guard in getDeviceTodayData therefore only covers repeated calls on the same
     * object.
     */
    public static HwPedometerLogic getInstance() {
        return new HwPedometerLogic();
    }

    /**
     * Returns false without querying while a round is running on this object (flag at 0 or above).
     * Otherwise it starts a seven-day pull and returns true.
     */
    public boolean getDeviceTodayData() {
        if(finishToDbFlag >= 0){
            return false;
        }
        // Moves the flag from -1 to 0 so the five reports can count up from zero toward the
        // threshold in syncDbData.
        finishToDbFlag = 0 ;
        queryFromHw(7);
        return true;

    }

    /**
     * Expects a positive dayCount; zero or less returns before anything is queried.
     */
    private void queryFromHw(int dayCount) {
        if (dayCount <= 0) {
            return;
        }
        // When the health app is not available, listeners get the localized message, the
        // permission flag is cleared and the flag goes back to -1. No query is sent and syncDbData
        // is not reached, so a later getDeviceTodayData on this object can try again.
        if(AppUtil.isHwHealthNotAvailable(HealthApplication.getContext())){
            String notAvailable = HealthApplication.getContext().getString(R.string.hw_health_not_installed) ;

            HwPermissionEvent hwPermissionEvent = new HwPermissionEvent();
            hwPermissionEvent.msg = notAvailable;
            EventBus.getDefault().post(hwPermissionEvent);

            HealthApplication.mAPPCache.setHwPermission(false);
            finishToDbFlag = -1;

            return ;
        }

        // Slot order follows getRecentDates. savePedometerList relies on this when it pairs slot i
        // with the i-th date from its own getRecentDates call of the same length.
        String[] dates = DateUtils.getRecentDates(dayCount);
        for (int i = 0; i < dayCount; i++) {
            mHwPedometerList.add(new HwPedometer(dates[i]));
        }
        // All five queries are issued together, and results come back through onSuccess or onFail
        // for each type. The code only syncs after all five results have reported.
        hwPedometerService.query(HwPedometerServiceImpl.HealthType.HW_STEP, dayCount, this);
        hwPedometerService.query(HwPedometerServiceImpl.HealthType.HW_DISTANCE, dayCount, this);
        hwPedometerService.query(HwPedometerServiceImpl.HealthType.HW_CALORIES, dayCount, this);
        hwPedometerService.query(HwPedometerServiceImpl.HealthType.HW_SLEEP,dayCount,this);
        hwPedometerService.query(HwPedometerServiceImpl.HealthType.HW_HEART,dayCount,this);
    }

    /**
     * Receives one answer per query type. Sleep and heart data go to their own save paths, and the
     * three point types are merged into the day slots.
     */
    @Override
    public void onSuccess(HwPedometerServiceImpl.HealthType type, ArrayList<HiHealthData> data) {
        // An empty callback, when there are no date slots or the service returns no data, still
        // counts as a report with no sync needed, so the round can reach the threshold in
        // syncDbData.
        if (mHwPedometerList.size() == 0
                || data == null
                || data.size() == 0) {
            syncDbData(false);
            return;
        }
        // Sleep and heart answers carry set data, not point data. Each of these paths reports to
        // syncDbData exactly once, inside its save method.
        if(type == HwPedometerServiceImpl.HealthType.HW_SLEEP){
            saveSleepList(data);
            return ;
        }

        if(type == HwPedometerServiceImpl.HealthType.HW_HEART){
            saveHeartList(data);
            return ;
        }

        // Stays false unless some slot passes checkEmpty after a value from this answer is written
        // into it.
        boolean isModify = false;
        // Compares every point with every slot by the calendar date of the point's end time. A
        // point whose date matches no slot is skipped, and a later point for the same date
        // overwrites an earlier one.
        for (int i = 0; i < mHwPedometerList.size(); i++) {
            HwPedometer hwPedometer = mHwPedometerList.get(i);
            for (int j = 0; j < data.size(); j++) {
                HiHealthPointData pointData;
                // Step, distance and calories answers must hold HiHealthPointData; any other
                // element type throws a ClassCastException here.
                pointData = (HiHealthPointData)data.get(j);
                int hiValue = pointData.getValue();
                long endTime = pointData.getEndTime();
                long startTime = pointData.getStartTime();
                CLog.e("","hwPedometer" + hwPedometer.toString() + "hiValue:" + hiValue + ", startTime:" + startTime + ", endTime:"+ endTime );

                String reg = DateUtils.getDateByMillis(endTime);
                if (!reg.equals(hwPedometer.date)) {
                    continue;
                }

                switch (type) {
                    case HW_STEP:
                        hwPedometer.step = String.valueOf(hiValue);
                        break;
                    case HW_DISTANCE:
                        hwPedometer.distance = String.valueOf(hiValue);
                        break;
                    case HW_CALORIES:
                        // Divides the raw value by 1000 and rounds to a whole number, kept as a
                        // float string. For example, 123456 gives 123456 * 100 / 100000 = 123.456,
                        // which rounds to 123 and is stored as "123.0".
                        try {
                            hwPedometer.calories = String.valueOf((float) Math.round(hiValue * 100f / 100000f));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                if(!hwPedometer.checkEmpty()) {
                    isModify = true;
                }
            }
        }
        // If no day has all three fields set yet, nothing is written, but the result still counts
        // as a report with no sync needed.
        if (!isModify) {
            syncDbData(false);
            return;
        }
        // Passes every slot, not only the ones this answer touched; the per-date checks in
        // savePedometerList decide which rows are written.
        savePedometerList(mHwPedometerList);
    }

    /**
     * Builds one heart record per set entry, dated by the calendar day of its end time, with start
     * and end times also kept as date strings. It then saves the accumulated list.
     */
    private void saveHeartList(ArrayList<HiHealthData> data) {
        for (int j = 0; j < data.size(); j++) {
            // Heart answers must hold HiHealthSetData; the per-type value map is copied by
            // reference into the record.
            HiHealthSetData setData = (HiHealthSetData)data.get(j);
            HwHeartData hwHeartData = new HwHeartData(DateUtils.getDateByMillis(setData.getEndTime()));
            hwHeartData.map = setData.getMap();
            hwHeartData.date = DateUtils.getDateByMillis(setData.getEndTime());
            hwHeartData.startTime = DateUtils.getDateByMillis(setData.getStartTime());
            hwHeartData.endTime = DateUtils.getDateByMillis(setData.getEndTime());
            mHwHeartList.add(hwHeartData);
        }
        saveHeartData(mHwHeartList);
    }

    /**
     * Builds one sleep record per set entry, dated by its end time, and then saves the accumulated
     * list.
     */
    private void saveSleepList(ArrayList<HiHealthData> data) {
        for (int j = 0; j < data.size(); j++) {
            HiHealthSetData setData = (HiHealthSetData)data.get(j);
            HwSleepData hwSleepData = new HwSleepData(DateUtils.getDateByMillis(setData.getEndTime()));
            hwSleepData.map = setData.getMap();
            hwSleepData.date = DateUtils.getDateByMillis(setData.getEndTime());
            // The wake time is fixed at "0" here and is written out unchanged as SLEEP_WAKETIME.
            hwSleepData.wakeTime = "0";
            mHwSleepList.add(hwSleepData);
        }
        saveSleepData(mHwSleepList);
    }

    @Override
    public void onFail(HwPedometerServiceImpl.HealthType type) {
        // Any failed type clears the permission flag, tells listeners through an event, and still
        // counts as a report with no sync needed, so the other types' rows can sync.
        HealthApplication.mAPPCache.setHwPermission(false);

        HwPermissionEvent hwPermissionEvent = new HwPermissionEvent();
        // The event carries the failed type's own value as its message, so listeners can tell
        // which query failed.
        hwPermissionEvent.msg = type.getValue();
        EventBus.getDefault().post(hwPermissionEvent);

        syncDbData(false);
    }

    /**
     * Writes or updates one step record per date and reports to syncDbData once for the whole
     * list. A date is written when no row exists yet, or when the row came from this device and
     * its value does not yet contain that day's 23:59:59 timestamp.
     */
    private void savePedometerList(ArrayList<HwPedometer> pedometerList) {
        // An answer with data counts as proof of access, so the permission flag is set again.
        HealthApplication.mAPPCache.setHwPermission(true);
        String  today = DateUtils.getCurrentDate();
        // Rebuilds the same recent dates used when the slots were made, so index i names the date
        // of slot i.
        String dates[] = DateUtils.getRecentDates(pedometerList.size());
        List<String> dateList = Arrays.asList(dates);
        String deviceName = HealthApplication.getContext().getString(R.string.hw_pedometer);

        boolean isNeedSync = false;
        for (int i = 0; i < pedometerList.size(); i++) {
            String dateString = dateList.get(i);
            DownItem downItem = DbOperator.getInstance().getPedometerDataByDate(dateString);
            String endTimeStamp = String.valueOf(DateUtils.getTimeStampByDate(dateString + " 23:59:59"));

            // A date with no stored row gets a new DownItem, so the checks and save below can
            // still read it.
            if (downItem == null) {
                downItem = new DownItem();
            }
            CLog.e("savePedometerList---getRecentDates----dateString", "运动时间===" + DateUtils.getTime(DateUtils.getDateEnd(DateUtils.stringForDate(dateString).getTime())) + "===华为返回步数===" + pedometerList.get(i).step + "\n===数据库查询该天值为===" + downItem.getValue());
            // Rows from another device are left alone once they exist. A row from this device is
            // rewritten until its stored JSON contains the end-of-day timestamp, which
            // savePedometerList(row) writes as checkTime for past days.
            if (0 == downItem.getID() || (downItem.getDeviceName().equals(deviceName) && !downItem.getValue().contains(endTimeStamp))){
                // Past days are stamped with the end of that day, so a later pull can find the
                // end-of-day timestamp and skip the row. Today is stamped with the current time,
                // so today's row stays open for rewriting on the next pull.
                if (!today.equals(dateString)) {
                    String dateTime = DateUtils.getTime(DateUtils.getDateEnd(DateUtils.stringForDate(dateString).getTime()));
                    if(!pedometerList.get(i).checkEmpty()) {
                        savePedometerList(downItem, dateTime, pedometerList.get(i));
                    }
                } else {
                    String dateTime = DateUtils.getTime(new Date().getTime());
                    if(!pedometerList.get(i).checkEmpty()) {
                        savePedometerList(downItem, dateTime, pedometerList.get(i));
                    }
                }
                // Set whenever the row matched the check above, even if the slot was empty and
                // nothing was written.
                isNeedSync = true;
            }
        }

        // Records today as the last sync date for the current user, whether or not any row was
        // written.
        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), today);
        syncDbData(isNeedSync);
    }

    private void syncDbData(Boolean isNeedSync){
        // Each of the five query results (steps, distance, calories, sleep, heart) adds 10, plus 1
        // when it wants a sync, starting from 0. Only after all five have reported can the total
        // pass 50. For example, 0 + 11 + 10 + 10 + 10 + 10 = 51 starts the record sync, while
        // 0 + 10 + 10 + 10 + 10 + 10 = 50 does not. The flag is then reset to -1 so a new pull can
        // start.
        finishToDbFlag += 10;
        if(isNeedSync){
            finishToDbFlag += 1;
        }
        //当finishToDbFlag > 50时开始同步，否则不同步
        if(finishToDbFlag <= 50){
            return ;
        }

        CLog.e("步数存入完毕，开始同步","");
        RecordSyncLogic.getInstance(HealthApplication.getContext()).startRecordSync();
        finishToDbFlag = -1;
    }

    //心率存库
    private void saveHeartData(ArrayList<HwHeartData> hwHeartList) {
        // Each heart record is matched to the stored row of its date with source "23" and type
        // "HR"; the same write-or-skip rule as the step path applies.
        HealthApplication.mAPPCache.setHwPermission(true);
        boolean isNeedSync = false;
        String  today = DateUtils.getCurrentDate();
        String deviceName = HealthApplication.getContext().getString(R.string.hw_pedometer);
        for (int i = 0; i < hwHeartList.size(); i++) {
            String dateString = hwHeartList.get(i).date;
            // Unlike the step path, the result is used directly, so the lookup must return an
            // object with ID 0 when no row exists.
            DownItem downItem = DbOperator.getInstance().getDateDataSourceAndType(dateString, "23", "HR");

            String endTimeStamp = String.valueOf(DateUtils.getTimeStampByDate(dateString + " 23:59:59"));
            if (0 == downItem.getID() || (downItem.getDeviceName().equals(deviceName) && !downItem.getValue().contains(endTimeStamp))){
                if (!today.equals(dateString)) {
                    String dateTime = DateUtils.getTime(DateUtils.getDateEnd(DateUtils.stringForDate(dateString).getTime()));
                    saveHwHeartList(downItem,dateTime ,hwHeartList.get(i));
                } else {
                    String dateTime = DateUtils.getTime(new Date().getTime());
                    saveHwHeartList(downItem,dateTime ,hwHeartList.get(i));
                }
            }
            // Sits outside the check, so any non-empty list asks for a sync even when every row
            // was skipped.
            isNeedSync = true;
        }

        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), today);

        syncDbData(isNeedSync);
    }

    //睡眠存库
    private void saveSleepData(ArrayList<HwSleepData> hwSleepList) {
        // Same flow as saveHeartData, but it looks up rows with type "SLEEP" and builds them with
        // saveHwSleepList.
        HealthApplication.mAPPCache.setHwPermission(true);
        String  today = DateUtils.getCurrentDate();
        String dates[] = DateUtils.getRecentDates(hwSleepList.size());
        List<String> dateList = Arrays.asList(dates);
        String deviceName = HealthApplication.getContext().getString(R.string.hw_pedometer);

        boolean isNeedSync = false;
        for (int i = 0; i < hwSleepList.size(); i++) {
            // Uses each record's own end-time date rather than the recent-date list built above.
            String dateString = hwSleepList.get(i).date;
            DownItem downItem = DbOperator.getInstance().getDateDataSourceAndType(dateString, "23", "SLEEP");

            String endTimeStamp = String.valueOf(DateUtils.getTimeStampByDate(dateString + " 23:59:59"));
            if (0 == downItem.getID() || (downItem.getDeviceName().equals(deviceName) && !downItem.getValue().contains(endTimeStamp))){
                if (!today.equals(dateString)) {
                    String dateTime = DateUtils.getTime(DateUtils.getDateEnd(DateUtils.stringForDate(dateString).getTime()));
                    saveHwSleepList(downItem,dateTime ,hwSleepList.get(i));
                } else {
                    String dateTime = DateUtils.getTime(new Date().getTime());
                    saveHwSleepList(downItem,dateTime ,hwSleepList.get(i));
                }
            }
            // As in saveHeartData, any non-empty list asks for a sync whether or not a row was
            // written.
            isNeedSync = true;
        }

        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), today);
        syncDbData(isNeedSync);
    }

    /**
     * Fills a step DownItem and its JSON value from one slot, then inserts it when it is new (ID
     * 0) or updates the stored row by ID and marks it for upload.
     */
    private void savePedometerList(DownItem downItem, String dateTime, HwPedometer hwPedometer) {
        String deviceName = HealthApplication.getContext().getString(R.string.hw_pedometer);
        // A new row starts with an empty server id before it is inserted.
        if(0 == downItem.getID()){
            downItem.setServerId("");
        }
        downItem.setType("SP");
        downItem.setSource("4");
        downItem.setIsUpload(1);
        downItem.setTime(dateTime);
        downItem.setDeviceName(deviceName);

        SignEntity signEntity = new SignEntity();
        int ssp = 0;
        // Derives SP_HOOF from the calorie string. A missing or unparsable value is caught and
        // leaves it at 0.
        try {
            ssp = PedometerUtil.getTimeByCalorie(Double.parseDouble(hwPedometer.calories));
        } catch (Exception e) {
            e.printStackTrace();
        }

        SignItemEntity itemEntity_ssp = new SignItemEntity();
        itemEntity_ssp.setItemId("SP_HOOF");
        itemEntity_ssp.setItemKey("SP_HOOF");
        itemEntity_ssp.setItemValue(String.valueOf(ssp));

        SignItemEntity itemEntity_ssp_category = new SignItemEntity();
        itemEntity_ssp_category.setItemId("SP_CATEGORY");
        itemEntity_ssp_category.setItemKey("SP_CATEGORY");
        itemEntity_ssp_category.setItemValue(String.valueOf(1));

        SignItemEntity itemEntity_ssp_str = new SignItemEntity();
        itemEntity_ssp_str.setItemId("SP_STRENGTHTYPE");
        itemEntity_ssp_str.setItemKey("SP_STRENGTHTYPE");
        itemEntity_ssp_str.setItemValue(String.valueOf(2));

        SignItemEntity itemEntity_ssp_stairs = new SignItemEntity();
        itemEntity_ssp_stairs.setItemId("SP_STAIRS");
        itemEntity_ssp_stairs.setItemKey("SP_STAIRS");
        itemEntity_ssp_stairs.setItemValue(String.valueOf(0));

        SignItemEntity itemEntity_ssp_calorie_des = new SignItemEntity();
        itemEntity_ssp_calorie_des.setItemId("SP_CALORIE");
        itemEntity_ssp_calorie_des.setItemKey("SP_CALORIE");
        // Step count, distance and calories are stored as the raw strings from the slot, so a
        // field the service never filled stays unset.
        itemEntity_ssp_calorie_des.setItemValue(hwPedometer.calories);

        SignItemEntity itemEntity_ssp_step = new SignItemEntity();
        itemEntity_ssp_step.setItemId("SP_STEPCOUNT");
        itemEntity_ssp_step.setItemKey("SP_STEPCOUNT");
        itemEntity_ssp_step.setItemValue(hwPedometer.step);

        SignItemEntity itemEntity_ssp_distance = new SignItemEntity();
        itemEntity_ssp_distance.setItemId("SP_DISTANCEKM");
        itemEntity_ssp_distance.setItemKey("SP_DISTANCEKM");
        itemEntity_ssp_distance.setItemValue(hwPedometer.distance);

        List<SignItemEntity> itemEntityList = new ArrayList<>();
        itemEntityList.add(itemEntity_ssp);
        itemEntityList.add(itemEntity_ssp_category);
        itemEntityList.add(itemEntity_ssp_str);
        itemEntityList.add(itemEntity_ssp_stairs);
        itemEntityList.add(itemEntity_ssp_calorie_des);
        itemEntityList.add(itemEntity_ssp_step);
        itemEntityList.add(itemEntity_ssp_distance);

        signEntity.extValue = "0";
        signEntity.items = itemEntityList;

        signEntity.companyCode = "huawei";
        signEntity.deviceType = 5;
        signEntity.inputSources = "4";
        signEntity.deviceName = deviceName;
        signEntity.itemKey = "SP";

        // checkTime is the timestamp of dateTime. This is the value the end-of-day containment
        // check in savePedometerList looks for on later pulls.
        signEntity.checkTime = String.valueOf(DateUtils.getTimeStampByDate(dateTime));
        signEntity.personId = UserCache.getInstance().getPersonId();
        downItem.setValue(JsonUtil.toJson(signEntity));

        CLog.e("华为运动步数入库=====", "入库ID===" + downItem.getID() + "值===" + downItem.getValue());
        // A new row needs checkPrimaryKey before insertion. An existing row is changed in place
        // with source "4" and flag 1, and is then flagged for upload by its ID.
        if(0 == downItem.getID()){
            downItem.checkPrimaryKey();
            DbOperator.getInstance().insertUpData(downItem);
        }else{
            DbOperator.getInstance().updatePedometerValue(downItem.getID(),JsonUtil.toJson(signEntity),"4",1, deviceName, dateTime);
            DbOperator.getInstance().setNeedUploadById(downItem.getID()+"");
        }
    }

    /**
     * Fills a heart DownItem from one record's value map and inserts or updates it the same way as
     * the step path. Existing rows are updated with source "23" and flag 0.
     */
    private void saveHwHeartList(DownItem downItem, String dateTime, HwHeartData hwHeartData) {
        String deviceName = HealthApplication.getContext().getString(R.string.hw_pedometer);
        if(0 == downItem.getID()){
            downItem.setServerId("");
        }
        downItem.setType("HR");
        downItem.setSource("23");
        downItem.setIsUpload(1);
        downItem.setTime(dateTime);
        downItem.setDeviceName(deviceName);

        SignEntity signEntity = new SignEntity();

        SignItemEntity itemEntity_hr_continuous = new SignItemEntity();
        itemEntity_hr_continuous.setItemId("HR_CONTINUOUS");
        itemEntity_hr_continuous.setItemKey("HR_CONTINUOUS");
        // HR_CONTINUOUS is always written as twenty-four comma-separated zeros; none of the
        // record's data goes into it.
        itemEntity_hr_continuous.setItemValue("0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");

        SignItemEntity itemEntity_hr_latest = new SignItemEntity();
        itemEntity_hr_latest.setItemId("HR_LATEST");
        itemEntity_hr_latest.setItemKey("HR_LATEST");

        SignItemEntity itemEntity_hr_max = new SignItemEntity();
        itemEntity_hr_max.setItemId("HR_MAX");
        itemEntity_hr_max.setItemKey("HR_MAX");

        SignItemEntity itemEntity_hr_min = new SignItemEntity();
        itemEntity_hr_min.setItemId("HR_MIN");
        itemEntity_hr_min.setItemKey("HR_MIN");


        SignItemEntity itemEntity_hr_resting = new SignItemEntity();
        itemEntity_hr_resting.setItemId("HR_RESTING");
        itemEntity_hr_resting.setItemKey("HR_RESTING");
        // Map keys must be Integer and values Float, or the casts below throw. Keys other than the
        // three handled ones are ignored, and their items keep no value.
        if (hwHeartData.map != null) {
            for (Map.Entry entry : hwHeartData.map.entrySet()) {

                // 46016: max, 46017: min, 46018: resting heart rate
                String dataValue = "" + Math.round(((Float) entry.getValue()).floatValue());
                int dataType = (Integer) entry.getKey();
                if (46016 == dataType) {
                    itemEntity_hr_max.setItemValue(dataValue);
                    itemEntity_hr_latest.setItemValue(dataValue);
                } else if (46017 == dataType) {
                    itemEntity_hr_min.setItemValue(dataValue);
                    itemEntity_hr_latest.setItemValue(dataValue);
                } else if (46018 == dataType) {
                    itemEntity_hr_resting.setItemValue(dataValue);
                }
            }
        }
        // A resting value always wins for HR_LATEST. For example, a map of 46016 to 120.4 and
        // 46018 to 61.6 gives max "120", resting "62" and latest "62". Without a resting entry,
        // latest is whichever of max or min the map yields last.
        if(null != itemEntity_hr_resting.getItemValue()){
            itemEntity_hr_latest.setItemValue(itemEntity_hr_resting.getItemValue());
        }

        SignItemEntity itemEntity_hr_latesttime = new SignItemEntity();
        itemEntity_hr_latesttime.setItemId("HR_LATESTTIME");
        itemEntity_hr_latesttime.setItemKey("HR_LATESTTIME");
        // The latest-time item takes the record's date string, not a time of day.
        itemEntity_hr_latesttime.setItemValue(hwHeartData.date);

        SignItemEntity itemEntity_hr_starttime = new SignItemEntity();
        itemEntity_hr_starttime.setItemId("HR_STARTTIME");
        itemEntity_hr_starttime.setItemKey("HR_STARTTIME");
        itemEntity_hr_starttime.setItemValue(hwHeartData.startTime);

        SignItemEntity itemEntity_hr_endtime = new SignItemEntity();
        itemEntity_hr_endtime.setItemId("HR_ENDTIME");
        itemEntity_hr_endtime.setItemKey("HR_ENDTIME");
        itemEntity_hr_endtime.setItemValue(hwHeartData.endTime);


        List<SignItemEntity> itemEntityList = new ArrayList<>();
        itemEntityList.add(itemEntity_hr_continuous);
        itemEntityList.add(itemEntity_hr_max);
        itemEntityList.add(itemEntity_hr_min);
        itemEntityList.add(itemEntity_hr_resting);
        itemEntityList.add(itemEntity_hr_latesttime);
        itemEntityList.add(itemEntity_hr_latest);
        itemEntityList.add(itemEntity_hr_starttime);
        itemEntityList.add(itemEntity_hr_endtime);

        signEntity.extValue = "0";
        signEntity.items = itemEntityList;

        signEntity.companyCode = "huawei";
        signEntity.deviceType = 9;
        signEntity.inputSources = "23";
        signEntity.deviceName = deviceName;
        signEntity.itemKey = "HR";

        signEntity.checkTime = String.valueOf(DateUtils.getTimeStampByDate(dateTime));
        signEntity.personId = UserCache.getInstance().getPersonId();
        downItem.setValue(JsonUtil.toJson(signEntity));

        if(0 == downItem.getID()){
            downItem.checkPrimaryKey();
            DbOperator.getInstance().insertUpData(downItem);
            DbOperator.getInstance().getAllByType("HR").size();
        }else{
            DbOperator.getInstance().updatePedometerValue(downItem.getID(),JsonUtil.toJson(signEntity),"23",0,deviceName, dateTime);
            DbOperator.getInstance().setNeedUploadById(downItem.getID()+"");
        }
    }

    /**
     * Fills a sleep DownItem from one record's value map and inserts or updates it the same way as
     * the heart path.
     */
    private void saveHwSleepList(DownItem downItem, String dateTime, HwSleepData hwSleepData) {
        String deviceName = HealthApplication.getContext().getString(R.string.hw_pedometer);
        if(0 == downItem.getID()){
            downItem.setServerId("");
        }
        downItem.setType("SLEEP");
        downItem.setSource("23");
        downItem.setIsUpload(1);
        downItem.setTime(dateTime);
        downItem.setDeviceName(deviceName);

        SignEntity signEntity = new SignEntity();

        SignItemEntity itemEntity_sleep_total = new SignItemEntity();
        itemEntity_sleep_total.setItemId("SLEEP_TOTALTIME");
        itemEntity_sleep_total.setItemKey("SLEEP_TOTALTIME");

        SignItemEntity itemEntity_sleep_deep = new SignItemEntity();
        itemEntity_sleep_deep.setItemId("SLEEP_DEEPTIME");
        itemEntity_sleep_deep.setItemKey("SLEEP_DEEPTIME");

        SignItemEntity itemEntity_sleep_light = new SignItemEntity();
        itemEntity_sleep_light.setItemId("SLEEP_LIGHTTIME");
        itemEntity_sleep_light.setItemKey("SLEEP_LIGHTTIME");

        SignItemEntity itemEntity_sleep_starttime = new SignItemEntity();
        itemEntity_sleep_starttime.setItemId("SLEEP_STARTTIME");
        itemEntity_sleep_starttime.setItemKey("SLEEP_STARTTIME");

        SignItemEntity itemEntity_sleep_endtime = new SignItemEntity();
        itemEntity_sleep_endtime.setItemId("SLEEP_ENDTIME");
        itemEntity_sleep_endtime.setItemKey("SLEEP_ENDTIME");

        SignItemEntity itemEntity_sleep_rem = new SignItemEntity();
        itemEntity_sleep_rem.setItemId("SLEEP_REM");
        itemEntity_sleep_rem.setItemKey("SLEEP_REM");

        SignItemEntity itemEntity_sleep_night = new SignItemEntity();
        itemEntity_sleep_night.setItemId("SLEEP_NIGHTTIME");
        itemEntity_sleep_night.setItemKey("SLEEP_NIGHTTIME");

        // Values are stored as their plain string form, without the rounding used for heart rate.
        // Keys must be Integer, unmatched codes are ignored, and any item no code reaches keeps no
        // value.
        if (hwSleepData.map != null) {
            for ( Map.Entry entry : hwSleepData.map.entrySet()) {

                // HiHealth sleep data type codes
                String dataValue = "" + entry.getValue();
                int dataType = (Integer) entry.getKey();
                if (44101 == dataType) {
                    itemEntity_sleep_rem.setItemValue(dataValue);
                } else if (44102 == dataType) {
                    itemEntity_sleep_deep.setItemValue(dataValue);
                } else if (44103 == dataType) {
                    itemEntity_sleep_light.setItemValue(dataValue);
                } else if (44105 == dataType) {
                    itemEntity_sleep_total.setItemValue(dataValue);
                } else if (44209 == dataType) {
                    itemEntity_sleep_night.setItemValue(dataValue);
                } else if (44201 == dataType) {
                    itemEntity_sleep_starttime.setItemValue(dataValue);
                } else if (44202 == dataType) {
                    itemEntity_sleep_endtime.setItemValue(dataValue);
                }
            }
        }

        // Always takes the "0" set in saveSleepList, since nothing in the map writes the wake
        // time.
        SignItemEntity itemEntity_sleep_waketime = new SignItemEntity();
        itemEntity_sleep_waketime.setItemId("SLEEP_WAKETIME");
        itemEntity_sleep_waketime.setItemKey("SLEEP_WAKETIME");
        itemEntity_sleep_waketime.setItemValue(hwSleepData.wakeTime);


        List<SignItemEntity> itemEntityList = new ArrayList<>();
        itemEntityList.add(itemEntity_sleep_total);
        itemEntityList.add(itemEntity_sleep_deep);
        itemEntityList.add(itemEntity_sleep_light);
        itemEntityList.add(itemEntity_sleep_waketime);
        itemEntityList.add(itemEntity_sleep_starttime);
        itemEntityList.add(itemEntity_sleep_endtime);
        itemEntityList.add(itemEntity_sleep_rem);
        itemEntityList.add(itemEntity_sleep_night);

        signEntity.extValue = "0";
        signEntity.items = itemEntityList;

        signEntity.companyCode = "huawei";
        signEntity.deviceType = 9;
        signEntity.inputSources = "23";
        signEntity.deviceName = deviceName;
        signEntity.itemKey = "SLEEP";

        signEntity.checkTime = String.valueOf(DateUtils.getTimeStampByDate(dateTime));
        signEntity.personId = UserCache.getInstance().getPersonId();
        downItem.setValue(JsonUtil.toJson(signEntity));

        // New rows get a primary key and are inserted. Existing ones are updated with source "23"
        // and flag 0 and are then marked for upload.
        if(0 == downItem.getID()){
            downItem.checkPrimaryKey();
            DbOperator.getInstance().insertUpData(downItem);

        }else{
            DbOperator.getInstance().updatePedometerValue(downItem.getID(),JsonUtil.toJson(signEntity),"23",0,deviceName, dateTime);
            DbOperator.getInstance().setNeedUploadById(downItem.getID()+"");
        }
    }

}
