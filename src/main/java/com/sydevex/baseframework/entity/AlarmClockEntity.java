package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response holding the list of alarm-clock tasks.
 */
public class AlarmClockEntity extends BaseEntity{
	
	 public ArrayList<Data> data;

	 
	/**
	 * Inner, non-static class, so serializing an instance also serializes its enclosing
	 * AlarmClockEntity.
	 */
	public class Data implements Serializable{
	 	private static final long serialVersionUID = 1L;
	 	
		public String alarmClockTime;//闹钟时间
		
		public String doTime;//做任务时间
		
		/**
		 * Codes are kept as strings, so compare with "1" and not the int 1.
		 */
		public String type;//任务类型 1 运动 2 睡眠 3 检测 4 测量 5饮食 6血样 7随访
		
		/**
		 * Also a string code: "1" fixed repeat, "2" repeat once.
		 */
		public String repeatMode;//重复模式 1 固定重复 2 重复一次
		
		public String taskId;//唯一标识
		
		public String startTime;//开始时间
		
		public String endTime;//结束时间
		
		public String taskLife;//任务生命期 1天
		
		public String remarks;//备注
		
		public String hint;//提示内容
		
		/**
		 * The only numeric field here; it is not in the task description above and has no meaning
		 * fixed by this class.
		 */
		public long tag;
	 }
}
