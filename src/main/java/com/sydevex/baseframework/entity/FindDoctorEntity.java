/*
 * Public-field tree: data lists GroupData entries, and each GroupData has a specials id and name
 * plus a list of Group entries.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class FindDoctorEntity extends BaseEntity {
    public List<GroupData> data;

    /**
     * This is an inner class, not a static one, so a GroupData, and any Group inside it, can only
     * be created through an enclosing instance.
     */
    public class GroupData {
        public int specialsId;
        public String specialsName;
        public List<Group> groups;

        public class Group {
            public int id;
            public String name;
            public String pic;
            public String org;
        }
    }



}
