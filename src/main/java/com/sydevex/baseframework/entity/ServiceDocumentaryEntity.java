/*
 * Extends BaseEntity with a Data record holding a group name, int unConsult and unService counts,
 * a long queryTime and a list of Service entries. Each entry carries a consult id, type, link,
 * name, state, read state, description and apply time.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ServiceDocumentaryEntity extends BaseEntity {
    public Data data;

    public class Data {
        public String groupName;
        public int unConsult;
        public int unService;
        public long queryTime;
        public ArrayList<Service> service;

        public class Service {
            public int consultId;
            public int type;
            public String linkUrl;
            public String name;
            public int state;
            public int readState;
            public String desc;
            public String applyTime;
        }
    }
}
