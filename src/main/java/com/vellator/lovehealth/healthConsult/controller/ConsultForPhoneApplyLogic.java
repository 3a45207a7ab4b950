/*
 * Submits a phone-consultation application and loads application lists, reporting to every
 * registered ConsultForPhoneApplyObserver. saveConsultForPhoneApply reduces picture items to their
 * paths and hands them to saveText, which sends the text fields and the path array through
 * ProtocolImpl inside a BackForeTask. getConsultForPhoneApplyList uses the same task pattern with
 * its own request. Both tasks report errors through onGetConsultForPhoneApplyFailed, so the
 * failure callback alone does not say which request failed.
 */
package com.vellator.lovehealth.healthConsult.controller;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.ConsultForPhoneApplyEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.observer.ConsultForPhoneApplyObserver;

import java.util.ArrayList;
import java.util.List;

public class ConsultForPhoneApplyLogic extends BaseLogic<ConsultForPhoneApplyObserver> {

    public static ConsultForPhoneApplyLogic getInstance() {
        return Singlton.getInstance(ConsultForPhoneApplyLogic.class);
    }

    /**
     * files must not be null, since its size is read at once. Each element's getPath value is what
     * gets sent, not the item itself.
     */
    public void saveConsultForPhoneApply(final String consultId, final String recordId, final String date,
                                         final String disease, final String desc, final String time, final List<PictureReportImageItem> files){
        // Example: two items with paths a.jpg and b.jpg become the list [a.jpg, b.jpg] and then a
        // two-element array in the same order. An empty list yields a zero-length array, and the
        // save still goes ahead.
        List<String> itemImage = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            itemImage.add(files.get(i).getPath());
        }
        String[] images = new String[itemImage.size()];
        for (int i = 0; i < itemImage.size(); i++) {
            images[i] = itemImage.get(i);
        }
        // The request is sent even when no images were given; saveText receives the array as
        // filePath.
        saveText(consultId, recordId, date, disease, desc, time, images);
    }


    /**
     * Every parameter is final because the anonymous task reads them later in onBack.
     */
    private void saveText(final String consultId, final String recordId, final String date,
                          final String disease, final String desc, final String time, final String[] filePath){
        new BackForeTask(true){
            // Written by onBack and read by onFore; null means no reply was stored.
            BaseEntity result = null;
            @Override
            public void onFore() {
                // Only retcode 0 counts as saved. Null maps to code -1 with the localized network
                // error string, and any other retcode forwards the server's code and message.
                if(result == null){
                    onGetConsultForPhoneApplyFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else if(result.getRetcode() != 0){
                    onGetConsultForPhoneApplyFailed(result.getRetcode(),result.getMessage());
                }else{
                    onGetConsultForPhoneApplySaveSucc();
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().saveConsultForPhoneApply(consultId,recordId,date,disease,desc,time,filePath);
            }
        };
    }

    /**
     * The three ids and type pass to ProtocolImpl unchanged; on success the whole
     * ConsultForPhoneApplyEntity goes to the observers.
     */
    public void getConsultForPhoneApplyList(final String consultId, final String relationId, final String serviceId , final int type){
        new BackForeTask(true){
            ConsultForPhoneApplyEntity result = null;
            @Override
            public void onFore() {
                if(result == null){
                    onGetConsultForPhoneApplyFailed(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                }else if(result.getRetcode() != 0){
                    onGetConsultForPhoneApplyFailed(result.getRetcode(),result.getMessage());
                }else{
                    onGetConsultForPhoneApplyListSucc(result);
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getConsultForPhoneApplyList(consultId, relationId, serviceId, type);
            }
        };
    }


    /**
     * Shared failure fan-out for both the save and the list request.
     */
    public void onGetConsultForPhoneApplyFailed(int code, String msg){
        for (ConsultForPhoneApplyObserver ob : getObservers()) {
            ob.onGetConsultForPhoneApplyFailed(code, msg);
        }
    }

    public void onGetConsultForPhoneApplyListSucc(ConsultForPhoneApplyEntity data){
        for (ConsultForPhoneApplyObserver ob : getObservers()) {
            ob.onGetConsultForPhoneApplyListSucc(data);
        }
    }

    /**
     * Carries no data, so observers that need the saved record must reload the list.
     */
    public void onGetConsultForPhoneApplySaveSucc(){
        for(ConsultForPhoneApplyObserver ob : getObservers()){
            ob.onGetConsultForPhoneApplySaveSucc();
        }
    }


}
