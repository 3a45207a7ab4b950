/*
 * Holds analysis results under data: three risk counters, report references with a comparison URL,
 * and health analysis items.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class MyAnalysisEntity extends BaseEntity {

    public MyAnalysis data;

    /**
     * MyAnalysis, PhyRpts and Rpt are static and can be built directly; RiskPrompt and
     * HealthAnalysisItem need an enclosing MyAnalysis.
     */
    public static class MyAnalysis {

        //风险数量
        public RiskPrompt riskPrompt;

        /**
         * Inside MyAnalysis this nested RiskPrompt shadows the package-level RiskPrompt used by
         * MainItem, so the riskPrompt field holds this three-counter type.
         */
        public class RiskPrompt {
            public int healthRiskCount;       //风险预警
            public int rptRiskCount;          //健康报告
            public int evaluationRiskCount;   //自评测
        }

        //人体生理数据
        public PhyRpts phyRpts;

        public static class PhyRpts {
            public String compareUrl;   //对比url
            public List<Rpt> rpts;

            public static class Rpt {
                public String rptId;
                public String rptName;      //报告标题
                public String execDate;     //报告时间
            }
        }

        public List<HealthAnalysisItem> healthAnalysis;

        public class HealthAnalysisItem {
            public String type;     //1.健康评级  2.睡眠质量  3.运动强度
            public String title;    //标题--"classValue"
            public String value;    //值--"value"
            public String desc;     //描述--"name"
            public String url;      //连接--"viewUrl"
            public String color;    //字体颜色
        }
    }
}
