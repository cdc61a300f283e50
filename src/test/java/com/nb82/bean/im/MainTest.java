/*
 * Checks that ImService.main connects a client that the server on port 10010 counts as one managed
 * session.
 */
package com.nb82.bean.im;

import com.nb82.stubs.ImServer;

import org.junit.jupiter.api.Test;

class MainTest {
	@Test
	void mainStartsAClientThatTheServerSees() throws Exception {
		ImServer server = new ImServer(10010);
		ImService.main(new String[0]);
		Recorder.await(() -> server.getAcceptor().getManagedSessionCount() == 1);
	}
}
