/*
 * Prepares stored urine test records for display through one shared instance that keeps no state
 * between calls. getUrineListData reads every record of type "URINE" from DbOperator and turns
 * each into a list row. HealthToolUtil.getValueEntity turns each record into sign items, and
 * MyRecordLogic counts the abnormal ones to pick the row's text and colour. getLastRecordUrine
 * extracts the sign items of a single record, and getOrderdData puts such items into a fixed
 * display sequence by looking up each item id through getDataForTheOrder.
 */
package com.vellator.lovehealth.healthTool.niaodaifu;

import android.content.Context;
import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 尿机器逻辑类
 */

public class RoutineUrineTestLogic extends BaseLogic {

    /**
     * Returns the shared instance that Singlton keeps for this class.
     */
    public static RoutineUrineTestLogic getInstance() {
        return Singlton.getInstance(RoutineUrineTestLogic.class);
    }

    /**
     * 按照一定的顺序排序
     */
    public List<SignItemEntity> getOrderdData(List<SignItemEntity> items) {
        // Builds a new list in the fixed order leukocyte, nitrite, urobilinogen, protein, pH,
        // occult blood, specific gravity value, bilirubin, ascorbic acid, acetone bodies, glucose.
        // Ids missing from the input are skipped, and items whose id is not one of these eleven
        // are dropped. Example: input [URINE_GLUCOSE, URINE_PH, X] yields [URINE_PH,
        // URINE_GLUCOSE]. If an id appears twice, only its first occurrence is kept, because the
        // lookup returns the first match. A null input gives an empty list.
        List<SignItemEntity> orderdItems = new ArrayList<>();
        SignItemEntity headEntity;
        headEntity = getDataForTheOrder("URINE_LEUKOCYTE", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        headEntity = getDataForTheOrder("URINE_NITRITE", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        headEntity = getDataForTheOrder("URINE_UROBILINOGEN", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        headEntity = getDataForTheOrder("URINE_PROTEIN", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        headEntity = getDataForTheOrder("URINE_PH", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        headEntity = getDataForTheOrder("URINE_OCCULT_BLOOD", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        headEntity = getDataForTheOrder("URINE_HYDROMETER_VALUE", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        headEntity = getDataForTheOrder("URINE_BILIRUBIN", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        headEntity = getDataForTheOrder("URINE_ASCORBIC_ACID", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        headEntity = getDataForTheOrder("URINE_ACETONE_BODIES", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        headEntity = getDataForTheOrder("URINE_GLUCOSE", items);
        if (null != headEntity) {
            orderdItems.add(headEntity);
        }

        return orderdItems;
    }

    /**
     * 取条目
     */
    private SignItemEntity getDataForTheOrder(String ygType, List<SignItemEntity> items) {
        // Linear scan that returns the first item whose item id equals ygType. A null list or no
        // match returns null, which the caller treats as "absent". An item with a null id never
        // matches, because equals is called on ygType.
        if (null != items) {
            for (int i = 0; i < items.size(); i++) {
                SignItemEntity headEntity = items.get(i);
                if (ygType.equals(headEntity.getItemId())) {
                    return headEntity;
                }
            }
        }

        return null;
    }

    /**
     * 最近一次数据
     */
    public List<SignItemEntity> getLastRecordUrine(DownItem lastedUrineItem) {
        // A null record yields a new empty list; otherwise the method returns the items list of
        // the parsed value entity.
        List<SignItemEntity> tempLastItems = new ArrayList<>();
        if (null != lastedUrineItem) {
            tempLastItems = HealthToolUtil.getValueEntity(lastedUrineItem).items;
        }

        return tempLastItems;
    }

    /**
     * 从数据库读取尿机器数据
     */
    public ArrayList<ECGListItemEntity> getUrineListData(Context context) {
        // Each non-null record becomes one row carrying its time and ID, and null records are
        // skipped, so there can be fewer rows than records. Example: a record with 2 abnormal
        // items gets body_composition_excception formatted with 2 and the exception colour; a
        // record with 0 gets the normal text and colour.
        ArrayList<DownItem> items = DbOperator.getInstance().getAllByType("URINE");
        ArrayList<ECGListItemEntity> listItems = new ArrayList<>();
        MyRecordLogic myRecordLogic = MyRecordLogic.getInstance();
        // A null result from the database query leaves the row list empty.
        if (null != items) {
            for (int i = 0; i < items.size(); i++) {
                ECGListItemEntity listItemEntity = new ECGListItemEntity();
                DownItem item = items.get(i);
                if (null != item) {
                    listItemEntity.setTime(item.getTime());
                    listItemEntity.setId(item.getID());

                    List<SignItemEntity> signItems = HealthToolUtil.getValueEntity(item).items;
                    int exceptionCount = myRecordLogic.getItemExceptionCnt(signItems);
                    if (exceptionCount > 0) {
                        listItemEntity.setResult(context.getString(R.string.body_composition_excception, exceptionCount));
                        listItemEntity.setColorResId(R.color.str_urine_exception);
                    } else {
                        listItemEntity.setResult(context.getString(R.string.body_composition_normal));
                        listItemEntity.setColorResId(R.color.str_bw_normal);
                    }
                    listItems.add(listItemEntity);
                }
            }
        }

        return listItems;
    }
}
