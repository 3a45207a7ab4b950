/*
 * Chooses and records which device supplies the user's step data. getDefaultDataSource maps the
 * company code of the first row from DeviceDataSourceDbHelper.getAllByType(1, 5) to one of the
 * DATA_SOURECE_TYPE codes. When there is no row or no known code, it falls back to the phone
 * pedometer or to none, depending on whether the phone has a step sensor. deleteCurrentSportData
 * uses that code to drop today's pedometer record when the record came from another source.
 * setUpDataSource sends a choice to the server in a BackForeTask and reports the outcome to each
 * registered SetDataSourceObserver, while changeDataSource logs a switch and starts the phone
 * pedometer only when the new entity is not an active band.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.PedometerUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.sport.SportLogic;
import com.vellator.lovehealth.pedometer.PedometerLogic;

import java.util.List;

public class SetDataSourceLogic extends BaseLogic<SetDataSourceObserver> {

    private static final String TAG = "DefaultRecommendDeviceLogic";

    /**
     * String codes that identify a data source. getDefaultDataSource returns them, and
     * deleteCurrentSportData compares them with the source stored on a sport record.
     */
    public static final String DATA_SOURECE_TYPE_NONE = "0";    //无数据源
    public static final String DATA_SOURECE_TYPE_PEDOMETER = "4";   //手机计步器
    public static final String DATA_SOURECE_TYPE_PEDOMETER_IOS = "5";   //手机计步器
    public static final String DATA_SOURECE_TYPE_MI = "6";  //小米手环
    public static final String DATA_SOURECE_TYPE_HUAWEI = "23";  //华为手环
    public static final String DATA_SOURECE_TYPE_LEXIN = "14";     //乐心手环
    public static final String DATA_SOURECE_TYPE_BONG = "12";   //BONG手环
    /**
     * Returned by getDefaultDataSource when the first stored row has company code "weixin".
     */
    public static final String DATA_SOURECE_TYPE_WEIXIN = "16";

    /**
     * Callers get the instance from Singlton.getInstance keyed by this class; the fire methods
     * below reach the observers that BaseLogic holds for that instance.
     */
    public static SetDataSourceLogic getInstance() {

        return Singlton.getInstance(SetDataSourceLogic.class);
    }

    /**
     * This and the next method are called only from setUpDataSource's onFore, and they call each
     * observer from getObservers() in turn.
     */
    private void fireSetDataSourceFail(int retCode, String retMsg) {
        for (SetDataSourceObserver observer : getObservers()) {
            observer.onSetDataSourceFail(retCode, retMsg);
        }
    }

    private void fireSetDataSourceSuccess(BaseEntity baseEntity) {
        for (SetDataSourceObserver observer : getObservers()) {
            observer.onSetDataSourceSuccess(baseEntity);
        }
    }

    /**
     * Removes today's pedometer record when its stored source differs from the current default
     * source. For example, a current source of "6" and a record with source "4" deletes the
     * record, while matching sources keep it. Nothing happens when there is no record for today.
     */
    public void deleteCurrentSportData(final Context context) {
        DownItem item = SportLogic.getInstance().getPedometerIdByDate(DateUtils.getCurrentDate());
        // getDefaultDataSource returns a constant on every path, so source is never null for the
        // equals calls below.
        String source = getDefaultDataSource(context);
        if (item != null) {
            SignEntity signEn = HealthToolUtil.getValueEntity(item);
            String companyCode = signEn.companyCode;
            // A record whose value entity has company code "huawei" is kept while the current
            // source is the Huawei code "23". This check runs before the generic source
            // comparison; a null companyCode just skips it.
            if (companyCode != null && companyCode.equals("huawei")) {
                if (source.equals(DATA_SOURECE_TYPE_HUAWEI) ) {
                    return;
                }
            }
            if (!source.equals(item.getSource())) {
                DbOperator.getInstance().deleteById(item.getID());
                return;
            }
        }
    }

    /**
     * 0：无数据源 ；  6：小米手环； ;4:手机计步器
     *
     * @param dataSourceType (必填)
     */
    public void setUpDataSource(final String qrCode, final String companyCode, final int deviceType, final String modelNum, final String dataSourceType) {

        // The request runs in onBack and its response is kept in result for onFore, which turns it
        // into one callback per observer. A null result becomes code -1 with the network-timeout
        // string, and a non-zero retcode passes the server's code and message through.
        new BackForeTask(true) {
            private BaseEntity result = null;

            @Override
            public void onBack() {

                result = ProtocolImpl.getInstance().setUpDataSource(qrCode, companyCode, deviceType, modelNum, dataSourceType);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireSetDataSourceFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else {
                    if (result.getRetcode() != 0) {

                        fireSetDataSourceFail(result.getRetcode(), result.getMessage());
                    } else {
                        // On success the returned token replaces the cached one, and the current
                        // user's last pedometer sync date is set to an empty string before
                        // observers are told.
                        HealthApplication.mUserCache.setToken(result.getToken());
                        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), "");
                        fireSetDataSourceSuccess(result);
                    }
                }
            }
        };
    }

    /**
     * The first block only logs what the previous source was, read from the same first row that
     * getDefaultDataSource uses. Nothing in this method writes the database or calls the server.
     */
    public void changeDataSource(Context context, BongEntity bongEntity) {
        List<BongEntity> bongEntityList = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 5);
        if (bongEntityList == null || bongEntityList.isEmpty()) {
            //当前为手机计步器
            CLog.e("changeDataSource====", "切换前为手机计步器");
        } else {
            if ("huami".equals(bongEntityList.get(0).getCompanyCode())) {
                //当前为小米手环
                CLog.e("changeDataSource====", "切换前为小米手环");
            } else if ("huawei".equals(bongEntityList.get(0).getCompanyCode())) {
                CLog.e("changeDataSource====", "切换前为华为运动");
            } else {    //当前为bong手环
                CLog.e("changeDataSource====", "切换前为bong手环");
            }
        }


        // Each band branch needs getIsSetDataSource() == 1, so an entity for any company with
        // another flag value falls through to the phone-pedometer branch. Only that last branch
        // does more than log.
        if ("bong".equals(bongEntity.getCompanyCode()) && bongEntity.getIsSetDataSource() == 1) {//切换为bong
            CLog.e("changeDataSource====", "切换后为bong");
        } else if ("huawei".equals(bongEntity.getCompanyCode()) && bongEntity.getIsSetDataSource() == 1) {// 切换为华为
            CLog.e("changeDataSource====", "切换后为华为运动");
        } else if ("huami".equals(bongEntity.getCompanyCode()) && bongEntity.getIsSetDataSource() == 1) {// 切换为小米
            CLog.e("changeDataSource====", "切换后为小米");
        } else if ("LEXIN".equalsIgnoreCase(bongEntity.getCompanyCode()) && bongEntity.getIsSetDataSource() == 1) {// 切换为乐心
            CLog.e("changeDataSource====", "切换后为乐心");
        } else {    //切换为 手机计步器
            // The pedometer service is started and a sync requested only when PedometerUtil
            // reports a step sensor; otherwise the switch has no effect here.
            if (PedometerUtil.isKitkatWithStepSensor(context)) {
                CLog.e("changeDataSource====", "切换后为计步器");
                PedometerLogic.getInstance().startPedometerService(context, false);
                PedometerLogic.getInstance().syncPedometerData(context);
            }
        }
    }

    /**
     * Only the first row of getAllByType(1, 5) decides the result. Company codes "huami", "bong"
     * and "weixin" must match case exactly, while "huawei" and "LEXIN" ignore case. So "HUAWEI"
     * yields "23", but "Huami" drops to the last branch.
     */
    public String getDefaultDataSource(Context context) {
        List<BongEntity> bongEntityList = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 5);
        if (bongEntityList == null || bongEntityList.isEmpty()) {
            //当前为手机计步器
            if (PedometerUtil.isKitkatWithStepSensor(context)) {
                //有计步器但未授权的情况
                return DATA_SOURECE_TYPE_PEDOMETER;
            } else {
                return DATA_SOURECE_TYPE_NONE;
            }
        } else {
            if ("huami".equals(bongEntityList.get(0).getCompanyCode())) {
                //当前为小米手环
                return DATA_SOURECE_TYPE_MI;
            } else if ("huawei".equalsIgnoreCase(bongEntityList.get(0).getCompanyCode())) {
                return DATA_SOURECE_TYPE_HUAWEI;
            } else if ("LEXIN".equalsIgnoreCase(bongEntityList.get(0).getCompanyCode())) {    //当前为乐心手环
                return DATA_SOURECE_TYPE_LEXIN;
            } else if ("bong".equals(bongEntityList.get(0).getCompanyCode())) {//当前为bong手环
                return DATA_SOURECE_TYPE_BONG;
            } else if ("weixin".equals(bongEntityList.get(0).getCompanyCode())) {
                return DATA_SOURECE_TYPE_WEIXIN;
            } else {    //ios 手机计步器
                // An unrecognised company code is treated like an empty list: "4" when a step
                // sensor is present, otherwise "0".
                if (PedometerUtil.isKitkatWithStepSensor(context)) {
                    //有计步器但未授权的情况
                    return DATA_SOURECE_TYPE_PEDOMETER;
                } else {
                    return DATA_SOURECE_TYPE_NONE;
                }
            }
        }
    }

    /**
     * Returns the QR code of the first row from the same query. Callers need a non-null list with
     * at least one row, because get(0) is called on it directly.
     */
    public String getBongQrCode() {
        List<BongEntity> bongEntityList = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 5);
        return bongEntityList.get(0).getQrCode();
    }

}
