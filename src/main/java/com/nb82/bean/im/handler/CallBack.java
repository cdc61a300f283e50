/*
 * Declares the hooks for connection and message events of the IM client; default empty bodies let
 * an implementation override only the events it cares about, and the throws clause lets overrides
 * throw checked exceptions.
 */
package com.nb82.bean.im.handler;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * Receives every event that ImService.IMHandler forwards. Each method does nothing until overridden.
 */
public interface CallBack {
	default void sessionCreated(IoSession session) throws Exception {
	}

	default void sessionOpened(IoSession session) throws Exception {
	}

	default void sessionClosed(IoSession session) throws Exception {
	}

	default void sessionIdle(IoSession session, IdleStatus status) throws Exception {
	}

	/**
	 * exceptionCaught is the one hook the test Recorder leaves at its empty default.
	 */
	default void exceptionCaught(IoSession session, Throwable cause) throws Exception {
	}

	default void messageReceived(IoSession session, Object message) throws Exception {
	}

	default void messageSent(IoSession session, Object message) throws Exception {
	}
}
