/*
 * Builds sport record upload requests from locally stored step data, sends them to the server, and
 * reports the outcome to registered SportRecordSyncObserver instances. syncSportData picks a
 * device-specific sync path from the default data source code held by SetDataSourceLogic. The
 * upload path works date by date. syncLatestThreeDayData takes the dates from the last sync date
 * up to today, and generSportDataByDate turns each date into a normal, zero-step or no-data-source
 * request. onSyncSportRecordData posts the list on a background task and, on the foreground,
 * writes server ids back to the database. The per-user last sync date in the user cache carries
 * state from one run to the next.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.SportRecordRequestData;
import com.sydevex.baseframework.entity.SportRecordRequestItem;
import com.sydevex.baseframework.entity.SportRecordResultData;
import com.sydevex.baseframework.entity.SportRecordResultEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.pedometer.HwPedometerLogic;
import com.vellator.lovehealth.pedometer.PedometerLogic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Observer registration and getObservers come from BaseLogic. Both callbacks are fired from the
 * foreground half of the upload task.
 */
public class SportRecordSyncLogic extends BaseLogic<SportRecordSyncObserver> {

    /**
     * Returns the instance held by Singlton, so observers registered on it receive results from
     * every upload issued through it.
     */
    public static SportRecordSyncLogic getInstance(){
        return Singlton.getInstance(SportRecordSyncLogic.class);
    }

    /**
     * Uploads the batch off the main thread and reports back on the foreground. A null result
     * counts as failure with code -1 and no message. A nonzero retcode is passed to observers
     * together with the server message. On success, each returned local id is paired with its
     * server id in the database, and today's date becomes the last sync date, so the next run
     * starts from today.
     */
    private void onSyncSportRecordData(final ArrayList<SportRecordRequestData> datas) {
        new BackForeTask(true) {
            // Written in onBack and read in onFore. It stays null when the protocol call returns
            // nothing.
            SportRecordResultEntity result = null;
            public void onBack() {
                result = ProtocolImpl.getInstance().syncSportRecordData(datas);
            }

            public void onFore() {
                if (result == null) {
                    onSyncSportRecordFail(-1, null);
                } else {
                    if (result.getRetcode() != 0) {
                        onSyncSportRecordFail(result.getRetcode(), result.getMessage());
                    } else {
                        // The cached token is replaced only when retcode is 0.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        if(result != null && result.getData() != null && result.getData().size() > 0) {
                            for (SportRecordResultData data : result.getData()) {
                                // Stores the server-assigned id against the local record id that
                                // came back in the reply.
                                DbOperator.getInstance().updateById(data.getId(), data.getServerId());
                            }
                        }
                        // Saved only on success, so after a failure the next sync starts again
                        // from the older stored date.
                        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), DateUtils.getCurrentDate());
                        // On this path the device id handed to observers is always "0".
                        onSyncSportRecordSuccess("0", result);
                    }
                }
            }
        };
    }


    /**
     * Builds the request used for today when the default data source is "0". It is stamped with
     * the current time, with client id "0", an empty serial, input source "4" and device type 5.
     * No item list is set here.
     */
    private SportRecordRequestData generateNoDataSourceData(){
        SportRecordRequestData data = new SportRecordRequestData();
        data.setCheckTime(String.valueOf(System.currentTimeMillis()));
        data.setClientId("0");
        data.setSn("");
        data.setInputSources("4");
        data.setDeviceName("慈云健康App（Android计步器）");
        data.setDeviceType(5);
        data.setCompanyCode("vellator");
        return data;
    }

    /**
     * Converts one stored DownItem into a request. Its time string is parsed with the pattern
     * yyyy-MM-dd HH:mm into epoch milliseconds, which are sent as text.
     */
    private SportRecordRequestData generateNormalData(DownItem downItem){
        SportRecordRequestData data = new SportRecordRequestData();
        String checkTime = DateUtils.getTimeMillsByString(downItem.getTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm"))
                +"";

        data.setCheckTime(checkTime);

        // The local record id is sent as the client id.
        data.setClientId(String.valueOf(downItem.getID()));
        // The stored company name is the default. For source codes 4, 12, 6 and 14 the checks
        // below replace it with a fixed code. The checks are separate ifs, but each compares the
        // same source string, so at most one of them applies.
        data.setCompanyCode(downItem.getCompanyName());
        data.setSn(downItem.getSn());
        data.setInputSources(downItem.getSource());
        data.setDeviceName(downItem.getDeviceName());
        data.setDeviceType(5);
        if(downItem.getSource().equals("4")){
            data.setCompanyCode("vellator");
        }
        if(downItem.getSource().equals("12")){
            data.setCompanyCode("bong");
        }
        if(downItem.getSource().equals("6")){
            data.setCompanyCode("huami");
        }
        if(downItem.getSource().equals("14")){
            data.setCompanyCode("lexin");
        }

        // Item values come from the stored record through getSportRecordRequestItems.
        data.setItems(getSportRecordRequestItems(downItem));


        return data;
    }

    /**
     * 按默认数据源生成当日0计步数据
     */
    private SportRecordRequestData generateZeroData(Context context){
        // Stamped with the current time, client id "0", an empty serial and device type 5. If the
        // default source is not one of 12, 6, 14, 16, 4 or 23, the input source, company code and
        // device name stay unset, but the zero items are still attached.
        SportRecordRequestData data = new SportRecordRequestData();
        data.setCheckTime(String.valueOf(System.currentTimeMillis()));
        data.setClientId("0");
        data.setSn("");
        data.setDeviceType(5);

        String defaultSource = SetDataSourceLogic.getInstance().getDefaultDataSource(context);

        if("12".equals(defaultSource)){
            data.setCompanyCode("bong");
            data.setDeviceName("Bong手环");
            data.setInputSources("12");
        }

        if("6".equals(defaultSource)){
            data.setCompanyCode("huami");
            data.setInputSources("6");
            data.setDeviceName("小米手环");
        }

        if("14".equals(defaultSource)){
            data.setCompanyCode("LEXIN");
            data.setInputSources("14");
            data.setDeviceName("乐心手环");
        }
        if("16".equals(defaultSource)){
            data.setCompanyCode("weixin");
            data.setInputSources("16");
            data.setDeviceName("微信运动");
        }

        if("4".equals(defaultSource)){
            data.setInputSources("4");
            data.setCompanyCode("vellator");
            data.setDeviceName("慈云健康（Android计步器）");
        }

        // Default source 23 is sent with input source "4" but with its own company code and device
        // name.
        if("23".equals(defaultSource)){
            data.setInputSources("4");
            data.setCompanyCode("huawei");
            data.setDeviceName("华为运动");
        }

        // Every branch attaches the same five items from getZeroItems.
        data.setItems(getZeroItems());

        return data;
    }

    /**
     * 按默认数据源启动对应的计步数据同步
     */
    public void syncSportData(final Context context){
        // Source 4 runs the pedometer sync and then the record sync. Source 12 runs only the
        // record sync. Sources 6, 14 and 16 return without doing anything. Source 23 asks
        // HwPedometerLogic for today's device data. Any other code, including "0", does nothing.
        String defaultSource = SetDataSourceLogic.getInstance().getDefaultDataSource(context);

        if("4".equals(defaultSource)){
            //如果是手机计步
            PedometerLogic.getInstance().syncPedometerData(context);
            RecordSyncLogic.getInstance(context).startRecordSync();
        } else if("12".equals(defaultSource)) {
            //同步bong手环
            RecordSyncLogic.getInstance(context).startRecordSync();
        }
        // The else-if chain ends above, so the checks below are tested on their own. Since each
        // compares the same string, at most one of them matches.
        if("6".equals(defaultSource)) {
            //小米运动
            return;
        }
        if("14".equals(defaultSource)) {
            //乐心手环
            return;
        }
        if("16".equals(defaultSource)) {
            //微信运动
            return;
        }
        if("23".equals(defaultSource)){
            HwPedometerLogic.getInstance().getDeviceTodayData();
        }
    }

    /**
     * 同步上次同步日期至今天的计步数据
     */
    private void syncLatestThreeDayData(Context context){

        // The last sync date is stored per user id. When none is stored, only today is synced.
        String lastSyncDate = HealthApplication.mUserCache.getLastPedometerSyncDate(HealthApplication.mUserCache.getUserId());
        String todayDateStr = DateUtils.getCurrentDate();
        CLog.e("SportRecordSync  ",lastSyncDate+"====" +todayDateStr);
        if(TextUtils.isEmpty(lastSyncDate)){
            lastSyncDate = todayDateStr;
        }
        CLog.e("SportRecordSync  ",lastSyncDate+"====" +todayDateStr);
        // DateUtils.getDateArrays supplies the dates between the last sync date and today. Each
        // date yields at most one request.
        ArrayList<String> arrayList = DateUtils.getDateArrays(lastSyncDate, todayDateStr);
        ArrayList<SportRecordRequestData> requestDatas = new ArrayList<>();
        SportRecordRequestData temp;
        for(String dateStr : arrayList){
            // Past dates without stored data give null and are dropped. Today always gives a
            // request.
            temp = generSportDataByDate(dateStr,context);
            CLog.e("SportRecordSync  ",dateStr+"===="+(temp == null));
            if(temp != null) {
                requestDatas.add(temp);
            }
        }
        // When the list is empty the upload is skipped, so no observer callback fires and the last
        // sync date stays unchanged.
        if(requestDatas.size() > 0){
            onSyncSportRecordData(requestDatas);
        }
    }

    /**
     * 生成0计步、无数据源、和正常计步的计步数据
     */
    private SportRecordRequestData generSportDataByDate(String date, Context context){
        // Today always yields a request. Stored data gives a normal request; otherwise a default
        // source of "0" gives a no-data-source request, and any other default gives zero-step
        // data. An earlier date yields a request only when stored data exists.
        SportRecordRequestData data;
        // The date is compared as a string with DateUtils.getCurrentDate, so it must use the same
        // format for today to be recognised.
        if(date.equals(DateUtils.getCurrentDate())){
            //如果是当天数据
            DownItem downItem = SportLogic.getInstance().getPedometerIdByDate(date);
            if(downItem == null){
                //没有数据，返回 0计步或者 无数据源
                if("0".equals(SetDataSourceLogic.getInstance().getDefaultDataSource(context))) {
                    CLog.e("syncSportData  ", "syncTodaySportData none");
                    data = generateNoDataSourceData();
                }else{
                    CLog.e("syncSportData  ", "syncTodaySportData zero");
                    data = generateZeroData(context);
                }
            }else{
                data = generateNormalData(downItem);
            }
        }else{
            //其余的日期
            DownItem downItem = SportLogic.getInstance().getPedometerIdByDate(date);
            if(downItem == null){
                //没有数据，不要
                return null;
            }else{
                data = generateNormalData(downItem);
            }
        }

        return data;
    }

    /**
     * Calls every observer in the order getObservers returns them.
     */
    private void onSyncSportRecordSuccess(String deviceId, SportRecordResultEntity resultEntity){
        for(SportRecordSyncObserver observer : this.getObservers()){
            observer.onSyncSportRecordSuccess(deviceId, resultEntity);
        }
    }

    /**
     * Failure is fanned out to observers in the same way as success, with the same retcode and
     * message.
     */
    private void onSyncSportRecordFail(int retcode, String errmsg){
        for(SportRecordSyncObserver observer : this.getObservers()){
            observer.onSyncSportRecordFail(retcode, errmsg);
        }
    }

    /**
     * Flattens a stored DownItem into request items keyed SP_STEPCOUNT, SP_CALORIE, SP_DISTANCEKM,
     * SP_HOOF and SP_STRENGTHTYPE. A null item, or a parsed entity whose items field is null,
     * returns an empty list. Values are read from the map that HealthToolUtil.getMap builds from
     * the parsed entity. Distance carries the unit 米 and SP_HOOF carries 分钟.
     */
    public ArrayList<SportRecordRequestItem> getSportRecordRequestItems(DownItem sportItem){
        ArrayList<SportRecordRequestItem> requestItems = new ArrayList<>();
        if(sportItem == null){
            return requestItems;
        }
        SignEntity sportEntity = HealthToolUtil.getValueEntity(sportItem);

        if(sportEntity.items == null){
            return requestItems;
        }
        TreeMap<String, SignItemEntity> signItemEntityTreeMap = HealthToolUtil.getMap(sportEntity);

        // Source 6 adds all five items without checking the pedometer flag.
        if("6".equals(sportItem.getSource())){
            SportRecordRequestItem step = new SportRecordRequestItem();
            step.setItemKey("SP_STEPCOUNT");
            step.setItemName("计步");
            step.setItemValue(signItemEntityTreeMap.get("SP_STEPCOUNT").getItemValue());
            requestItems.add(step);

            SportRecordRequestItem carlorie = new SportRecordRequestItem();
            carlorie.setItemKey("SP_CALORIE");
            carlorie.setItemName("卡路里");
            carlorie.setItemValue(signItemEntityTreeMap.get("SP_CALORIE").getItemValue());
            requestItems.add(carlorie);

            SportRecordRequestItem distance = new SportRecordRequestItem();
            distance.setItemKey("SP_DISTANCEKM");
            distance.setItemName("距离");
            distance.setItemUnit("米");
            distance.setItemValue(signItemEntityTreeMap.get("SP_DISTANCEKM").getItemValue());
            requestItems.add(distance);

            SportRecordRequestItem hoof = new SportRecordRequestItem();
            hoof.setItemKey("SP_HOOF");
            hoof.setItemName("步行");
            hoof.setItemUnit("分钟");
            hoof.setItemValue(signItemEntityTreeMap.get("SP_HOOF").getItemValue());
            requestItems.add(hoof);

            SportRecordRequestItem sportStrengthtype = new SportRecordRequestItem();
            sportStrengthtype.setItemKey("SP_STRENGTHTYPE");
            sportStrengthtype.setItemName("运动强度");
            sportStrengthtype.setItemValue(signItemEntityTreeMap.get("SP_STRENGTHTYPE").getItemValue());
            requestItems.add(sportStrengthtype);

        }else if("4".equals(sportItem.getSource()) || "5".equals(sportItem.getSource())){
            if(sportItem.getIsPedometer() == 1) {
                if (sportEntity.items != null) {
                    SportRecordRequestItem step = new SportRecordRequestItem();
                    step.setItemKey("SP_STEPCOUNT");
                    step.setItemName("计步");
                    step.setItemValue(signItemEntityTreeMap.get("SP_STEPCOUNT").getItemValue());
                    requestItems.add(step);

                    SportRecordRequestItem carlorie = new SportRecordRequestItem();
                    carlorie.setItemKey("SP_CALORIE");
                    carlorie.setItemName("卡路里");
                    carlorie.setItemValue(signItemEntityTreeMap.get("SP_CALORIE").getItemValue());
                    requestItems.add(carlorie);

                    SportRecordRequestItem distance = new SportRecordRequestItem();
                    distance.setItemKey("SP_DISTANCEKM");
                    distance.setItemName("距离");
                    distance.setItemUnit("米");
                    distance.setItemValue(signItemEntityTreeMap.get("SP_DISTANCEKM").getItemValue());
                    requestItems.add(distance);

                    SportRecordRequestItem hoof = new SportRecordRequestItem();
                    hoof.setItemKey("SP_HOOF");
                    hoof.setItemName("步行");
                    hoof.setItemUnit("分钟");
                    hoof.setItemValue(signItemEntityTreeMap.get("SP_HOOF").getItemValue());
                    requestItems.add(hoof);

                    SportRecordRequestItem sportStrengthtype = new SportRecordRequestItem();
                    sportStrengthtype.setItemKey("SP_STRENGTHTYPE");
                    sportStrengthtype.setItemName("运动强度");
                    sportStrengthtype.setItemValue(signItemEntityTreeMap.get("SP_STRENGTHTYPE").getItemValue());
                    requestItems.add(sportStrengthtype);

                }
            }else{
                if(sportEntity.items == null){
                    return requestItems;
                }
                SportRecordRequestItem step = new SportRecordRequestItem();
                step.setItemKey("SP_STEPCOUNT");
                step.setItemName("计步");
                step.setItemValue(signItemEntityTreeMap.get("SP_STEPCOUNT").getItemValue());
                requestItems.add(step);

                SportRecordRequestItem carlorie = new SportRecordRequestItem();
                carlorie.setItemKey("SP_CALORIE");
                carlorie.setItemName("卡路里");
                carlorie.setItemValue(signItemEntityTreeMap.get("SP_CALORIE").getItemValue());
                requestItems.add(carlorie);

                SportRecordRequestItem distance = new SportRecordRequestItem();
                distance.setItemKey("SP_DISTANCEKM");
                distance.setItemName("距离");
                distance.setItemUnit("米");
                distance.setItemValue(signItemEntityTreeMap.get("SP_DISTANCEKM").getItemValue());
                requestItems.add(distance);

                SportRecordRequestItem hoof = new SportRecordRequestItem();
                hoof.setItemKey("SP_HOOF");
                hoof.setItemName("步行");
                hoof.setItemUnit("分钟");
                hoof.setItemValue(signItemEntityTreeMap.get("SP_HOOF").getItemValue());
                requestItems.add(hoof);

                SportRecordRequestItem sportStrengthtype = new SportRecordRequestItem();
                sportStrengthtype.setItemKey("SP_STRENGTHTYPE");
                sportStrengthtype.setItemName("运动强度");
                sportStrengthtype.setItemValue(signItemEntityTreeMap.get("SP_STRENGTHTYPE").getItemValue());
                requestItems.add(sportStrengthtype);
            }
        }else if("12".equals(sportItem.getSource())){

            // For source 12, a record flagged with getIsPedometer equal to 1 gets its items here.
            // Other source 12 records fall to the last else branch.
            if(sportItem.getIsPedometer() == 1) {
                if (sportEntity.items != null) {
                    SportRecordRequestItem step = new SportRecordRequestItem();
                    step.setItemKey("SP_STEPCOUNT");
                    step.setItemName("计步");
                    step.setItemValue(signItemEntityTreeMap.get("SP_STEPCOUNT").getItemValue());
                    requestItems.add(step);

                    SportRecordRequestItem carlorie = new SportRecordRequestItem();
                    carlorie.setItemKey("SP_CALORIE");
                    carlorie.setItemName("卡路里");
                    carlorie.setItemValue(signItemEntityTreeMap.get("SP_CALORIE").getItemValue());
                    requestItems.add(carlorie);

                    SportRecordRequestItem distance = new SportRecordRequestItem();
                    distance.setItemKey("SP_DISTANCEKM");
                    distance.setItemName("距离");
                    distance.setItemUnit("米");
                    distance.setItemValue(signItemEntityTreeMap.get("SP_DISTANCEKM").getItemValue());
                    requestItems.add(distance);

                    SportRecordRequestItem hoof = new SportRecordRequestItem();
                    hoof.setItemKey("SP_HOOF");
                    hoof.setItemName("步行");
                    hoof.setItemUnit("分钟");
                    hoof.setItemValue(signItemEntityTreeMap.get("SP_HOOF").getItemValue());
                    requestItems.add(hoof);

                    SportRecordRequestItem sportStrengthtype = new SportRecordRequestItem();
                    sportStrengthtype.setItemKey("SP_STRENGTHTYPE");
                    sportStrengthtype.setItemName("运动强度");
                    sportStrengthtype.setItemValue(signItemEntityTreeMap.get("SP_STRENGTHTYPE").getItemValue());
                    requestItems.add(sportStrengthtype);

                }
            }else if("14".equals(sportItem.getSource())) {
                SportRecordRequestItem step = new SportRecordRequestItem();
                step.setItemKey("SP_STEPCOUNT");
                step.setItemName("计步");
                step.setItemValue(signItemEntityTreeMap.get("SP_STEPCOUNT").getItemValue());
                requestItems.add(step);

                SportRecordRequestItem carlorie = new SportRecordRequestItem();
                carlorie.setItemKey("SP_CALORIE");
                carlorie.setItemName("卡路里");
                carlorie.setItemValue(signItemEntityTreeMap.get("SP_CALORIE").getItemValue());
                requestItems.add(carlorie);

                SportRecordRequestItem distance = new SportRecordRequestItem();
                distance.setItemKey("SP_DISTANCEKM");
                distance.setItemName("距离");
                distance.setItemUnit("米");
                distance.setItemValue(signItemEntityTreeMap.get("SP_DISTANCEKM").getItemValue());
                requestItems.add(distance);

                SportRecordRequestItem hoof = new SportRecordRequestItem();
                hoof.setItemKey("SP_HOOF");
                hoof.setItemName("步行");
                hoof.setItemUnit("分钟");
                hoof.setItemValue(signItemEntityTreeMap.get("SP_HOOF").getItemValue());
                requestItems.add(hoof);

                SportRecordRequestItem sportStrengthtype = new SportRecordRequestItem();
                sportStrengthtype.setItemKey("SP_STRENGTHTYPE");
                sportStrengthtype.setItemName("运动强度");
                hoof.setItemValue(signItemEntityTreeMap.get("SP_STRENGTHTYPE").getItemValue());
                requestItems.add(sportStrengthtype);
            }else {

                // Reached by source 12 records whose pedometer flag is not 1. They still get all
                // five items.
                if(sportEntity.items != null) {
                    SportRecordRequestItem step = new SportRecordRequestItem();
                    step.setItemKey("SP_STEPCOUNT");
                    step.setItemName("计步");
                    step.setItemValue(signItemEntityTreeMap.get("SP_STEPCOUNT").getItemValue());
                    requestItems.add(step);

                    SportRecordRequestItem carlorie = new SportRecordRequestItem();
                    carlorie.setItemKey("SP_CALORIE");
                    carlorie.setItemName("卡路里");
                    carlorie.setItemValue(signItemEntityTreeMap.get("SP_CALORIE").getItemValue());
                    requestItems.add(carlorie);

                    SportRecordRequestItem distance = new SportRecordRequestItem();
                    distance.setItemKey("SP_DISTANCEKM");
                    distance.setItemName("距离");
                    distance.setItemUnit("米");
                    distance.setItemValue(signItemEntityTreeMap.get("SP_DISTANCEKM").getItemValue());
                    requestItems.add(distance);

                    SportRecordRequestItem hoof = new SportRecordRequestItem();
                    hoof.setItemKey("SP_HOOF");
                    hoof.setItemName("步行");
                    hoof.setItemUnit("分钟");
                    hoof.setItemValue(signItemEntityTreeMap.get("SP_HOOF").getItemValue());
                    requestItems.add(hoof);

                    SportRecordRequestItem sportStrengthtype = new SportRecordRequestItem();
                    sportStrengthtype.setItemKey("SP_STRENGTHTYPE");
                    sportStrengthtype.setItemName("运动强度");
                    sportStrengthtype.setItemValue(signItemEntityTreeMap.get("SP_STRENGTHTYPE").getItemValue());
                    requestItems.add(sportStrengthtype);
                }
            }
        }

        // A top-level source other than 4, 5, 6 or 12 matches no branch and returns an empty list.
        return requestItems;
    }

    /**
     * 生成0计步的条目数据
     */
    public ArrayList<SportRecordRequestItem> getZeroItems(){
        // Each call builds new item objects. Every value is the string "0" except SP_STRENGTHTYPE,
        // which is set to "2".
        ArrayList<SportRecordRequestItem> requestItems = new ArrayList<>();

        SportRecordRequestItem step = new SportRecordRequestItem();
        step.setItemKey("SP_STEPCOUNT");
        step.setItemName("计步");
        step.setItemValue("0");
        requestItems.add(step);

        SportRecordRequestItem carlorie = new SportRecordRequestItem();
        carlorie.setItemKey("SP_CALORIE");
        carlorie.setItemName("卡路里");
        carlorie.setItemValue("0");
        requestItems.add(carlorie);

        SportRecordRequestItem distance = new SportRecordRequestItem();
        distance.setItemKey("SP_DISTANCEKM");
        distance.setItemName("距离");
        distance.setItemUnit("米");
        distance.setItemValue("0");
        requestItems.add(distance);

        SportRecordRequestItem hoof = new SportRecordRequestItem();
        hoof.setItemKey("SP_HOOF");
        hoof.setItemName("步行");
        hoof.setItemUnit("分钟");
        hoof.setItemValue("0");
        requestItems.add(hoof);

        SportRecordRequestItem sportStrengthtype = new SportRecordRequestItem();
        sportStrengthtype.setItemKey("SP_STRENGTHTYPE");
        sportStrengthtype.setItemName("运动强度");
        sportStrengthtype.setItemValue("2");
        requestItems.add(sportStrengthtype);

        return requestItems;
    }
}
