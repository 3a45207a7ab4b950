/*
 * Response wrapper whose data holds a url, an int isDiet, recipeAdvice, starttime and endtime
 * strings, a planid and the list of TaskData tasks.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * 今日任务饮食建议
 */
public class TodayTaskEntity extends BaseEntity{
    private static final long serialVersionUID = 1L;
    
    public TodayTaskEntityItem data;
    
    public class TodayTaskEntityItem{
        public String url;
        public int isDiet;
        public String recipeAdvice;
        public String starttime;
        public String endtime;
        public String planid;
        public List<TaskData> data;
    }
}
