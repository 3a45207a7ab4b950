/*
 * Models a specialty-disease detail response as a tree of public fields: effect carries the
 * service period and its stage summaries, target carries measurement goals, and healthPlans,
 * lessons and reports are flat lists. Every nested class is a non-static inner class, so creating
 * one directly needs an instance of each enclosing class, for example effect.new
 * SpecialManageStageInfo(). No class here has logic, and any field left unassigned stays null, or
 * 0 for ints.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专病详情
 */

public class SpeciaManagementDetailEntity extends BaseEntity {


    /**
     * Sole payload holder and null until assigned, so readers must check it before walking the
     * tree.
     */
    public SpeciaManagementDetailData data;

    public class SpeciaManagementDetailData {
        /**
         * effect : {"startDay":"开始日期","endDay":"结束日期","desc":"描述","stageInfos":[{"stageName":"小结题目","abnormalNum":"已检结果","diagnosis":"小结内容","evaluateTime":"评估时间","diagnosisItems":[{"itemName":"达标血压","value":"130/80","warnLevel":0}],"relevantItems":[{"itemName":"达标血压","value":"140/85","warnLevel":1}],"warns":[{"warnName":"高血压","warnNum":2}]}]}
         * healthPlans : [{"planId":"方案ID","name":"方案名称"}]
         * lessons : [{"lessonId":"课程ID","lessonIndex":"课序","lessonName":"主题课题名称","readStatus":"阅读状态 0 : 未读 1：已读","createTime":"创建时间","iconUrl":"图标地址","desc":"描述","destUrl":"目标地址"}]
         * target : {"items":[{"type":"项目类型","itemName":"项目名称","curValue":"当前日期内档案最新值","recordTime":"记录时间","targetDesc":"目标描述","groupName":"分组名称","tips":"意见或建议","icon":"图标地址","childList":[{"groupName":"分组名称 收缩压 舒张压"}]}]}
         * reports : [{"id":"报告ID","name":"报告名称","evaluateTme":"评估时间","destUrl":"目标地址","hmoName":"院方名称"}]
         */

        public SpecialManageEffect effect;
        /**
         * Holds only the items list; the goal entries themselves sit in SpecialManageTargetItem.
         */
        public SpecialManageTarget target;
        /**
         * Reuses PlanDataEntity for plan entries, so changing that class also changes what this
         * list can hold.
         */
        public ArrayList<PlanDataEntity> healthPlans;
        public ArrayList<SpecialManageLesson> lessons;
        public ArrayList<SpecialManageReport> reports;


        public class SpecialManageEffect implements Serializable {
            /**
             * startDay : 开始日期
             * endDay : 结束日期
             * desc : 描述
             * stageInfos : [{"stageName":"小结题目","abnormalNum":"已检结果","diagnosis":"小结内容","evaluateTime":"评估时间","diagnosisItems":[{"itemName":"达标血压","value":"130/80","warnLevel":0}],"relevantItems":[{"itemName":"达标血压","value":"140/85","warnLevel":1}],"warns":[{"warnName":"高血压","warnNum":2}]}]
             */

            public int serviceId;
            /**
             * startDay and endDay are kept as raw text with no date parsing; serviceId and curDay,
             * absent from the sample above, read 0 until assigned.
             */
            public String startDay;
            public String endDay;
            public String desc;
            public int curDay;
            public ArrayList<SpecialManageStageInfo> stageInfos;

            public class SpecialManageStageInfo implements Serializable {
                /**
                 * stageName : 小结题目
                 * abnormalNum : 已检结果
                 * diagnosis : 小结内容
                 * evaluateTime : 评估时间
                 * diagnosisItems : [{"itemName":"达标血压","value":"130/80","warnLevel":0}]
                 * relevantItems : [{"itemName":"达标血压","value":"140/85","warnLevel":1}]
                 * warns : [{"warnName":"高血压","warnNum":2}]
                 */

                public String stageName;
                /**
                 * A count held as an int; it reads 0 both when set to zero and when never
                 * assigned, so zero cannot tell the two apart.
                 */
                public int abnormalNum;
                public String diagnosis;
                public String evaluateTime;
                public int diseaseDiagnoseType;
                /**
                 * diagnosisItems and relevantItems share one element type, so both lists carry
                 * itemName, value, warnLevel and unit per entry.
                 */
                public ArrayList<SpecialManageStageDiagnosisItem> diagnosisItems;
                public ArrayList<SpecialManageStageDiagnosisItem> relevantItems;
                public ArrayList<SpecialManageStageWarnInfo> warns;

                public class SpecialManageStageDiagnosisItem implements Serializable {
                    /**
                     * itemName : 达标血压
                     * value : 130/80
                     * warnLevel : 0
                     */

                    public String itemName;
                    /**
                     * Kept as text so compound readings fit, for example the sample's 130/80 pair,
                     * which no single number could hold; unit is a separate field.
                     */
                    public String value;
                    /**
                     * An int level, as in the sample's 0 and 1; no range check happens here.
                     */
                    public int warnLevel;
                    public String unit;
                }

                public class SpecialManageStageWarnInfo implements Serializable {
                    /**
                     * warnName : 高血压
                     * warnNum : 2
                     */

                    public String warnName;
                    public int warnNum;
                }
            }
        }

        public class SpecialManageTarget implements Serializable {
            /**
             * type : 项目类型
             * itemName : 项目名称
             * curValue : 当前日期内档案最新值
             * recordTime : 记录时间
             * targetDesc : 目标描述
             * groupName : 分组名称
             * tips : 意见或建议
             * icon : 图标地址
             * childList : [{"groupName":"分组名称 收缩压 舒张压"}]
             */

            public ArrayList<SpecialManageTargetItem> items;

            /**
             * Self-referencing: childList holds more SpecialManageTargetItem entries, so items can
             * nest to any depth and a full walk must recurse and skip null lists at each level.
             */
            public class SpecialManageTargetItem implements Serializable {
                /**
                 * type is an int code with no mapping here; curValue and recordTime stay as text.
                 */
                public int type;
                public String itemName;
                public String curValue;
                public String recordTime;
                public String targetDesc;
                public String groupName;
                public String tips;
                public String icon;
                public ArrayList<SpecialManageTargetItem> childList;
            }
        }

        public class SpecialManageLesson implements Serializable {
            /**
             * lessonId : 课程ID
             * lessonIndex : 课序
             * lessonName : 主题课题名称
             * readStatus : 阅读状态 0 : 未读 1：已读
             * createTime : 创建时间
             * iconUrl : 图标地址
             * desc : 描述
             * destUrl : 目标地址
             */

            public int lessonId;
            public int lessonIndex;
            public String lessonName;
            public int readStatus;
            public String createTime;
            public String iconUrl;
            public String desc;
            public String destUrl;
        }

        public class SpecialManageReport implements Serializable {
            /**
             * id : 报告ID
             * name : 报告名称
             * evaluateTme : 评估时间
             * destUrl : 目标地址
             * hmoName : 院方名称
             */

            public int id;
            public String name;
            public String evaluateTme;
            public String destUrl;
            public String hmoName;
        }
    }
}
