/*
 * Holds today's diet plan: data carries charge, heatcnt and foodWebUrl as text plus a list of Diet
 * groups, each with id, name, weburl and its own list of TodayFoodData entries keyed by an int
 * type.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * 今日饮食计划
 * */

public class TodayFoodEntity extends BaseEntity{

    public TodayFoodItem data;
    
    public class TodayFoodItem{
        public List<Diet> diet;
        public String charge;
        public String heatcnt;
        public String foodWebUrl;

        public class Diet{
            public String name;
            public int id;
            public String weburl;
            public List<TodayFoodData> data;
        }
        
        public class TodayFoodData{
            public int type;
            public String actualamo;  //单次建议摄入的卡路里
            public String recoamo;   //今日饮食热量
        }
    }
    
}
