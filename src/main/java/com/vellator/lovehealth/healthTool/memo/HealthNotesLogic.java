/*
 * Keeps the note tag dictionary and record memos in step between the server, a local database
 * cache and the screens. Server calls run on a BackForeTask: its background step fills a result
 * field, and its foreground step then checks that field, refreshes the cached token on success and
 * broadcasts to the registered HealthDataNotesObserver list. Stored memo strings of the form
 * "ids#text" are turned into readable text using tag names from the cache. The last two readings
 * of a type are compared to decide whether a hint is shown.
 */
package com.vellator.lovehealth.healthTool.memo;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.HealthDataNotesData;
import com.sydevex.baseframework.entity.HealthDataNotesEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.database.HealthDataNotesDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthNotesLogic extends BaseLogic<HealthDataNotesObserver> {
    public static HealthNotesLogic getInstance() {
        return Singlton.getInstance(HealthNotesLogic.class);
    }

    /**
     * Replaces the whole cached dictionary: all rows are cleared before the new entity's data is
     * inserted.
     */
    public void saveHealthDataNotes(HealthDataNotesEntity entity) {
        HealthDataNotesDbHelper.getInstance().clearData();
        HealthDataNotesDbHelper.getInstance().insert(entity.getData());
    }

    public List<HealthDataNotesData> getHealthDataNotes(String type) {
        return HealthDataNotesDbHelper.getInstance().getAllByType(type);
    }

    /**
     * Maps tag id to tag name for one type; the map is built fresh from the database on every call
     * and is empty when the cache returns null.
     */
    private HashMap getMemoMap(String type) {
        HashMap<String, String> healthDataNotesA = new HashMap<>();
        List<HealthDataNotesData> lstType = HealthDataNotesDbHelper.getInstance().getAllByType(type);
        if(lstType!=null){
            for (int i = 0; i < lstType.size(); i++) {
                healthDataNotesA.put(lstType.get(i).getNotesId(), lstType.get(i).getNotesName());
            }
        }
        return healthDataNotesA;
    }

    /**
     * 获取备注信息
     */
    public void getHealthDataNotes() {
        new BackForeTask(true) {

            HealthDataNotesEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthDataNotes();
            }

            @Override
            public void onFore() {
                // A null result is reported as a timeout with code -1, and a nonzero retcode as a
                // failure with the server message. Only on success is the token refreshed and the
                // cache replaced, and observers are told afterwards, so they read the new
                // dictionary.
                if (result == null) {
                    onGetKeywordFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                } else if (result.getRetcode() != 0) {
                    onGetKeywordFail(result.getRetcode(), result.getMessage());
                    return;
                } else {
                    HealthApplication.mUserCache.setToken(result.getToken());
                }
                saveHealthDataNotes(result);//更新数据库
                onGetKeywordSucc(result);
            }
        };
    }

    /**
     * 添加／编辑备注
     */
    public void updateHdNotes(final String serviceId, final String notesName,final int type) {
        new BackForeTask(true) {

            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().updateHdNotes(serviceId, notesName, type);
            }

            @Override
            public void onFore() {
                // Result handling matches the dictionary fetch but leaves the cache alone; the
                // caller updates local records itself.
                if (result == null) {
                    onUpdateHdNotesFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                    return;
                } else if (result.getRetcode() != 0) {
                    onUpdateHdNotesFail(result.getRetcode(), result.getMessage());
                    return;
                } else {
                    HealthApplication.mUserCache.setToken(result.getToken());
                }
                onUpdateHdNotesSucc(result);
            }
        };
    }

    /**
     * Each helper forwards one outcome to every observer registered at that moment.
     */
    private void onGetKeywordFail(int retcode, String msg) {
        for (HealthDataNotesObserver observer : getObservers()) {
            observer.onGetHealthDataNotesFail(retcode, msg);
        }
    }

    private void onGetKeywordSucc(HealthDataNotesEntity resp) {
        for (HealthDataNotesObserver observer : getObservers()) {
            observer.onGetHealthDataNotesSucc(resp);
        }
    }

    private void onUpdateHdNotesFail(int retcode, String msg) {
        for (HealthDataNotesObserver observer : getObservers()) {
            observer.onUpdateHdNotesFail(retcode, msg);
        }
    }

    private void onUpdateHdNotesSucc(BaseEntity resp) {
        for (HealthDataNotesObserver observer : getObservers()) {
            observer.onUpdateHdNotesSucc(resp);
        }
    }


    /**
     * 曲线页提醒，仅血压和血糖有提示文字
     *
     * @param type
     */
    public String getDataHint(Context context, String type) {
        // Only BP and GLU get text: the BP pieces are wrapped in grey font tags for HTML
        // rendering, GLU text is plain, and any other type gives an empty string.
        String hint = "";
        if (type.equals("BP")) {
            hint = "<font color='#999999'>" + context.getString(R.string.data_exception_bp) + "</font>" + "<font color='#999999'>" + context.getString(R.string.data_exception_note) + "</font>" + "<font color='#999999'>" + context.getString(R.string.data_exception_after) + "</font>";
        } else if (type.equals("GLU")) {
            hint = context.getString(R.string.data_exception_glu) + context.getString(R.string.data_exception_note) + context.getString(R.string.data_exception_after);
        }
        return hint;
    }

    /**
     * 数据备注,适配拼接规则
     *
     * @param memo
     */
    public String getDispayMemo(String type, String memo) {
        // With tags 3=Fasting and 5=After meal, "3,5#tired" first becomes "Fasting,After meal,".
        // The trailing comma is then dropped, commas turn into 、 and "；tired" is appended, giving
        // "Fasting、After meal；tired". For "#tired" the tag part is empty, so the leading ； is
        // stripped and only "tired" remains; ids missing from the map are skipped.
        String tagIds = "";
        String result1 = "";
        if(memo.contains("#")){//包含#时，#前为标签，#后为输入文字
            String[] result =memo.split("#");
            if (result != null && result.length > 0) {
                if(!TextUtils.isEmpty(result[0])){
                    String[] tagsArray = result[0].split(",");
                    for (int i = 0; i < tagsArray.length; i++) {
                        Object tagName = getInstance().getMemoMap(type).get(tagsArray[i]);
                        if (tagName != null) {
                            tagIds = tagIds + tagName + ",";
                        }
                        CLog.e("result1====", tagIds+"");
                    }
                }
                if (result != null && result.length > 1) {
                    result1 = result[1];
                }
            }
        }else{
            String[] tagsArray = memo.split(",");
            CLog.e("tagsArray====", tagsArray.length+"");
            for (int i = 0; i < tagsArray.length; i++) {
                if (getInstance().getMemoMap(type).get(tagsArray[i]) != null) {
                    tagIds =tagIds+ getInstance().getMemoMap(type).get(tagsArray[i]) + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(tagIds) && tagIds.endsWith(",")) {
            tagIds = tagIds.substring(0, tagIds.length() - 1);
        }
        tagIds = tagIds.replace(",", "、");
        if (!TextUtils.isEmpty(result1)) {
            tagIds = tagIds + "；" + result1;
        }
        if (tagIds.startsWith("；")) {
            tagIds = tagIds.substring(1, tagIds.length());
        }
        return tagIds;
    }
    /**
     * 数据备注,适配拼接规则
     *
     * @param memo
     */
    public String getDispayMemoNew(String type, String memo) {
        // Formats a tag-only memo by turning each id found in the map into its name and joining
        // the names with 、; for example, "3,9,5" with 9 unknown gives "Fasting、After meal".
        String tagIds = "";
        String result1 = "";
        String[] tagsArray = memo.split(",");
        for (int i = 0; i < tagsArray.length; i++) {
            if (getInstance().getMemoMap(type).get(tagsArray[i]) != null) {
                tagIds =tagIds+ getInstance().getMemoMap(type).get(tagsArray[i]) + ",";
            }
        }
        if (!TextUtils.isEmpty(tagIds) && tagIds.endsWith(",")) {
            tagIds = tagIds.substring(0, tagIds.length() - 1);
        }
        tagIds = tagIds.replace(",", "、");
        if (!TextUtils.isEmpty(result1)) {
            tagIds = tagIds + "；" ;
        }
        if (tagIds.startsWith("；")) {
            tagIds = tagIds.substring(1, tagIds.length());
        }
        return tagIds;
    }

    /**
     * 判断是否需要提醒
     */
    public boolean shouldHint(String type) {
        // Compares the two most recent readings of the type from DbOperator; with fewer than two
        // readings there is no hint.
        ArrayList<DownItem> items = DbOperator.getInstance().getLastTwoByType(type);
        if (items == null || items.size() < 2) {
            return false;
        }
        if (type.equals("BP")) {
            String sourceValue1 = items.get(0).getValue();
            float h1 = getDataPosition(sourceValue1, 0); // 高压
            float l1 = getDataPosition(sourceValue1, 1); // 低压
            String sourceValue2 = items.get(1).getValue();
            float h2 = getDataPosition(sourceValue2, 0);
            float l2 = getDataPosition(sourceValue2, 1);
            CLog.e("sourceValue1===", sourceValue1+"");
            CLog.e("sourceValue2===", sourceValue2+"");
            CLog.e("h1===", h1+"");
            CLog.e("h2===", h2+"");
            CLog.e("l1===", l1+"");
            CLog.e("l2===", l2+"");
            // BP hints when systolic or diastolic differs by more than 10: 130|85 against 118|82
            // differ by 12 and 3, so the result is true, while a difference of exactly 10 gives
            // false.
            if (Math.abs(h1 - h2) - 10 > 0 || Math.abs(l1 - l2) - 10 > 0) {
                return true;
            }
            return false;
        } else if (type.equals("GLU")) {
            // GLU hints when the difference is above 0.5; for example, 5.6 and 6.2 differ by 0.6.
            float g1 = getDataPosition(items.get(0).getValue(), 0);
            float g2 = getDataPosition(items.get(1).getValue(), 0);
            return Math.abs(g1 - g2) - 0.5 > 0;
        } else if (type.equals("BMI") || type.equals("AU") || type.equals("SP") || type.equals("WHR")) {
            return false;
        }
        return false;
    }

    /**
     * 获取大值小值
     *
     * @param sourceValue
     * @param flag
     */
    private float getDataPosition(String sourceValue, int flag) {
        // Reads one part of a value split on | or &, so "120|80" with flag 1 gives 80. Non-numeric
        // text makes Float.valueOf throw NumberFormatException, and a value with no separator
        // throws ArrayIndexOutOfBoundsException for flag 1.
        float result = 0;
        sourceValue = sourceValue.replace("|", "&");
        result = Float.valueOf(sourceValue.split("&")[flag]);

        return result;
    }
}
