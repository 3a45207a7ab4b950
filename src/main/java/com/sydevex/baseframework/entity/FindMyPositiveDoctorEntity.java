/*
 * Public-field list in data of FindMyPositiveDoctor records, whose fields are all Strings,
 * including groupType and judge.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class FindMyPositiveDoctorEntity extends BaseEntity {
    public List<FindMyPositiveDoctor> data;

    /**
     * An inner class, so each instance needs an enclosing FindMyPositiveDoctorEntity.
     */
    public class FindMyPositiveDoctor {
        public String serviceName;
        public String serviceId;
        public String groupType;
        public String picUrl;
        public String specials;
        public String judge;
        public String hmoId;
        public String hmoName;
    }


}
