/*
 * Holds one LoginItem in data. A LoginItem carries five int counters, a polltime string, a
 * UserInfo, a Ques record, an attention HMO id, two links and an e-card status int. Ques holds
 * four ints named bmi, bp, glu and au. All of these accessors only store and return values, with
 * no checks.
 */
package com.sydevex.baseframework.entity;

public class LoginEntity extends BaseEntity{

	private static final long serialVersionUID = 1L;
	private LoginItem data;

	public LoginItem getData() {
		return data;
	}

	public void setData(LoginItem data) {
		this.data = data;
	}
	
	/**
	 * An inner class of LoginEntity, so constructing one needs an enclosing LoginEntity instance.
	 */
	public class LoginItem {

		/**
		 * The five counters and polltime have explicit initializers, so a LoginItem whose setters
		 * were never called reports 0 for each count and a non-null polltime. The remaining fields
		 * start as null or 0.
		 */
		private int unphycount = 0;
		private int hmotip = 0;
		private int unconsucount = 0;
		private int untaskcount = 0;
		private int unService = 0;
		private String polltime = "";
		private UserInfo user;
		/**
		 * This Ques is LoginEntity.Ques, a sibling inner class, not a class nested inside
		 * LoginItem.
		 */
		private Ques ques;
		private String attentionHmoId;
		private String healthUrl;
		private String healthAimUrl;
		private int myECardStatus;

		public int getMyECardStatus() {
			return myECardStatus;
		}

		public void setMyECardStatus(int myECardStatus) {
			this.myECardStatus = myECardStatus;
		}

		public int getHmotip() {
			return hmotip;
		}

		public void setHmotip(int hmotip) {
			this.hmotip = hmotip;
		}

		public int getUnService() {
			return unService;
		}
		public void setUnService(int unService) {
			this.unService = unService;
		}
		public String getHealthUrl() {
			return healthUrl;
		}
		public void setHealthUrl(String healthUrl) {
			this.healthUrl = healthUrl;
		}
		public String getAttentionHmoId() {
			return attentionHmoId;
		}
		public void setAttentionHmoId(String attentionHmoId) {
			this.attentionHmoId = attentionHmoId;
		}
		public String getHealthAimUrl() {
			return healthAimUrl;
		}
		public void setHealthAimUrl(String healthAimUrl) {
			this.healthAimUrl = healthAimUrl;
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
		public String getPolltime() {
			return polltime;
		}
		public void setPolltime(String polltime) {
			this.polltime = polltime;
		}
		public UserInfo getUser() {
			return user;
		}

		public void setUser(UserInfo user) {
			this.user = user;
		}

		public Ques getQues() {
			return ques;
		}

		public void setQues(Ques ques) {
			this.ques = ques;
		}
	}
	
	/**
	 * Declared on LoginEntity rather than inside LoginItem, so it can only be created with an
	 * enclosing LoginEntity. Code inside LoginItem reaches that instance implicitly.
	 */
	public class Ques{
		/**
		 * All four fields are ints and start at 0.
		 */
		private int bmi;
		private int bp;
		private int glu;
		private int au;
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
}
