/*
 * Tests relaying with a second, plain MINA client. A package written on the ImService session must
 * reach the other client. Of the two packages sent back, only the one whose type is not 3 may
 * reach the callback.
 */
package com.nb82.bean.im;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nb82.bean.im.pro.CodecFactory;
import com.nb82.bean.im.pro.PackageHead;
import com.nb82.stubs.ImServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.jupiter.api.Test;

class RelayTest {
	@Test
	void packagesReachTheOtherClientAndOnlyNonHeartbeatsReachTheCallback() throws Exception {
		ImServer server = new ImServer(10010);
		Recorder recorder = Recorder.connected();

		BlockingQueue<Object> received = new LinkedBlockingQueue<>();
		NioSocketConnector other = new NioSocketConnector();
		// The same codec lets the second client decode frames into PackageHead objects and encode
		// its replies.
		other.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CodecFactory()));
		other.setHandler(new IoHandlerAdapter() {
			@Override
			public void messageReceived(IoSession session, Object message) {
				received.add(message);
			}
		});
		IoSession otherSession = other.connect(new InetSocketAddress("localhost", 10010)).awaitUninterruptibly()
				.getSession();
		// Waits until both clients are registered, because the server relays only to sessions it
		// already manages.
		Recorder.await(() -> server.getAcceptor().getManagedSessionCount() == 2);

		PackageHead hello = new PackageHead(1, "你好");
		recorder.session.write(hello);
		// PackageHead has no equals, so the test compares toString output; String.valueOf turns a
		// timeout's null into "null", so the assertion fails with a message rather than an
		// exception.
		assertEquals(hello.toString(), String.valueOf(received.poll(5, TimeUnit.SECONDS)));

		PackageHead back = new PackageHead(2, "back");
		// Its body is not HEARTBEATREQUEST, so the server relays it like any package; the expected
		// events omit it, so the client must hold back type 3 packages from the callback.
		otherSession.write(new PackageHead(3, "heartbeat type"));
		otherSession.write(back);
		assertEquals(List.of("sessionCreated", "sessionOpened", "messageSent " + hello, "messageReceived " + back),
				recorder.next(4));
	}
}
