/*
 * Static entry points for the message connection. connectServer reads the host and port from
 * shared preferences, remembers the user and session ids, and runs MsgClientSuport.init, which
 * blocks until the session closes. When MsgIoHandler sees a close it calls reConnection, which
 * starts a background thread that retries every 15 seconds while no session exists and the ids are
 * set. closeConnection clears the ids, which ends that loop, and closes the live session.
 */
package com.bralevia.dcdb.messagePush.connection;

import com.dravilix.app.td.message.mina.beans.Command;
import com.dravilix.app.td.message.mina.beans.MessageData;
import com.dravilix.app.td.message.mina.beans.MessageDataBo;
import com.dravilix.app.td.message.mina.listener.CommandListener;
import com.dravilix.service.message.api.instation.MessageBean;
import com.bralevia.dcdb.application.MyApplication;
import com.bralevia.dcdb.config.Constant;
import com.wusy.wusylibrary.util.SharedPreferencesUtil;

import org.apache.mina.core.service.IoHandler;

public class MsgConnectUtil {
	private static String LAST_SESSIONID = null;//上一次用户登陆是的sessionid
	private static Long LAST_TW_USER_ID = null;//上一次用户登陆是的userId
	private static final long delayReConnectionTime = 15000;//15秒
	private static volatile Boolean RECONNECTIONING=false;//是否正在重新连接
	
	/**
	 * The ids are cleared first so a running retry loop stops at its next check and the
	 * reConnection call made from sessionClosed starts nothing.
	 */
	public static void closeConnection(){
		LAST_TW_USER_ID = null;
		LAST_SESSIONID = null;
		if(Constant.SESSION!=null && Constant.SESSION.isConnected()){
			Constant.SESSION.close(true);
		}
		Constant.SESSION = null;
		System.out.println("==============关闭消息连接");
	}
	
	public static synchronized void reConnection()throws Exception{
		// Acts only after an earlier connectServer has stored the ids and while no retry thread is
		// running; otherwise it returns without doing anything.
		if(LAST_TW_USER_ID!=null && LAST_SESSIONID!=null && !RECONNECTIONING){
			synchronized (RECONNECTIONING) {
				Runnable relogin = new Runnable() {
					@Override
					public void run() {
						// A successful connectServer blocks here for the whole connection. When it
						// returns after a close, SESSION is null again and RECONNECTIONING is
						// still true, so this same thread keeps retrying and no second thread is
						// started. A failed attempt is ignored and retried after the sleep.
						while(Constant.SESSION == null && LAST_TW_USER_ID != null){//如果ssession还未被赋值且未退出登录，重新连接
							try{
								connectServer(LAST_TW_USER_ID, LAST_SESSIONID);
							}catch(Exception ex){
							}
							try{
								Thread.sleep(delayReConnectionTime);//线程睡眠  单位 毫秒
							}catch(InterruptedException ex){
							}
						}
						// The flag is cleared only after the loop ends: either the ids were
						// cleared, or a session existed at the check.
						RECONNECTIONING = false;
					}
				};
				RECONNECTIONING = true;
				new Thread(relogin).start();
			}
		}
	}
	
	public static void connectServer(Long twUserId,String sessionId) throws Exception {
		CommandListener listener = new MsgCommandListener();
		IoHandler ioHandler = new MsgIoHandler(listener);
		// 注册登录信息
		String ip;
		int port;
		SharedPreferencesUtil share=SharedPreferencesUtil.getInstance(MyApplication.getContextObject());
		// Host and port come from the preference keys "ip" and "msgport", with built-in defaults;
		// a non-numeric port makes parseInt throw before any connection attempt.
		String portstr = (String) share.getData("msgport", "9023");
		ip = (String) share.getData("ip", "203.0.113.10");
		port = Integer.parseInt(portstr);
		//记录住userid和sessionid（init会一直阻塞到连接关闭，断线重连时要用到）
		LAST_TW_USER_ID = twUserId;
		LAST_SESSIONID = sessionId;
		MsgClientSuport client = new MsgClientSuport();
		client.init(ip, port, twUserId, sessionId, ioHandler);
	}
	
	public static void sendMsg(MessageBean bean){
		MessageData md = new MessageData(bean);
		MessageDataBo mdb=new MessageDataBo(Command.IM, md);
		// Constant.SESSION is null between a close and a successful reconnect, so this may only be
		// called while connected.
		Constant.SESSION.write(mdb);
	}
	
	
}
