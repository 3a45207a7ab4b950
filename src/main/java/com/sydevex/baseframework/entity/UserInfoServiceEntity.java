/*
 * Holds a parsed list of service groups, each with a service type, one device record, a list of
 * hmo entries and a list of company entries.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 用户信息服务列表
 */
public class UserInfoServiceEntity extends BaseEntity{
    private static final long serialVersionUID = 1L;
    public ArrayList<ServiceEntity> data;

    /**
     * These nested classes are non-static inner classes, so each instance needs an enclosing
     * UserInfoServiceEntity instance.
     */
    public class ServiceEntity{
        public int serviceType;
        public DeviceEntity serviceList;
        public ArrayList<HmoEntity> hmoList;
        public ArrayList<CompanyInfoEntity> list;
    }

    public class DeviceEntity{
        public String qrCode;
        public String companyCode;
        public String deviceType;
    }

    public class HmoEntity{
        public String name;
        public String hmoId;
    }


    public class CompanyInfoEntity{
        public String entId;
        public String entName;
        public int entState;
    }
}
