/*
 * Wraps one non-null serializable payload, together with its runtime class and an optional numeric
 * id that is set later through the fluent setId.
 */
package com.dravilix.app.td.message.mina.beans;

import java.io.Serializable;

public class MessageData implements Serializable{
	private static final long serialVersionUID = 1L;
	private Serializable data;

	/**
	 * Derived from data in setData; for example, a String payload gives String.class. The setter
	 * is private, so this value cannot drift from data.
	 */
	private Class<?> dataClass; 
	
	/**
	 * Null until setId is called; MessageDataBo.isWantReport treats a null id as no report wanted.
	 */
	private Long id;

	public MessageData(Serializable data){
		if(data==null){
			throw new NullPointerException("data can not be null");
		}
		this.setData(data);
	}

	public Serializable getData() {
		return data;
	}

	private MessageData setData(Serializable data) {
		this.data = data;
		this.dataClass = data!=null?data.getClass():null;
		return this;
	}

	public Class<?> getDataClass() {
		return dataClass;
	}

	public Long getId() {
		return id;
	}

	public MessageData setId(Long id) {
		this.id = id;
		return this;
	}
	
	
}
