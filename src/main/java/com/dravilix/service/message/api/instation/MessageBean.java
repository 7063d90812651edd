package com.dravilix.service.message.api.instation;

import java.io.Serializable;

/**
 * 站内即时消息: the payload of a Command.IM frame (MsgConnectUtil.sendMsg). No member of it is
 * read or set on the client.
 */
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
