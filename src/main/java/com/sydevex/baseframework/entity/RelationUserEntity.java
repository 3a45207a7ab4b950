/*
 * Extends BaseEntity with a public Data record for a related user. It holds string ids, names,
 * mobile, head and birth, and keeps optType, sex and height as ints, whereas RelationHomeData
 * keeps them as strings.
 */
package com.sydevex.baseframework.entity;

public class RelationUserEntity extends BaseEntity {

    public Data data;

    public class Data {
        public String relateid;
        public int optType;
        public String personid;
        public String relateName;
        public String name;
        public String mobile;
        public int sex;
        public String head;
        public int height;
        public String birth;
    }
}
