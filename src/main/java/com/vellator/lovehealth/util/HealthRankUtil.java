/*
 * Grades health readings into levels, each with a colour resource, a short Chinese label and a
 * Chinese advice line. The readings are blood pressure, heart rate, body temperature, blood
 * glucose, uric acid, blood oxygen, waist-to-hip ratio, BMI and body-composition figures; the
 * class also converts exercise type, intensity and time or steps into calories. Callers get the
 * object through getInstance, which keeps one instance until a different user id is passed. Each
 * grader compares its input with fixed thresholds, picks an index and writes it into a Rank or
 * BMIRank owned by the instance, returning that same object every time. Dispatchers such as
 * getBTRankByType, getGluRank and getBWRank route a type string to the matching grader, and the
 * get...Limit methods return the normal-range bounds those graders use.
 */
package com.vellator.lovehealth.util;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;

/**
 * Thresholds are literals inside each method, so changing a range means editing the grader and any
 * get...Limit method that returns the same bounds.
 */
public class HealthRankUtil {

    /**
     * Static, so it records which user the single cached instance was built for; getInstance
     * compares incoming ids against it.
     */
    private static String mUserId;
    private static HealthRankUtil instance = null;
    /**
     * One result object reused by every non-BMI grader. A caller that keeps a returned Rank sees
     * its fields replaced by the next grading call on this instance.
     */
    private Rank rank = null;
    /**
     * Kept apart from rank so the BMI graders do not overwrite other results. Each BMI call still
     * overwrites the previous BMI result.
     */
    private BMIRank bmiRank = null;

    private HealthRankUtil(String userId) {
        // Assigning the static id here means that building an instance also changes which user
        // later getInstance calls compare against.
        mUserId = userId;
        rank = new Rank();
        bmiRank = new BMIRank();
    }

    public static HealthRankUtil getInstance(String userId) {
        // The null check comes first, so mUserId is not read before any instance exists. Example:
        // getInstance("a") twice returns one object; getInstance("b") builds a fresh one, and a
        // later getInstance("a") builds yet another with new result objects.
        if (instance == null || !mUserId.equals(userId)) {
            instance = new HealthRankUtil(userId);
        }
        return instance;
    }

    /**
     * Result holder filled by the graders: rankIndex is the level, colorID a colour resource id,
     * msg a short label and suggest an advice line. No method here sets color. This is a
     * non-static inner class, so instances exist only through a HealthRankUtil.
     */
    public class Rank {
        public String color;
        public String msg;
        public int rankIndex;
        public String suggest;//建议
        public int colorID;
    }

    /**
     * Adds the computed or passed-in BMI so callers can show the number next to its level.
     */
    public class BMIRank extends Rank {
        public float BMI;
    }

    /**
     * 获取BP高压的分级信息
     *
     * @param data
     * @return
     */
    public Rank getBPRankforHigh(final float data) {

        // Six colours, labels and advice lines indexed 0 to 5 in the same order. The index chosen
        // below selects all three together, so the arrays must keep the same length and order.
        int colorIds[] = new int[]{R.color.str_item1, R.color.str_item2, R.color.str_item3, R.color.str_item4, R.color.str_item5, R.color.str_item6};

        String msg[] = new String[]{"低血压", "正常", "正常高", "1级高", "2级高", "3级高"};
        String suggest[] = new String[]{"血压偏低，有不适请咨询医生!", "血压正常", "血压正常高值水平，要注意控制。", "1级高血压水平，加强运动可调节血压!", "2级高血压水平，需要规范治疗!", "血压水平危险，应马上就医!!"};

        int index = 2;
        // Row 0 holds the systolic cut-offs and row 1 the diastolic ones. Each value is the
        // exclusive upper bound of the level at the same position, and anything at or above the
        // last value is level 5.
        int[][] standard = {{90, 120, 140, 160, 180}, {60, 80, 90, 100, 110}};

        // Example: 135 fails <90 and <120 and passes <140, so index 2, "正常高" (normal-high).
        // Exactly 140 falls to index 3 because every comparison is strict.
        if (data < standard[0][0]) {//<90
            index = 0;
        } else if (data < standard[0][1]) {//<120
            index = 1;
        } else if (data < standard[0][2]) {//<140
            index = 2;
        } else if (data < standard[0][3]) {//<160
            index = 3;
        } else if (data < standard[0][4]) {//<180
            index = 4;
        } else {//>=180
            index = 5;
        }

        // Writes into the shared rank object, the same reference the other graders return.
        rank.rankIndex = index;
        rank.colorID = colorIds[index];
        rank.msg = msg[index];
        rank.suggest = suggest[index];

        return rank;
    }

    /**
     * 获取BP低压分级信息
     *
     * @param data
     * @return
     */
    public Rank getBPRankForLow(final float data) {

        int colorIds[] = new int[]{R.color.str_item1, R.color.str_item2, R.color.str_item3, R.color.str_item4, R.color.str_item5, R.color.str_item6};

        String msg[] = new String[]{"低血压", "正常", "正常高", "1级高", "2级高", "3级高"};
        String suggest[] = new String[]{"血压偏低，有不适请咨询医生!", "血压正常", "血压正常高值水平，要注意控制。", "1级高血压水平，加强运动可调节血压!", "2级高血压水平，需要规范治疗!", "血压水平危险，应马上就医!!"};

        int index = 2;
        int[][] standard = {{90, 120, 140, 160, 180}, {60, 80, 90, 100, 110}};

        // Uses row 1 of the table. Example: 85 is not below 60 or 80 but is below 90, so index 2;
        // 110 itself reaches the else branch and index 5.
        if (data < standard[1][0]) {//<60
            index = 0;
        } else if (data < standard[1][1]) {//<80
            index = 1;
        } else if (data < standard[1][2]) {//<90
            index = 2;
        } else if (data < standard[1][3]) {//<100
            index = 3;
        } else if (data < standard[1][4]) {//<110
            index = 4;
        } else {//>=110
            index = 5;
        }

        rank.rankIndex = index;
        rank.colorID = colorIds[index];
        rank.msg = msg[index];
        rank.suggest = suggest[index];

        return rank;
    }

    /**
     * 获取BP心率分级信息
     *
     * @param data
     * @return
     */
    public Rank getBPRankForHeart(float data) {

        // Only three outcomes are produced: 0 below 60, 1 from 60 up to but not including 100, and
        // 3 at 100 or above. Index 2 is never chosen here.
        int colorIds[] = new int[]{R.color.str_item1, R.color.str_item2, R.color.str_item3, R.color.str_item4, R.color.str_item5, R.color.str_item6};


        int index = 2;
        float standard[] = {60, 100};


        if (data < standard[0]) {
            index = 0;
        } else if (data < standard[1]) {
            index = 1;
        } else {
            index = 3;
        }

        // Only rankIndex and colorID are written; msg and suggest keep whatever the previous
        // grading call on this instance left in them.
        rank.rankIndex = index;
        rank.colorID = colorIds[index];


        return rank;
    }

    /**
     * 获取bt口腔温度的分级信息
     *
     * @param data
     * @return
     */
    public Rank getBTRankForOral(float data) {
        // Three levels, low, normal and high, sharing the temperature colour set. The four
        // temperature graders differ only in their two thresholds.
        int colorIds[] = new int[]{R.color.str__bt_item1, R.color.str__bt_item2, R.color.str__bt_item3};

        String msg[] = new String[]{"偏低", "正常", "偏高"};
        String suggest[] = new String[]{"体温偏低，有不适请咨询医生！", "体温正常", "体温偏高，有不适请咨询医生！"};

        // 0,1,2 返回Rank.class
        int index = 2;
        // The low bound is strict and the normal upper bound inclusive: 36.3 and 37.2 are both
        // normal, and 37.25 is high.
        float standard[] = new float[]{36.3f, 37.2f};

        if (data < standard[0]) {
            index = 0;
        } else if (data <= standard[1]) {
            index = 1;
        } else {
            index = 2;
        }

        rank.rankIndex = index;
        rank.colorID = colorIds[index];
        rank.suggest = suggest[index];
        rank.msg = msg[index];
        return rank;
    }

    public Rank getBTRankForRect(float data) {
        int colorIds[] = new int[]{R.color.str__bt_item1, R.color.str__bt_item2, R.color.str__bt_item3};

        String msg[] = new String[]{"偏低", "正常", "偏高"};
        String suggest[] = new String[]{"体温偏低，有不适请咨询医生！", "体温正常", "体温偏高，有不适请咨询医生！"};

        // 0,1,2 返回Rank.class
        int index = 2;
        // Example: 37.7 is normal, 37.8 high and 36.4 low.
        float standard[] = new float[]{36.5f, 37.7f};

        if (data < standard[0]) {
            index = 0;
        } else if (data <= standard[1]) {
            index = 1;
        } else {
            index = 2;
        }

        rank.rankIndex = index;
        rank.colorID = colorIds[index];
        rank.suggest = suggest[index];
        rank.msg = msg[index];

        return rank;
    }

    public Rank getBTRankForBody(float data) {
        int colorIds[] = new int[]{R.color.str__bt_item1, R.color.str__bt_item2, R.color.str__bt_item3};

        String msg[] = new String[]{"偏低", "正常", "偏高"};
        String suggest[] = new String[]{"体温偏低，有不适请咨询医生！", "体温正常", "体温偏高，有不适请咨询医生！"};

        // 0,1,2 返回Rank.class
        int index = 2;
        // Example: 36.0 and 37.0 are normal, 35.9 low and 37.1 high.
        float standard[] = new float[]{36.0f, 37.0f};

        if (data < standard[0]) {
            index = 0;
        } else if (data <= standard[1]) {
            index = 1;
        } else {
            index = 2;
        }

        rank.rankIndex = index;
        rank.colorID = colorIds[index];
        rank.suggest = suggest[index];
        rank.msg = msg[index];

        return rank;
    }

    public Rank getBTRankForUnknow(float data) {
        int colorIds[] = new int[]{R.color.str__bt_item1, R.color.str__bt_item2, R.color.str__bt_item3};

        String msg[] = new String[]{"偏低", "正常", "偏高"};
        String suggest[] = new String[]{"体温偏低，有不适请咨询医生！", "体温正常", "体温偏高，有不适请咨询医生！"};

        // 0,1,2 返回Rank.class
        int index = 2;
        // Used for any type getBTRankByType does not recognise, including null. Readings from 36.0
        // to 37.2 inclusive are normal.
        float standard[] = new float[]{36.0f, 37.2f};

        if (data < standard[0]) {
            index = 0;
        } else if (data <= standard[1]) {
            index = 1;
        } else {
            index = 2;
        }

        rank.rankIndex = index;
        rank.colorID = colorIds[index];
        rank.suggest = suggest[index];
        rank.msg = msg[index];

        return rank;
    }

    /**
     * 获取徽章颜色
     *
     * @param sign
     * @return 返回徽章颜色
     */

    public int getColorForSign(int sign) {
        // Shifts sign by two, so sign -2 maps to the first of seven badge colours and sign 4 to
        // the last. Example: sign 0 gives index 2, rank_color3. Sign 5 gives index 7, past the
        // end, so the fallback below also returns rank_color3.
        int i = sign + 2;
        int craperIconColor[] = new int[]{
                R.color.rank_color1, R.color.rank_color2,
                R.color.rank_color3, R.color.rank_color4,
                R.color.rank_color5, R.color.rank_color6,
                R.color.rank_color7};


        if (i <= craperIconColor.length - 1) {
            return craperIconColor[i];
        }

        return craperIconColor[2];
    }

    public Rank getBPRank(final float hpData, final float lpData) {
        int colorIds[] = new int[]{R.color.str_item1, R.color.str_item2, R.color.str_item3, R.color.str_item4, R.color.str_item5, R.color.str_item6};

        String msg[] = new String[]{"低血压", "正常", "正常高", "1级高", "2级高", "3级高"};
        String suggest[] = new String[]{"血压偏低，有不适请咨询医生!", "血压正常", "血压正常高值水平，要注意控制。", "1级高血压水平，加强运动可调节血压!", "2级高血压水平，需要规范治疗!", "血压水平危险，应马上就医!!"};

        // Position 0 holds the systolic reading and position 1 the diastolic, matching the two
        // rows of standard so the loop can index both by i.
        float[] data = new float[2];
        data[0] = hpData;//高压
        data[1] = lpData;//低压

        int index = 0;
        int[][] standard = {{90, 120, 140, 160, 180}, {60, 80, 90, 100, 110}};


        int[] flag = new int[2];
        // Grades each reading on the same 0 to 5 scale as msg. Below row[0] is 0, row[0] up to
        // row[1] is 1, and row[1] up to row[2] is 2. From row[2] on, the bands split at row[3] and
        // row[4] into 3, 4 and 5. Lower bounds are inclusive, so systolic 140 gives 3 and
        // diastolic 60 gives 1.
        for (int i = 0; i < flag.length; i++) {
            int[] temp = standard[i];
            if (data[i] >= temp[2]) {
                if (data[i] >= temp[4]) {
                    flag[i] = 5;
                } else if (data[i] >= temp[3]) {
                    flag[i] = 4;
                } else {
                    flag[i] = 3;
                }
            } else if (data[i] >= temp[1]) {
                flag[i] = 2;
            } else if (data[i] >= temp[0]) {
                flag[i] = 1;
            } else {
                flag[i] = 0;
            }
        }
        // 有一项偏低且两项都不高时判为低血压，否则取较高的等级
        if (flag[0] * flag[1] == 0 && flag[0] + flag[1] <= 2) {
            index = 0;
        } else {
            index = flag[0] > flag[1] ? flag[0] : flag[1];
        }

        rank.rankIndex = index;
        rank.colorID = colorIds[index];
        rank.msg = msg[index];
        rank.suggest = suggest[index];

        return rank;
    }


    public Rank getWhrRank(double data, int sex) {
        //0 1
        int colorIds[] = new int[]{R.color.str_item2, R.color.str_item5};
        String msg[] = new String[]{"正常", "腹型肥胖"};
        String suggest[] = new String[]{"腰臀比正常，请继续保持！", "腹型肥胖，建议专业咨询！"};

        int level = 0;
        // Sex 2 uses the 0.85 limit; every other value, including unknown codes, uses 0.9. Both
        // comparisons are strict, so a ratio exactly at the limit is normal. Example: 0.88 is
        // abdominal obesity for sex 2 but normal otherwise.
        if (sex == 2) {// 女
            level = data > 0.85 ? 1 : 0;
        } else {// 男
            level = data > 0.9 ? 1 : 0;
        }

        rank.rankIndex = level;
        rank.colorID = colorIds[level];
        rank.msg = msg[level];
        rank.suggest = suggest[level];

        return rank;
    }

    // 口腔 体温分级
    public static final String TYPE_BT_ORAL = "oral";
    // 屁屁  体温分级
    public static final String TYPE_BT_RECT = "rect";

    public static final String TYPE_BT_BODY = "body";


    /**
     * Each comparison puts the constant first, so a null type does not throw and ends in the
     * unknown-type grader.
     */
    public Rank getBTRankByType(String type, float temperature) {
        if (TYPE_BT_ORAL.equals(type)) {
            return getBTRankForOral(temperature);
        } else if (TYPE_BT_RECT.equals(type)) {
            return getBTRankForRect(temperature);
        } else if (TYPE_BT_BODY.equals(type)) {
            return getBTRankForBody(temperature);
        } else {
            return getBTRankForUnknow(temperature);
        }
    }

    // 空腹
    public static final String TYPE_GLU_EMPTY = "1";
    public static final String TYPE_GLU_HOUR1 = "2";
    public static final String TYPE_GLU_HOUR2 = "3";
    // 空腹
    public static final String TASK_TYPE_GLU_EMPTY = "000061616100";

    public static final String TYPE_GLU_LUNCH1 = "000061616600";
    // 饭后1
    public static final String TASK_TYPE_GLU_HOUR1 = "000061616300";

    public static final String TYPE_GLU_LUNCH2 = "000061616700";
    // 饭后2
    public static final String TASK_TYPE_GLU_HOUR2 = "000061616400";

    // 随机
    public static final String TYPE_GLU_RANDOM = "000061617200";

    public static final String TYPE_GLU_LUNCH = "000061616500";

    public static final String TYPE_GLU_DINNER = "000061616800";

    public static final String TYPE_GLU_DINNER1 = "000061616900";
    //睡前
    public static final String TYPE_GLU_NIGHT = "000061617100";

    public static final String TYPE_GLU_DINNER2 = "000061617000";

    /**
     * Routes a glucose type code to one of three graders. TYPE_GLU_EMPTY goes to getGLURank.
     * TYPE_GLU_HOUR1, LUNCH1, DINNER1, RANDOM, LUNCH, DINNER and NIGHT go to getGLUOneRank.
     * TYPE_GLU_HOUR2, LUNCH2 and DINNER2 go to getGLUTwoRank. Any other code returns null, which
     * callers must handle. equals is called on the argument, so a null type throws
     * NullPointerException.
     */
    public Rank getGluRank(String type, float gluValue) {
        if (type.equals(TYPE_GLU_EMPTY)) {//空腹
            return getGLURank(type, gluValue);
        } else if (type.equals(TYPE_GLU_HOUR1) || type.equals(TYPE_GLU_LUNCH1)
                || type.equals(TYPE_GLU_DINNER1) || type.equals(TYPE_GLU_RANDOM) ||
                type.equals(TYPE_GLU_LUNCH) || type.equals(TYPE_GLU_DINNER)|| type.equals(TYPE_GLU_NIGHT)) {//饭后1
            return getGLUOneRank(type, gluValue);
        } else if (type.equals(TYPE_GLU_HOUR2) || type.equals(TYPE_GLU_LUNCH2)||type.equals(TYPE_GLU_DINNER2)) {//饭后2
            return getGLUTwoRank(type, gluValue);
        }

        return null;
    }

    /**
     * 空腹 获取血糖分级信息
     *
     * @param type
     * @param data
     * @return
     */
    public Rank getGLURank(String type, float data) {
        // Six entries so index 5 can carry its own advice line, while indexes 4 and 5 share a
        // colour and the label "糖尿病".
        int[] colorIds = new int[]{R.color.str__suger_item1, R.color.str__suger_item2, R.color.str__suger_item3, R.color.str__suger_item4, R.color.str__suger_item5, R.color.str__suger_item5};

        String[] msg = new String[]{"低糖症", "偏低", "正常", "偏高", "糖尿病", "糖尿病"};
        String[] suggest = new String[]{"低血糖症，立即进餐并就医!!", "血糖偏低，进餐可缓解!", "血糖正常", "血糖偏高，建议咨询医生!", "血糖达糖尿病水平，需要规范治疗!", "血糖水平很高，应马上就医!!"};
        // 0,1,2,3,4,5  返回Rank.class
        int index = 0;
        // Bands: below 2.8 is 0, 2.8 up to 3.9 is 1, and 3.9 to 6.1 inclusive is 2. Above 6.1 and
        // below 7.0 is 3, 7.0 up to 16.7 is 4, and 16.7 or more is 5.
        if (data < 3.9f) {
            if (data >= 2.8f) {
                index = 1;
            } else {
                index = 0;
            }
        } else if (data <= 6.1f) {
            index = 2;
        } else if (data < 7.0f) {
            index = 3;
        } else if (data < 16.7f) {
            index = 4;
        } else {
            index = 5;
        }
        // Folds the top band into level 4 so rankIndex never exceeds 4, while colour, label and
        // advice still use the unfolded index. Example: 20.0 gives index 5, rankIndex 4, and the
        // advice to see a doctor at once.
        rank.rankIndex = index != 5 ? index : 4;
        rank.colorID = colorIds[index];
        rank.suggest = suggest[index];
        rank.msg = msg[index];

        return rank;
    }

    /**
     * 饭后1 获取血糖分级信息
     *
     * @param type
     * @param data
     * @return
     */
    public Rank getGLUOneRank(String type, float data) {
        int[] colorIds = new int[]{R.color.str__suger_item2, R.color.str__suger_item3, R.color.str__suger_item4};

        String[] msg = new String[]{"偏低", "正常", "偏高"};
        String[] suggest = new String[]{"血糖偏低，进餐可缓解!", "血糖正常", "血糖偏高，建议咨询医生!"};
        // 0,1,2  返回Rank.class
        int index = 0;

        // Example: 3.9 and 7.79 are normal, and 7.8 is high. There is no separate diabetic level
        // for these types.
        if (data < 3.9f) {
            index = 0;
        } else if (data < 7.8f) {
            index = 1;
        } else {
            index = 2;
        }


        rank.rankIndex = index;
        rank.colorID = colorIds[index];
        rank.suggest = suggest[index];
        rank.msg = msg[index];

        return rank;
    }

    /**
     * 饭后2 获取血糖分级信息
     *
     * @param type
     * @param data
     * @return
     */
    public Rank getGLUTwoRank(String type, float data) {

        int[] colorIds = new int[]{R.color.str__suger_item2, R.color.str__suger_item3, R.color.str__suger_item4, R.color.str__suger_item5, R.color.str__suger_item5};

        String[] msg = new String[]{"偏低", "正常", "偏高", "糖尿病", "糖尿病"};
        String[] suggest = new String[]{"血糖偏低，进餐可缓解!", "血糖正常", "血糖偏高，建议咨询医生!", "血糖达糖尿病水平，需要规范治疗!", "血糖水平很高，应马上就医!!"};
        // 0,1,2,3,4  返回Rank.class
        int index = 0;
        // Bands: below 3.9 is 0, 3.9 up to 7.8 is 1, 7.8 up to 11.1 is 2, 11.1 up to 16.7 is 3,
        // and 16.7 or more is 4.
        if (data < 7.8f) {
            if (data >= 3.9f) {
                index = 1;
            } else {
                index = 0;
            }
        } else if (data < 11.1f) {
            index = 2;
        } else if (data < 16.7f) {
            index = 3;
        } else {
            index = 4;
        }

        // Same folding as the fasting grader: the top band reports rankIndex 3 but keeps its own
        // advice text. Example: 18.0 gives index 4 and rankIndex 3.
        rank.rankIndex = index != 4 ? index : 3;
        rank.colorID = colorIds[index];
        rank.suggest = suggest[index];
        rank.msg = msg[index];

        return rank;
    }

    /**
     * data is a weight and userHeight is scaled by 0.01 twice, so it is expected in centimetres.
     */
    public BMIRank getBMIRank(float data, int userHeight) {

        int[] colorIds = new int[]{R.color.str__weight_item1, R.color.str__weight_item2, R.color.str__weight_item4, R.color.str__weight_item5};

        String[] msg = new String[]{"偏低", "正常", "超重", "肥胖"};
        String[] suggest = new String[]{"体重偏低，注意膳食营养!", "体重正常", "超重，需加以控制，建议专业咨询!", "肥胖，减重对健康有益，建议专业咨询!!"};


        // 0,1,2,3  返回Rank.class
        int index = 0;

        // Example: weight 65 and height 170 give 65 / 2.89 ≈ 22.5, so index 1. The int product
        // userHeight * userHeight is formed before the double factors apply. A zero height makes
        // the divisor 0, so a positive weight yields Infinity and level 3.
        float f = (float) (data / (userHeight * userHeight * 0.01 * 0.01));
        // Bands: below 18.5 is low, 18.5 up to 24 normal, 24 up to 28 overweight, and 28 or above
        // obese. Exactly 24.0 counts as overweight.
        if (f < 24) {
            if (f < 18.5) {
                index = 0;
            } else {
                index = 1;
            }
        } else {
            if (f >= 28) {
                index = 3;
            } else if (f < 28) {
                index = 2;
            }
        }

        // The computed BMI is stored with the level so callers need not recompute it.
        bmiRank.rankIndex = index;
        bmiRank.colorID = colorIds[index];
        bmiRank.suggest = suggest[index];
        bmiRank.msg = msg[index];
        bmiRank.BMI = f;

        return bmiRank;
    }

    /**
     * Grades an already computed BMI with the same bands as the weight-and-height overload,
     * storing the input unchanged as BMI.
     */
    public BMIRank getBMIRank(float f) {

        int[] colorIds = new int[]{R.color.str__weight_item1, R.color.str__weight_item2, R.color.str__weight_item4, R.color.str__weight_item5};

        String[] msg = new String[]{"偏低", "正常", "超重", "肥胖"};
        String[] suggest = new String[]{"体重偏低，注意膳食营养!", "体重正常", "超重，需加以控制，建议专业咨询!", "肥胖，减重对健康有益，建议专业咨询!!"};


        // 0,1,2,3  返回Rank.class
        int index = 0;

        if (f < 24) {
            if (f < 18.5) {
                index = 0;
            } else {
                index = 1;
            }
        } else {
            if (f >= 28) {
                index = 3;
            } else if (f < 28) {
                index = 2;
            }
        }

        bmiRank.rankIndex = index;
        bmiRank.colorID = colorIds[index];
        bmiRank.suggest = suggest[index];
        bmiRank.msg = msg[index];
        bmiRank.BMI = f;

        return bmiRank;
    }


    // 偏低  正常   偏高
    // 149 ~ 416  89 ~ 357
    public Rank getAURank(float data) {

        // Index 0 is low, 1 normal and 2 high, in the same order across all three arrays.
        int[] colorIds = new int[]{R.color.str__au_item0, R.color.str__au_item1, R.color.str__au_item2};

        String[] msg = new String[]{"偏低", "正常", "偏高"};
        String[] suggest = new String[]{"血尿酸偏低，建议咨询医生!", "尿酸正常", "血尿酸偏高，建议咨询医生!"};

        int level = 0;
        // Sex comes from the application's user cache rather than a parameter, so the result
        // depends on whichever user is cached when this runs. Code 1 selects the first bounds; any
        // other value selects the second.
        int sex = HealthApplication.mUserCache.getSex();
        if (sex == 1) {// 男
            // The lower bound is strict and the upper inclusive: for sex 1, 416 is normal and 417
            // high.
            if (data < 149) {
                level = 0;
            } else if (data <= 416) {
                level = 1;
            } else {
                level = 2;
            }
        } else {// 女
            if (data < 89) {
                level = 0;
            } else if (data <= 357) {
                level = 1;
            } else {
                level = 2;
            }
        }

        rank.rankIndex = level;
        rank.colorID = colorIds[level];
        rank.suggest = suggest[level];
        rank.msg = msg[level];

        return rank;
    }

    // 过低  偏低  正常
    public Rank getSP02Rank(float data) {
        // The order runs from worst to best, unlike most graders here, so a higher index means a
        // better reading.
        int[] colorIds = new int[]{R.color.str__sp02_item1, R.color.str__sp02_item2, R.color.str__sp02_item3};

        String[] msg = new String[]{"过低", "偏低", "正常"};
        String[] suggest = new String[]{"您已经是低氧血症，应马上就医！", "血氧偏低，请咨询医生！", "血氧正常"};

        int level = 0;
        // Example: 93 gives level 1, 94 level 2, and 89.9 level 0.
        if (data < 90) {
            level = 0;
        } else if (data < 94) {
            level = 1;
        } else {
            level = 2;
        }

        rank.rankIndex = level;
        rank.colorID = colorIds[level];
        rank.suggest = suggest[level];
        rank.msg = msg[level];

        return rank;
    }


    public static final String TYPE_BF_TC = "TChol";
    public static final String TYPE_BF_TG = "Trig";
    public static final String TYPE_BF_HDLC = "HdlChol";
    public static final String TYPE_BF_LDLC = "CalcLdl";

    public static final String URINE_OCCULT_BLOOD = "URINE_OCCULT_BLOOD";

    public static final String URINE_BILIRUBIN = "URINE_BILIRUBIN";

    public static final String URINE_UROBILINOGEN = "URINE_UROBILINOGEN";

    public static final String URINE_PROTEIN = "URINE_PROTEIN";

    public static final String URINE_NITRITE = "URINE_NITRITE";

    public static final String URINE_LEUKOCYTE = "URINE_LEUKOCYTE";

    public static final String URINE_ASCORBIC_ACID = "URINE_ASCORBIC_ACID";

    public static final String URINE_GLUCOSE = "URINE_GLUCOSE";

    public static final String URINE_ACETONE_BODIES = "URINE_ACETONE_BODIES";

    public static final String URINE_HYDROMETER_VALUE = "URINE_HYDROMETER_VALUE";

    public static final String URINE_PH = "URINE_PH";


    /**
     * @param sportType  运动类型
     * @param energy     等级
     * @param sportTimer 运动时间
     * @return 传入条件 直接返回消耗卡路里
     */
    public int getSportCalorie(int sportType, int energy, float sportTimer) {
        // 各运动类型在不同强度下每小时消耗的卡路里
        int[][] sportCalories = {{117, 172, 315, 495}, {315, 513, 824, 1260}, {270, 450, 630, 991}, {630, 720, 850, 991},
                {270, 450, 630, 810}, {180, 315, 568, 630}, {184, 200, 230, 270}, {135, 184, 270, 387},
                {225, 342, 405, 630}, {225, 306, 390, 488}, {90, 135, 180, 252}};
        // Both arguments are one-based, so 0 or a negative value returns 0 instead of indexing
        // outside the table.
        if (sportType < 1 || energy < 1) {
            return 0;
        }
        // The table has 11 sport types and 4 intensities; anything beyond those returns 0.
        if (sportType > sportCalories.length || energy > sportCalories[0].length) {
            return 0;
        }

        int result = sportCalories[sportType - 1][energy - 1];
        // Divides the hourly figure by 60 and multiplies by sportTimer, so sportTimer is taken in
        // minutes, and the cast truncates. Example: type 2, intensity 3 and 30 minutes give 824 /
        // 60 * 30 = 412.
        return (int) (result / 60d * sportTimer);
    }


    /**
     * @param sportType  运动类型
     * @param energy     等级
     * @param sportSteps 运动步数
     * @return 传入条件 直接返回消耗卡路里
     */
    public int getSportCalorieByStep(int sportType, int energy, int sportSteps) {
        // 每千步消耗的卡路里
        int[][] sportStepCalories = new int[][]{{20, 30, 55, 86}, {25, 40, 64, 98}};
        // Same one-based checks as getSportCalorie, here limited to 2 types and 4 intensities.
        if (sportType < 1 || energy < 1) {
            return 0;
        }
        if (sportType > sportStepCalories.length || energy > sportStepCalories[0].length) {
            return 0;
        }

        int result = 0;
        result = sportStepCalories[sportType - 1][energy - 1];

        // Integer arithmetic multiplies before it divides, so only the final result is truncated.
        // Example: type 1, intensity 2 and 1500 steps give 30 * 1500 / 1000 = 45.
        return (result * sportSteps / 1000);
    }

    /**
     * 一个运动转换成多分钟
     *
     * @param energy
     * @param sportCal
     * @return
     */
    public int getSportTime(int sportType, int energy, float sportCal) {
        // 各运动类型在不同强度下每小时消耗的卡路里
        int[][] sportCalories = {{117, 172, 315, 495}, {315, 513, 824, 1260}, {270, 450, 630, 991}, {630, 720, 850, 991},
                {270, 450, 630, 810}, {180, 315, 568, 630}, {184, 200, 230, 270}, {135, 184, 270, 387},
                {225, 342, 405, 630}, {225, 306, 390, 488}, {90, 135, 180, 252}};
        // Uses the same hourly table and bounds checks as getSportCalorie. The two copies must
        // stay identical for the conversions to be inverses.
        if (sportType < 1 || energy < 1) {
            return 0;
        }
        if (sportType > sportCalories.length || energy > sportCalories[0].length) {
            return 0;
        }
        // Inverse of getSportCalorie: calories over the hourly rate gives hours, and times 60
        // gives minutes, truncated. Example: 412 calories at type 2, intensity 3 give 412 / 824 *
        // 60 = 30.
        int time = (int) (sportCal / sportCalories[sportType - 1][energy - 1] * 60);
        // Logs the computed minutes at error level through the framework logger.
        CLog.e("getSportTime====", "" + time);
        return time;
    }

    /**
     * 易耗点
     *
     * @param type
     * @param energy
     * @param sportTimer
     * @return
     */
    public double consumption(int type, int energy, float sportTimer) {
        // One point per ten calories, computed from the already truncated calorie count. Example:
        // type 2, intensity 3 and 30 minutes give 412 * 0.1 = 41.2.
        return getSportCalorie(type, energy, sportTimer) * 0.1;
    }

    /**
     * 易耗点
     *
     * @param energy
     * @return
     */
    public double consumption(int energy) {
        // Applies the same tenth scaling to a calorie count the caller already has.
        return energy * 0.1;
    }

    public double getBMI(int height, double weight) {
        // Same formula as getBMIRank(float, int), with height converted from centimetres to
        // metres, but it returns a double and does no grading.
        return (weight / (height * height * 0.01 * 0.01));
    }


    /**
     * 体脂肪率
     *
     * @param orginal 百分比
     * @param sex     男 1 ，  女 2
     */
    public Rank getBFRRank(float orginal, int sex) {
        // The fourth level borrows a colour from the visceral-fat set.
        int colorIds[] = new int[]{R.color.str__bfr_item0, R.color.str__bfr_item1, R.color.str__bfr_item2, R.color.str__vfl_item2};

        String msg[] = new String[]{"偏低", "正常", "偏高", "严重"};
        String suggest[] = new String[]{"脂肪率偏低，注意平衡膳食！", "脂肪率正常，请继续保持！", "脂肪率偏高，增加运动吧！", "脂肪率严重偏高，请加强运动"};

        // The initial 3 is always replaced, since every branch below assigns a level.
        int level = 3;

        // Code 1 uses the first bands; every other value, not just 2, uses the second. Upper
        // bounds are inclusive: for sex 1, 22 is normal and 22.1 high.
        if (sex == 1) {
            if (orginal <= 10) {
                level = 0;
            } else if (orginal <= 22) {
                level = 1;
            } else if (orginal <= 27) {
                level = 2;
            } else {
                level = 3;
            }
        } else { // 2
            if (orginal <= 20) {
                level = 0;
            } else if (orginal <= 35) {
                level = 1;
            } else if (orginal <= 40) {
                level = 2;
            } else {
                level = 3;
            }
        }
        rank.rankIndex = level;
        rank.colorID = colorIds[level];
        rank.suggest = suggest[level];
        rank.msg = msg[level];
        return rank;
    }

    /**
     * Bounds match the normal band of getBFRRank for the same sex. Editing one without the other
     * makes a displayed range disagree with the grade.
     */
    public float[] getBFRLimit(int sex) {
        if (sex == 1) {
            return new float[]{10, 22};
        } else {
            return new float[]{20, 35};
        }
    }

    /**
     * Same sex and height bands and the same bounds as getSMRWBRank, returned as the normal range.
     */
    public float[] getSMRWBLimit(int sex, int height) {
        // 男
        if (sex == 1) {
            if (height <= 160) {
                return new float[]{38.5f, 46.5f};
            } else if (height <= 170) {
                return new float[]{44f, 52.4f};
            } else {
                return new float[]{49.4f, 59.4f};
            }
        } else {
            if (height <= 150) {
                return new float[]{29.1f, 34.7f};
            } else if (height <= 160) {
                return new float[]{32.9f, 37.5f};
            } else {
                return new float[]{36.5f, 42.5f};
            }
        }
    }

    /**
     * Normal range matching the bands in getBMERank.
     */
    public float[] getBMELimit(int sex) {
        if (sex == 1) {
            return new float[]{1350, 1550};
        } else {
            return new float[]{1110, 1210};
        }
    }

    /**
     * Normal range matching the bands in getBWRRank.
     */
    public float[] getBWRLimit(int sex) {
        if (sex == 1) {
            return new float[]{55, 65};
        } else {
            return new float[]{45, 60};
        }
    }

    /**
     * 肌肉率
     *
     * @param orginal
     * @param sex
     * @param height
     * @return
     */
    public Rank getSMRWBRank(float orginal, int sex, int height) {
        int colorIds[] = new int[]{R.color.str__bfr_item0, R.color.str__bfr_item1, R.color.str__bfr_item2};
        String msg[] = new String[]{"偏低", "正常", "偏高"};
        String suggest[] = new String[]{"肌肉率偏低，影响代谢率，建议咨询医生！", "肌肉率正常，请继续保持！", "肌肉率偏高，如果是运动健将请保持！"};
        // 男
        int level = 0;
        // Height picks one of three bound pairs per sex, and a height exactly at a limit belongs
        // to the lower band. Example: sex 1, height 165 and value 50 fall between 44 and 52.4, so
        // level 1.
        if (sex == 1) {
            if (height <= 160) {
                if (orginal <= 38.5) {
                    level = 0;
                } else if (orginal <= 46.5) {
                    level = 1;
                } else {
                    level = 2;
                }
            } else if (height <= 170) {
                if (orginal <= 44) {
                    level = 0;
                } else if (orginal <= 52.4) {
                    level = 1;
                } else {
                    level = 2;
                }
            } else {
                if (orginal <= 49.4) {
                    level = 0;
                } else if (orginal <= 59.4) {
                    level = 1;
                } else {
                    level = 2;
                }
            }
        } else {
            if (height <= 150) {
                if (orginal <= 29.1) {
                    level = 0;
                } else if (orginal <= 34.7) {
                    level = 1;
                } else {
                    level = 2;
                }
            } else if (height <= 160) {
                if (orginal <= 32.9) {
                    level = 0;
                } else if (orginal <= 37.5) {
                    level = 1;
                } else {
                    level = 2;
                }
            } else {
                if (orginal <= 36.5) {
                    level = 0;
                } else if (orginal <= 42.5) {
                    level = 1;
                } else {
                    level = 2;
                }
            }
        }
        rank.rankIndex = level;
        rank.colorID = colorIds[level];
        rank.suggest = suggest[level];
        rank.msg = msg[level];
        return rank;
    }

    /**
     * 内脏脂肪
     *
     * @param orginal 正常<10,   10-14   >14
     * @return
     */
    public Rank getVFLRank(float orginal) {
        int colorIds[] = new int[]{R.color.str__vfl_item0, R.color.str__vfl_item1, R.color.str__vfl_item2};

        String msg[] = new String[]{"正常", "偏高", "严重偏高"};
        String suggest[] = new String[]{"内脏脂肪指数正常", "内脏脂肪指数偏高，请控制您的饮食并坚持运动！", "内脏脂肪指数严重偏高，建议咨询医生！"};

        int level = 0;

        // Example: 9.9 is normal, 10 and 14 are high, and 14.5 is severe.
        if (orginal < 10) {
            level = 0;
        } else if (orginal <= 14) {
            level = 1;
        } else {
            level = 2;
        }

        rank.rankIndex = level;
        rank.colorID = colorIds[level];
        rank.suggest = suggest[level];
        rank.msg = msg[level];
        return rank;
    }

    /**
     * 基础代谢
     *
     * @param orginal
     * @param sex
     * @return
     */
    public Rank getBMERank(float orginal, int sex) {
        int colorIds[] = new int[]{R.color.str__bfr_item0, R.color.str__bfr_item1, R.color.str__bfr_item2};
        String msg[] = new String[]{"偏低", "正常", "偏高"};
        String suggest[] = new String[]{"基础代谢偏低，建议咨询医生！", "基础代谢正常，请继续保持！", "基础代谢偏高，建议咨询医生！"};

        int level = 0;
        // Example: 1400 is normal for sex 1 but high for any other sex code.
        if (sex == 1) {// 男
            if (orginal <= 1350) {
                level = 0;
            } else if (orginal <= 1550) {
                level = 1;
            } else {
                level = 2;
            }
        } else {// 女
            if (orginal <= 1110) {
                level = 0;
            } else if (orginal <= 1210) {
                level = 1;
            } else {
                level = 2;
            }
        }
        rank.rankIndex = level;
        rank.colorID = colorIds[level];
        rank.suggest = suggest[level];
        rank.msg = msg[level];
        return rank;
    }

    /**
     * 身体年龄
     *
     * @param orginal
     * @param realage
     * @return
     */
    public Rank getBARank(float orginal, int realage) {
        // All three levels share one colour, so callers tell them apart by rankIndex.
        int colorIds[] = new int[]{R.color.str__bfr_item1, R.color.str__bfr_item1, R.color.str__bfr_item1};
        String msg[] = new String[]{"", "", ""};
        String suggest[] = new String[]{"", "", ""};

        int level = 0;

        // Body age below real age gives 0, equal gives 1, and above gives 2. Equality is exact on
        // the float, so 30.5 against 30 gives level 2.
        if (orginal < realage) {
            level = 0;
        } else if (orginal == realage) {
            level = 1;
        } else {
            level = 2;
        }
        rank.rankIndex = level;
        rank.colorID = colorIds[level];
        rank.suggest = suggest[level];
        rank.msg = msg[level];
        return rank;
    }

    /**
     * 体内水分
     *
     * @param orginal
     * @param sex
     * @return
     */
    public Rank getBWRRank(float orginal, int sex) {

        int colorIds[] = new int[]{R.color.str__bfr_item0, R.color.str__bfr_item1, R.color.str__bfr_item2};
        String msg[] = new String[]{"偏低", "正常", "偏高"};
        String suggest[] = new String[]{"水分含量偏低，注意补充！", "水分含量正常，请继续保持！", "水分含量偏高，有不适请咨询医生！"};

        int level = 0;

        if (sex == 1) {// 男
            // Example: 60 is normal for sex 1 and for any other code, while 61 is high for the
            // non-1 codes only.
            if (orginal <= 55) {
                level = 0;
            } else if (orginal <= 65) {
                level = 1;
            } else {
                level = 2;
            }
        } else {// 女
            if (orginal <= 45) {
                level = 0;
            } else if (orginal <= 60) {
                level = 1;
            } else {
                level = 2;
            }
        }

        rank.rankIndex = level;
        rank.colorID = colorIds[level];
        rank.suggest = suggest[level];
        rank.msg = msg[level];
        return rank;
    }

    /**
     * 骨骼率
     *
     * @param orginal
     * @return
     */
    public Rank getSKMSRank(float orginal) {
        int colorIds[] = new int[]{R.color.str__bfr_item0, R.color.str__bfr_item1, R.color.str__bfr_item2};
        String msg[] = new String[]{"偏低", "正常", "偏高"};
        String suggest[] = new String[]{"骨骼率偏低，建议咨询医生！", "骨骼率正常！", "骨骼率偏高，有不适请咨询医生！"};

        int level = 0;

        // There is no sex or height dependence here; 3.61 and 4.59 are both normal.
        if (orginal < 3.61) {
            level = 0;
        } else if (orginal <= 4.59) {
            level = 1;
        } else {
            level = 2;
        }
        rank.rankIndex = level;
        rank.colorID = colorIds[level];
        rank.suggest = suggest[level];
        rank.msg = msg[level];
        return rank;
    }

    /**
     * Type keys for getBWRank. WT, BMI, BFR, SMRWB, VFL, BME, BA and BWR each select their own
     * grader; every other key reaches the skeleton-rate grader.
     */
    public static final String TYPE_BW_BA = "BA";
    public static final String TYPE_BW_BFR = "BFR";
    public static final String TYPE_BW_BME = "BME";
    public static final String TYPE_BW_BMI = "000001010200";
    public static final String TYPE_BW_BWR = "BWR";
    public static final String TYPE_BW_FATADJUST = "FATADJUST";
    public static final String TYPE_BW_MUSCLEADJUST = "MUSCLEADJUST";
    public static final String TYPE_BW_PHYSIQUE = "PHYSIQUE";
    public static final String TYPE_BW_RESULT = "RESULT";
    public static final String TYPE_BW_SHPE = "SHAPE";
    public static final String TYPE_BW_SKMS = "SKMS";
    public static final String TYPE_BW_SMRWB = "SMRWB";
    public static final String TYPE_BW_VFL = "VFL";
    public static final String TYPE_BW_WEIGHTADJUST = "WEIGHTADJUST";
    public static final String TYPE_BW_WT = "WT";

    public Rank getBWRank(String type, float orginal, int userAge, int userHeight, int userSex) {
        // WT carries a weight, graded by computing BMI from userHeight, while the BMI key carries
        // a value that is already a BMI.
        if (TYPE_BW_WT.equals(type)) {// bmi
            return getBMIRank(orginal, userHeight);
        } else if (TYPE_BW_BMI.equals(type)) {// bmi
            return getBMIRank(orginal);
        } else if (TYPE_BW_BFR.equals(type)) {// 脂肪率
            return getBFRRank(orginal, userSex);
        } else if (TYPE_BW_SMRWB.equals(type)) {// 肌肉率
            return getSMRWBRank(orginal, userSex, userHeight);
        } else if (TYPE_BW_VFL.equals(type)) {// 内脏脂肪
            return getVFLRank(orginal);
        } else if (TYPE_BW_BME.equals(type)) {// 基础代谢
            return getBMERank(orginal, userSex);
        } else if (TYPE_BW_BA.equals(type)) {// 身体年龄
            return getBARank(orginal, userAge);
        } else if (TYPE_BW_BWR.equals(type)) {// 体内水分
            return getBWRRank(orginal, userSex);
        } else {
            // Any unmatched or null type is graded as skeleton rate.
            return getSKMSRank(orginal);// 骨骼率
        }
    }

    /**
     * 血脂
     * 总胆固醇（TC）、甘油三酯（TG）、高密度脂蛋白血症（HDLC）和低密度脂蛋白（LDLC）
     *
     * @param value
     */
    public int getBLoodFatColor(float value, float low, float high) {
        int color[] = new int[]{R.color.str__weight_item1, R.color.str__weight_item2, R.color.str__weight_item4};
        // Three colours: at or below low, above low up to high inclusive, and above high. Example
        // with low 1.0 and high 5.2: 1.0 gives the low colour, 5.2 normal and 5.3 high.
        if (value <= high) {
            if (value <= low) {
                return color[0];
            }
            // 正常
            return color[1];
        }

        return color[2];
    }

    /**
     * 体成分结果
     *
     * @param value
     * @return
     */
    public int getBwResultColor(int value) {
        int color[] = new int[]{R.color.str__weight_item1, R.color.str__weight_item2, R.color.str__whr_item2};
        // Only the sign of value matters: negative, zero and positive each map to one colour.
        if (value < 0) {// 体成分分析
            return color[0];
        } else if (value == 0) {
            return color[1];
        } else {
            return color[2];
        }

    }

    /**
     * 体脂 内脏脂肪等级
     *
     * @param value
     */
    public int getBodyCompositionColor(float value, float low, float high) {
        // Same banding and colours as getBLoodFatColor, so a value exactly at low takes the low
        // colour and one exactly at high takes the normal colour.
        int color[] = new int[]{R.color.str__weight_item1, R.color.str__weight_item2, R.color.str__weight_item4};
        if (value <= high) {
            if (value <= low) {
                return color[0];
            }
            // 正常
            return color[1];
        }

        return color[2];
    }
}
