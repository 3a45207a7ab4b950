package com.sydevex.baseframework.entity;

/**
 * The state, strength and timetype codes are listed beside each field; ints default to 0 when
 * absent, and 0 is not one of the listed codes for state or timetype.
 */
public class TaskData {
    public int taskid;  //任务id
    public int taskLife; //任务有效期(单位天)
    public String planid; //方案id
    public int state; //1:未完成 2: 已完成 3:已放弃
    public int tasktype; //任务标识(饮食, 运动, 其他)
    /**
     * Hours such as 09, 12 and 18 are stored as plain ints, so 09 is read as 9.
     */
    public int timetype; //时间标识( 24小时制 24, 不分早中晚 -1, 早9点 09 , 中午12点 12, 晚6点 18)
    public int strength; // 0:无 1:低 2:中 3:高
    public int examid;  //健康检测项目
    public String taskname; //任务名称

    public String typename; //运动类型名称
    public String pojecttype; //项目名称(体检项目)
    public String target;  //目标值
    /**
     * Kept as a String as sent; not parsed here.
     */
    public String compl; // 完成率
    public String nextdate; //计划下次执行日期
    public String remindtime; //执行时间
    public String remindcontent; //提醒内容
    public String executesuggest; //指标建议

    //饮食新添加字段
    public String recipeAdvice; //饮食建议 点击弹框内容
}
