package com.nb82.bean.im;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nb82.bean.im.handler.CallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * Test callback: keeps each event, with the message it carries, and the last session it came with.
 */
class Recorder implements CallBack {
	final BlockingQueue<String> events = new LinkedBlockingQueue<>();
	volatile IoSession session;

	/**
	 * A new recorder, set as ImService's callback, after connect() has succeeded.
	 */
	static Recorder connected() {
		Recorder recorder = new Recorder();
		ImService.setCallBack(recorder);
		assertTrue(ImService.connect());
		return recorder;
	}

	@Override
	public void sessionCreated(IoSession session) {
		record(session, "sessionCreated");
	}

	@Override
	public void sessionOpened(IoSession session) {
		record(session, "sessionOpened");
	}

	@Override
	public void sessionClosed(IoSession session) {
		record(session, "sessionClosed");
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) {
		record(session, "sessionIdle");
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		record(session, "messageReceived " + message);
	}

	@Override
	public void messageSent(IoSession session, Object message) {
		record(session, "messageSent " + message);
	}

	private void record(IoSession session, String event) {
		this.session = session;
		events.add(event);
	}

	/**
	 * The next events, each waited for up to 20 seconds (a heartbeat comes after 15).
	 */
	List<String> next(int count) throws InterruptedException {
		List<String> next = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			next.add(events.poll(20, TimeUnit.SECONDS));
		}
		return next;
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}
}
