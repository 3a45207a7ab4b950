/*
 * Plain holder, not a BaseEntity, for a planid, a deittime string and a list of DietData. Each
 * DietData has an id and a list of type and recoamo pairs.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class SaveTodayFoodEntity {
    public String planid;
    public String deittime;
    public List<DietData> diet;

    public class DietData {
        public String id;
        public List<Data> data;
    }

    public class Data {
        public int type;
        public String recoamo;
    }
}
