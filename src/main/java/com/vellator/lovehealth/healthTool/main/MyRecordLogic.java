/*
 * Turns the most recent stored reading of each health measurement into a RecordEntity for display,
 * and runs a record-analysis request whose outcome goes to the AnalysisObserver instances returned
 * by getObservers. Most getRecentRecord* methods ask TrendAndStaticLogic for the latest DownItem
 * of one type code. They parse its value string as '|'-separated fields, a JSON list of
 * SpecificValueItem, or a SignEntity map through HealthToolUtil. They then fill name, value, unit
 * and date, and for several types a rank message and color from HealthRankUtil for the current
 * user. getLatestRecord calls them to build one list, adding some types only when they hold data.
 * The body-composition helpers itemise or group a record and count its abnormal items.
 */
package com.vellator.lovehealth.healthTool.main;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.RecordAnalysisEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.NumberFormatUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * Logic holder whose analysis outcome is pushed to observers; the record getters are synchronous
 * and only read data already held by TrendAndStaticLogic and the user cache.
 */
public class MyRecordLogic extends BaseLogic<AnalysisObserver> {

    /**
     * Obtains the instance through Singlton with this class as key, instead of constructing one
     * directly.
     */
    public static MyRecordLogic getInstance() {
        return Singlton.getInstance(MyRecordLogic.class);
    }

    /**
     * Starts an analysis request for the given start and end strings. The protocol call runs in
     * onBack and the outcome is dispatched in onFore, which reads the result field that onBack
     * wrote.
     */
    public void recordAnalysis(final String start, final String end) {
        new BackForeTask(true) {

            // Shared by both callbacks: written by onBack, read by onFore. If it is still null
            // when onFore runs, that is reported as failure code -1 with a null message.
            RecordAnalysisEntity result = null;

            @Override
            public void onFore() {
                // Outcome mapping: null gives onFailed(-1, null). Retcode 95 goes to onSuccess
                // without touching the token. Any other non-zero code goes to onFailed with the
                // server message. Only retcode 0 stores the returned token before calling
                // onSuccess.
                if (result == null) {
                    recordAnalysisFail(-1, null);
                } else if (result.getRetcode() == 95) {
                    recordAnalysisSucc(result);
                } else if (result.getRetcode() != 0) {
                    recordAnalysisFail(result.getRetcode(), result.getMessage());
                } else {
                    // The token is saved into the shared user cache before observers are notified,
                    // so success handlers already see the new value.
                    HealthApplication.mUserCache.setToken(result.getToken());
                    recordAnalysisSucc(result);
                }
            }

            @Override
            public void onBack() {
                // Start and end are passed through unchanged; no format or order check is done
                // here.
                result = ProtocolImpl.getInstance().recordAnalysis(start, end);
            }
        };
    }

    /**
     * Delivers the same code and message to every observer from getObservers, in the order that
     * collection yields them.
     */
    private void recordAnalysisFail(int retCode, String message) {
        for (AnalysisObserver observer : getObservers()) {
            observer.onFailed(retCode, message);
        }
    }

    /**
     * Hands the same result object to every observer; none of them gets a copy.
     */
    private void recordAnalysisSucc(RecordAnalysisEntity result) {
        for (AnalysisObserver observer : getObservers()) {
            observer.onSuccess(result);
        }
    }

    /**
     * 获取所有最新的测量数据
     *
     * @param context
     * @return
     */
    public ArrayList<RecordEntity> getLatestRecord(Context context) {
        // All record getters run on each call, but the add order below fixes the display order.
        // The first seven entries are always present, even when their type has no reading.
        RecordEntity entitySP = getRecentRecordSP(context);
        RecordEntity entityBMI = getRecentRecordBMI(context);
        RecordEntity entityWHR = getRecentRecordWHR(context);
        RecordEntity entityBP = getRecentRecordBP(context);
        RecordEntity entityGLU = getRecentRecordGLU(context);
        RecordEntity entityAU = getRecentRecordAU(context);
        RecordEntity entityURINE = getRecentRecordURINE(context);
        RecordEntity entityHeartJump = getRecentRecordHeartJump(context);
        RecordEntity entitySleep = getRecentRecordSleep(context);
        ArrayList<RecordEntity> arrayList = new ArrayList<>();
        arrayList.add(entitySP);
        arrayList.add(entityBMI);
        arrayList.add(entityWHR);
        arrayList.add(entityBP);
        arrayList.add(entityGLU);
        arrayList.add(entityAU);
        arrayList.add(entityURINE);
        // Temperature defaults to -1 when there is no reading, so the value > 0 test keeps it out
        // until a real reading exists.
        RecordEntity bt = getRecentRecordBT(context);
        if (bt.getValue() > 0) {
            arrayList.add(bt);
        }
        // ECG is included based on whether its DownItem has a time, not on its numeric value,
        // which can stay -1 when the first field is not a number.
        RecordEntity ecg = getRecentRecordECG(context);
        if (!TextUtils.isEmpty(ecg.getDate())) {
            arrayList.add(ecg);
        }

        // SpO2 also defaults to -1, so it is listed only after a positive reading has been parsed.
        RecordEntity sp02 = getRecentRecordSP02(context);
        if (sp02.getValue() > 0) {
            arrayList.add(sp02);
        }

        // Blood-fat value defaults to 0, so it is left out both when there is no record and when
        // the first entry parses to 0.
        RecordEntity bf = getRecentRecordBF(context);
        if (bf.getValue() > 0) {
            arrayList.add(bf);
        }

        // Heart rate and sleep are built near the top but appended last, and only when their
        // getter found a value to store as itemValue.
        if (!TextUtils.isEmpty(entityHeartJump.getItemValue())) {
            arrayList.add(entityHeartJump);
        }

        if (!TextUtils.isEmpty(entitySleep.getItemValue())) {
            arrayList.add(entitySleep);
        }

        return arrayList;
    }

    /**
     * Sport item ids in lookup order. The matched index plus one is the sport type passed to
     * HealthRankUtil, and that type minus one indexes R.array.project_names. If several ids are
     * present, the earliest in this array wins. For example, a map holding SP_SWIM gives type 5
     * and name project_names[4].
     */
    private String[] sportType = new String[]{"SP_HOOF", "SP_RUN", "SP_BIKE", "SP_SKIP", "SP_SWIM",
            "SP_BALL", "SP_TAIJIQUAN", "SP_YOGA", "SP_BODYBUILD", "SP_STRENGTH", "SP_HOUSEWORK"};

    /**
     * 获取最新的运动数据
     *
     * @param context
     * @return
     */
    public RecordEntity getRecentRecordSP(Context context) {
        // The entity starts with its name and type code, so even a record without data is
        // labelled.
        RecordEntity entitySP = new RecordEntity();
        entitySP.setName(context.getString(R.string.sport_sport));
        entitySP.setType("SP");
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("SP");// 运动
        SignEntity valueEntity = HealthToolUtil.getValueEntity(item);
        TreeMap<String, SignItemEntity> itemMap = null;
        if (valueEntity != null) {
            itemMap = HealthToolUtil.getMap(valueEntity);
        }
        // Without a parsable item map, only the date is filled in. Value, tips, unit and sport
        // name are left unset.
        if (itemMap == null) {
            entitySP.setDate(item.getTime());
            return entitySP;
        }
        // Sources "2" and "3" are read as manual entries, with a duration or manual step count
        // plus a strength type. Every other source is read as automatic step data with its own
        // SP_CALORIE field.
        if ("2".equals(item.getSource())
                || "3".equals(item.getSource())) {
            String detail = "";
            // 运动类型
            int type = 0;
            // Keeps the value of the first matching sport id as detail. Type stays 0 when none of
            // the ids is in the map.
            for (int i = 0; i < sportType.length; i++) {
                if (itemMap.keySet().contains(sportType[i])) {
                    detail = itemMap.get(sportType[i]).getItemValue();
                    type = i + 1;
                    break;
                }
            }
            // 力量健身类型
            String fitnessType = itemMap.get("SP_STRENGTHTYPE").getItemValue();
            int fitnessTypeInt = Integer.valueOf(fitnessType);

            // 运动计步
            SignItemEntity stepItem = itemMap.get("SP_MANUALSTEPCOUNT");
            // A manual step count takes priority: value becomes the steps, calories come from
            // getSportCalorieByStep, and the unit is the step unit. Otherwise the sport entry
            // itself is treated as minutes.
            if (stepItem != null) {
                int step = Integer.valueOf(stepItem.getItemValue());
                String[] sportNames = context.getResources().getStringArray(R.array.project_names);
                int calorie = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSportCalorieByStep(type, fitnessTypeInt, step);//运动热量
                entitySP.setValue(step);
                entitySP.setDate(item.getTime());
                entitySP.setSubTips(context.getString(R.string.record_cal_tip, calorie));
                // Type 0 means no sport id matched; it is shown under the first project name. For
                // example, type 0 gives typeName 1 and then sportNames[0].
                int typeName = type == 0 ? 1 : type;
                entitySP.setSpecType(sportNames[typeName - 1]);
                entitySP.setValueUnit(context.getString(R.string.run_unit));
            } else {
                // 运动时长
                int minute = Integer.valueOf(detail);
                String[] sportNames = context.getResources().getStringArray(R.array.project_names);
                // Minutes are widened to float for the duration-based calorie formula, while the
                // step variant above takes an int.
                int calorie = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSportCalorie(type, fitnessTypeInt, (float) minute);//运动热量
                entitySP.setValue(minute);
                entitySP.setDate(item.getTime());
                entitySP.setSubTips(context.getString(R.string.record_cal_tip, calorie));
                int typeName = type == 0 ? 1 : type;
                entitySP.setSpecType(sportNames[typeName - 1]);
                entitySP.setValueUnit(context.getString(R.string.minutes));
            }
        } else {
            // A missing SP_STEPCOUNT or SP_CALORIE counts as 0. Calories are truncated toward
            // zero, so "123.8" becomes 123.
            float step = (itemMap.get("SP_STEPCOUNT") != null) ? NumberFormatUtil.valueOf(itemMap.get("SP_STEPCOUNT").getItemValue()) : 0;
            int calorie = (itemMap.get("SP_CALORIE") != null) ? Float.valueOf(itemMap.get("SP_CALORIE").getItemValue()).intValue() : 0;
            int type = 0;
            // Same first-match lookup as in the manual branch, used here only to pick the
            // displayed sport name.
            for (int i = 0; i < sportType.length; i++) {
                if (itemMap.keySet().contains(sportType[i])) {
                    type = i + 1;
                    break;
                }
            }
            // The name array is indexed with typeName - 1, so the first eleven entries of
            // project_names line up with sportType.
            String[] sportNames = context.getResources().getStringArray(R.array.project_names);
            entitySP.setValue(step);
            entitySP.setDate(item.getTime());
            entitySP.setSubTips(context.getString(R.string.record_cal_tip, calorie));
            int typeName = type == 0 ? 1 : type;
            entitySP.setSpecType(sportNames[typeName - 1]);
            entitySP.setValueUnit(context.getString(R.string.run_unit));
        }
        return entitySP;
    }

    /**
     * 获取最新的身体成分数据
     *
     * @param context
     * @return
     */
    public RecordEntity getRecentRecordBMI(Context context) {
        // Height and weight start at 0 and bmi empty, so a missing record still yields a complete
        // entity.
        int height = 0;//身高
        float weight = 0;//体重
        String bmi = "";
        // 获取最近一次身体成分数据
        DownItem item3 = TrendAndStaticLogic.getInstance().getLastByHWorBC();
        SignEntity valueEntity = HealthToolUtil.getValueEntity(item3);
        TreeMap<String, SignItemEntity> itemMap = null;
        if (valueEntity != null) {
            itemMap = HealthToolUtil.getMap(valueEntity);
        }
        if (itemMap != null) {
            SignItemEntity heightItem = itemMap.get("BC_HEIGHT");
            if (heightItem != null) {
                // Height is truncated to an int, so "170.9" becomes 170. Without BC_HEIGHT, the
                // height cached for the user is used instead.
                height = Float.valueOf(heightItem.getItemValue()).intValue();
            } else {
                height = UserCache.getInstance().getHeight();
            }
            SignItemEntity weightItem = itemMap.get("BC_WEIGHT");
            if (weightItem != null) {
                weight = NumberFormatUtil.valueOf(weightItem.getItemValue());
            }
            SignItemEntity bmiItem = itemMap.get("BC_BMI");
            if (bmiItem != null) {
                bmi = bmiItem.getItemValue();
            }
        }
        RecordEntity entityBMI = new RecordEntity();
        entityBMI.setType("BMI");
        // The main value shown is weight; the BMI only appears inside the sub tips text.
        entityBMI.setValue(weight);
        // A BMI supplied in BC_BMI is used as is. Only when it is missing is BMI computed from
        // height and weight and formatted with pattern ##0.00. For example, 22.5 becomes "22.50"
        // and 0.5 becomes "0.50".
        if (TextUtils.isEmpty(bmi)) {
            double value = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMI(height, (double) weight);
            DecimalFormat df = new DecimalFormat("##0.00");
            bmi = df.format(value);
        }
        entityBMI.setSubTips(context.getString(R.string.bmi_result, bmi));
        // The rank is looked up from the BMI string after parsing, so supplied and computed BMIs
        // are ranked the same way.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMIRank(NumberFormatUtil.valueOf(bmi));
        String msg = "";
        // msg is always empty at this point, so the rank message is used whenever a rank exists.
        // With no rank, the result is an empty string and the color is left unset.
        if (TextUtils.isEmpty(msg) && rank != null) {
            msg = rank.msg;
        }
        entityBMI.setResult(msg);
        if (rank != null) {
            entityBMI.setColorResId(rank.colorID);
        }
        entityBMI.setName(context.getString(R.string.body_composition_1));
        entityBMI.setValueUnit(context.getString(R.string.body_composition_unit_weight));
        // The date comes from the same record as the values, even when no item map was found.
        entityBMI.setDate(item3.getTime());
        return entityBMI;
    }

    /**
     * 获取最新的腰臂围数据
     *
     * @param context
     * @return
     */
    public RecordEntity getRecentRecordWHR(Context context) {
        // All three stay 0 when the record has no value string.
        float rate = 0;//腰臂比率
        float waist = 0;//腰围
        float hip = 0;//臂围
        DownItem item2 = TrendAndStaticLogic.getInstance().getLastByType("WHR");// 腰臂围
        // The value holds rate, waist and hip, separated by '|' or '&', and the rate may carry a
        // percent sign. For example, "85%|80|94" gives rate 85, waist 80 and hip 94.
        String str = item2.getValue();
        if (!TextUtils.isEmpty(str)) {
            CLog.e("str===", "" + str);
            // Pipes become '&' so that one split handles either separator.
            str = str.replace("|", "&");
            String[] strs = str.split("&");
            if (strs != null) {
                strs[0] = strs[0].replace("%", "");
                if (!TextUtils.isEmpty(strs[0])) {
                    rate = NumberFormatUtil.valueOf(strs[0]);
                }
                // Length checks let a value with only a rate, or a rate and waist, leave the
                // missing fields at 0.
                if (strs.length > 1 && !TextUtils.isEmpty(strs[1])) {
                    waist = NumberFormatUtil.valueOf(strs[1]);
                }
                if (strs.length > 2 && !TextUtils.isEmpty(strs[2])) {
                    hip = NumberFormatUtil.valueOf(strs[2]);
                }
            }
        }
        RecordEntity entityWHR = new RecordEntity();
        entityWHR.setType("WHR");
        // The main value is hip and value2 is waist, with the unit in centimetres for both.
        entityWHR.setValue(hip);
        entityWHR.setValue2(waist);
        entityWHR.setDate(item2.getTime());
        entityWHR.setSubTips(context.getString(R.string.whr_mean));
        entityWHR.setName(context.getString(R.string.whr_name));
        entityWHR.setValueUnit(context.getString(R.string.unit_cm));
        entityWHR.setRate(rate);

        int sex = HealthApplication.mUserCache.getSex();
        CLog.e("whr", String.valueOf(rate));
        // The rate is kept as a percent on the entity but divided by 100 for ranking, so 85 is
        // ranked as 0.85. The rank also depends on the sex stored in the user cache.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getWhrRank(rate / 100, sex);
        if (rank != null) {
            entityWHR.setResult(rank.msg);
            entityWHR.setColorResId(rank.colorID);
        }
        return entityWHR;
    }

    /**
     * 获取最新的血脂数据
     *
     * @param context
     * @return
     */
    private RecordEntity getRecentRecordBF(Context context) {
        // The value defaults to 0, which makes getLatestRecord skip blood fat when there is
        // nothing parsed.
        float value = 0;
        String status = "";
        String msg = "";
        int colorId = 0;
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("BLOODFAT");// 血脂
        String str = item.getValue();
        // The value is a JSON list of SpecificValueItem; only the first entry supplies value, sub
        // tips, color and message.
        if (!TextUtils.isEmpty(str)) {
            // disableHtmlEscaping only changes how Gson writes JSON, so parsing here behaves like
            // a default Gson instance.
            List<SpecificValueItem> items = new GsonBuilder().disableHtmlEscaping().create().fromJson(str, new TypeToken<List<SpecificValueItem>>() {
            }.getType());
            if (items != null && items.size() > 0) {
                value = NumberFormatUtil.valueOf(items.get(0).getValues());
                status = items.get(0).getName();
                // A non-empty status is parsed as an int and mapped to a color by getColorForSign.
                // An empty status falls back to common_green.
                colorId = !TextUtils.isEmpty(items.get(0).getStatus()) ? HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getColorForSign(Integer.valueOf(items.get(0).getStatus())) : R.color.common_green;
                msg = items.get(0).getMsgs();
            }
        }
        RecordEntity entityBF = new RecordEntity();
        entityBF.setType("BLOODFAT");
        entityBF.setValue(value);
        entityBF.setDate(item.getTime());
        // The first entry's name is shown as the sub tips text, not a fixed label.
        entityBF.setSubTips(status);
        entityBF.setName(context.getString(R.string.bf_name));
        entityBF.setValueUnit(context.getString(R.string.bf_unit));
        entityBF.setResult(msg);
        entityBF.setColorResId(colorId);
        return entityBF;
    }

    /**
     * 获取最新的尿常规数据
     *
     * @param context
     * @return
     */
    private RecordEntity getRecentRecordURINE(Context context) {
        // Stays null when the record has no map or no URINE_PROTEIN item; the entity then carries
        // a null itemValue.
        String protein = null;
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("URINE");// 尿常规
        CLog.e("getRecentRecordURINE===", "" + item.getValue());
        SignEntity valueEntity = HealthToolUtil.getValueEntity(item);
        TreeMap<String, SignItemEntity> itemMap = null;
        if (valueEntity != null) {
            itemMap = HealthToolUtil.getMap(valueEntity);
        }
        if (itemMap != null) {
            // Only the protein item is shown as the value, although the normal/abnormal result
            // below covers the whole record.
            SignItemEntity proteinItem = itemMap.get("URINE_PROTEIN");
            if (proteinItem != null) {
                protein = proteinItem.getItemValue();
            }
        }
        RecordEntity entityURINE = new RecordEntity();
        entityURINE.setType("URINE");
        entityURINE.setItemValue(protein);
        entityURINE.setDate(item.getTime());
        entityURINE.setSubTips(context.getString(R.string.urine_protein));
        entityURINE.setName(context.getString(R.string.urine_routine));
        entityURINE.setValueUnit("");

        // The abnormal count spans every item in the record. A null valueEntity leaves the count
        // at 0, so an empty record reads as normal.
        int cnt = 0;
        if (valueEntity != null) {
            cnt = getItemExceptionCnt(valueEntity.items);
        }

        // Any abnormal item switches to the exception text, which includes the count, and to the
        // str_item5 color. Zero keeps the normal text and str_item2.
        if (cnt > 0) {
            entityURINE.setResult(context.getString(R.string.body_composition_excception, cnt));
            entityURINE.setColorResId(R.color.str_item5);
        } else {
            entityURINE.setResult(context.getString(R.string.body_composition_normal));
            entityURINE.setColorResId(R.color.str_item2);
        }
        return entityURINE;
    }

    /**
     * 获取最新的睡眠数据
     *
     * @param context
     * @return
     */
    private RecordEntity getRecentRecordSleep(Context context) {

        // Type, name and empty unit are set before the value check. An empty record therefore
        // returns a labelled entity with itemValue unset, which getLatestRecord uses to leave
        // sleep out.
        RecordEntity entitySleep = new RecordEntity();
        entitySleep.setType("SLEEP");
        entitySleep.setName(context.getString(R.string.sleep));
        entitySleep.setValueUnit("");

        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("SLEEP");// 睡眠
        String str = item.getValue();
        if (TextUtils.isEmpty(str)) {
            return entitySleep;
        }
        String totleTime = null;
        // 值为 JSON 数组时按条目列表解析
        if (str.startsWith("[")) {
            List<SignItemEntity> itemList = HealthToolUtil.getValueEntity1(item);
            if (itemList != null) {
                int time = 0;
                for (SignItemEntity itemEntity : itemList) {
                    if ("SLEEP_TOTALTIME".equals(itemEntity.getItemId())) {
                        // The values string is parsed as a float and rounded, so "432.6" becomes
                        // 433. The loop stops at the first SLEEP_TOTALTIME item; with no match,
                        // time stays 0.
                        time = Math.round(Float.valueOf(itemEntity.getValues()));
                        break;
                    }
                }
                // This is set even when no item matched, giving "0". That string is non-empty, so
                // the record is still listed.
                totleTime = String.valueOf(time);
            }
        } else {
            SignEntity valueEntity = HealthToolUtil.getValueEntity(item);
            TreeMap<String, SignItemEntity> itemMap = null;
            if (valueEntity != null) {
                itemMap = HealthToolUtil.getMap(valueEntity);
            }
            if (itemMap != null) {
                SignItemEntity lastested = itemMap.get("SLEEP_TOTALTIME");
                if (lastested != null) {
                    // The map path takes itemValue as it is, with no rounding, unlike the list
                    // path above.
                    totleTime = lastested.getItemValue();
                }
            }
        }
        entitySleep.setItemValue(totleTime);
        entitySleep.setDate(item.getTime());

        return entitySleep;
    }

    /**
     * 获取最新的心跳数据
     *
     * @param context
     * @return
     */
    private RecordEntity getRecentRecordHeartJump(Context context) {

        // As with sleep, the labelled entity is returned without a value when the record is empty,
        // which keeps it out of getLatestRecord.
        RecordEntity entityHeartJump = new RecordEntity();
        entityHeartJump.setType("HR");
        entityHeartJump.setName(context.getString(R.string.heartjump));
        entityHeartJump.setValueUnit("");

        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("HR");// 心率
        String str = item.getValue();
        if (TextUtils.isEmpty(str)) {
            return entityHeartJump;
        }
        String latest = null;
        // 值为 JSON 数组时按条目列表解析
        if (str.startsWith("[")) {
            List<SignItemEntity> itemList = HealthToolUtil.getValueEntity1(item);
            if (itemList != null) {
                // There is no break, so if several HR_LATEST items exist the last one wins. Its
                // values string is used without rounding.
                for (SignItemEntity itemEntity : itemList) {
                    if ("HR_LATEST".equals(itemEntity.getItemId())) {
                        latest = itemEntity.getValues();
                    }
                }
            }
        } else {
            SignEntity valueEntity = HealthToolUtil.getValueEntity(item);
            TreeMap<String, SignItemEntity> itemMap = null;
            if (valueEntity != null) {
                itemMap = HealthToolUtil.getMap(valueEntity);
            }
            if (itemMap != null) {
                SignItemEntity lastested = itemMap.get("HR_LATEST");
                if (lastested != null) {
                    CLog.e("------心率map", "value===" + lastested.getValues() + "===" + lastested.getItemValue());
                }
                // A missing or "0" HR_LATEST falls back to the midpoint of HR_MIN and HR_MAX,
                // rounded. For example, min 60 and max 75 give 67.5, which rounds to 68.
                if (lastested == null || "0".equals(lastested.getItemValue())) {
                    String min = itemMap.get("HR_MIN").getItemValue();
                    String max = itemMap.get("HR_MAX").getItemValue();
                    if (min != null && max != null) {
                        // The midpoint is turned into a string and parsed back before Math.round,
                        // so the stored text is a whole number such as "68".
                        latest = (Float.valueOf(min) + Float.valueOf(max)) / 2 + "";
                        latest = Math.round(Float.valueOf(latest)) + "";
                    }
                } else {
                    latest = lastested.getItemValue();
                }
            }
        }
        entityHeartJump.setItemValue(latest);
        entityHeartJump.setDate(item.getTime());

        return entityHeartJump;
    }


    /**
     * 获取最新的血压数据
     *
     * @param context
     * @return
     */
    public RecordEntity getRecentRecordBP(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("BP");// 血压
        String str = item.getValue();//value结构：舒张压|收缩压|脉率
        float shuzhangValue = 0;//舒张压值
        float shousuoValue = 0;//收缩压值
        float rate = 0;//脉率
        if (!TextUtils.isEmpty(str)) {
            // The same separator normalisation as the other '|'-based records. Fields are read by
            // position: shuzhangValue, shousuoValue, then rate.
            str = str.replace("|", "&");
            String[] strs = str.split("&");
            if (strs != null) {
                shuzhangValue = NumberFormatUtil.valueOf(strs[0]);
                shousuoValue = NumberFormatUtil.valueOf(strs[1]);
                rate = NumberFormatUtil.valueOf(strs[2]);
            }
        }
        RecordEntity entityBP = new RecordEntity();
        entityBP.setType("BP");
        // Positions are swapped on the entity: value takes the second field and value2 the first.
        // For example, "80|120|72" gives value 120, value2 80 and a rate of 72 in the sub tips.
        entityBP.setValue(shousuoValue);
        entityBP.setValue2(shuzhangValue);
        entityBP.setDate(item.getTime());
        // The rate is truncated for display, so 72.9 is shown as 72.
        entityBP.setSubTips(context.getString(R.string.bloodpressure_rate, ((int)rate)));
        entityBP.setName(context.getString(R.string.blood_pressure));
        entityBP.setValueUnit(context.getString(R.string.bp_unit));
        // Both pressures are truncated to int before ranking, with shuzhangValue passed first.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBPRank((int)shuzhangValue, (int)shousuoValue);
        if (rank != null) {
            entityBP.setResult(rank.msg);
            entityBP.setColorResId(rank.colorID);
        }
        return entityBP;
    }

    /**
     * 获取最新的血糖数据
     *
     * @param context
     * @return
     */
    public RecordEntity getRecentRecordGLU(Context context) {
        // Both stay at their defaults (0 and empty) when the record has no value string.
        float gluValue = 0;//血糖
        String type = "";//吃饭类型
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("GLU");// 血糖
        String str = item.getValue();
        // The second field is a meal type code. It selects both the sub tips title and the glucose
        // rank table. For example, "6.1|t" gives value 6.1 and type "t".
        if (!TextUtils.isEmpty(str)) {
            str = str.replace("|", "&");
            String[] strs = str.split("&");
            if (strs != null) {
                gluValue = NumberFormatUtil.valueOf(strs[0]);
                type = strs[1];
            }
        }
        RecordEntity entityGLU = new RecordEntity();
        entityGLU.setType("GLU");
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        entityGLU.setValue(gluValue);
        entityGLU.setDate(item.getTime());
        entityGLU.setSubTips(HealthToolUtil.getTypeTitle(context, type));
        entityGLU.setName(context.getString(R.string.blood_suger));
        entityGLU.setValueUnit(context.getString(R.string.glu_unit));

        // The rank depends on the meal type as well as the value, so the same reading can rank
        // differently under another type.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getGluRank(type, gluValue);
        if (rank != null) {
            entityGLU.setResult(rank.msg);
            entityGLU.setColorResId(rank.colorID);
        }
        return entityGLU;
    }

    /**
     * 获取最新的尿酸数据
     *
     * @param context
     * @return
     */
    public RecordEntity getRecentRecordAU(Context context) {
        float value = 0;//尿酸
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("AU");// 尿酸
        String str = item.getValue();
        // Only the first field is used; any further fields in the value are ignored.
        if (!TextUtils.isEmpty(str)) {
            str = str.replace("|", "&");
            String[] strs = str.split("&");
            if (strs != null) {
                value = NumberFormatUtil.valueOf(strs[0]);
            }
        }
        RecordEntity entityAU = new RecordEntity();
        entityAU.setType("AU");
        DecimalFormat decimalFormat = new DecimalFormat("###");
        entityAU.setValue(value);
        entityAU.setDate(item.getTime());
        entityAU.setName(context.getString(R.string.urid_acid));
        entityAU.setValueUnit(context.getString(R.string.au_unit));
        // Ranked from the float value alone; when no rank is returned, result and color stay
        // unset.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getAURank(value);
        if (rank != null) {
            entityAU.setResult(rank.msg);
            entityAU.setColorResId(rank.colorID);
        }
        return entityAU;
    }

    /**
     * 获取最新的血氧数据
     *
     * @param context
     * @return
     */
    private RecordEntity getRecentRecordSP02(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("SPO2");
        String value = item.getValue();
        // -1 marks no reading. getLatestRecord leaves SpO2 out because it requires a value above
        // 0.
        float spo2 = -1;
        String result = "";
        int colorID = 0;
        if (!TextUtils.isEmpty(value)) {
            List<SpecificValueItem> items = new GsonBuilder().disableHtmlEscaping().create().fromJson(value, new TypeToken<List<SpecificValueItem>>() {
            }.getType());
            if (items != null && items.size() > 0) {
                // The value is truncated to a whole number, so "97.6" becomes 97.
                spo2 = Float.valueOf(items.get(0).getValues()).intValue();//血氧值
                // A status sent with the reading decides the color, and the message comes from the
                // item. Without a status, the value is ranked locally by getSP02Rank.
                if (!TextUtils.isEmpty(items.get(0).getStatus())) {
                    int s = Integer.valueOf(items.get(0).getStatus());
                    colorID = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getColorForSign(s);
                    result = items.get(0).getMsgs();
                } else {
                    HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSP02Rank(spo2);
                    colorID = rank.colorID;
                    result = rank.msg;
                }
            }
        }

        RecordEntity entitySpo2 = new RecordEntity();
        entitySpo2.setType("SPO2");
        DecimalFormat decimalFormat = new DecimalFormat("###");
        entitySpo2.setValue(spo2);
        entitySpo2.setDate(item.getTime());
        entitySpo2.setName(context.getString(R.string.blood_oxygen));
        entitySpo2.setValueUnit(context.getString(R.string.body_composition_unit_rate));
        entitySpo2.setResult(result);
        entitySpo2.setColorResId(colorID);
        return entitySpo2;
    }

    /**
     * 获取最新的心电数据
     *
     * @param context
     * @return
     */
    private RecordEntity getRecentRecordECG(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("ECG");
        String str = item.getValue();
        // Stays -1 when there is no value or the first field is not numeric.
        float ecg = -1;
        if (!TextUtils.isEmpty(str)) {
            str = str.replace("|", "&");
            String[] strs = str.split("&");
            if (strs != null) {
                // A non-numeric first field is caught and leaves -1. The entity is still built,
                // and getLatestRecord includes it based on its date.
                try {
                    ecg = NumberFormatUtil.valueOf(strs[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only type, value, date, name and an empty unit are set; ECG carries no rank or result
        // here.
        RecordEntity entitySpo2 = new RecordEntity();
        entitySpo2.setType("ECG");
        DecimalFormat decimalFormat = new DecimalFormat("###");
        entitySpo2.setValue(ecg);
        entitySpo2.setDate(item.getTime());
        entitySpo2.setName(context.getString(R.string.ecg));
        entitySpo2.setValueUnit("");
        return entitySpo2;
    }

    /**
     * Reads the same ECG record as getRecentRecordECG but takes the second field as a URL, stored
     * in result, and the third as desc. For example, "72|u|note" gives result "u" and desc "note".
     * Two fields give desc "". Fewer than two leave both null.
     */
    public RecordEntity getLastECGUrl(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("ECG");
        String str = item.getValue();
        String url = null;
        String desc = null;
        if (!TextUtils.isEmpty(str)) {
            // Only '|' separates fields here, escaped because split takes a regex. '&' is not
            // treated as a separator in this method.
            String[] strs = str.split("\\|");
            if (strs != null && strs.length > 1) {
                url = strs[1];
                if (strs.length >= 3) {
                    desc = strs[2];
                } else {
                    desc = "";
                }
            }
        }
        RecordEntity entitySpo2 = new RecordEntity();
        entitySpo2.setDate(item.getTime());
        entitySpo2.setName(context.getString(R.string.ecg));
        entitySpo2.setDesc(desc);
        entitySpo2.setResult(url);
        return entitySpo2;
    }

    /**
     * 获取最新的体温数据
     *
     * @param context
     * @return
     */
    private RecordEntity getRecentRecordBT(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("BT");
        String str = item.getValue();
        // -1 with an empty site is the no-reading state. getLatestRecord skips it because it
        // requires a value above 0.
        float bTemperature = -1;
        String site = "";
        if (!TextUtils.isEmpty(str)) {
            str = str.replace("|", "&");
            String[] strs = str.split("&");
            if (strs != null) {
                //值
                bTemperature = NumberFormatUtil.valueOf(strs[0]);
                // The second field is the measurement site; it selects which rank table
                // getBTRankByType uses.
                site = strs[1];
            }
        }
        RecordEntity entityBT = new RecordEntity();
        entityBT.setType("BT");
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        entityBT.setValue(bTemperature);
        entityBT.setDate(item.getTime());
        entityBT.setName(context.getString(R.string.body_temperature));
        entityBT.setValueUnit(context.getString(R.string.bt_unit));
        // Unlike the other getters, the rank is used without a null check.
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBTRankByType(site, bTemperature);
        entityBT.setResult(rank.msg);
        entityBT.setColorResId(rank.colorID);
        return entityBT;
    }

    /**
     * 获取最新的体重数据
     *
     * @param context
     * @return
     */
    private RecordEntity getRecentRecordBW(Context context) {
        // Builds one body-composition summary. An entry with id BA wins and is shown in age units.
        // Otherwise the first item from getLastRecordBW whose value is not -1 is used. Either way
        // the result reports how many items fall outside their limits.
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("BW");
        String value = item.getValue();
        int yanglaoAge = -1;
        if (!TextUtils.isEmpty(value)) {
            List<SpecificValueItem> items = new GsonBuilder().disableHtmlEscaping().create().fromJson(value, new TypeToken<List<SpecificValueItem>>() {
            }.getType());
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if ("BA".equals(items.get(i).getItemId())) {
                        // The first BA entry ends the search; its values string is parsed as an
                        // int, so it must not contain a decimal point.
                        yanglaoAge = Integer.valueOf(items.get(i).getValues());
                        break;
                    }
                }
            }
        }
        // getLastRecordBW already drops items whose value truncates to -1. getExceptionCnt then
        // counts items that lie outside both of their limits.
        BodyCompositionEntity bodyCompositionItems = getLastRecordBW(context, item);
        int cnt = getExceptionCnt(bodyCompositionItems);
        RecordEntity entityXNGLS = new RecordEntity();
        if (yanglaoAge != -1) {
            entityXNGLS.setType("BA");
            entityXNGLS.setValue(yanglaoAge);
            entityXNGLS.setDate(item.getTime());
            entityXNGLS.setName(context.getString(R.string.body_composition_short));
            entityXNGLS.setValueUnit(context.getString(R.string.body_composition_unit_age));
            entityXNGLS.setSubTips(context.getString(R.string.body_composition_7));
        } else {
            //取第一条有效数据
            if (bodyCompositionItems.getItemList() != null) {
                for (BodyCompositionItem itemile : bodyCompositionItems.getItemList()) {
                    try {
                        // The value is compared as a Double against -1, so only an exact -1.0 is
                        // skipped. A NumberFormatException from this entry is printed and the loop
                        // moves on.
                        if (new Double(itemile.getValue()).compareTo(-1D) != 0) {
                            entityXNGLS.setType(itemile.getType());
                            entityXNGLS.setValue(itemile.getValue());
                            entityXNGLS.setDate(item.getTime());
                            entityXNGLS.setName(context.getString(R.string.body_composition_short));
                            entityXNGLS.setValueUnit(itemile.getValueUnit());
                            entityXNGLS.setSubTips(itemile.getName());
                            break;
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The same result text and colors as the urine record: the exception text with the count,
        // or the normal text.
        if (cnt > 0) {
            entityXNGLS.setResult(context.getString(R.string.body_composition_excception, cnt));
            entityXNGLS.setColorResId(R.color.str_item5);
        } else {
            entityXNGLS.setResult(context.getString(R.string.body_composition_normal));
            entityXNGLS.setColorResId(R.color.str_item2);
        }
        return entityXNGLS;
    }
    /**
     * Records from source "10" are delegated to getRecentRecordBW. Others are read straight from
     * the JSON list, and their abnormal count comes from item status instead of limits.
     */
    private RecordEntity getRecentRecordBW2(Context context) {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType("BW");
        CLog.e("source====", "" + item.getSource());
        // getRecentRecordBW fetches the BW record again itself rather than reusing this item.
        if("10".equals(item.getSource())){
            return getRecentRecordBW(context);
        }
        String value = item.getValue();
        int yanglaoAge = -1;
        List<SpecificValueItem> items = null;
        if (!TextUtils.isEmpty(value)) {
            CLog.e("STR========", value);
            items = new GsonBuilder().disableHtmlEscaping().create().fromJson(value, new TypeToken<List<SpecificValueItem>>() {
            }.getType());
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if ("BA".equals(items.get(i).getItemId())) {
                        yanglaoAge = Integer.valueOf(items.get(i).getValues());
                        break;
                    }
                }
            }
        }

        RecordEntity entityXNGLS = new RecordEntity();
        if (yanglaoAge != -1) {
            entityXNGLS.setType("BA");
            entityXNGLS.setValue(yanglaoAge);
            entityXNGLS.setDate(item.getTime());
            entityXNGLS.setName(context.getString(R.string.body_composition_short));
            entityXNGLS.setValueUnit(context.getString(R.string.body_composition_unit_age));
            entityXNGLS.setSubTips(context.getString(R.string.body_composition_7));
        } else {
            //取第一条数据
            if (items != null) {
                // The loop breaks after its first pass, so only items[0] is used, whatever its
                // value.
                for (SpecificValueItem valueItem : items) {
                    entityXNGLS.setType(valueItem.getItemId());
                    entityXNGLS.setValue(NumberFormatUtil.valueOf(valueItem.getValues()));
                    entityXNGLS.setDate(item.getTime());
                    entityXNGLS.setName(context.getString(R.string.body_composition_short));
                    // A missing unit becomes an empty string rather than null.
                    entityXNGLS.setValueUnit(TextUtils.isEmpty(valueItem.getUnit()) ? "" : valueItem.getUnit());
                    entityXNGLS.setSubTips(valueItem.getName());
                    break;
                }
            }
        }
        // Counts items whose status is non-empty and not "0". Null items give 0 and the normal
        // result.
        int cnt = getExceptionCnt(items);
        if (cnt > 0) {
            entityXNGLS.setResult(context.getString(R.string.body_composition_excception, cnt));
            entityXNGLS.setColorResId(R.color.str_item5);
        } else {
            entityXNGLS.setResult(context.getString(R.string.body_composition_normal));
            entityXNGLS.setColorResId(R.color.str_item2);
        }
        return entityXNGLS;
    }

    /**
     * Maps each JSON item of a body-composition record to a BodyCompositionItem with type, name,
     * value, unit, color and, for some ids, healthy limits. A null downItem yields an entity with
     * no date and no item list.
     */
    public BodyCompositionEntity getLastRecordBW(Context context, DownItem downItem) {

        ArrayList<BodyCompositionItem> bodyCompositionItems = new ArrayList<>();

        BodyCompositionEntity bodyCompositionEntity = new BodyCompositionEntity();

        if (downItem != null) {
            String valueStr = downItem.getValue();
            CLog.e("valueStr===", valueStr);
            if (!TextUtils.isEmpty(valueStr)) {
                List<SpecificValueItem> items = new GsonBuilder().disableHtmlEscaping().create().fromJson(valueStr, new TypeToken<List<SpecificValueItem>>() {
                }.getType());

                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        BodyCompositionItem bodyComItem = new BodyCompositionItem();
                        String key = items.get(i).getItemId();
                        // -1 marks an unparsable value; the check after the id mapping drops such
                        // items.
                        float value = -1;//值
                        try {
                            value = NumberFormatUtil.valueOf(items.get(i).getValues());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if ("WT".equals(key)) {
                            // WT and BA set no limits here, while every other branch sets a lower
                            // and upper limit.
                            bodyComItem.setType("WT");
                            bodyComItem.setName(context.getString(R.string.body_composition_1));
                            bodyComItem.setValue(value);
                            bodyComItem.setValueUnit(context.getString(R.string.body_composition_unit_weight));
                            bodyComItem.setColorResId(R.color.str_wt);
                        } else if ("000001010200".equals(key)) {
                            bodyComItem.setType("000001010200");
                            bodyComItem.setName(context.getString(R.string.body_composition_2));
                            bodyComItem.setValue(value);
                            bodyComItem.setValueUnit("");
                            bodyComItem.setColorResId(R.color.str_bmi);
                            // Fixed limits for this id. The BFR, SMRWB, BME and BWR limits come
                            // from HealthRankUtil using the cached sex, and for SMRWB the cached
                            // height too.
                            bodyComItem.setLimitsL(18.5d);
                            bodyComItem.setLimitsH(24d);
                        } else if ("BFR".equals(key)) {
                            bodyComItem.setType("BFR");
                            bodyComItem.setName(context.getString(R.string.body_composition_3));
                            bodyComItem.setValue(value);
                            bodyComItem.setValueUnit(context.getString(R.string.body_composition_unit_rate));
                            bodyComItem.setColorResId(R.color.str_bfr);
                            // The returned array is read as [lower, upper]; the same layout
                            // applies to the SMRWB, BME and BWR lookups below.
                            float[] result = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBFRLimit(UserCache.getInstance().getSex());
                            bodyComItem.setLimitsL(result[0]);
                            bodyComItem.setLimitsH(result[1]);
                        } else if ("SMRWB".equals(key)) {
                            bodyComItem.setType("SMRWB");
                            bodyComItem.setName(context.getString(R.string.body_composition_4));
                            bodyComItem.setValue(value);
                            bodyComItem.setValueUnit(context.getString(R.string.body_composition_unit_rate));
                            bodyComItem.setColorResId(R.color.str_smrwb);
                            float[] result = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSMRWBLimit(UserCache.getInstance().getSex(), UserCache.getInstance().getHeight());
                            bodyComItem.setLimitsL(result[0]);
                            bodyComItem.setLimitsH(result[1]);
                        } else if ("VFL".equals(key)) {
                            bodyComItem.setType("VFL");
                            bodyComItem.setName(context.getString(R.string.body_composition_5));
                            bodyComItem.setValue(value);
                            bodyComItem.setValueUnit("");
                            bodyComItem.setColorResId(R.color.str_vfl);
                            bodyComItem.setLimitsL(1d);
                            bodyComItem.setLimitsH(9d);
                        } else if ("BME".equals(key)) {
                            bodyComItem.setType("BME");
                            bodyComItem.setName(context.getString(R.string.body_composition_6));
                            bodyComItem.setValue(value);
                            bodyComItem.setValueUnit(context.getString(R.string.body_composition_unit_kcal));
                            bodyComItem.setColorResId(R.color.str_bme);
                            float[] result = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBMELimit(UserCache.getInstance().getSex());
                            bodyComItem.setLimitsL(result[0]);
                            bodyComItem.setLimitsH(result[1]);
                        } else if ("BA".equals(key)) {
                            bodyComItem.setType("BA");
                            bodyComItem.setName(context.getString(R.string.body_composition_7));
                            bodyComItem.setValue(value);
                            bodyComItem.setValueUnit(context.getString(R.string.body_composition_unit_age));
                            bodyComItem.setColorResId(R.color.str_ba);
                        } else if ("BWR".equals(key)) {
                            bodyComItem.setType("BWR");
                            bodyComItem.setName(context.getString(R.string.body_composition_8));
                            bodyComItem.setValue(value);
                            bodyComItem.setValueUnit(context.getString(R.string.body_composition_unit_rate));
                            bodyComItem.setColorResId(R.color.str_bwr);
                            float[] result = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getBWRLimit(UserCache.getInstance().getSex());
                            bodyComItem.setLimitsL(result[0]);
                            bodyComItem.setLimitsH(result[1]);
                        } else {
                            // SKMS
                            bodyComItem.setType("SKMS");
                            // Any id not matched above lands here and is labelled SKMS with limits
                            // 3.61 to 4.59. An unexpected id is therefore shown and checked as
                            // SKMS.
                            bodyComItem.setName(context.getString(R.string.body_composition_9));
                            bodyComItem.setValue(value);
                            bodyComItem.setValueUnit(context.getString(R.string.body_composition_unit_rate));
                            bodyComItem.setColorResId(R.color.str_skms);
                            bodyComItem.setLimitsL(3.61);
                            bodyComItem.setLimitsH(4.59);
                        }
                        // intValue truncates toward zero, so any value in (-2, -1] is dropped, not
                        // only the -1 marker. For example, -1.5 becomes -1 and is removed.
                        if (Float.valueOf(bodyComItem.getValue()).intValue() != -1) {
                            bodyCompositionItems.add(bodyComItem);
                        }
                    }
                }
            }
            // Date and list are set whenever downItem exists, even if its value was empty, in
            // which case the list is empty.
            bodyCompositionEntity.setDate(downItem.getTime());
            bodyCompositionEntity.setItemList(bodyCompositionItems);
        }


        return bodyCompositionEntity;
    }
    /**
     * Splits the record's SignItemEntity list by itemGroup into groups 1, 2 and 3. Each group is
     * sorted by itemIndex, and only the non-empty ones are returned, in order 1, 2, 3. A null
     * downItem, entity or item list returns an empty list.
     */
    public List<SpecificValueEntity> getLastRecordBW3(Context context, DownItem downItem) {

        List<SpecificValueEntity> dataList = new ArrayList<>();
        List<SignItemEntity> groupOne = new ArrayList<>();
        List<SignItemEntity> groupTwo = new ArrayList<>();
        List<SignItemEntity> groupThree = new ArrayList<>();
        List<SignItemEntity> groupOther = new ArrayList<>();

        if (downItem != null) {
            SignEntity signEntity = HealthToolUtil.getValueEntity(downItem);
            if (signEntity != null) {
                List<SignItemEntity> items = signEntity.items;
                if (items != null) {

                    for (int i = 0; i < items.size(); i++) {
                        SignItemEntity signItemEntity = items.get(i);
                        // The group number alone decides placement; ordering inside a group is
                        // settled by the sorts below.
                        int group = items.get(i).getItemGroup();

                        if (1 == group) {
                            groupOne.add(signItemEntity);
                        } else if (2 == group) {
                            groupTwo.add(signItemEntity);
                        } else if (3 == group) {
                            groupThree.add(signItemEntity);
                        } else {
                            groupOther.add(signItemEntity);
                        }
                    }

                    SpecificValueEntity group1 = new SpecificValueEntity();
                    group1.setGroupName(context.getString(R.string.bw_group1));
                    group1.setImgId(R.drawable.bg_group);
                    group1.setItemList(groupOne);
                    // Collections.sort is stable, so items with equal itemIndex keep the order
                    // they had in the record.
                    Collections.sort(groupOne, new Comparator<SignItemEntity>() {
                        public int compare(SignItemEntity arg0, SignItemEntity arg1) {
                            return arg0.getItemIndex().compareTo(arg1.getItemIndex());
                        }
                    });
                    SpecificValueEntity group2 = new SpecificValueEntity();
                    group2.setGroupName(context.getString(R.string.bw_group2));
                    group2.setImgId(R.drawable.bg_group);
                    group2.setItemList(groupTwo);
                    Collections.sort(groupTwo, new Comparator<SignItemEntity>() {
                        public int compare(SignItemEntity arg0, SignItemEntity arg1) {
                            return arg0.getItemIndex().compareTo(arg1.getItemIndex());
                        }
                    });
                    SpecificValueEntity group3 = new SpecificValueEntity();
                    group3.setGroupName(context.getString(R.string.bw_group3));
                    group3.setImgId(R.drawable.bg_group);
                    group3.setItemList(groupThree);
                    Collections.sort(groupThree, new Comparator<SignItemEntity>() {
                        public int compare(SignItemEntity arg0, SignItemEntity arg1) {
                            return arg0.getItemIndex().compareTo(arg1.getItemIndex());
                        }
                    });
                    // Groups are added only when non-empty, so the returned list can have zero to
                    // three entries.
                    if (!groupOne.isEmpty()) {
                        dataList.add(group1);
                    }
                    if (!groupTwo.isEmpty()) {
                        dataList.add(group2);
                    }

                    if (!groupThree.isEmpty()) {
                        dataList.add(group3);
                    }

                }
            }
        }
        return dataList;
    }

    //获取健康标准落在区间外的指标数目
    public int getExceptionCnt(BodyCompositionEntity bodyCompositionItems) {
        // An item counts only when both limits are non-zero and its value lies strictly outside
        // them. For example, with limits 18.5 to 24, a value of 25 counts and a value of 24 does
        // not.
        int cnt = 0;
        if (bodyCompositionItems != null && bodyCompositionItems.getItemList() != null) {
            for (int i = 0; i < bodyCompositionItems.getItemList().size(); i++) {
                BodyCompositionItem item = bodyCompositionItems.getItemList().get(i);
                // A zero limit on either side means the item has no range, so it is never counted.
                if (item.getLimitsL() != 0 && item.getLimitsH() != 0) {
                    if (item.getValue() < item.getLimitsL() || item.getValue() > item.getLimitsH()) {
                        cnt += 1;
                    }
                }
            }
        }
        return cnt;
    }

    /**
     * Status-based variant used for JSON lists: any item whose status is set and is not "0" counts
     * as abnormal.
     */
    public int getExceptionCnt(List<SpecificValueItem> list) {
        int cnt = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SpecificValueItem item = list.get(i);
                // An empty or missing status is treated as normal, not as unknown.
                if (!TextUtils.isEmpty(item.getStatus()) && !"0".equals(item.getStatus())) {
                    cnt += 1;
                }
            }
        }
        return cnt;
    }

    /**
     * Counts abnormal SignItemEntity items for the urine record. Items without a result are
     * skipped, a level of "0" is normal, and any other level, including null, counts.
     */
    public int getItemExceptionCnt(List<SignItemEntity> list) {
        int cnt = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SignItemEntity item = list.get(i);
                // A missing result object means the item is left out of the count, unlike a result
                // whose level is null.
                if (item.getResult() != null) {
                    if ("0".equals(item.getResult().getLevel())) {
                        continue;
                    } else {
                        cnt += 1;
                    }
                }
            }
        }
        return cnt;
    }
}
