/*
 * Extends BaseEntity with a ServiceListData of an int serviceCnt and a list of ServiceListItem
 * entries. serviceCnt is a separate field, so nothing keeps it equal to the list size.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ServiceListEntity extends BaseEntity {

    public ServiceListData data;

    public class ServiceListData {
        public int serviceCnt;
        public ArrayList<ServiceListItem> serviceList;
    }

    public class ServiceListItem {
        public String serviceId;
        public String hmoName;
        public String endTime;
        public String hmoLogo;
        public String groupName;
        public int state;
        public int type;
    }
}
