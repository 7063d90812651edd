/*
 * Holds one organisation entry as a mutable data object extending TdObject: id, name, icon id,
 * kind, attention and online states, organisation and department ids, level, and the hasEasemob
 * and easemobUsername fields. It has only getters and setters, and every field is an object type
 * that stays null until set.
 */
package com.dravilix.td.beans.org;

import com.dravilix.td.beans.TdObject;

public class SimpleOrgPersonBean extends TdObject {
	
	private static final long serialVersionUID = -1629417646690434110L;

	private Long id;
	
	private String pname;
	
	/**
	 * Stored as a String here, while SimpleMailBean keeps piconId as a Long, so copying between
	 * the two needs an explicit conversion.
	 */
	private String piconId;
	
	//1人员2部门3组织机构
	private String cname;
	
	private Integer attentionType;
	
	private String userName;
	
	/**
	 * Boxed, so null means not set and matches none of the numeric states.
	 */
	private Integer onlineState;
	
	private Long orgCorpId;//机构id
	
	private Long departmentId;//部门id
	
	private Integer level;//等级（principal:10,level:-1,user:1）
	
	
	/**
	 * Kept as a String rather than a Boolean, so tests on it must compare strings and handle null.
	 */
	private String hasEasemob;//是否添加了环信
	private String easemobUsername;//环信用户名
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPiconId() {
		return piconId;
	}

	public void setPiconId(String piconId) {
		this.piconId = piconId;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public Integer getAttentionType() {
		return attentionType;
	}

	public void setAttentionType(Integer attentionType) {
		this.attentionType = attentionType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getOnlineState() {
		return onlineState;
	}

	public void setOnlineState(Integer onlineState) {
		this.onlineState = onlineState;
	}

	public Long getOrgCorpId() {
		return orgCorpId;
	}

	public void setOrgCorpId(Long orgCorpId) {
		this.orgCorpId = orgCorpId;
	}

	public Long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getHasEasemob() {
		return hasEasemob;
	}

	public void setHasEasemob(String hasEasemob) {
		this.hasEasemob = hasEasemob;
	}

	public String getEasemobUsername() {
		return easemobUsername;
	}

	public void setEasemobUsername(String easemobUsername) {
		this.easemobUsername = easemobUsername;
	}
	
	

	
}
