/*
 * Builds the ECG history list from the database. It first asks for every stored date of type "ECG"
 * in descending order, then fetches each date's rows and turns every row into an
 * ECGListItemEntity. The first entry of each date gets the date string, and the per-date groups
 * are joined in date order into one flat list for ECGListAdapter.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;

import java.util.ArrayList;

public class ECGLogic extends BaseLogic<SignLogicObserver> {
    public static ECGLogic getInstance() {
        return Singlton.getInstance(ECGLogic.class);
    }

    public ArrayList<ECGListItemEntity> getECGListData(Context context) {
        ArrayList<String> dates = DbOperator.getInstance().getAllDateByTypeDesc("ECG");
        ArrayList<ECGListItemEntity> arrayList = new ArrayList<ECGListItemEntity>();
        // A null date list yields an empty result; a null row list skips just that date.
        if (dates != null) {
            for (int j = 0; j < dates.size(); j++) {
                ArrayList<ECGListItemEntity> itemEntities = new ArrayList<ECGListItemEntity>();
                ArrayList<DownItem> items = DbOperator.getInstance().getAllGroupByDateDesc("ECG", dates.get(j));
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        ECGListItemEntity itemEntity = new ECGListItemEntity();
                        itemEntity.setSource(items.get(i).getSource());
                        itemEntity.setCompanyName(items.get(i).getCompanyName());
                        String json = items.get(i).getValue();

                        // The value is split on '|': index 1 is the image URL and index 2 the
                        // description. For "ECG|u|ok" the result is "u" and the description "ok".
                        // For "ECG|u" the second lookup throws and the description becomes "".
                        // Rows with an empty value keep only their source and company name.
                        if(!TextUtils.isEmpty(json)){
                            // ECG|http://chart.googleapis.com/chart?cht=lc&chs=538x190&chxt=x,y&chxr=0,10,30|测试结果
                            String imgUrl = "";
                            // split drops trailing empty strings, so "ECG|u|" also gives two parts
                            // and an empty description.
                            String[] split = json.split("\\|");
                            if(split!=null){
                                try {
                                    imgUrl =  split[1];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    itemEntity.setDesc(split[2]);
                                }catch (Exception e){
                                    itemEntity.setDesc("");
                                    e.printStackTrace();
                                }
                                itemEntity.setName(context.getString(R.string.ecg_list));
                                itemEntity.setTime(items.get(i).getTime());
                                itemEntity.setResult(imgUrl);

                            }
                        }

                        itemEntities.add(itemEntity);
                    }
                    // Tags only the group's first entry with the date, which lets the adapter show
                    // one header per date. This needs at least one row for the date.
                    itemEntities.get(0).setDateYear(dates.get(j)); //一组的时候只记录一个值
                    arrayList.addAll(itemEntities);
                }
            }
        }
        return arrayList;
    }


}
