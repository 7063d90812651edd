/*
 * Report about one message, keyed by a ReportType and a non-null message id, with a timestamp and
 * an optional parameter map. The three constructors chain, so the null checks in the first one
 * always run. The date starts as the construction time, and the later constructors or setDate may
 * replace it.
 */
package com.dravilix.app.td.message.mina.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class MessageReport implements Serializable{
	private static final long serialVersionUID = 1L;
	private ReportType reportType;
	private Long messageId; 
	private Date date;
	/**
	 * Null unless supplied through the four-argument constructor or setReporParams; it is held by
	 * reference exactly as given.
	 */
	private Map<String,Object> reporParams;

	public MessageReport(ReportType reportType, Long messageId){
		if(reportType==null){
			throw new NullPointerException("reportType can not be null");
		}
		if(messageId==null){
			throw new NullPointerException("messageId can not be null");
		}
		this.reportType = reportType;
		this.messageId = messageId;
		// Default timestamp; the three-argument constructor overwrites it, even with null, since
		// no check guards that argument.
		this.date = new Date();
	}
	
	public MessageReport(ReportType reportType, Long messageId, 
			Date date){
		this(reportType,messageId);
		this.date = date;
	}
	

	public MessageReport(ReportType reportType, Long messageId, 
			Date date, Map<String,Object> params){
		this(reportType,messageId,date);
		this.reporParams = params;
	}

	public ReportType getReportType() {
		return reportType;
	}

	public Map<String,Object> getReporParams() {
		return reporParams;
	}

	public MessageReport setReporParams(Map<String,Object> reporParams) {
		this.reporParams = reporParams;
		return this;
	}

	public Date getDate() {
		return date;
	}

	public MessageReport setDate(Date date) {
		this.date = date;
		return this;
	}

	public Long getMessageId() {
		return messageId;
	}

}
