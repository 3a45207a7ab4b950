/*
 * Turns locally stored step-counter rows into daily sport records held in the upload store.
 * syncPedometerData runs under a lock and walks every date from the last sync date to today. For
 * each date, syncPedometerDataByDate sums that day's steps and derives distance, calories and
 * duration through PedometerUtil. It then updates the day's existing record or inserts a new one.
 * getCurrentPedometerEntity and getSteps read the current counter state, while the broadcast and
 * service methods notify or start the background step service.
 */
package com.vellator.lovehealth.pedometer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.PedometerUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.database.PedometerHelper;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.healthTool.sport.SportLogic;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PedometerLogic extends BaseLogic {

    /**
     * Serializes syncPedometerData, so two syncs cannot both find no record for a date and each
     * insert one.
     */
    private Object syncLock = new Object();

    public static PedometerLogic getInstance() {
        return Singlton.getInstance(PedometerLogic.class);
    }

    /**
     * Sends a broadcast that carries only an action string; no step value travels with it.
     */
    public void updatePedometerSteps(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.vellator.intent.UPDATE_NOTIFICATION_STEPS");
        context.sendBroadcast(intent);
    }

    public void startPedometerService(Context context, boolean isDefaultDataSource) {
        //只有在支持的机型上才启动服务
        if (PedometerUtil.isKitkatWithStepSensor(context)) {
            Intent pedoIntent = new Intent(context, PedometerService.class);
            pedoIntent.putExtra("isDefaultDataSource", isDefaultDataSource);
            // From API 26, a service started from the background must use startForegroundService,
            // and that service must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(pedoIntent);
            } else {
                context.startService(pedoIntent);
            }
        }
    }

    /**
     * Builds the seven SP_* items, wraps them in a SignEntity serialised to JSON, and inserts a
     * new DownItem with source "4" that is flagged for upload and marked as pedometer data.
     */
    private void savaUpData(String oldDate, int distanceHoof, int stepCount, int calories, int distanceKm, DecimalFormat df, Context context, int mSourceStatus, long currentData) {
        String dateTime = DateUtils.getTime(currentData);
        SignEntity signEntity = new SignEntity();
        //走路跑步时间总长
        SignItemEntity signItemEntityStepTimeTotal = new SignItemEntity();
        signItemEntityStepTimeTotal.setItemId("SP_HOOF");
        signItemEntityStepTimeTotal.setItemKey("SP_HOOF");
        signItemEntityStepTimeTotal.setItemValue(String.valueOf(distanceHoof));
        //类别
        SignItemEntity signItemEntityCategory = new SignItemEntity();
        signItemEntityCategory.setItemId("SP_CATEGORY");
        signItemEntityCategory.setItemKey("SP_CATEGORY");
        signItemEntityCategory.setItemValue(String.valueOf(1));
        //强度
        SignItemEntity signItemEntityPower = new SignItemEntity();
        signItemEntityPower.setItemId("SP_STRENGTHTYPE");
        signItemEntityPower.setItemKey("SP_STRENGTHTYPE");
        signItemEntityPower.setItemValue(String.valueOf(2));
        //爬楼梯层数
        SignItemEntity signItemEntityStairCount = new SignItemEntity();
        signItemEntityStairCount.setItemId("SP_STAIRS");
        signItemEntityStairCount.setItemKey("SP_STAIRS");
        signItemEntityStairCount.setItemValue(String.valueOf(0));
        //消耗能量
        SignItemEntity signItemEntityCalories = new SignItemEntity();
        signItemEntityCalories.setItemId("SP_CALORIE");
        signItemEntityCalories.setItemKey("SP_CALORIE");
        signItemEntityCalories.setItemValue(String.valueOf(calories));
        //step表示总步数
        SignItemEntity signItemEntityStepTotal = new SignItemEntity();
        signItemEntityStepTotal.setItemId("SP_STEPCOUNT");
        signItemEntityStepTotal.setItemKey("SP_STEPCOUNT");
        signItemEntityStepTotal.setItemValue(String.valueOf(stepCount));
        //距离公里
        SignItemEntity signItemEntityDistance = new SignItemEntity();
        signItemEntityDistance.setItemId("SP_DISTANCEKM");
        signItemEntityDistance.setItemKey("SP_DISTANCEKM");
        signItemEntityDistance.setItemValue(String.valueOf(distanceKm));


        // The items are added in the same order as in updateData, so the stored JSON has the same
        // shape whichever path writes it.
        List<SignItemEntity> stepList = new ArrayList<>();
        stepList.add(signItemEntityStepTimeTotal);
        stepList.add(signItemEntityCategory);
        stepList.add(signItemEntityPower);
        stepList.add(signItemEntityStairCount);
        stepList.add(signItemEntityCalories);
        stepList.add(signItemEntityStepTotal);
        stepList.add(signItemEntityDistance);

        signEntity.extValue = "0";
        signEntity.items = stepList;
        //厂商编码
        signEntity.companyCode = "vellator";
        //设备类型
        signEntity.deviceType = 5;
        //数据来源
        signEntity.inputSources = 4 + "";
        //设备名称
        signEntity.deviceName = context.getString(R.string.pedometer, AppUtil.getAppInfo(context, "appFullName"));
        signEntity.itemKey = "SP";
        // checkTime here is the data time, matching updateData, so the two paths agree.
        signEntity.checkTime = String.valueOf(currentData);
        signEntity.personId = HealthApplication.mUserCache.getPersonId();

        // The DownItem time is the formatted data time, while checkTime inside the JSON keeps the
        // raw milliseconds.
        DownItem downItemSignhour = new DownItem();
        downItemSignhour.setType("SP");
        downItemSignhour.setSource(4 + "");
        downItemSignhour.setServerId("");
        downItemSignhour.setTime(dateTime);
        downItemSignhour.setValue(JsonUtil.toJson(signEntity));
        downItemSignhour.setIsUpload(1);
        downItemSignhour.setIsPedometer(1);
        downItemSignhour.setDeviceName(context.getString(R.string.pedometer, AppUtil.getAppInfo(context, "appFullName")));
        CLog.e("android计步器步数入库====PedometerLogic===savaUpData====", "入库ID===" + downItemSignhour.getID()+"值===" + downItemSignhour.getValue());
        DbOperator.getInstance().insertUpData(downItemSignhour);
    }

    /**
     * Rewrites an existing record rather than inserting one. It builds the same SignEntity as
     * savaUpData, passes the JSON, source "4", the device name and the formatted time to
     * updatePedometerValue for row pedometerId, then marks that row for upload.
     */
    private void updateData(int distanceHoof, int stepCount, int calories, int distanceKm, Context context, long currentDate, long pedometerId) {
        String dateTime = DateUtils.getTime(currentDate);
        SignEntity signEntity = new SignEntity();
        //走路跑步时间总长
        SignItemEntity signItemEntityStepTimeTotal = new SignItemEntity();
        signItemEntityStepTimeTotal.setItemId("SP_HOOF");
        signItemEntityStepTimeTotal.setItemKey("SP_HOOF");
        signItemEntityStepTimeTotal.setItemValue(String.valueOf(distanceHoof));
        //类别
        SignItemEntity signItemEntityCategory = new SignItemEntity();
        signItemEntityCategory.setItemId("SP_CATEGORY");
        signItemEntityCategory.setItemKey("SP_CATEGORY");
        signItemEntityCategory.setItemValue(String.valueOf(1));
        //强度
        SignItemEntity signItemEntityPower = new SignItemEntity();
        signItemEntityPower.setItemId("SP_STRENGTHTYPE");
        signItemEntityPower.setItemKey("SP_STRENGTHTYPE");
        signItemEntityPower.setItemValue(String.valueOf(2));
        //爬楼梯层数
        SignItemEntity signItemEntityStairCount = new SignItemEntity();
        signItemEntityStairCount.setItemId("SP_STAIRS");
        signItemEntityStairCount.setItemKey("SP_STAIRS");
        signItemEntityStairCount.setItemValue(String.valueOf(0));
        //消耗能量
        SignItemEntity signItemEntityCalories = new SignItemEntity();
        signItemEntityCalories.setItemId("SP_CALORIE");
        signItemEntityCalories.setItemKey("SP_CALORIE");
        signItemEntityCalories.setItemValue(String.valueOf(calories));
        //step表示总步数
        SignItemEntity signItemEntityStepTotal = new SignItemEntity();
        signItemEntityStepTotal.setItemId("SP_STEPCOUNT");
        signItemEntityStepTotal.setItemKey("SP_STEPCOUNT");
        signItemEntityStepTotal.setItemValue(String.valueOf(stepCount));
        //距离公里
        SignItemEntity signItemEntityDistance = new SignItemEntity();
        signItemEntityDistance.setItemId("SP_DISTANCEKM");
        signItemEntityDistance.setItemKey("SP_DISTANCEKM");
        signItemEntityDistance.setItemValue(String.valueOf(distanceKm));


        List<SignItemEntity> stepList = new ArrayList<>();
        stepList.add(signItemEntityStepTimeTotal);
        stepList.add(signItemEntityCategory);
        stepList.add(signItemEntityPower);
        stepList.add(signItemEntityStairCount);
        stepList.add(signItemEntityCalories);
        stepList.add(signItemEntityStepTotal);
        stepList.add(signItemEntityDistance);

        signEntity.items = stepList;

        signEntity.extValue = "0";

        //厂商编码
        signEntity.companyCode = "vellator";
        //设备类型
        signEntity.deviceType = 5;
        //数据来源
        signEntity.inputSources = 4 + "";
        //设备名称
        signEntity.deviceName = context.getString(R.string.pedometer, AppUtil.getAppInfo(context, "appFullName"));
        signEntity.itemKey = "SP";

        signEntity.checkTime = String.valueOf(currentDate);
        signEntity.personId = HealthApplication.mUserCache.getPersonId();
        DbOperator.getInstance().updatePedometerValue(pedometerId, JsonUtil.toJson(signEntity), 4 + "", 1, context.getString(R.string.pedometer, AppUtil.getAppInfo(context, "appFullName")), dateTime);
        //标记该条记录需要上传
        DbOperator.getInstance().setNeedUploadById(pedometerId + "");
    }

    /**
     * Holds syncLock for the whole loop, so a long catch-up makes a concurrent call wait until it
     * ends.
     */
    public void syncPedometerData(Context context) {
        synchronized (syncLock) {
            //用户登录的条件下，才能同步数据
            CLog.e("syncPedometerData===", "11111");
            if (HealthApplication.mUserCache.isLogined()) {
                String beforeDay = HealthApplication.mUserCache.getLastPedometerSyncDate(HealthApplication.mUserCache.getUserId());
                String currentDate = DateUtils.getCurrentDate();
                // When the stored last-sync date is set and differs from today, every date that
                // getDateArrays returns between the two is synced. An empty stored date, or one
                // equal to today, syncs only today.
                if (!TextUtils.isEmpty(beforeDay) && !beforeDay.equals(currentDate)) {
                    ArrayList<String> dates = DateUtils.getDateArrays(beforeDay, currentDate);
                    for (int i = 0; i < dates.size(); i++) {
                        syncPedometerDataByDate(context, dates.get(i));
                    }
                } else
                    syncPedometerDataByDate(context, currentDate);
            }
        }
    }

    /**
     * Does nothing on devices that fail the step-sensor check or when no user is logged in.
     */
    private void syncPedometerDataByDate(Context context, String date) {

        DecimalFormat df = new DecimalFormat("###0.0");
        if (PedometerUtil.isKitkatWithStepSensor(context)) {
            ArrayList<PedometerEntity> pedometers = PedometerHelper.getInstance().getAllPedometersByDate(date);
            int stepCount = 0;
            long currentTime;
            if (HealthApplication.mUserCache.isLogined()) {
                if (pedometers != null && pedometers.size() > 0) {
                    // With rows, the record time is the last row's currentTime and stepCount is
                    // the sum of every row's steps; for example, rows of 1200 and 800 steps give
                    // 2000.
                    currentTime = pedometers.get(pedometers.size() - 1).getCurrentTime();
                    for (PedometerEntity entity : pedometers) {
                        stepCount += entity.getSteps();
                    }
                } else {
                    // With no rows, stepCount stays 0 and the time is now for today, or 23:59 on
                    // that date for past days, so an empty day still gets a zero record.
                    String before30 = "23:59";
                    if (date.equals(DateUtils.getCurrentDate()))
                        currentTime = System.currentTimeMillis();
                    else
                        currentTime = DateUtils.getTimeMillsByString(date + " " + before30, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                }
                // Each derived value feeds the next PedometerUtil call: steps to distance,
                // distance to calories, calories to duration. Calories are truncated to an int
                // when stored.
                int distance = PedometerUtil.getDistanceBySteps(stepCount);
                double calories = PedometerUtil.getCaloriByDistance(distance);
                int duration = PedometerUtil.getTimeByCalorie(calories);
                DownItem downItemSignhour = SportLogic.getInstance().getPedometerIdByDate(date);
                // A returned item whose ID is 0 counts as no record and leads to an insert.
                if (downItemSignhour != null && downItemSignhour.getID() != 0) {
                    // An existing record is overwritten only when its source is one of these
                    // codes. Any other source leaves it as it is, and nothing is inserted.
                    if ("4".equals(downItemSignhour.getSource()) || "5".equals(downItemSignhour.getSource()) || "6".equals(downItemSignhour.getSource()) || "12".equals(downItemSignhour.getSource()) || "14".equals(downItemSignhour.getSource()) || "16".equals(downItemSignhour.getSource()) || "23".equals(downItemSignhour.getSource())) {
                        updateData(duration, stepCount, (int) calories, distance, context, currentTime, downItemSignhour.getID());
                    }
                } else
                    savaUpData(date, duration, stepCount, (int) calories, distance, df, context, 0, currentTime);
            }
        }
    }

    /**
     * Returns the current counter row, creating one when none exists and starting a fresh one
     * after a shutdown mark.
     */
    public PedometerEntity getCurrentPedometerEntity() {
        PedometerEntity pedometerEntity = PedometerHelper.getInstance().getCurrentData();
        CLog.e("pedometer   pedometerEntity===", "===" + (pedometerEntity == null));
        //初始化计步数据
        if (pedometerEntity == null) {
            // The new row is inserted and then re-read, so the caller works with what
            // getCurrentData returns; the flag set afterwards lives only on that in-memory object.
            pedometerEntity = new PedometerEntity(0, 0, DateUtils.getCurrentDate(), 0, 0, 0);
            PedometerHelper.getInstance().insert(pedometerEntity);
            pedometerEntity = PedometerHelper.getInstance().getCurrentData();
            pedometerEntity.setFirstdataFlag(true);
        }

        //判断是否有关机操作
        if (pedometerEntity.getCloseFlag() == 1) {
            //如果已经关机
            pedometerEntity.setCurrentTime(0L);
            // Together with currentTime above, zeroes every counter and clears closeFlag, then
            // passes the reset entity, dated today, to insert and re-reads it. This keeps counts
            // from before the shutdown from carrying over.
            pedometerEntity.setTimeOffset(0L);
            pedometerEntity.setCloseFlag(0);
            pedometerEntity.setDate(DateUtils.getCurrentDate());
            pedometerEntity.setStepCounts(0);
            pedometerEntity.setSteps(0);
            PedometerHelper.getInstance().insert(pedometerEntity);
            pedometerEntity = PedometerHelper.getInstance().getCurrentData();
        }
        return pedometerEntity;
    }

    /**
     * Sums today's rows, but returns 0 when logged out even if rows exist, in line with
     * syncPedometerDataByDate, which also skips logged-out users.
     */
    public int getSteps() {
        String date = DateUtils.getCurrentDate();
        int count = 0;
        ArrayList<PedometerEntity> pedometers = PedometerHelper.getInstance().getAllPedometersByDate(date);
        if (pedometers == null || pedometers.size() <= 0) {
            return 0;
        } else {
            if (HealthApplication.mUserCache.isLogined()) {
                for (int i = 0; i < pedometers.size(); i++) {
                    count += pedometers.get(i).getSteps();
                }
            }
        }
        return count;
    }

    /**
     * A bare broadcast like updatePedometerSteps, with a different action and no extras.
     */
    public void updatePedometerNotification(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.vellator.intent.UPDATE_NOTIFICATION_STATUS");
        context.sendBroadcast(intent);
    }
}
