/*
 * Turns stored sport ("SP") records into chart series, list rows and summary figures, writes new
 * manual sport records, and asks the server to delete one. setTrendData groups records by day into
 * calorie and item-value sums and sorts them by date. It then fills a fixed recent-date window
 * through getDisplayData1 and getDisplayData2, and getRecentSP and the display getters read those
 * results afterwards. setListData fills parallel per-record arrays (type, strength, time, step
 * text) indexed like getTypeItems. These are instance fields, so every getter reflects the latest
 * setTrendData or setListData call, and delete outcomes go to the registered SportLogicObserver
 * instances.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.xutil.DateUtil;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.dravodor.android.util.StringUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SportLogic extends BaseLogic<SportLogicObserver> {

    /**
     * Raw per-day totals from setTrendData: energy holds summed calories and minutes holds summed
     * sport item values, both index-aligned with xLength and sorted by date.
     */
    private float energyDatas[],minutesDatas[];
    /**
     * Windowed copies aligned with display_xLength: one entry per date from
     * DateUtils.getRecentDates, 0 where no record fell on that date, and null after a call that
     * found no records.
     */
    private float display_energyDatas[],display_minutesDatas[];
    /**
     * Returns the field array itself; a later setTrendData assigns a new array, so references
     * taken earlier keep the older values.
     */
    public float[] getEnergyDatas() {
        return display_energyDatas;
    }

    public float[] getMinutesDatas() {
        return display_minutesDatas;
    }

    private String xLength[] = null; //X轴坐标
    private String[] display_xLength;
    /**
     * Index k of uaValue, typeStrength, types and pedometers describes typeItems.get(k);
     * setListData sizes these arrays to all fetched records, so slots past typeItems.size() keep
     * default values.
     */
    private List<DownItem> typeItems = null;//有效的运动记录
    private float[] uaValue = null;//未处理的运动时间
    private int[] typeStrength = null;//未处理的运动强度
    private int[] types = null;//未处理的运动类型
    private String[] pedometers = null;//步数，运动里程信息的description

    /**
     * Order matters: a record's sport index is its 1-based position here (SP_RUN gives 2), and
     * that index feeds the calorie calculation and the types array; index 0 means no key matched.
     */
    private String[] sportType = {"SP_HOOF", "SP_RUN",
            "SP_BIKE", "SP_SKIP", "SP_SWIM",
            "SP_BALL", "SP_TAIJIQUAN",
            "SP_YOGA", "SP_BODYBUILD", "SP_STRENGTH",
            "SP_HOUSEWORK"};

    public String[] getxLength() {
        return display_xLength;
    }

    public List<DownItem> getTypeItems() {
        return typeItems;
    }

    public float[] getUaValue() {
        return uaValue;
    }

    public int[] getTypeStrength() {
    
        return typeStrength;
    }

    public String[] getPedometers() {
        return pedometers;
    }

    public int[] getTypes() {
        return types;
    }

    public static SportLogic getInstance() {
        return Singlton.getInstance(SportLogic.class);
    }

    /**
     * 设置分析图表的数据
     *
     * @param type 统计的天数
     */
    public void setTrendData(int type) {
        HealthRankUtil healthRankUtil = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId());
        // 获取数据
        List<DownItem> allList = new ArrayList<>();
        // A logged-out user gets an empty list, which leads to the else branch that clears all
        // display arrays.
        if (!HealthApplication.mUserCache.isLogined()) {
            allList = new ArrayList<>();
        } else {
            allList = DbOperator.getInstance().getAllByType("SP");
            if (allList == null) {
                allList = new ArrayList<>();
            }
        }

        Calendar cal = Calendar.getInstance();
        //日历回退 type 天
        cal.add(Calendar.DATE, -type);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Cutoff as a yyyyMMdd number; Calendar months start at 0, so 1 is added, e.g. year Y,
        // month index 2, day 5 gives Y*10000 + 305, comparable with record dates once their dashes
        // are removed.
        long beforeMonth = year * 10000 + (month + 1) * 100 + day;

        Date dataBeforeMonth = new Date(beforeMonth);
        String dstr = DateUtil.dateToString(dataBeforeMonth, "yyyy-MM-dd");

        if (allList.size() > 0) {
            Map<String, Float> valueMap = new HashMap<String, Float>();
            Map<String, Float> valueMap2 = new HashMap<String, Float>();
            for (int i = 0; i < allList.size(); i++) {
                TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(allList.get(i)));
                float steps = 0;
                int sportIndex = 0;
                // Only the first listed sport key found is used; steps then holds that item's
                // stored value (savaUpData stores the time count there), and it stays 0 with
                // sportIndex 0 when nothing matches.
                for (int j = 0; j < sportType.length; j++) {
                    if (map.keySet().contains(sportType[j])) {
                        sportIndex = j + 1;
                        steps = Float.valueOf(map.get(sportType[j]).getItemValue());
                        break;
                    }
                }

                // Strength defaults to 1 here when absent or unparsable, whereas setListData
                // defaults to 2.
                int strenth = 1;
                try {
                    if (map.get("SP_STRENGTHTYPE") != null) {
                        strenth = Integer.valueOf(map.get("SP_STRENGTHTYPE").getItemValue());
                    }
                } catch (NumberFormatException e) {
                    strenth = 1;
                    e.printStackTrace();
                }

                // Takes the day part of the "date time" string written by savaUpData and uses it
                // as the grouping key.
                String datas = allList.get(i).getTime().split(" ")[0];
                float calorie = healthRankUtil.getSportCalorie(sportIndex, strenth, steps);

                // The loop stops at the first record dated before the cutoff, so records after it
                // in the list are not examined; the calorie already computed for that record is
                // discarded.
                if (Long.parseLong(datas.replace("-", "")) < beforeMonth)
                    break;

                // Records on the same day are summed in both maps, which always share the same key
                // set.
                if (valueMap.containsKey(datas)) {
                    valueMap.put(datas, valueMap.get(datas) + calorie);
                    valueMap2.put(datas, valueMap2.get(datas) + steps);
                } else {
                    valueMap.put(datas, calorie);
                    valueMap2.put(datas, steps);
                }
            }

            int i = 0;
            xLength = new String[valueMap.size()];
            minutesDatas = new float[valueMap.size()];
            energyDatas = new float[valueMap.size()];
            // HashMap iteration has no order, so each new entry is insertion-sorted into place: it
            // swaps left while its numeric date is smaller than its neighbour's, carrying its
            // energy and minutes values along; e.g. dates [d1, d3] plus a new d2 give one swap and
            // [d1, d2, d3].
            for (String string : valueMap.keySet()) {
                energyDatas[i] = valueMap.get(string);
                minutesDatas[i] = valueMap2.get(string);
                xLength[i] = string;

                for (int j = i; j > 0; j--) {
                    if (Long.parseLong(xLength[j].replace("-", "")) < Long.parseLong(xLength[j - 1].replace("-", ""))) {
                        String t = xLength[j];
                        xLength[j] = xLength[j - 1];
                        xLength[j - 1] = t;

                        float min = minutesDatas[j];
                        minutesDatas[j] = minutesDatas[j - 1];
                        minutesDatas[j - 1] = min;

                        float e = energyDatas[j];
                        energyDatas[j] = energyDatas[j - 1];
                        energyDatas[j - 1] = e;
                    } else {
                        break;
                    }
                }

                i++;
            }
            if(energyDatas!=null){
                // getDisplayData1 must run first because only it fills display_xLength;
                // getDisplayData2 sorts the same window keys, so its minutes line up with those
                // dates.
                getDisplayData1(type);
                getDisplayData2(type);
            }

        } else {
            display_energyDatas = null;
            display_minutesDatas = null;
            display_xLength = null;
        }
    }

    /**
     * Builds the energy series over the recent-date window: every window date starts at 0, a
     * record whose date string equals a window date overwrites it, and dates outside the window
     * are dropped. Keys are sorted as strings, so the order is chronological only when the window
     * dates share a fixed-width format such as yyyy-MM-dd.
     */
    private void getDisplayData1(int type) {
        String[] string = DateUtils.getRecentDates(type);
        display_xLength = new String[string.length];
        display_energyDatas = new float[string.length];
        Map<String, Float> valueMap = new HashMap<String, Float>();
        for (int i = 0; i < string.length; i++) {
            valueMap.put(string[i], Float.valueOf("0"));
        }

        // Matching needs the same string format as the record dates; a record date in any other
        // format never matches and contributes nothing.
        for (int i = 0; i < energyDatas.length; i++) {
            if (valueMap.containsKey(xLength[i])) {
                float temp = energyDatas[i];
                valueMap.put(xLength[i], temp);
            }
        }

        Object[] keys = valueMap.keySet().toArray();
        Arrays.sort(keys);

        int m = 0;
        for (Object o : keys) {
            float t = valueMap.get(o);
            display_energyDatas[m] = t;
            display_xLength[m] = (String) o;
            m++;
        }
    }

    /**
     * Same windowing as getDisplayData1, applied to minutes; it sorts the same key set, so index m
     * here refers to display_xLength[m], which this method leaves unchanged.
     */
    private void getDisplayData2(int type) {
        String[] string = DateUtils.getRecentDates(type);
        display_minutesDatas = new float[string.length];
        Map<String, Float> valueMap = new HashMap<String, Float>();
        for (int i = 0; i < string.length; i++) {
            valueMap.put(string[i], Float.valueOf("0"));
        }

        for (int i = 0; i < minutesDatas.length; i++) {
            if (valueMap.containsKey(xLength[i])) {
                float temp = minutesDatas[i];
                valueMap.put(xLength[i], temp);
            }
        }

        Object[] keys = valueMap.keySet().toArray();
        Arrays.sort(keys);

        int m = 0;
        for (Object o : keys) {
            float t = valueMap.get(o);
            display_minutesDatas[m] = t;
            m++;
        }
    }

    /**
     * Writes one manual sport record locally, flagged for upload. sportId is 1-based, since
     * sportId - 1 goes to getSportType; the record holds the sport item with the formatted time
     * count and a strength item, with the calorie and note on the entity, serialized as JSON into
     * a DownItem of type SP and source 3, dated date + " " + time.
     */
    public void savaUpData(String date, String time, int sportId, double timeCount,
                           int strength, DecimalFormat format, Context context,
                           int calorie, String sportContent) {
        String dateTimeStr = date + " " + time;
        SignEntity entity = new SignEntity();
        SignItemEntity item = new SignItemEntity();
        item.setItemId(StringUtil.getSportType(sportId - 1));
        item.setItemKey(StringUtil.getSportType(sportId - 1));
        item.setItemValue(String.valueOf(format.format(timeCount)));

        SignItemEntity item1 = new SignItemEntity();
        item1.setItemId("SP_STRENGTHTYPE");
        item1.setItemKey("SP_STRENGTHTYPE");
        item1.setItemValue(String.valueOf(strength));

        List<SignItemEntity> itemsList = new ArrayList<>();
        itemsList.add(item);
        itemsList.add(item1);
        entity.items = itemsList;
        entity.extValue = String.valueOf(calorie);
        entity.note = sportContent;
        entity.companyCode = "vellator".toLowerCase();
        entity.deviceType = 9;
        entity.inputSources = "3";
        entity.deviceName = context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName"));
        entity.itemKey = "SP";
        // checkTime is the moment of saving in milliseconds, independent of the record's own date
        // and time.
        entity.checkTime = String.valueOf(System.currentTimeMillis());
        entity.personId = HealthApplication.mUserCache.getPersonId();


        DownItem temp = new DownItem();
        temp.setType("SP");
        temp.setSource("3");
        temp.setTime(dateTimeStr);
        temp.setValue(JsonUtil.toJson(entity));
        temp.setIsUpload(1);
        temp.setDeviceName(context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName")));
        CLog.e("android计步器步数入库====SportLogic===savaUpData====", "入库ID===" + temp.getID() + "值===" + temp.getValue());
        DbOperator.getInstance().insertUpData(temp);
    }

    /**
     * Same as savaUpData plus an SP_MANUALSTEPCOUNT item, which setListData reads to derive time
     * and step text when no SP_STEPCOUNT is present.
     */
    public void savaUpDataForSteps(String date, String time, int sportId, double timeCount,
                                   int strength, DecimalFormat format, Context context,
                                   int calorie, String sportContent, int stepCount) {
        String dateTimeStr = date + " " + time;
        SignEntity entity = new SignEntity();
        SignItemEntity item = new SignItemEntity();
        item.setItemId(StringUtil.getSportType(sportId - 1));
        item.setItemKey(StringUtil.getSportType(sportId - 1));
        item.setItemValue(String.valueOf(format.format(timeCount)));

        SignItemEntity item1 = new SignItemEntity();
        item1.setItemId("SP_STRENGTHTYPE");
        item1.setItemKey("SP_STRENGTHTYPE");
        item1.setItemValue(String.valueOf(strength));

        SignItemEntity item2 = new SignItemEntity();
        item2.setItemId("SP_MANUALSTEPCOUNT");
        item2.setItemKey("SP_MANUALSTEPCOUNT");
        item2.setItemValue(String.valueOf(stepCount));
        List<SignItemEntity> itemsList = new ArrayList<>();
        itemsList.add(item);
        itemsList.add(item1);
        itemsList.add(item2);
        entity.items = itemsList;
        entity.extValue = String.valueOf(calorie);
        entity.note = sportContent;
        entity.companyCode = "vellator".toLowerCase();
        entity.deviceType = 9;
        entity.inputSources = "3";
        entity.deviceName = context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName"));
        entity.itemKey = "SP";
        entity.checkTime = String.valueOf(System.currentTimeMillis());
        entity.personId = HealthApplication.mUserCache.getPersonId();


        DownItem temp = new DownItem();
        temp.setType("SP");
        temp.setSource("3");
        temp.setTime(dateTimeStr);
        temp.setValue(JsonUtil.toJson(entity));
        temp.setIsUpload(1);
        temp.setDeviceName(context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName")));
        CLog.e("android计步器步数入库====SportLogic===savaUpDataForSteps====", "入库ID===" + temp.getID() + "值===" + temp.getValue());
        DbOperator.getInstance().insertUpData(temp);
    }

    public String getMemo(DownItem downItem) {
        return HealthToolUtil.getValueEntity(downItem).note;
    }

    /**
     * Treats | and & as the same separator, e.g. "a|b&c" becomes [a, b, c]; String.split drops
     * trailing empty pieces.
     */
    public String[] getSportCacheArray(String sportContent) {
        CLog.e("data===", sportContent);
        sportContent = sportContent.replace("|", "&");
        return sportContent.split("&");
    }

    //本地数据库没有数据时，调用方法查询最新计步器记录
    public HandringData getTodaySportData() {
        // When no pedometer record exists, the returned object keeps its default values.
        HandringData data = new HandringData();
        DownItem downItem = DbOperator.getInstance().getPedometerData();//今天最新一条运动原始数据
        if (downItem != null && HealthToolUtil.getValueEntity(downItem) != null && HealthToolUtil.getMap(HealthToolUtil.getValueEntity(downItem)) != null) {
            TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(downItem));
            if (map.get("SP_STEPCOUNT") != null) {
                data.setSteps(Integer.parseInt(map.get("SP_STEPCOUNT").getItemValue()));
            }
            if (map.get("SP_DISTANCEKM") != null) {
                data.setDistance(Double.parseDouble(map.get("SP_DISTANCEKM").getItemValue()));
            }
            if (map.get("SP_CALORIE") != null) {
                data.setCalorie(Float.valueOf(map.get("SP_CALORIE").getItemValue()));
                // The meat value is one tenth of the calorie figure, e.g. 250 gives 25.0.
                data.setMeat(Double.parseDouble(map.get("SP_CALORIE").getItemValue()) * 0.1);

            }
            // The source is chosen by priority: a specific companyCode yields 23; otherwise
            // sources 6, 12, 14 and 16 map to themselves and 4 and 5 both become 4; any other
            // source leaves it unset.
            if (HealthToolUtil.getValueEntity(downItem).companyCode != null
                    && "huawei".equals(HealthToolUtil.getValueEntity(downItem).companyCode)) {
                data.setSource("23");
            } else if ("6".equals(downItem.getSource())) {
                data.setSource("6");
            } else if ("4".equals(downItem.getSource()) || "5".equals(downItem.getSource())) {
                data.setSource("4");
            } else if ("12".equals(downItem.getSource())) {
                data.setSource("12");
            } else if ("14".equals(downItem.getSource())) {
                data.setSource("14");
            } else if ("16".equals(downItem.getSource())) {
                data.setSource("16");
            }
        }
        return data;
    }

    //获取计步器运动数据的id
    public long getPedometerId() {
        // Returns 0 when there is no pedometer record or its id is 0.
        long id = 0;
        DownItem downItem = DbOperator.getInstance().getPedometerData();
        if (downItem != null && downItem.getID() != 0) {
            id = downItem.getID();
        }
        return id;
    }

    //根据时间获取一条本地的运动数据
    public DownItem getPedometerIdByDate(String date) {
        return DbOperator.getInstance().getPedometerDataByDate(date);
    }

    /**
     * Rebuilds typeItems and the parallel per-record arrays from all SP records; a record whose
     * item map is null or empty is skipped, and k counts only kept records, so array index k
     * matches typeItems.
     */
    public void setListData() {
        typeItems = new ArrayList<>();
        DecimalFormat format = new DecimalFormat("##0.0");

        ArrayList<DownItem> allList = DbOperator.getInstance().getAllByType("SP");
        if (allList == null) {
            allList = new ArrayList<>();
        }

        if (allList.size() > 0) {
            uaValue = new float[allList.size()];
            typeStrength = new int[allList.size()];
            types = new int[allList.size()];
            pedometers = new String[allList.size()];
            float temp = 0;
            int k = 0;
            int sportIndex = 0;
            for (int i = 0; i < allList.size(); i++) {
                DownItem downItem = allList.get(i);

                TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(downItem));
                if (map == null || map.size() <= 0) {
                    continue;
                }
                typeItems.add(downItem);
                // Defaults for each kept record are type 1 and strength 2, overwritten below when
                // the record says otherwise.
                this.types[k] = 1;
                this.typeStrength[k] = 2;
                if (map.get("SP_STRENGTHTYPE") != null) {
                    try {
                        String temStr = map.get("SP_STRENGTHTYPE").getItemValue();
                        this.typeStrength[k] = Integer.valueOf(temStr);
                    } catch (NumberFormatException e) {
                        this.typeStrength[k] = 2;
                        e.printStackTrace();
                    }
                }
                // Step-based records: SP_STEPCOUNT takes precedence over SP_MANUALSTEPCOUNT, and
                // steps convert to calories and then to time using type 1. An SP_HOOF value
                // replaces that time with the stored one, and SP_RUN recomputes the time with type
                // 2 and marks the record as type 2.
                if (map.get("SP_STEPCOUNT") != null || map.get("SP_MANUALSTEPCOUNT") != null) {
                    try {
                        int stepCount = 0;

                        if (map.get("SP_STEPCOUNT") != null) {
                            stepCount = Integer.parseInt(map.get("SP_STEPCOUNT").getItemValue());
                        } else if (map.get("SP_MANUALSTEPCOUNT") != null) {
                            stepCount = Integer.parseInt(map.get("SP_MANUALSTEPCOUNT").getItemValue());
                        }

                        float calorie = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSportCalorieByStep(1, typeStrength[k], stepCount);
                        this.uaValue[k] = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSportTime(1, typeStrength[k], calorie);

                        if (map.get("SP_HOOF") != null) {
                            if (map.get("SP_HOOF").getItemValue() != null) {
                                this.uaValue[k] = Float.valueOf(map.get("SP_HOOF").getItemValue());
                            }
                        }
                        if (map.get("SP_RUN") != null) {
                            this.uaValue[k] = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getSportTime(2, typeStrength[k], calorie);
                            this.types[k] = 2;
                        } else {
                            this.types[k] = 1;
                        }
                    } catch (NumberFormatException e) {
                        this.uaValue[k] = 0;
                        e.printStackTrace();
                    }

                } else {
                    // Other records take their time straight from the first matched sport key and
                    // use its 1-based index as the type; with no match the time stays 0 and the
                    // type stays 1.
                    for (int j = 0; j < sportType.length; j++) {
                        if (map.keySet().contains(sportType[j])) {
                            sportIndex = j + 1;
                            temp = Float.valueOf(map.get(sportType[j]).getItemValue());
                            this.uaValue[k] = temp;
                            types[k] = sportIndex;
                            break;
                        }
                    }
                }

                try {
                    // Records flagged as pedometer, or from sources 4 and 5, show steps plus
                    // kilometres when both are present. SP_DISTANCEKM is divided by 1000.
                    if (downItem.getIsPedometer() != 1 && !"4".equals(downItem.getSource()) && !"5".equals(downItem.getSource())) {
                        // Sources 2 and 3 show only a manual step count; without one the slot is
                        // left unset rather than empty.
                        if (("2".equals(downItem.getSource()) || "3".equals(downItem.getSource()))) {
                            if (map.get("SP_MANUALSTEPCOUNT") != null) {
                                pedometers[k] = map.get("SP_MANUALSTEPCOUNT").getItemValue() + "步";
                            }
                        } else if ("6".equals(downItem.getSource())
                                || "14".equals(downItem.getSource())
                                || "12".equals(downItem.getSource())
                                || "16".equals(downItem.getSource())) {
                            if (map.get("SP_STEPCOUNT") == null) {
                                pedometers[k] = "";
                            } else if (map.get("SP_DISTANCEKM") != null) {
                                pedometers[k] = map.get("SP_STEPCOUNT").getItemValue() + "步、"
                                        + format.format(Float.valueOf(map.get("SP_DISTANCEKM").getItemValue()) / 1000) + "公里";
                            } else {
                                pedometers[k] = map.get("SP_STEPCOUNT").getItemValue() + "步";
                            }
                        } else {
                            pedometers[k] = "";
                        }
                    } else if (map.get("SP_STEPCOUNT") == null) {//计步器记录
                        pedometers[k] = "";
                    } else if (map.get("SP_DISTANCEKM") == null) {
                        pedometers[k] = map.get("SP_STEPCOUNT").getItemValue() + "步";
                    } else {
                        pedometers[k] = map.get("SP_STEPCOUNT").getItemValue() + "步、"
                                + format.format(Float.valueOf(map.get("SP_DISTANCEKM").getItemValue()) / 1000) + "公里";
                    }
                } catch (NumberFormatException e) {
                    // A step or distance value that fails to parse falls back to an empty
                    // description.
                    pedometers[k] = "";
                    e.printStackTrace();
                }

                k++;

            }
        } else {
            // Only these three are reset; typeItems is already a new empty list, while pedometers
            // keeps its previous array.
            this.uaValue = null;
            this.types = null;
            this.typeStrength = null;
        }

    }

    public void deleteByIdFromLocal(long id) {
        DbOperator.getInstance().deleteById(id);
    }

    /**
     * onBack stores the deletion result and onFore reads it: a null result reports code -1 with no
     * message, a non-zero retcode reports that code and its message, and zero reports success with
     * the token and message.
     */
    public void deleteSportRecordFromServer(final String type, final long id, final String serverId) {
        new BackForeTask(true) {
            DeleteDataEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().deleteSportRecord(type, id, serverId);
            }

            @Override
            public void onFore() {
                if (null == result) {
                    fireDeleteSportRecordFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireDeleteSportRecordFail(result.getRetcode(), result.getMessage());
                } else {
                    fireDeleteSportRecordSucc(result.getToken(), result.getMessage());
                }
            }
        };
    }

    /**
     * Notifies each observer returned by getObservers in turn.
     */
    private void fireDeleteSportRecordFail(int retcode, String msg) {
        for (SportLogicObserver listener : getObservers()) {
            listener.onFailed(retcode, msg);
        }
    }

    /**
     * The server message is passed as the second, date-named argument of onSuccess.
     */
    private void fireDeleteSportRecordSucc(String token, String date) {
        for (SportLogicObserver listener : getObservers()) {
            listener.onSuccess(token, date);
        }
    }

    /**
     * Runs setTrendData first, then summarizes the windowed series: minutes as type 1 and calories
     * as type 2, in that order.
     */
    public ArrayList<StaticEntity> getRecentSP(Context context, int type) {
        setTrendData(type);
        float[] energyDatas = getEnergyDatas();
        float[] minutesDatas = getMinutesDatas();
        StaticEntity Entity2 = getSportStatic(minutesDatas);
        Entity2.setName(context.getString(R.string.sport_min));
        Entity2.setType("1");

        StaticEntity Entity3 = getSportStatic(energyDatas);
        Entity3.setName(context.getString(R.string.sport_ka));
        Entity3.setType("2");


        ArrayList<StaticEntity> entities = new ArrayList<>();
        entities.add(Entity2);
        entities.add(Entity3);
        return entities;
    }

    /**
     * The sum goes into the high value and the mean into the low value, e.g. [10, 20, 30] gives 60
     * and 20; null data gives 0 for both, and an empty array gives a mean of NaN.
     */
    private StaticEntity getSportStatic(float[] datas) {
        double sum = 0.00;
        double avg = 0.00;
        if (datas != null) {
            for (int i = 0; i < datas.length; i++) {
                sum += datas[i];
            }
            avg = sum / (double) datas.length;
        }
        StaticEntity staticEntity = new StaticEntity();
        staticEntity.setHighValue(sum);
        staticEntity.setLowValue(avg);
        return staticEntity;
    }


}
