package com.dravilix.td.beans.msg;

import com.dravilix.td.beans.TdObject;

/**
 * 消息内容的一项 (SimpleMessageBean.imMessage, deprecated there). No member of it is read on the
 * client.
 */
public class SimpleMessageItemBean extends TdObject {

	private static final long serialVersionUID = 1L;

}
