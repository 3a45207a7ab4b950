/*
 * Fetches one urine routine record's details and saves such a record locally. getDetails calls
 * NiaoDaiFuProtocolImpl inside a BackForeTask and reports the outcome to every observer that
 * BaseLogic returns. saveUpData instead reports to the one saveObserver it is given. Before
 * saving, detailDataTransform turns the detail rows into a DownItem whose value holds a
 * Gson-serialized SignEntity. Each task keeps its own result field, so concurrent calls do not
 * share state.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.database.DbOperator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UrineRoutineDetailLogic extends BaseLogic<UrineRoutineDetailObserver> {


    /**
     * Delegates to Singlton.getInstance with this class; observers that should receive detail
     * callbacks are taken from this instance's observer list.
     */
    public static UrineRoutineDetailLogic getInstance() {
        return Singlton.getInstance(UrineRoutineDetailLogic.class);
    }


    /**
     * onBack calls the protocol with the token, record id, server URL and app key and stores the
     * entity in the task's field. onFore then turns it into exactly one success or failure
     * callback to each observer.
     */
    public void getDetails(final String usertoken, final int recordId, final String ndfServerUrl, final String ndfAppKey) {
        new BackForeTask(true) {
            UrineRoutineDetailEntity result = null;

            @Override
            public void onFore() {
                // A null entity, meaning the protocol gave nothing back, is reported as error code
                // -1 with a null message.
                if (result == null) {
                    onGetDetailFail(-1, null);
                    return;
                }
                // Any nonzero error field is passed through with its own code and message, so only
                // error 0 counts as success.
                if (result.getError() != 0) {
                    onGetDetailFail(result.getError(), result.getError_msg());
                    return;
                }
                onGetDetailSuccess(result);
            }

            @Override
            public void onBack() {
                result = NiaoDaiFuProtocolImpl.getInstance().getDetails(usertoken, recordId, ndfServerUrl, ndfAppKey);
            }
        };
    }


    /**
     * Passes the same entity instance to every observer in the list BaseLogic returns; no copy is
     * made per observer.
     */
    private void onGetDetailSuccess(UrineRoutineDetailEntity entity) {
        List<UrineRoutineDetailObserver> observers = getObservers();
        for (UrineRoutineDetailObserver urineGraphResultObserver : observers) {
            urineGraphResultObserver.onGetDetailSuccess(entity);
        }
    }

    /**
     * Same fan-out for failures; errorMsg can be null, as in the -1 case above.
     */
    private void onGetDetailFail(int error, String errorMsg) {
        List<UrineRoutineDetailObserver> observers = getObservers();
        for (UrineRoutineDetailObserver urineGraphResultObserver : observers) {
            urineGraphResultObserver.onGetDetailFail(error, errorMsg);
        }
    }

    /**
     * The int returned by insertUpData goes only to the given saveObserver, not to the registered
     * observers, so that observer must not be null.
     */
    public void saveUpData(final UrineRoutineDetailEntity detailEntity, final UrineSaveObserver saveObserver) {
        new BackForeTask(true) {
            int saveResult = 0;

            @Override
            public void onFore() {
                saveObserver.onSaveResult(saveResult);
            }

            @Override
            public void onBack() {
                // 数据库保存或更新
                DownItem item = detailDataTransform(detailEntity);
                saveResult = DbOperator.getInstance().insertUpData(item);
            }

        };
    }

    /**
     * Returns null when the entity, its data or its detail list is null, or when the list is
     * empty. Otherwise each detail row becomes one ItemsBean with a nested result, added in list
     * order.
     */
    private DownItem detailDataTransform(UrineRoutineDetailEntity detailEntity) {
        if (detailEntity == null || detailEntity.getData() == null || detailEntity.getData().getDetail_data() == null || detailEntity.getData().getDetail_data().size() <= 0) {
            return null;
        }
        DownItem downItem = new DownItem();
        ArrayList<UrineRoutineDatabaseEntity.ItemsBean> itemsBeanList = new ArrayList<>();
        UrineRoutineDatabaseEntity.ItemsBean itemsBean = null;
        UrineRoutineDatabaseEntity.ItemsBean.ResultBeanX result = null;
        // Fresh beans are made for each row so no values carry over between rows. The chain below
        // maps each known Chinese item name to an uppercase item ID; a name that matches none
        // leaves the ID unset, but the row is still added.
        for (UrineRoutineDetailEntity.DataBean.DetailDataBean detailDataBean : detailEntity.getData().getDetail_data()) {
            itemsBean = new UrineRoutineDatabaseEntity.ItemsBean();
            result = new UrineRoutineDatabaseEntity.ItemsBean.ResultBeanX();
            if (detailDataBean.getCname().equals("亚硝酸盐")) {
                itemsBean.setItemId("URINE_NITRITE");
                result.setItemId("URINE_NITRITE");
            }
            if (detailDataBean.getCname().equals("白细胞")) {
                itemsBean.setItemId("URINE_LEUKOCYTE");
                result.setItemId("URINE_LEUKOCYTE");
            }
            if (detailDataBean.getCname().equals("尿胆原")) {
                itemsBean.setItemId("URINE_UROBILINOGEN");
                result.setItemId("URINE_UROBILINOGEN");
            }
            if (detailDataBean.getCname().equals("蛋白质")) {
                itemsBean.setItemId("URINE_PROTEIN");
                result.setItemId("URINE_PROTEIN");
            }
            if (detailDataBean.getCname().equals("酸碱度")) {
                itemsBean.setItemId("URINE_PH");
                result.setItemId("URINE_PH");
            }
            if (detailDataBean.getCname().equals("潜血")) {
                itemsBean.setItemId("URINE_OCCULT_BLOOD");
                result.setItemId("URINE_OCCULT_BLOOD");
            }
            if (detailDataBean.getCname().equals("比重值")) {
                itemsBean.setItemId("URINE_HYDROMETER_VALUE");
                result.setItemId("URINE_HYDROMETER_VALUE");
            }
            if (detailDataBean.getCname().equals("胆红素")) {
                itemsBean.setItemId("URINE_BILIRUBIN");
                result.setItemId("URINE_BILIRUBIN");
            }
            if (detailDataBean.getCname().equals("抗坏血酸")) {
                itemsBean.setItemId("URINE_ASCORBIC_ACID");
                result.setItemId("URINE_ASCORBIC_ACID");
            }
            if (detailDataBean.getCname().equals("酮体")) {
                itemsBean.setItemId("URINE_ACETONE_BODIES");
                result.setItemId("URINE_ACETONE_BODIES");
            }
            if (detailDataBean.getCname().equals("葡萄糖")) {
                itemsBean.setItemId("URINE_GLUCOSE");
                result.setItemId("URINE_GLUCOSE");
            }
            itemsBean.setItemName(detailDataBean.getCname());
            itemsBean.setItemValue(detailDataBean.getRecord_detail_value());
            itemsBean.setItemUnit(detailDataBean.getUnit());
            itemsBean.setItemDesc(detailDataBean.getCategory_desc());
            itemsBean.setItemValueDesc(detailDataBean.getDetail_value_desc());
            // The single standard value is written to both the max and the min bound of the
            // result.
            result.setLevel(detailDataBean.getRecord_detail_status());
            result.setNormalMaxValue(detailDataBean.getStandard_value());
            result.setNormalMinValue(detailDataBean.getStandard_value());
            itemsBean.setResult(result);
            itemsBeanList.add(itemsBean);
        }
        // Record identity comes from the first detail row only; the guard above ensures the list
        // has at least one row.
        downItem.setCompanyId(detailEntity.getData().getDetail_data().get(0).getRecord_id());
        downItem.setServerId(detailEntity.getData().getDetail_data().get(0).getRecord_id());
        downItem.setCompanyName("ndf");
        downItem.setType("URINE");
        downItem.setDeviceName("尿大夫");
        downItem.setSource("13");
        // This sign entity is what gets persisted as JSON in the item's value. It repeats the
        // fixed source and device fields of the DownItem, and its check time comes from the
        // current clock, not from the record.
        final UrineRoutineDatabaseEntity.SignEntity signEntity = new UrineRoutineDatabaseEntity.SignEntity();
        signEntity.items = itemsBeanList;
        signEntity.companyCode = "ndf";
        signEntity.deviceType = 6;
        signEntity.inputSources = "13";
        signEntity.deviceName = "尿大夫";
        signEntity.itemKey = "9";
        signEntity.checkTime = DateUtils.getTime(System.currentTimeMillis());
        signEntity.personId = HealthApplication.mUserCache.getPersonId();
        // The created field is parsed as seconds and scaled to milliseconds before formatting,
        // e.g. "60" becomes 60000. A non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        downItem.setTime(DateUtils.getTimeByMillis(Long.parseLong(detailEntity.getData().getDetail_data().get(0).getRecord_detail_created()) * 1000, PrettyDateFormat.sf));
        downItem.setValue(new Gson().toJson(signEntity));
        return downItem;
    }
}
