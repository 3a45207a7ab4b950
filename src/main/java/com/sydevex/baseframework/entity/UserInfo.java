package com.sydevex.baseframework.entity;

/**
 * 用户资料（登录与用户信息接口共用）
 */
    public class UserInfo{
    	/**
    	 * All ints below default to 0 when never set, so for sex, height, points and weight an
    	 * unset value reads the same as a sent 0.
    	 */
    	private String userId; //用户ID
    	private String loginName; //登录名称（手机号）
    	private String name;
    	/**
    	 * An int code whose values are not defined here.
    	 */
    	private int sex; //性别
    	private String nickname; //昵称
    	/**
    	 * isvip has two accessor pairs, getIsvip/setIsvip and getIsVip/setIsVip, that both act on
    	 * this one field.
    	 */
    	private int isvip,safeFlag; //isvip为zjk，safeFlag(健康信息安全开关), 0:表示安全; 1:表示不安全
    	/**
    	 * Reversed from the usual sense: 0 means the user is a 金数据 user and 1 means not.
    	 */
    	private int isSet; //是否是金数据用户0表示是金数据用户，1表示不是金数据用户
    	/**
    	 * This setter comes before the getters, and getNickname is further down. Both act on the
    	 * one nickname field.
    	 */
    	public void setNickname(String nickname) {
			this.nickname = nickname;
		}
    	public int getIsvip() {
			return isvip;
		}
		public void setIsvip(int isvip) {
			this.isvip = isvip;
		}
		public int getIsSet() {
			return isSet;
		}
		public void setIsSet(int isSet) {
			this.isSet = isSet;
		}

		public int getVipFlag() {
			return vipFlag;
		}

		public void setVipFlag(int vipFlag) {
			this.vipFlag = vipFlag;
		}

		/**
		 * Declared after its accessors; 0 free, 1 opened, 2 opening.
		 */
		private int vipFlag;//用户VIP的状态（0、免费，1、已开通，2、开通中）
    	/**
    	 * Kept as a String with no format check.
    	 */
    	private String birth; //生日
    	/**
    	 * An int, so a height with decimals cannot be held.
    	 */
    	private int height; // 身高
    	/**
    	 * Codes 1 to 5; 0 means the response did not send one.
    	 */
    	private int cardtype; //证件类型(1:身份证, 2:工号, 3:学号, 4:护照, 5:其它)
    	/**
    	 * A String, so leading zeros and letters are kept. Read it together with cardtype.
    	 */
    	private String cardid; //证件号
    	/**
    	 * mobile, loginName and enrollMobile are three separate fields. Nothing here keeps them
    	 * equal.
    	 */
    	private String mobile; //手机号
    	private String email; //邮箱
    	private String corpName; // 公司名称
    	private String head; //头像
    	private String enrollMobile; //报名时填写的手机号码
    	/**
    	 * An int, where 0 is both the unset value and a real zero balance.
    	 */
    	private int points; // 积分
    	/**
    	 * A String that is not parsed here, so parse it before comparing dates.
    	 */
    	private String failTime; //会员到期时间
    	/**
    	 * 1 and 0 mark different success cases, so 0 does not mean failure.
    	 */
    	private int hmotip; //昵称验证成功提示(1 验证成功), (0 登录首次验证成功)
    	/**
    	 * A String here, while SpecialManageEffect.serviceId is an int.
    	 */
    	private String serviceId; //serviceId
		/**
		 * A comma-separated list of ids in one String; split it before looking for a single id.
		 */
		private String attentionHmoId; //代表当前用户在哪一对接了，多个使用逗号分隔

		public String getAttentionHmoId() {
			return attentionHmoId;
		}

		public void setAttentionHmoId(String attentionHmoId) {
			this.attentionHmoId = attentionHmoId;
		}

		/**
		 * Declared on one line with isvip but a separate field. The isvip accessors never touch
		 * it.
		 */
		public int getSafeFlag() {
			return safeFlag;
		}
		
		public void setSafeFlag(int safeFlag) {
			this.safeFlag = safeFlag;
		}

		public String getNickname() {
			return nickname;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getLoginName() {
			return loginName;
		}
		public void setLoginName(String loginName) {
			this.loginName = loginName;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getSex() {
			return sex;
		}
		public void setSex(int sex) {
			this.sex = sex;
		}
		public String getBirth() {
			return birth;
		}
		public void setBirth(String birth) {
			this.birth = birth;
		}
		public int getHeight() {
			return height;
		}
		public void setHeight(int height) {
			this.height = height;
		}
		public int getCardtype() {
			return cardtype;
		}
		public void setCardtype(int cardtype) {
			this.cardtype = cardtype;
		}
		public String getCardid() {
			return cardid;
		}
		public void setCardid(String cardid) {
			this.cardid = cardid;
		}
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		public String getCorpName() {
			return corpName;
		}
		public void setCorpName(String corpName) {
			this.corpName = corpName;
		}
		public String getHead() {
			return head;
		}
		public void setHead(String head) {
			this.head = head;
		}
		public String getEnrollMobile() {
			return enrollMobile;
		}
		public void setEnrollMobile(String enrollMobile) {
			this.enrollMobile = enrollMobile;
		}
		public int getPoints() {
			return points;
		}
		public void setPoints(int points) {
			this.points = points;
		}
		/**
		 * Duplicate accessor for isvip; it reads and writes the same field as getIsvip.
		 */
		public int getIsVip() {
			return isvip;
		}
		public void setIsVip(int isvip) {
			this.isvip = isvip;
		}
		public String getFailTime() {
			return failTime;
		}
		public void setFailTime(String failTime) {
			this.failTime = failTime;
		}
		public int getHmotip() {
			return hmotip;
		}
		public void setHmotip(int hmotip) {
			this.hmotip = hmotip;
		}
		public String getServiceId() {
			return serviceId;
		}
		public void setServiceId(String serviceId) {
			this.serviceId = serviceId;
		}
		
		/**
		 * A String separate from userId. Neither is derived from the other here.
		 */
		private String personId;
		/**
		 * An int, like height, so a weight with decimals cannot be held.
		 */
		private int weight;
		/**
		 * Only 1 means authenticated. Any other value, including the unset 0, does not.
		 */
		private int isauth; // 1为已认证
		/**
		 * Only 2 means the questionnaire is done. 0, 1 and any other value mean it is not.
		 */
		private int issurveyed; // 2为已做问卷
		public String getPersonId() {
			return personId;
		}
		public void setPersonId(String personId) {
			this.personId = personId;
		}
		public int getWeight() {
			return weight;
		}
		public void setWeight(int weight) {
			this.weight = weight;
		}
		public int getIsauth() {
			return isauth;
		}
		public void setIsauth(int isauth) {
			this.isauth = isauth;
		}
		public int getIssurveyed() {
			return issurveyed;
		}
		public void setIssurveyed(int issurveyed) {
			this.issurveyed = issurveyed;
		}
    }
