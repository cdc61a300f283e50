/*
 * Checks that an idle client sends a HEARTBEATREQUEST frame, gets the server's HEARTBEATRESPONSE
 * frame, and passes neither package to the callback.
 */
package com.nb82.bean.im;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nb82.stubs.ImServer;

import java.util.List;

import org.junit.jupiter.api.Test;

class HeartbeatTest {
	@Test
	void anIdleClientSendsAHeartbeatAndTheAnswerIsNotHandedOn() throws Exception {
		new ImServer(10010);
		Recorder recorder = Recorder.connected();
		assertEquals(List.of("sessionCreated", "sessionOpened", "sessionIdle"), recorder.next(3));

		// One frame each way, 8 bytes of length and type before the body.
		Recorder.await(() -> recorder.session.getReadBytes() == 8 + "HEARTBEATRESPONSE".length());
		assertEquals(8 + "HEARTBEATREQUEST".length(), recorder.session.getWrittenBytes());
		// An empty queue shows that neither the sent request nor the received response produced a
		// messageSent or messageReceived event.
		assertTrue(recorder.events.isEmpty());
	}
}
