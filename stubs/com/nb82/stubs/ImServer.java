package com.nb82.stubs;

import com.nb82.bean.im.pro.CodecFactory;
import com.nb82.bean.im.pro.PackageHead;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * Stand-in for the IM server that ImService connects to, which is not part of this project. It speaks the
 * project's CodecFactory, answers each HEARTBEATREQUEST package with a HEARTBEATRESPONSE heartbeat and relays
 * every other package to each of the other connected clients.
 */
public class ImServer extends IoHandlerAdapter {
	private final NioSocketAcceptor acceptor = new NioSocketAcceptor();

	public ImServer(int port) throws IOException {
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new CodecFactory()));
		acceptor.setHandler(this);
		acceptor.setReuseAddress(true);
		acceptor.bind(new InetSocketAddress("localhost", port));
	}

	public NioSocketAcceptor getAcceptor() {
		return acceptor;
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		PackageHead head = (PackageHead) message;
		if ("HEARTBEATREQUEST".equals(head.getPackageBodyContent())) {
			session.write(PackageHead.createHartResponse("HEARTBEATRESPONSE"));
			return;
		}
		for (IoSession other : acceptor.getManagedSessions().values()) {
			if (other != session) {
				other.write(head);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		new ImServer(10010);
		System.out.println("stand-in IM server listening on localhost:10010");
	}
}
