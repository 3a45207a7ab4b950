package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class DoctorServiceHistoryEntity extends BaseEntity{
    /**
     * Service history list; each entry mixes status codes described below.
     */
    public ArrayList<Data> data;

    public class Data{
        public int groupId;
        public String groupPic;
        public String groupName;
        /**
         * Values 1, 2 and 4 are listed; 3 is not.
         */
        public int groupOpenMode;//1 免费 2等待填写4 支付
        /**
         * 100 finished, 200 in service.
         */
        public int state;//100已完成 200 服务中
        public int consultType;//付款类型id 100 按照计费方式说明收费 200 未支付 600 已支付
        public int evaluateRank;//评价分数
        public String closeTime;
        public int groupType;//1 在线咨询 2 药品提醒 3 上门体检 4待保存
        public int consultId;
        public String content;
        /**
         * 99 stands for a service, not a person.
         */
        public int createrType;//1医生 2客户 3机器人 99服务
    }
}
