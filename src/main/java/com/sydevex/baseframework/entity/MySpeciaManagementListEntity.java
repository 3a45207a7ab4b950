/*
 * Paged list of special management items under data, with recordCount, pageCount, pageNo and
 * pageSize kept beside the specials list, all as given.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class MySpeciaManagementListEntity extends BaseEntity {
    public MySpecialManageData data;

    public class MySpecialManageData {
        public int recordCount;
        public int pageCount;
        public int pageNo;
        public int pageSize;
        public ArrayList<MySpecialManageItem> specials;

        public class MySpecialManageItem {
            public int id;
            public String hmoId;
            public String hmoName;
            public int filedFlag;
            public String hmoIcon;
            public String specialName;
            public String diagnosis;
            /**
             * startDate and endDate are longs while duration is text; no conversion between them
             * is done here.
             */
            public long startDate;
            public long endDate;
            public String duration;
            public String curStageName;
            public int finalDiseaseTag;
            public int rptNum;
        }
    }
}
