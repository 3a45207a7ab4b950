/*
 * Extends BaseEntity with a public list of HmoData records made of string ids, names and flags.
 * These fields are read and written directly, since there are no accessors.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ProjectManagerEntity extends BaseEntity {
    public ArrayList<HmoData> data;

    public class HmoData {
        public String hmoId;
        public String hmoName;
        public String judge;
        public String groupType;

        public String serviceId;
        public String picUrl;
        public String serviceName;
        public String specials;
    }
}
