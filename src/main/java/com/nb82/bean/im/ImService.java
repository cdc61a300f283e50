/*
 * Keeps one static MINA TCP client connection to localhost port 10010 and forwards its session
 * events to a static CallBack. getConnector builds the connector lazily with a codec filter, a
 * heartbeat filter and an IMHandler; connect applies session settings, blocks until the connection
 * attempt ends and stores the session. setCallBack must run before connect, which throws
 * otherwise, and connect also throws while a session is still connected. When a session closes,
 * IMHandler starts a new thread that calls connect again. The connector, session and callback are
 * static and shared by every instance.
 */
package com.nb82.bean.im;

import com.nb82.bean.im.handler.CallBack;
import com.nb82.bean.im.pro.CodecFactory;
import com.nb82.bean.im.pro.PackageHead;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImService {
	/**
	 * Shared by all instances; null until getConnector first runs.
	 */
	private static NioSocketConnector connector;

	/**
	 * Creates the connector, with its filters and handler, on first use and reuses it afterwards.
	 */
	private static NioSocketConnector getConnector() {
		if (connector == null) {
			connector = new NioSocketConnector();
			// 定义一个编码过滤器, 处理包装数据
			connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CodecFactory()));

			KeepAliveMessageFactory heartBeatFactory = new KeepAliveMessageFactoryImpl();
			KeepAliveFilter heartBeat = new KeepAliveFilter(heartBeatFactory, IdleStatus.BOTH_IDLE,
					new KeepAliveRequestTimeoutHandlerImpl());

			// Forwarding lets idle events still reach IMHandler.sessionIdle and the callback after
			// the heartbeat filter sees them.
			heartBeat.setForwardEvent(true);
			// A 15-second request interval is half of the 30-second idle time that connect sets,
			// so a heartbeat goes out before the idle limit.
			heartBeat.setRequestInterval(HEARTBEATRATE);
			connector.getFilterChain().addLast("heartbeat", heartBeat);

			// 设置 处理器
			connector.setHandler(new IMHandler());
		}
		return connector;

	}
	/**
	 * In seconds; connect applies it as the both-idle time.
	 */
	private static final int IDELTIMEOUT = 30;// 闲置时间 秒
	private static final int HEARTBEATRATE = 15;
	private static final String HEARTBEATREQUEST = "HEARTBEATREQUEST";
	private static final String HEARTBEATRESPONSE = "HEARTBEATRESPONSE";
	/**
	 * Set only after a successful connect; while it is connected, connect refuses to run again.
	 */
	private static IoSession session;

	/**
	 * Building an instance only prepares the shared connector; it does not connect.
	 */
	public ImService() {
		getConnector();

	}

	/**
	 * Registers an empty callback so that connect's precondition holds, then connects once.
	 */
	public static void main(String[] args) {
		// IMHandler already prints every event, so the callback adds nothing.
		setCallBack(new CallBack() {
		});
		connect();
	}

	public static boolean connect() {
		if (session != null && session.isConnected()) {
			throw new IllegalStateException("Already connected. Disconnect first.");
		}
		if (callBack == null) {
			throw new IllegalStateException(" please setCallBack  before init it!");
		}
		try {
			// Reuses the shared connector, so these session settings are applied again on each
			// reconnect.
			connector = getConnector();
			connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, IDELTIMEOUT);
			connector.getSessionConfig().setKeepAlive(true);
			connector.getSessionConfig().setMinReadBufferSize(2048);
			connector.getSessionConfig().setSendBufferSize(2048);
			// 与主机建立连接
			ConnectFuture future = connector.connect(new InetSocketAddress("localhost", 10010));
			// 通过awaitUninterruptibly()来等待，直到连接创建完成
			future.awaitUninterruptibly();
			// A failed attempt returns false and leaves the previous session value in place.
			if (!future.isConnected()) {
				return false;
			}
			session = future.getSession();
		} catch (Exception e) {
			// Any exception during setup or connect is printed and reported as false, not
			// rethrown.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Only getImhandler and setImhandler use this field; the connector gets its own IMHandler in
	 * getConnector.
	 */
	private static IMHandler imhandler;

	public IMHandler getImhandler() {
		return imhandler;
	}

	public void setImhandler(IMHandler handler) {
		ImService.imhandler = handler;
	}

	static class IMHandler implements IoHandler {
		/**
		 * Created when the class loads, so getInstance returns this same object.
		 */
		static final IMHandler handler = new IMHandler();

		public static IMHandler getInstance() {
			return handler == null ? new IMHandler() : handler;
		}

		@Override
		public void sessionCreated(IoSession session) throws Exception {
			System.out.println("sessionCreated");
			// Each event is printed, then passed on only when a callback is set.
			if (callBack != null) {
				callBack.sessionCreated(session);
			}
		}

		@Override
		public void sessionOpened(IoSession session) throws Exception {
			System.out.println("sessionOpened");

			if (callBack != null) {
				callBack.sessionOpened(session);
			}
		}

		@Override
		public void sessionClosed(IoSession session) throws Exception {
			System.out.println("IMHandler.sessionClosed() ====>" + session.toString() + " ,  it will connect agen");

			if (callBack != null) {
				callBack.sessionClosed(session);
			}

			// Reconnects at once, on a thread of its own: waiting for the connect future on this I/O
			// thread can deadlock. If this attempt fails, it only returns false and nothing here retries.
			new Thread(ImService::connect).start();

		}

		@Override
		public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
			System.out.println("sessionIdle");
			if (callBack != null) {
				callBack.sessionIdle(session, status);
			}
		}

		@Override
		public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
			System.out.println("exceptionCaught");
			if (callBack != null) {
				callBack.exceptionCaught(session, cause);
			}

		}

		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {

			System.out.println(message);
			// Only PackageHead messages can reach the callback; other objects are printed and
			// dropped.
			if (message instanceof PackageHead) {
				// Packages with content type 3 stop here and never reach the callback.
				if (((PackageHead) message).getContentType() == 3) {// 心跳包

				} else {// 处理其他行为

					if (callBack != null) {
						callBack.messageReceived(session, message);
					}
				}

			}

		}

		@Override
		public void messageSent(IoSession session, Object message) throws Exception {
			System.out.println(message);
			if (callBack != null) {
				callBack.messageSent(session, message);
			}

		}

	}

	private static CallBack callBack;

	public static CallBack getCallBack() {
		return callBack;
	}

	public static void setCallBack(CallBack newCallBack) {
		ImService.callBack = newCallBack;
	}

	/**
	 * Tells the keep-alive filter how to build heartbeat packages and how to recognize them by
	 * their exact body text.
	 */
	private static class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {
		private static final Logger LOG = LoggerFactory.getLogger(KeepAliveMessageFactoryImpl.class);

		@Override
		public Object getRequest(IoSession session) {
			LOG.info("\ufffd\ufffd\ufffd\ufffd\u0524\ufffd\ufffd\ufffd\ufffd\ufffd?HEARTBEATREQUEST");

			// The request body is HEARTBEATREQUEST, the same text that isRequest matches.
			return PackageHead.createHartResponse(HEARTBEATREQUEST);
		}

		@Override
		public Object getResponse(IoSession session, Object request) {
			LOG.info("\ufffd\u00f5\ufffd\ufffd\ufffd\ufffd\ufffd");
			// Returning null means no reply is sent for an incoming heartbeat request.
			return null;
		}

		@Override
		public boolean isRequest(IoSession session, Object message) {
			LOG.info("\ufffd\u01f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd: " + message);
			// Matches on the exact body text; a message that is not a PackageHead is never a
			// heartbeat request.
			if (message instanceof PackageHead
					&& ((PackageHead) message).getPackageBodyContent().equals(HEARTBEATREQUEST)) {
				return true;
			}
			return false;
		}

		@Override
		public boolean isResponse(IoSession session, Object message) {
			LOG.info("\ufffd\u01f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd: " + message);
			// A package whose body is HEARTBEATRESPONSE counts as the reply to a pending heartbeat
			// request.
			if (message instanceof PackageHead
					&& ((PackageHead) message).getPackageBodyContent().equals(HEARTBEATRESPONSE)) {
				return true;
			}
			return false;
		}
	}

	private static class KeepAliveRequestTimeoutHandlerImpl implements KeepAliveRequestTimeoutHandler {
		private final Logger LOGGER = LoggerFactory.getLogger(KeepAliveRequestTimeoutHandlerImpl.class);

		@Override
		public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session) throws Exception {
			// Only logs the missed reply; this handler does not close the session.
			LOGGER.info("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd");
		}
	}
}
