/*
 * Holds the user info response: data is a UserInfoItem carrying healthUrl, attentionHmoId, unread
 * counters, version and download fields, a polling time, the UserInfo record and a Question of
 * check choices. Question and UserInfoItem are non-static inner classes, so each needs a
 * UserInfoEntity instance to be created. There is no logic; every value is stored as given.
 */
package com.sydevex.baseframework.entity;

/**
 * 用户信息
 */
public class UserInfoEntity extends BaseEntity {
	
	private UserInfoItem data;

	public UserInfoItem getData() {
		return data;
	}

	public void setData(UserInfoItem data) {
		this.data = data;
	}

    public class Question{
    	private int bmi;  //决定用血压、血糖、BMI、空腹检测选一个(0不需要，1试试这个)
    	/**
    	 * bp and glu follow the same int flag form as bmi and au; setters accept any int, so
    	 * values other than 0 and 1 pass through unchanged.
    	 */
    	private int bp;
    	private int glu;
    	private int au; //尿酸，0:不进行检测，1：试试这个
        public int getBmi() {
            return bmi;
        }
        public void setBmi(int bmi) {
            this.bmi = bmi;
        }
        public int getBp() {
            return bp;
        }
        public void setBp(int bp) {
            this.bp = bp;
        }
        public int getGlu() {
            return glu;
        }
        public void setGlu(int glu) {
            this.glu = glu;
        }
		public int getAu() {
			return au;
		}
		public void setAu(int au) {
			this.au = au;
		}
        
    }
    
    public class UserInfoItem{
    	private String healthUrl;
    	
    	public String getHealthUrl() {
			return healthUrl;
		}

		public void setHealthUrl(String healthUrl) {
			this.healthUrl = healthUrl;
		}
		//代表当前用户在哪一对接了，多个使用逗号分隔
		private String attentionHmoId;
		public String getAttentionHmoId() {
			return attentionHmoId;
		}

		public void setAttentionHmoId(String attentionHmoId) {
			this.attentionHmoId = attentionHmoId;
		}
		/**
		 * The four un-prefixed count fields are stored ints, 0 when never set; nothing here picks
		 * the texts described beside them.
		 */
		private int unnewscount; //列表为空时时候,unnewscount显示：同步完成,"
//                                 列表多于一条时候,分别显示：X条新检测报告未同步XX条新检测报告未同步"
		private int unconsucount; //准备工作页面，如果没有未读会诊，的文字部分现实：健康咨询问诊(健康资询集会诊)
//                                  有1条未读会诊则显示：1条新消息提醒
//                                  多余1条未读会诊，X条新消息提醒
		private int unphycount; //列表为空时候，不显示
//									列表不等于1时，如果是质控结果医生给出的建议，".......已生成专属调理方案"
//									列表不等于1时，如果是医疗端主观建议生成的健康处方，".......已生成专属处方"
		private int untaskcount; //列表为空时候，不显示
//									列表不等于1时，如果是质控评估考核结果，".......计划未完成"
//									列表不等于1时，如果是医疗端主观建议医生生成的运动健康任务，".......任务未完成"
		private String newestVersion; 
		/**
		 * appUrl, like newestVersion above, is a plain string with no format check.
		 */
		private String appUrl;
		private String polltime; //轮询时间
		/**
		 * Returns the raw text; a caller needing a number must parse it and handle null or
		 * non-numeric values.
		 */
		public String getPolltime() {
			return polltime;
		}
		public void setPolltime(String polltime) {
			this.polltime = polltime;
		}
		private UserInfo user;
		public UserInfo getUser() {
			return user;
		}
		public void setUser(UserInfo user) {
			this.user = user;
		}
		/**
		 * ques is a Question of the enclosing entity and null until set, so callers check it
		 * before reading bmi or the other flags.
		 */
		private Question ques;
		public Question getQues() {
			return ques;
		}
		public void setQues(Question ques) {
			this.ques = ques;
		}
		public String getNewestVersion() {
			return newestVersion;
		}
		public void setNewestVersion(String newestVersion) {
			this.newestVersion = newestVersion;
		}
		public String getAppUrl() {
			return appUrl;
		}
		public void setAppUrl(String appUrl) {
			this.appUrl = appUrl;
		}
		public int getUnnewscount() {
			return unnewscount;
		}
		public void setUnnewscount(int unnewscount) {
			this.unnewscount = unnewscount;
		}
		public int getUnconsucount() {
			return unconsucount;
		}
		public void setUnconsucount(int unconsucount) {
			this.unconsucount = unconsucount;
		}
		public int getUnphycount() {
			return unphycount;
		}
		public void setUnphycount(int unphycount) {
			this.unphycount = unphycount;
		}
		public int getUntaskcount() {
			return untaskcount;
		}
		public void setUntaskcount(int untaskcount) {
			this.untaskcount = untaskcount;
		}
		
    }
}
