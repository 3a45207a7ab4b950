/*
 * Plain data holder for one doctor group: its name, group image and service id, all set directly
 * through public fields.
 */
package com.vellator.lovehealth.main.servicehall.entity;

/**
 * 医生组
 *
 */
public class DoctorGroupEntity {

    public String name;
    public String groupImg;
    public long serviceId;
}
