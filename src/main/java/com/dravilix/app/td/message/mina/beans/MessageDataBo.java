/*
 * Bundles a non-null Command, a non-null MessageData and a report flag; isWantReport combines that
 * flag with whether the data carries an id.
 */
package com.dravilix.app.td.message.mina.beans;

import java.io.Serializable;

public class MessageDataBo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Command command;
	private MessageData messageData;
	private boolean wantReport;
	public Command getCommand() {
		return command;
	}
	public boolean isWantReport() {
		// True only when all three conditions hold. For example, setWantReport(true) on data whose
		// id was never set still returns false.
		if(wantReport && messageData!=null && messageData.getId()!=null){
			return true;
		}else{
			return false;
		}
	}
	

	public MessageData getMessageData() {
		return messageData;
	}

	public MessageDataBo setWantReport(boolean wantReport) {
		this.wantReport = wantReport;
		return this;
	}

	public MessageDataBo(Command command, MessageData messageData){
		if(command==null){
			throw new NullPointerException("command can not be null");
		}
		if(messageData==null){
			throw new NullPointerException("messageData can not be null");
		}
		this.command = command;
		this.messageData = messageData;
	}
	
	/**
	 * Delegates to the two-argument constructor first, so its null checks run before the flag is
	 * stored.
	 */
	public MessageDataBo(Command command, MessageData messageData, 
			boolean wantReport){
		this(command,messageData);
		this.wantReport = wantReport;
	}
	
	
}
