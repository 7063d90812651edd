/*
 * Opens a MINA socket connection to the message server, logs in, and then blocks the calling
 * thread until that session closes. init sets buffer sizes, a 30-second idle time and a Java
 * object serialization codec. It connects with a 3-second wait, publishes the session in
 * Constant.SESSION, and writes a Login command with the user id and session id. All incoming
 * traffic goes to the supplied IoHandler. addSSLSupport builds a client-mode TLS filter.
 */
package com.bralevia.dcdb.messagePush.connection;

import com.dravilix.app.td.message.mina.beans.Authentication;
import com.dravilix.app.td.message.mina.beans.Command;
import com.dravilix.app.td.message.mina.beans.MessageData;
import com.dravilix.app.td.message.mina.beans.MessageDataBo;
import com.bralevia.dcdb.config.Constant;
import com.wusy.wusylibrary.util.LogUtil;

import java.net.InetSocketAddress;

import javax.net.ssl.SSLContext;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class MsgClientSuport {

	private static final String PROTOCOL = "TLS";

	public void init(String ip, int port, Long userId, String sessionId,
			IoHandler ioHandler) throws Exception {
		LogUtil.i("msg", "正在初始化并登陆消息服务器");
		// 客户端SocketIo
		NioSocketConnector connector = new NioSocketConnector();
		// Send and read buffers are 1 MiB each; the socket receive buffer is 10 MiB.
		connector.getSessionConfig().setSendBufferSize(1024 * 1024);
		connector.getSessionConfig().setReadBufferSize(1024 * 1024);
		connector.getSessionConfig().setReceiveBufferSize(10 * 1024 * 1024);
		// The value is in seconds: after 30 s with no reads or writes, the handler's sessionIdle
		// runs, and that method drives the heartbeat.
		connector.getSessionConfig().setBothIdleTime(30);
		// 加入构造工厂
		connector.getFilterChain().addLast("objectFilter",
				new ProtocolCodecFilter(new ObjectSerializationCodecFactory()));
		connector.setHandler(ioHandler);
		connector.setConnectTimeoutCheckInterval(30);
		ConnectFuture future = null;
		try {
			future = connector.connect(new InetSocketAddress(ip, port));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Waits at most 3000 ms; on failure or timeout the connector is disposed and an exception
		// wrapping the future's cause is thrown.
		future.awaitUninterruptibly(3000L);
		if (!future.isConnected()) {// 连接失败或超时：释放连接器
			connector.dispose();
			throw new Exception("消息服务器连接失败", future.getException());
		}
		// The session is published before the login write, and other code sends through
		// Constant.SESSION.
		Constant.SESSION = future.getSession(); // 上线
		Authentication authentication = new Authentication(userId, sessionId);
		MessageData messageData = new MessageData(authentication);
		MessageDataBo bo = new MessageDataBo(Command.Login, messageData);
		future.getSession().write(bo);
		// Blocks until the session closes, so the caller's thread is held for the whole
		// connection; the connector is disposed only after that.
		future.getSession().getCloseFuture().awaitUninterruptibly();
		connector.dispose();
	}

	private void addSSLSupport(DefaultIoFilterChainBuilder filterChain)
			throws Exception {

		// 使用系统默认的证书校验
		SSLContext sslContext = SSLContext.getInstance(PROTOCOL);
		// Null key and trust managers make the context use the platform's default ones.
		sslContext.init(null, null, null);
		SslFilter sslFilter = new SslFilter(sslContext);
		sslFilter.setUseClientMode(true);
		filterChain.addLast("sslFilter", sslFilter);
	}
}
