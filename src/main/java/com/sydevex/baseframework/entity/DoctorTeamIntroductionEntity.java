package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class DoctorTeamIntroductionEntity extends BaseEntity{
    public Data data;

    /**
     * Team introduction with services, doctors and a privacy agreement.
     */
    public class Data{
        public String hmoName;//机构名称
        public String hmoId;//机构ID
        public String hmoLogo;//机构logo
        public String hmoDetailUrl;//机构介绍
        public String serviceName;//团队服务名称
        public ArrayList<Services> services;//服务
        public ArrayList<HealthMd> healthMd;//专家团队
        public Privacy privacy;
        /**
         * 0 means open and 1 means closed, the reverse of a true/false flag.
         */
        public int openFlag;//0开放 1未开放

        public class Services{
            public String title;//服务标题
            public String price;//服务价格
            public String desc;//服务简介
            public String detailUrl;//服务详情
            public String icon;//服务图标
            public String applyUrl;//服务预约地址
            /**
             * Codes 12 and 13 share the same label.
             */
            public int type;//服务类型 1 图文咨询 2 语音咨询 3 视频咨询 4 住院预约 5 订单预约 6 定时起床 7 上门体检 8 药品提醒 9 远程会诊 10 疾病管控 11 用药指导 12 待保存 13 待保存
            public int openFlag;//0开放 1未开放
            public int isMy;//是否已加入，1已加入，0未加入
        }

        public class HealthMd{
            public String jobName;//职称
            public String specialty;//擅长领域
            public String doctorName;//医生姓名
            public String head;//头像
            public String percent;//好评率
            /**
             * 1 pinned, 0 not pinned.
             */
            public int topFlag;//1置顶0不置顶
            public String userDetailUrl;//详情地址
        }

        public class Privacy{
            public String url;//隐私协议url
            public String name;//隐私协议名称
            /**
             * Price kept as a String, like Services.price.
             */
            public String price;//隐私协议价格
            public int type;//隐私协议类型
        }
    }
}
