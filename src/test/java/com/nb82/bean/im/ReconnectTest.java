/*
 * Checks that after the server closes a client's session, ImService connects again and the server
 * holds that new session.
 */
package com.nb82.bean.im;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nb82.stubs.ImServer;

import java.util.List;

import org.apache.mina.core.session.IoSession;
import org.junit.jupiter.api.Test;

class ReconnectTest {
	@Test
	void theClientConnectsAgainWhenTheServerClosesItsSession() throws Exception {
		ImServer server = new ImServer(10010);
		Recorder recorder = Recorder.connected();

		// close(true) closes each session at once, without flushing pending writes.
		server.getAcceptor().getManagedSessions().values().forEach(session -> session.close(true));
		assertEquals(List.of("sessionCreated", "sessionOpened", "sessionClosed", "sessionCreated", "sessionOpened"),
				recorder.next(5));
		IoSession again = recorder.session;
		// Matching a server session's remote address to the new client session's local address
		// shows that the server holds this exact reconnection.
		Recorder.await(() -> server.getAcceptor().getManagedSessions().values().stream()
				.anyMatch(session -> session.getRemoteAddress().equals(again.getLocalAddress())));
	}
}
