/*
 * Extends BaseEntity with a Data record of an int codeType and a content string. It also declares
 * Doctor and Hospital shapes, which no field here refers to.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;

public class ScannerResult extends BaseEntity implements Serializable{
    public Data data;

    /**
     * Data implements Serializable, but Doctor and Hospital do not.
     */
    public class Data implements Serializable {
        public int codeType;
        public String content;
    }

    public class Doctor {
        public int consultId;
        public int recordId;
        public int itemId;
        public String serviceId;
    }

    public class Hospital {
        public String hmoId;
        public String name;
        public int isSign;
        public String hmoUrl;
    }
}
