/*
 * Fixed set of message commands, each with an integer key and a Chinese description; find maps an
 * incoming integer back to its constant.
 */
package com.dravilix.app.td.message.mina.beans;

import java.io.Serializable;

public enum Command implements Serializable{
	Login(1, "登录"),
	LoginSuccess(2, "登录成功"),
	LoginFail(3, "登录失败"),
	Logout(4, "登出"),
	IM(5,"IM对话"),
	System(6, "系统消息"),
	OnlineState(7,"在线状态"),
	Report(8, "消息报告"),
	Community(9,"圈子动态"),
	ConnectionFail(10,"连接消息失败"),
	NotReadMessage(11,"未读消息");
	
	private int key;
	private String des;
	
	private Command(int key, String des){
		this.key = key;
		this.des = des;
	}

	public int getKey() {
		return key;
	}

	/**
	 * Enum constants are singletons, so this changes the key for every user of the constant, and
	 * find then matches the new value.
	 */
	public void setKey(int key) {
		this.key = key;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
	
	/**
	 * Scans all eleven constants in order: find(5) returns IM, while an unknown key such as 12
	 * returns null, so callers must check.
	 */
	public static Command find(int key){
		for(Command c: Command.values()){
			if(c.getKey()==key){
				return c;
			}
		}
		return null;
	}
	
}
