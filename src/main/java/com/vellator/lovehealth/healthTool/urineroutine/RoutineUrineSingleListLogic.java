/*
 * Reads urine routine records from the local database and pulls one named test item out of each.
 * getUrineSingleList loads every "URINE" record and asks getRuineSgingleItemByType for the item
 * with the given id. The result has one entry per record, and the entry is null where the record
 * has no such item.
 */
package com.vellator.lovehealth.healthTool.urineroutine;

import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RoutineUrineSingleListLogic extends BaseLogic{
    
    public static RoutineUrineSingleListLogic getInstance(){
        return Singlton.getInstance(RoutineUrineSingleListLogic.class);
    }
    
    /**
     * 从一条尿常规记录中取出指定单项
     * @param SignName 单项id
     * @param item 记录
     * @return
     */
    public SignItemEntity getRuineSgingleItemByType(String SignName, DownItem item){
        // Starts empty so a null record falls through the loop and returns null.
        List<SignItemEntity> signItems = new ArrayList<>();
        if(null != item) {
            signItems = HealthToolUtil.getValueEntity(item).items;
        }
        
        
        // An empty or null item id returns null before any matching.
        if(TextUtils.isEmpty(SignName)){
            return null;
        }
        
        for(SignItemEntity entity : signItems){
            if(SignName.equals(entity.getItemId())){
                // Stamps the record's time onto the found entity itself, so callers get the
                // measure time without the record.
                entity.setMeasureTime(item.getTime());
                return entity;
            }
        }
        return null;
    }
    
    /**
     * The result keeps the database order and has exactly one element per record, so callers must
     * expect null elements.
     */
    public List<SignItemEntity> getUrineSingleList(String type){
        List<DownItem> newFourSignList = DbOperator.getInstance().getAllByType("URINE");
        
        List<SignItemEntity> singleListEntity = new ArrayList<>();
        for(DownItem item : newFourSignList){
            singleListEntity.add(getRuineSgingleItemByType(type, item));
        }
        return singleListEntity;
    }

}
