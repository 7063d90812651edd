/*
 * Carries one message summary as a mutable data object extending TdObject: sender id and icon,
 * title, date strings, type, status, unread count, sender name, a relation object and a deprecated
 * list of message items. It has only getters and setters, each storing or returning the field as
 * is. As a result, the relation object and the item list are shared with whoever set them.
 */
package com.dravilix.td.beans.msg;

import com.dravilix.td.beans.TdObject;

import java.util.List;

public class SimpleMessageBean extends TdObject {

	private static final long serialVersionUID = 4768417536091844458L;
	
	private Long id;//发送人id
	
	private String piconId;//发送人shouxiticon
	
	private String title;//发送内容标题
	
	private String receiveDate;//时间
	
	private String msgDate;
	
	private String msgType;//消息类型
	
	private String newestProcess;//最新process
	
	private Integer sourceType;//当前状态1已读、2已删除(删除标志是在消息关联表中存储的，查找消息时要过滤)
	
	/**
	 * sourceId and sourceIdS below are separate fields; setting one never updates the other, so
	 * callers must keep the numeric and string forms in step themselves.
	 */
	private Long sourceId;
	
	private String sourceIdS;
	
	private String tstate;//状态
	
	/**
	 * Boxed and null until set, so a fresh bean reports no count rather than zero.
	 */
	private Integer count;//未读消息的数量
	
	private String sendMsgName;//发送消息的名字
	
	/**
	 * Held by reference, so changes made through getMsgRelation show up in every bean that shares
	 * the same instance.
	 */
	private SimpleMessageRelation msgRelation;//消息关联表
	
	/**
	 * Unlike the deprecated lists in SimpleCommunityBean, this one has no initialiser, so
	 * getImMessage returns null until set.
	 */
	@Deprecated
	private List<SimpleMessageItemBean> imMessage;//消息内容
	
	public String getTstate() {
		return tstate;
	}

	public void setTstate(String tstate) {
		this.tstate = tstate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getMsgDate() {
		return msgDate;
	}

	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}

	public String getNewestProcess() {
		return newestProcess;
	}

	public void setNewestProcess(String newestProcess) {
		this.newestProcess = newestProcess;
	}

	public Integer getSourceType() {
		return sourceType;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}

	public Long getSourceId() {
		return sourceId;
	}

	public void setSourceId(Long sourceId) {
		this.sourceId = sourceId;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getPiconId() {
		return piconId;
	}

	public void setPiconId(String piconId) {
		this.piconId = piconId;
	}

	public List<SimpleMessageItemBean> getImMessage() {
		return imMessage;
	}

	public void setImMessage(List<SimpleMessageItemBean> imMessage) {
		this.imMessage = imMessage;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public SimpleMessageRelation getMsgRelation() {
		return msgRelation;
	}

	public void setMsgRelation(SimpleMessageRelation msgRelation) {
		this.msgRelation = msgRelation;
	}

	public String getSendMsgName() {
		return sendMsgName;
	}

	public void setSendMsgName(String sendMsgName) {
		this.sendMsgName = sendMsgName;
	}

	public String getSourceIdS() {
		return sourceIdS;
	}

	public void setSourceIdS(String sourceIdS) {
		this.sourceIdS = sourceIdS;
	}
	
}
