/*
 * Plain holder for an integer open mode and a service id string, exposed only through getters and
 * setters.
 */
package com.vellator.lovehealth.common;

public class WorkGroupDetaiEntity {
    private int openMode;//开通方式
    private String serviceId;

    public int getOpenMode() {
        return openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
