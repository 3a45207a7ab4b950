/*
 * Holds one row of a subject list: identity and text (id, pic, title, content), five int counters,
 * author fields, a creation time string, int flags and the owning section. It has no logic beyond
 * get/set pairs, which keep the underscore field names, such as getCreate_user.
 */
package com.sydevex.baseframework.entity;

public class SubjectListItemEntity {

	private int id;

	private String pic;

	private String title;

	private String content;

	/**
	 * goodcnt through collectcnt are plain ints; setters accept any value, negatives included, and
	 * nothing here increments them.
	 */
	private int goodcnt;

	private int sharecnt;

	private int clickcnt;

	private int discusscnt;

	private int collectcnt;

	private String create_user;

	private String head;

	/**
	 * Held as raw text; no parsing or format check happens here.
	 */
	private String create_time;

	/**
	 * is_top, is_chop, is_fireball and vipFlag are int flags; nothing limits them to 0 or 1, so
	 * callers comparing them should test exact values.
	 */
	private int is_top;

	private int is_chop;

	private int is_fireball;

	/**
	 * sectionid and sectname are set separately, so changing one does not update the other.
	 */
	private int sectionid;

	private String sectname;

	private int vipFlag;

	public int getVipFlag() {
		return vipFlag;
	}

	public void setVipFlag(int vipFlag) {
		this.vipFlag = vipFlag;
	}

	public int getIs_fireball() {
		return is_fireball;
	}

	public void setIs_fireball(int is_fireball) {
		this.is_fireball = is_fireball;
	}

	public int getIs_chop() {
		return is_chop;
	}

	public void setIs_chop(int is_chop) {
		this.is_chop = is_chop;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getGoodcnt() {
		return goodcnt;
	}

	public void setGoodcnt(int goodcnt) {
		this.goodcnt = goodcnt;
	}

	public int getSharecnt() {
		return sharecnt;
	}

	public void setSharecnt(int sharecnt) {
		this.sharecnt = sharecnt;
	}

	public int getClickcnt() {
		return clickcnt;
	}

	public void setClickcnt(int clickcnt) {
		this.clickcnt = clickcnt;
	}

	public int getDiscusscnt() {
		return discusscnt;
	}

	public void setDiscusscnt(int discusscnt) {
		this.discusscnt = discusscnt;
	}

	public int getCollectcnt() {
		return collectcnt;
	}

	public void setCollectcnt(int collectcnt) {
		this.collectcnt = collectcnt;
	}

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getIs_top() {
		return is_top;
	}

	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}

	public int getSectionid() {
		return sectionid;
	}

	public void setSectionid(int sectionid) {
		this.sectionid = sectionid;
	}

	public String getSectname() {
		return sectname;
	}

	public void setSectname(String sectname) {
		this.sectname = sectname;
	}

}
