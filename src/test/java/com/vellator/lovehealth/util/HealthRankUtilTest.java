package com.vellator.lovehealth.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The health tools' judgement of a reading: the level at and around each bound.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthRankUtilTest {

    /**
     * The user id matches the one signInWithSex puts into the cache.
     */
    private final HealthRankUtil rank = HealthRankUtil.getInstance("u1");

    /**
     * This replaces the cached user with u1 of the given sex. getAURank takes the sex from this
     * cache, while getBFRRank takes it as an argument.
     */
    private static void signInWithSex(int sex) {
        HealthApplication.mUserCache.update(JsonUtil.parse("{\"data\":{\"polltime\":\"60\",\"user\":{\"userId\":\"u1\",\"sex\":" + sex
                + ",\"height\":170}}}", LoginEntity.class).getData());
    }

    private int bp(float systolic, float diastolic) {
        return rank.getBPRank(systolic, diastolic).rankIndex;
    }

    private int glu(String type, float value) {
        return rank.getGluRank(type, value).rankIndex;
    }

    @Test
    public void bloodPressureLevels() {
        // Each bound is checked at its value and just below it. A lower bound counts toward the
        // higher level, so 90/60 is level 1 while 89/59 is level 0.
        assertEquals(0, bp(89, 59));
        assertEquals(1, bp(90, 60));
        assertEquals(1, bp(119, 79));
        assertEquals(2, bp(120, 80));
        assertEquals(2, bp(139, 89));
        assertEquals(3, bp(140, 90));
        assertEquals(4, bp(160, 100));
        assertEquals(5, bp(180, 110));
        // one low reading with the other at most normal-high is low blood pressure; otherwise the higher level counts
        assertEquals(0, bp(120, 59));
        // 85 systolic is low, but 95 diastolic alone is level 3, so the higher level wins.
        assertEquals(3, bp(85, 95));
        assertEquals(4, bp(165, 70));
    }

    @Test
    public void bloodSugarLevels() {
        // Level 2 is closed at both ends: 3.9 and 6.1 are both level 2, while 3.89 is level 1 and
        // 6.11 is level 3.
        assertEquals(0, glu("1", 2.79f));
        assertEquals(1, glu("1", 2.8f));
        assertEquals(1, glu("1", 3.89f));
        assertEquals(2, glu("1", 3.9f));
        assertEquals(2, glu("1", 6.1f));
        assertEquals(3, glu("1", 6.11f));
        assertEquals(4, glu("1", 7.0f));
        assertEquals(4, glu("1", 16.69f));
        assertEquals("the top band keeps level 4 with its own advice", 4, glu("1", 16.7f));
        assertEquals("血糖水平很高，应马上就医!!", rank.getGluRank("1", 16.7f).suggest);

        assertEquals(0, glu("2", 3.89f));
        assertEquals(1, glu("2", 3.9f));
        assertEquals(1, glu("2", 7.79f));
        assertEquals(2, glu("2", 7.8f));

        // For type "3" the scale stops at level 3, and even 16.7 stays there.
        assertEquals(0, glu("3", 3.89f));
        assertEquals(1, glu("3", 3.9f));
        assertEquals(2, glu("3", 7.8f));
        assertEquals(2, glu("3", 11.09f));
        assertEquals(3, glu("3", 11.1f));
        assertEquals(3, glu("3", 16.7f));
        assertNull("an unknown measuring time has no judgement", rank.getGluRank("9", 5f));
    }

    @Test
    public void uricAcidLevelsDependOnTheUsersSex() {
        signInWithSex(1);
        // Both ends of the normal range count as level 1: 149 to 416 for sex 1, and 89 to 357 for
        // sex 2.
        assertEquals(0, rank.getAURank(148.9f).rankIndex);
        assertEquals(1, rank.getAURank(149).rankIndex);
        assertEquals(1, rank.getAURank(416).rankIndex);
        assertEquals(2, rank.getAURank(416.1f).rankIndex);
        signInWithSex(2);
        assertEquals(0, rank.getAURank(88.9f).rankIndex);
        assertEquals(1, rank.getAURank(89).rankIndex);
        assertEquals(1, rank.getAURank(357).rankIndex);
        assertEquals(2, rank.getAURank(357.1f).rankIndex);
    }

    @Test
    public void bmiAndBodyFatLevels() {
        assertEquals(0, rank.getBMIRank(18.49f).rankIndex);
        assertEquals(1, rank.getBMIRank(18.5f).rankIndex);
        assertEquals(1, rank.getBMIRank(23.99f).rankIndex);
        assertEquals(2, rank.getBMIRank(24f).rankIndex);
        assertEquals(2, rank.getBMIRank(27.99f).rankIndex);
        assertEquals(3, rank.getBMIRank(28f).rankIndex);
        // from weight and height: 70 kg at 175 cm is a BMI of 22.86
        assertEquals(1, rank.getBMIRank(70, 175).rankIndex);
        assertEquals(22.86, rank.getBMI(175, 70), 0.01);

        // For body fat, each upper bound belongs to the lower level. For sex 1: 10 is level 0, 22
        // is level 1, 22.1 is level 2. For sex 2: 20, 35 and 40 close levels 0, 1 and 2.
        assertEquals(0, rank.getBFRRank(10, 1).rankIndex);
        assertEquals(1, rank.getBFRRank(10.1f, 1).rankIndex);
        assertEquals(1, rank.getBFRRank(22, 1).rankIndex);
        assertEquals(2, rank.getBFRRank(22.1f, 1).rankIndex);
        assertEquals(3, rank.getBFRRank(27.1f, 1).rankIndex);
        assertEquals(0, rank.getBFRRank(20, 2).rankIndex);
        assertEquals(1, rank.getBFRRank(35, 2).rankIndex);
        assertEquals(2, rank.getBFRRank(40, 2).rankIndex);
        assertEquals(3, rank.getBFRRank(40.1f, 2).rankIndex);
    }

    @Test
    public void waistHipRatioLevels() {
        // The waist-hip limit is 0.85 for sex 2 and 0.9 for sex 1, and a value equal to the limit
        // is still level 0.
        assertEquals(0, rank.getWhrRank(0.85, 2).rankIndex);
        assertEquals(1, rank.getWhrRank(0.851, 2).rankIndex);
        assertEquals(0, rank.getWhrRank(0.9, 1).rankIndex);
        assertEquals(1, rank.getWhrRank(0.901, 1).rankIndex);
    }
}
