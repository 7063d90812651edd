/*
 * Serializable holder for the messages passed through an Intent to the lock-screen window. The
 * no-arg constructor starts with an empty list, so getMsgList returns null only after
 * setMsgList(null).
 */
package com.bralevia.dcdb.messagePush.bean;

import com.dravilix.td.beans.msg.SimpleMessageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageListInfo implements Serializable {
	private static final long serialVersionUID = 1l;
	private List<SimpleMessageBean> msgList;

	public MessageListInfo() {
		super();
		msgList=new ArrayList<SimpleMessageBean>();
	}

	public List<SimpleMessageBean> getMsgList() {
		return msgList;
	}
	public void setMsgList(List<SimpleMessageBean> msgList) {
		this.msgList = msgList;
	}
	@Override
	public String toString() {
		return "MessageListInfo [msgList=" + msgList + "]";
	}
}
