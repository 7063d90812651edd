/*
 * Callback that handles one command on a MINA IoSession, given its payload and its report flag.
 */
package com.dravilix.app.td.message.mina.listener;

import com.dravilix.app.td.message.mina.beans.Command;
import com.dravilix.app.td.message.mina.beans.MessageData;

import org.apache.mina.core.session.IoSession;

public interface CommandListener {
	public void doCommand(IoSession session, Command command, MessageData data, boolean wantReport);
}
