/*
 * Extends BaseEntity with a ServiceInfoData of service id, hmo id, group name and a list of
 * Service entries, each a string type with an int isMy.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ServiceInfoEntity extends BaseEntity {


    public ServiceInfoData data;

    public class ServiceInfoData {
        public String serviceId;
        public String hmoId;
        public String groupName;
        public ArrayList<Service> services;
    }

    public class Service {
        public String type;
        public int isMy;
    }
}
