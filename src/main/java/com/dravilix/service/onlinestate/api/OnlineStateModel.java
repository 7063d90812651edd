/*
 * Online flag for a cid and pid pair, with a readable toString.
 */
package com.dravilix.service.onlinestate.api;

import java.io.Serializable;
import java.text.MessageFormat;

public class OnlineStateModel implements Serializable{

	private Long cid;
	private Long pid;
	private Boolean onlineState;
	
	public OnlineStateModel(){}
	
	public OnlineStateModel(Long cid, Long pid, boolean isOnline){
		this.cid = cid;
		this.pid = pid;
		this.onlineState = isOnline;
	}

	public Long getCid() {
		return cid;
	}

	public Long getPid() {
		return pid;
	}

	/**
	 * Unboxes onlineState, so it throws NullPointerException when the no-argument constructor was
	 * used and no state was set.
	 */
	public boolean isOnline(){
		return this.onlineState;
	}

	public Boolean getOnlineState() {
		return onlineState;
	}

	public void setOnlineState(Boolean onlineState) {
		this.onlineState = onlineState;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	@Override
	public String toString(){
		return MessageFormat.format("cid:{0}, pid:{1}, state:{2}",this.cid,this.pid,this.onlineState);
	}
}
