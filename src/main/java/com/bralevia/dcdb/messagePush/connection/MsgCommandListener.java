/*
 * Dispatches decoded server commands by type. NotReadMessage, System and Community payloads
 * holding SimpleMessageBean objects are put in a list and handed to MsgPushService for
 * notification, after waiting until that service exists. System and Community messages are then
 * acknowledged with a Received report carrying the message id. OnlineState and all other commands
 * are printed and get no report.
 */
package com.bralevia.dcdb.messagePush.connection;

import com.dravilix.app.td.message.mina.beans.Command;
import com.dravilix.app.td.message.mina.beans.MessageData;
import com.dravilix.app.td.message.mina.beans.MessageDataBo;
import com.dravilix.app.td.message.mina.beans.MessageReport;
import com.dravilix.app.td.message.mina.beans.ReportType;
import com.dravilix.app.td.message.mina.listener.CommandListener;
import com.dravilix.service.onlinestate.api.OnlineStateModel;
import com.dravilix.td.beans.msg.SimpleMessageBean;
import com.bralevia.dcdb.messagePush.service.MsgPushService;
import com.wusy.wusylibrary.util.LogUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;

public class MsgCommandListener implements CommandListener {

	@Override
	public void doCommand(IoSession session, Command command,
			MessageData messageData, boolean wantReport) {
		switch (command) {
		case NotReadMessage:
			doNotReadMessage(session, messageData, wantReport);
			break;
		case System:
			doSystem(session, messageData, wantReport);
			break;
		case OnlineState:
			doOnlineState(session, messageData, wantReport);
			break;
		case Community:
			doCommunity(session, messageData, wantReport);
			break;
		default:
			doOtherCommand(session, messageData, wantReport);
			break;
		}
	}

	private void doCommunity(IoSession session, MessageData messageData, boolean wantReport) {
		// getDataClass must equal SimpleMessageBean exactly to raise a notice, but
		// checkAndSendReport tests the data with instanceof, so a report can still be sent when
		// this check fails.
		if (messageData.getDataClass().equals(SimpleMessageBean.class)) {
			ArrayList<SimpleMessageBean> mvos = new ArrayList<SimpleMessageBean>();
			mvos.add((SimpleMessageBean) messageData.getData());
			sendNotice(mvos);
		}
		System.out.print(MessageFormat.format("{0}：{1}-{2}\n", "doCommunity",
				messageData.getData(), messageData.getDataClass()));
		checkAndSendReport(session, messageData);
	}

	private void doNotReadMessage(IoSession session, MessageData messageData,
			boolean wantReport){
		// Only the List check guards the cast; the list must be an ArrayList of SimpleMessageBean.
		// Unread batches get no report.
		if(messageData.getData() instanceof List ){
			sendNotice((ArrayList<SimpleMessageBean>) messageData.getData());
		}
	}

	private void doSystem(IoSession session, MessageData messageData, boolean wantReport) {
		if (messageData.getDataClass().equals(SimpleMessageBean.class)) {
			ArrayList<SimpleMessageBean> mvos = new ArrayList<SimpleMessageBean>();
			mvos.add((SimpleMessageBean) messageData.getData());
			sendNotice(mvos);
		}
		System.out.print(MessageFormat.format("{0}：{1}-{2}\n", "doSystem",
				messageData.getData(), messageData.getDataClass()));
		checkAndSendReport(session, messageData);
	}
	
	private void doOnlineState(IoSession session, MessageData messageData, boolean wantReport) {
		if (messageData.getDataClass().equals(OnlineStateModel.class)) {
			sendOnLineNotice((OnlineStateModel) messageData.getData());
		}
		System.out.print(MessageFormat.format("{0}：{1}-{2}\n", "doOnlineState",
				messageData.getData(), messageData.getDataClass()));
	}

	private void doOtherCommand(IoSession session, MessageData messageData, boolean wantReport) {
		System.out.print(MessageFormat.format("{0}：{1}-{2}\n",
				"doOtherCommand", messageData.getData(),
				messageData.getDataClass()));
	}

	private void sendOnLineNotice(OnlineStateModel onlineState) {
	}

	/**
	 * Blocks the thread that called doCommand, polling every 3000 ms until
	 * MsgPushService.getInstance returns a service. An interrupt is printed and the polling goes
	 * on.
	 */
	private void sendNotice(ArrayList<SimpleMessageBean> mvos) {
		
		LogUtil.i("message", "MsgCommandListener的sendNotice()方法执行。"
				+ "获取到的消息数据" + mvos.toString());
		// 等待推送服务就绪
		MsgPushService pushService = MsgPushService.getInstance();
		while (pushService == null) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			pushService = MsgPushService.getInstance();
		}
		pushService.sendNotifity(mvos);
	
	}

	
	/**
	 * Acknowledges delivery by writing back, on the same session, a Report command holding a
	 * Received MessageReport with the bean's id.
	 */
	private void checkAndSendReport(IoSession session, MessageData messageData) {
		if (messageData.getData() instanceof SimpleMessageBean  ) {
				SimpleMessageBean mvo = SimpleMessageBean.class
						.cast(messageData.getData());
				MessageReport report = new MessageReport(ReportType.Received, mvo.getId());
			session.write(new MessageDataBo(Command.Report ,
					new MessageData(report)));
		}
	}

}
