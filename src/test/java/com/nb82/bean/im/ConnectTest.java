/*
 * Checks the preconditions of ImService.connect: it throws without a callback, returns false while
 * nothing listens on port 10010, succeeds once a server is bound, and throws while a session is
 * already open.
 */
package com.nb82.bean.im;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nb82.stubs.ImServer;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConnectTest {
	@Test
	void connectNeedsACallbackAServerAndNoOpenSession() throws Exception {
		assertThrows(IllegalStateException.class, ImService::connect);
		Recorder recorder = new Recorder();
		ImService.setCallBack(recorder);
		// No server is bound yet, so the connection attempt fails and connect reports it with
		// false rather than an exception.
		assertFalse(ImService.connect());

		// The server binds in its constructor, so the next connect can succeed.
		new ImServer(10010);
		assertTrue(ImService.connect());
		assertEquals(List.of("sessionCreated", "sessionOpened"), recorder.next(2));
		assertTrue(recorder.session.isConnected());
		assertThrows(IllegalStateException.class, ImService::connect);
	}
}
