package com.branelor.client.bean;

/**
 * The signed-in user, a plain data holder with no validation. type and sex start at 0 and
 * weddingMember at "0". Every other string stays null until it is set.
 */
public class RecordInfo {
	private long timestamp;// 登录时间
	// 账号类型
	private int type = 0;
	private String statusMsg;// 个性签名
	// 性别
	private int sex = 0;
	private String personId;// 用户id
	private String email;// 邮箱
	private String password;// 密码
	private String name;// 昵称
	private String birthDate;// 生日
	private String portrait;// 头像
	private String introduction;// 简介
	private String inviteCode;// 婚礼邀请码
	private String weddingName;// 婚礼名称
	private String weddingDate;// 婚礼日期
	private String weddingLocation;// 婚礼地点
	private String weddingId;// 婚礼id
	private String cardTemplateId;// 喜帖模板id
	/**
	 * "1" for a user with a wedding, kept as a string, so callers compare it as text.
	 */
	private String weddingMember = "0";// 是否有婚礼

	public long getTimestamp() {
		return timestamp;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonId() {
		return personId;
	}

	/**
	 * The user's id is kept in personId (prefs "personId").
	 */
	public String getUserId() {
		return personId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getName() {
		return name;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public int getSex() {
		return sex;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setWeddingName(String weddingName) {
		this.weddingName = weddingName;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setWeddingDate(String weddingDate) {
		this.weddingDate = weddingDate;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setWeddingLocation(String weddingLocation) {
		this.weddingLocation = weddingLocation;
	}

	public String getWeddingName() {
		return weddingName;
	}

	public void setWeddingId(String weddingId) {
		this.weddingId = weddingId;
	}

	public String getWeddingDate() {
		return weddingDate;
	}

	public void setCardTemplateId(String cardTemplateId) {
		this.cardTemplateId = cardTemplateId;
	}

	public String getWeddingLocation() {
		return weddingLocation;
	}
	
	public void setWeddingMember(String weddingMember) {
		this.weddingMember = weddingMember;
	}

	public String getWeddingId() {
		return weddingId;
	}

	public String getCardTemplateId() {
		return cardTemplateId;
	}
	
	public String getWeddingMember() {
		return weddingMember;
	}
}
