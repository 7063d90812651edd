/*
 * Receives MINA session events for the message connection and forwards decoded MessageDataBo
 * objects to a CommandListener. It also keeps the link alive through the session attribute
 * "lastIdleTime", which marks a heartbeat sent on idle. Any message received or sent clears that
 * mark, and an idle event that finds the mark still set closes the session. On close it clears
 * Constant.SESSION and asks MsgConnectUtil to reconnect.
 */
package com.bralevia.dcdb.messagePush.connection;

import android.util.Log;

import com.dravilix.app.td.message.mina.beans.Command;
import com.dravilix.app.td.message.mina.beans.MessageData;
import com.dravilix.app.td.message.mina.beans.MessageDataBo;
import com.dravilix.app.td.message.mina.listener.CommandListener;
import com.dravilix.td.util.DataUtil;
import com.bralevia.dcdb.config.Constant;
import com.wusy.wusylibrary.util.LogUtil;

import java.util.Date;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgIoHandler extends IoHandlerAdapter {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(MsgIoHandler.class);
	private final String TAG="MsgIoHandler";

	CommandListener listener = null;

	public MsgIoHandler(CommandListener pListener) {
		listener = pListener;
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		System.out.println("sessionCreated");
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		System.out.println("sessionOpened");

	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		LogUtil.i(TAG,"执行了sessionClosed");
		// SESSION is cleared before reConnection so that the retry loop, which runs only while
		// SESSION is null, can proceed.
		Constant.SESSION=null;
		MsgConnectUtil.reConnection();
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		LogUtil.i(TAG,"执行了sessionIdle");
		System.out.println("sessionIdle：" + status);
		// No mark means no heartbeat is pending, so one Report carrying the current time is
		// written and the mark is set. If the mark is still there at the next idle, the session is
		// closed and sessionClosed starts reconnection.
		if (session.getAttribute("lastIdleTime") == null) {
			String idleMessage = new Date().toString();
			session.setAttribute("lastIdleTime", idleMessage);
			// 第一次空闲时发送一次心跳
			MessageData data = new MessageData(idleMessage);
			session.write(new MessageDataBo(Command.Report, data));
		} else {// 第二次空闲代表心跳也失败了  关闭会话，由sessionClosed重新连接
			session.close(true);
		}
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		// The exception is only logged; this handler neither closes the session nor triggers a
		// reconnect.
		if (LOGGER.isWarnEnabled()) {
			LOGGER.warn(
					"EXCEPTION, please implement " + getClass().getName()
							+ ".exceptionCaught() for proper handling:", cause);
		}
		System.out.println("消息出异常了！。。。");
		Log.i(TAG, "消息出现异常----"+cause.getLocalizedMessage(), cause);
	}

	@Override
	public void messageReceived(IoSession session, Object message)
			throws Exception {

		LogUtil.i(TAG,"MsgIoHandler类的messageReceived方法从服务器获取消息"+DataUtil.objectToJSON(message));
		
		// Any incoming data shows the link is alive, so the pending-heartbeat mark is cleared
		// before dispatch.
		session.removeAttribute("lastIdleTime");
		System.out.println("messageReceived:" + DataUtil.objectToJSON(message));
		// Objects that are not a MessageDataBo are logged and dropped.
		if(message instanceof MessageDataBo){
		MessageDataBo mdb = (MessageDataBo)message;
		if(mdb!=null){
			listener.doCommand(session, mdb.getCommand(),
					mdb.getMessageData(), mdb.isWantReport());
		}
		}

	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		System.out.println("messageSent:" + message);
		session.removeAttribute("lastIdleTime");
	}
}
