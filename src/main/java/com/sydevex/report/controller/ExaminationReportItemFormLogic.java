/*
 * Fetches the item form for one examination field, choosing among three ProtocolImpl endpoints and
 * entity types by type, and converts the returned entities into TxtItem lists with year markers.
 * getExaminationReportItemForm runs the chosen call in a BackForeTask and sends onFailed or one of
 * three onSuccess overloads to each ExaminationReportItemFormObserver. The getListData overloads
 * copy an entity's content entries into new TxtItem objects. updateItem then sets a dateYear on
 * the first item of each run that shares a year or lacks a valid time.
 */
package com.sydevex.report.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ExaminationListDetailEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity;
import com.sydevex.baseframework.entity.ExaminationTxtDetailEntity;
import com.sydevex.baseframework.entity.TxtItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.report.observer.ExaminationReportItemFormObserver;

import java.util.ArrayList;

public class ExaminationReportItemFormLogic extends BaseLogic<ExaminationReportItemFormObserver> {

    public static ExaminationReportItemFormLogic getInstance() {
        return Singlton.getInstance(ExaminationReportItemFormLogic.class);
    }

    /**
     * type 0 yields ExaminationListDetailEntity, 1 yields ExaminationTxtDetailEntity and 2 yields
     * ExaminationListDetailRelativeEntity; any other value starts no task and no observer is
     * called.
     */
    public void getExaminationReportItemForm(final int type, final String fieldId) {
        if (type == 0) {
            new BackForeTask(true) {
                ExaminationListDetailEntity result = null;

                @Override
                public void onBack() {
                    result = ProtocolImpl.getInstance().getExaminationReportItemFormByType0(fieldId);
                }

                @Override
                public void onFore() {
                    if (result == null) {
                        // A missing result is reported as code -1 with a null message; the same
                        // rule applies in all three branches.
                        getExaminationReportItemFormFail(-1, null);
                    } else if (result.getRetcode() != 0) {
                        getExaminationReportItemFormFail(result.getRetcode(), result.getMessage());
                    } else {
                        // Java picks the getExaminationReportItemFormSucc overload from the static
                        // type of result, so each branch reaches its matching private overload.
                        getExaminationReportItemFormSucc(result);
                    }
                }

            };
        } else if (type == 1) {
            new BackForeTask(true) {
                ExaminationTxtDetailEntity result = null;

                @Override
                public void onBack() {
                    result = ProtocolImpl.getInstance().getExaminationReportItemFormByType1(fieldId);
                }

                @Override
                public void onFore() {
                    if (result == null) {
                        getExaminationReportItemFormFail(-1, null);
                    } else if (result.getRetcode() != 0) {
                        getExaminationReportItemFormFail(result.getRetcode(), result.getMessage());
                    } else {
                        getExaminationReportItemFormSucc(result);
                    }
                }

            };
        } else if (type == 2) {
            new BackForeTask(true) {
                ExaminationListDetailRelativeEntity result = null;

                @Override
                public void onBack() {
                    result = ProtocolImpl.getInstance().getExaminationReportItemFormByType2(fieldId);
                }

                @Override
                public void onFore() {
                    if (result == null) {
                        getExaminationReportItemFormFail(-1, null);
                    } else if (result.getRetcode() != 0) {
                        getExaminationReportItemFormFail(result.getRetcode(), result.getMessage());
                    } else {
                        getExaminationReportItemFormSucc(result);
                    }
                }

            };
        }
    }


    private void getExaminationReportItemFormFail(int resultCode, String msg) {
        for (ExaminationReportItemFormObserver observer : this.getObservers()) {
            observer.onFailed(resultCode, msg);
        }
    }

    private void getExaminationReportItemFormSucc(ExaminationListDetailEntity entity) {
        for (ExaminationReportItemFormObserver observer : this.getObservers()) {
            observer.onSuccess(entity);
        }
    }

    private void getExaminationReportItemFormSucc(ExaminationTxtDetailEntity entity) {
        for (ExaminationReportItemFormObserver observer : this.getObservers()) {
            observer.onSuccess(entity);
        }
    }

    private void getExaminationReportItemFormSucc(ExaminationListDetailRelativeEntity entity) {
        for (ExaminationReportItemFormObserver observer : this.getObservers()) {
            observer.onSuccess(entity);
        }
    }

    /**
     * Copies time and text of each content entry; the content list must hold TxtItem objects.
     */
    public ArrayList<TxtItem> getListData(ExaminationTxtDetailEntity entity) {
        // A new list is built on each call, and the entity's content is read but not changed.
        // Empty content yields an empty list, and updateItem then does nothing.
        ArrayList<TxtItem> listData = new ArrayList<>();
        for (int i = 0; i < entity.getData().getContent().size(); i++) {
            TxtItem txtItem = new TxtItem();
            txtItem.setTime(entity.getData().getContent().get(i).getTime());
            txtItem.setText(entity.getData().getContent().get(i).getText());
            listData.add(txtItem);
        }
        // Year markers are set after copying, so they follow the content order as delivered.
        updateItem(listData);
        return listData;
    }

    /**
     * Copies time, value and unit; entries must be ExaminationListDetailItem.ContentItem.
     */
    public ArrayList<TxtItem> getListData(ExaminationListDetailEntity entity) {
        ArrayList<TxtItem> listData = new ArrayList<>();
        for (int i = 0; i < entity.getData().getContent().size(); i++) {
            TxtItem txtItem = new TxtItem();
            txtItem.setTime(entity.getData().getContent().get(i).getTime());
            // For this entity the value field becomes the TxtItem text, and the unit is copied as
            // well.
            txtItem.setText(entity.getData().getContent().get(i).getValue());
            txtItem.setUnit(entity.getData().getContent().get(i).getUnit());
            listData.add(txtItem);
        }
        updateItem(listData);
        return listData;
    }

    /**
     * Same copy as the list overload, except that the text comes from getPriValue rather than
     * getValue.
     */
    public ArrayList<TxtItem> getListData(ExaminationListDetailRelativeEntity entity) {
        ArrayList<TxtItem> listData = new ArrayList<>();
        for (int i = 0; i < entity.getData().getContent().size(); i++) {
            TxtItem txtItem = new TxtItem();
            txtItem.setTime(entity.getData().getContent().get(i).getTime());
            txtItem.setText(entity.getData().getContent().get(i).getPriValue());
            txtItem.setUnit(entity.getData().getContent().get(i).getUnit());
            listData.add(txtItem);
        }
        updateItem(listData);
        return listData;
    }

    /**
     * Walks the list once, keeping in flag the year of the current run or the 空 marker, and sets
     * dateYear only where a new run starts. Example: times 2021-03-01, 2021-05-02, empty,
     * 2022-01-01 give dateYear 2021, unset, 空, 2022.
     */
    private void updateItem(ArrayList<TxtItem> listDatas) {
        String flag = "";
        for (TxtItem listData : listDatas) {
            // flag is empty only before the first item, because every later assignment is 空 or a
            // four-character substring, so this block seeds the run from item one.
            if (TextUtils.isEmpty(flag)) {
                if(TextUtils.isEmpty(listData.getTime()) || !DateUtils.isValidDate(listData.getTime())){
                    flag = "空";
                } else {
                    flag = listData.getTime().substring(0,4);
                }
                listData.setDateYear(flag);
            }
            // An item with an empty or invalid time gets the marker only when it follows a dated
            // run; further undated items in a row keep dateYear unset.
            if(TextUtils.isEmpty(listData.getTime()) || !DateUtils.isValidDate(listData.getTime())){
                if(!flag.equals("空")) {
                    flag = "空";
                    listData.setDateYear("空");
                }
                continue;
            }
            // The run key is the first four characters of the time string; a change in them starts
            // a new run and marks this item.
            if (!flag.equals(listData.getTime().substring(0, 4))) {
                flag = listData.getTime().substring(0, 4);
                listData.setDateYear(flag);
            }
        }
    }

}
