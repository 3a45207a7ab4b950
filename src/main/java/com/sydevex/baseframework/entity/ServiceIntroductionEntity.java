/*
 * Extends BaseEntity with a Data record describing a service: id, end time, int vipFlag, groupType
 * and privacy, a ServiceItems block and a HealthDoctors block. Each block pairs a title string
 * with a list of ServiceItem or HealthDoctor entries. Every nested class is an inner class bound
 * to its enclosing instance.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ServiceIntroductionEntity extends BaseEntity {
    public Data data;

    public class Data {
        public String serviceId;
        public String endTime;
        public int vipFlag;
        public int groupType;
        public int privacy;
        public ServiceItems services;
        public HealthDoctors healthMds;

        public class ServiceItems {
            public String servicetitle;
            public ArrayList<ServiceItem> service;

            public class ServiceItem {
                public String type;
                /**
                 * remainCnt is an int, but price here and percent in HealthDoctor are strings that
                 * must be parsed before arithmetic.
                 */
                public int remainCnt;
                public int isMy;
                public String detailUrl;
                public String applyUrl;
                public String title;
                public String desc;
                public String icon;
                public String price;
            }
        }

        public class HealthDoctors {
            public String healthtitle;
            public ArrayList<HealthDoctor> healthMd;

            public class HealthDoctor {
                public String percent;
                public String head;
                public String userName;
                public String jobName;
                public String specialty;
                public String userDetailUrl;
                public String introduce;
            }
        }
    }
}
