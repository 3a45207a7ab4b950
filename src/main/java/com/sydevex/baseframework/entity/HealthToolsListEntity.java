/*
 * Public-field tree: data groups AppItem lists by tool category, plus a medNumber count and a list
 * of ModeList. Each ModeList carries its own app list and an orderNum.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.List;

public class HealthToolsListEntity extends BaseEntity {
    public HealthTools data;

    /**
     * Every nested class in this file is static, so each one can be created without an outer
     * instance.
     */
    public static class HealthTools {
        public List<AppItem> myApps;
        public List<AppItem> intelligentTools;
        public List<AppItem> otherTools;
        public List<AppItem> registerTools;
        public List<AppItem> reportTools;
        public int medNumber;
        public List<ModeList> modeList;

        /**
         * ModeList is the only class in this file that implements Serializable.
         */
        public static class ModeList implements Serializable {
            public String modeId;
            public String modeName;
            public int orderNum;
            public List<AppItem> appList;
        }

        public static class AppItem {
            public String name;
            public String url;
            public String logo;
            public int id;
            public int orderNum;
            /**
             * selectFlag is an int, not a boolean.
             */
            public int selectFlag;
        }
    }
}
