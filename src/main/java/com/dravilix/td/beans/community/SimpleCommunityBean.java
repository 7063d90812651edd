/*
 * Carries one content entry as a mutable data object extending TdObject: text, author and
 * department names, like and comment counters, attachment lists, and a childList of further
 * instances of this same type, so entries can nest into a tree of any depth. There is no logic
 * beyond getters and setters. Every getter hands back the stored reference and every setter keeps
 * the reference it is given without copying, so a caller that changes a list it passed in or read
 * out changes this bean too.
 */
package com.dravilix.td.beans.community;

import com.dravilix.td.beans.TdObject;
import com.dravilix.td.beans.file.SimpleFileBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimpleCommunityBean extends TdObject {
	/**
	 * Java serialization compares this value when reading an instance back, so changing it makes
	 * data written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -2950750629316597483L;
	
	private String processDate;
	
	private String pname;
	
	private String pid;
	
	private String shakepPid; //摇一摇shakepPid
	
	private String shakepName; //摇一摇title

	private String content;
	
	/**
	 * Boxed, so it reads as null until set; unboxing it into an int without a check throws
	 * NullPointerException.
	 */
	private Integer resouceType;//类型
	
	/**
	 * Null here means never set, which is not the same as false; a test such as if (getIsDelete())
	 * throws NullPointerException on a fresh bean.
	 */
	private Boolean isDelete;//是否可以删除
	
	private String taskId;
	
	private String comeFrom;
	
	private String location;
	
	private String piconId;
	
	private String id;
	
	private String parentId;
	
	private String dname;//部门名称
	
	private Integer praiseCount;//点赞数量
	
	private Integer commentCount;//评论数量
	
	/**
	 * Starts as null, unlike childList, so readers must check it before iterating; each map pairs
	 * string keys with string values for one person.
	 */
	private List<Map<String,String>> praisePersonList;//已点赞人的信息
	
	private Boolean isMultilevel;//一级权限(公司,工会,团员)
	
	private Boolean isPraise; //是否点赞
	
	private String ext1;
	
	/**
	 * Initialised to an empty list so getChildList on a fresh bean never returns null; calling
	 * setChildList(null) removes that guarantee.
	 */
	private List<SimpleCommunityBean> childList = new ArrayList<SimpleCommunityBean>();

	/**
	 * Has no initialiser, so it stays null until setResourceRels is called, whereas the three
	 * deprecated lists below start empty.
	 */
	private List<SimpleFileBean> resourceRels; 
	
	/**
	 * Despite the deprecation marker, it is still initialised to an empty list and still read and
	 * written through getRels and setRels.
	 */
	@Deprecated
	private List<SimpleFileBean> rels = new ArrayList<SimpleFileBean>();

	@Deprecated
	private List<SimpleFileBean> soudRels = new ArrayList<SimpleFileBean>();
	
	@Deprecated
	private List<String> fids = new ArrayList<String>();

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProcessDate() {
		return processDate;
	}

	public void setProcessDate(String processDate) {
		this.processDate = processDate;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	/**
	 * Returns the live list, so adding to the result adds children to this bean directly.
	 */
	public List<SimpleCommunityBean> getChildList() {
		return childList;
	}

	public void setChildList(List<SimpleCommunityBean> childList) {
		this.childList = childList;
	}

	public Integer getResouceType() {
		return resouceType;
	}

	public void setResouceType(Integer resouceType) {
		this.resouceType = resouceType;
	}
	
	public List<String> getFids() {
		return fids;
	}

	public void setFids(List<String> fids) {
		this.fids = fids;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getComeFrom() {
		return comeFrom;
	}

	public void setComeFrom(String comeFrom) {
		this.comeFrom = comeFrom;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPiconId() {
		return piconId;
	}

	public void setPiconId(String piconId) {
		this.piconId = piconId;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public List<SimpleFileBean> getRels() {
		return rels;
	}

	public void setRels(List<SimpleFileBean> rels) {
		this.rels = rels;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public List<SimpleFileBean> getSoudRels() {
		return soudRels;
	}

	public void setSoudRels(List<SimpleFileBean> soudRels) {
		this.soudRels = soudRels;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	/**
	 * Named getIsDelete rather than isDelete, so JavaBeans introspection reports the property as
	 * isDelete; renaming this accessor changes that property name.
	 */
	public Boolean getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Boolean isDelete) {
		this.isDelete = isDelete;
	}

	public Integer getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(Integer praiseCount) {
		this.praiseCount = praiseCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public List<SimpleFileBean> getResourceRels() {
		return resourceRels;
	}

	public void setResourceRels(List<SimpleFileBean> resourceRels) {
		this.resourceRels = resourceRels;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public List<Map<String,String>> getPraisePersonList() {
		return praisePersonList;
	}

	public void setPraisePersonList(List<Map<String,String>> praisePersonList) {
		this.praisePersonList = praisePersonList;
	}

	public Boolean getIsMultilevel() {
		return isMultilevel;
	}

	public void setIsMultilevel(Boolean isMultilevel) {
		this.isMultilevel = isMultilevel;
	}

	public String getShakepName() {
		return shakepName;
	}

	public void setShakepName(String shakepName) {
		this.shakepName = shakepName;
	}

	public String getShakepPid() {
		return shakepPid;
	}

	public void setShakepPid(String shakepPid) {
		this.shakepPid = shakepPid;
	}

	public Boolean getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(Boolean isPraise) {
		this.isPraise = isPraise;
	}

}
