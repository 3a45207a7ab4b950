/*
 * Extends BaseEntity with a public Data object whose services list holds Service records: string
 * ids, URLs, a name and an icon, plus int status, unread, type and record fields.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class QuickDoctorServiceEntity extends BaseEntity {

    public Data data;

    public class Data {
        public ArrayList<Service> services;

        /**
         * Service is an inner class, so each instance needs an enclosing Data instance.
         */
        public class Service {
            public String serviceId;
            public String detailUrl;
            public String serviceName;
            public String serviceUrl;
            public String serviceIcon;
            public int serviceStatus;
            public int unReadFlag;
            public int serviceType;
            public int recordId;
        }
    }
}
