/*
 * Holds a user id and an HTTP session id. The constructor rejects a null for either one, and only
 * getters follow, so both fields stay non-null for the whole life of the object.
 */
package com.dravilix.app.td.message.mina.beans;

import java.io.Serializable;

public class Authentication implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * String keys spelled the same as the two fields below.
	 */
	public static final String TW_USERID = "twUserId";
	public static final String HTTP_SESSIONID = "httpSessionId";
	private Long twUserId;
	private String httpSessionId;
	
	public Authentication(Long twUserId, String httpSessionId){
		if(twUserId==null){
			throw new NullPointerException("twUserId can not be null");
		}
		if(httpSessionId==null){
			throw new NullPointerException("httpSessionId can not be null");
		}
		this.twUserId = twUserId;
		this.httpSessionId = httpSessionId;
	}

	public Long getTwUserId() {
		return twUserId;
	}

	public String getHttpSessionId() {
		return httpSessionId;
	}
	
}
