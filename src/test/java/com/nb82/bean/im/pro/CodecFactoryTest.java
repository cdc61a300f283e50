/*
 * Encodes two packages and joins the frames into one byte array. The same decoder then gets that
 * array whole and again one byte per call, and must return both packages, in order, each time.
 * This covers several frames in one read and frames split across many reads, including splits
 * inside multi-byte UTF-8 characters.
 */
package com.nb82.bean.im.pro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.junit.jupiter.api.Test;

class CodecFactoryTest {
	@Test
	void framesComeBackAsSentWhetherJoinedInOneReadOrSplitOverMany() throws Exception {
		CodecFactory codec = new CodecFactory();
		// ProtocolCodecSession drives a codec with no network and collects coder output in queues;
		// metadata with fragmentation set lets the cumulative decoder keep leftover bytes between
		// calls.
		ProtocolCodecSession session = new ProtocolCodecSession();
		// a stream, like a socket: frames may arrive in pieces
		session.setTransportMetadata(new DefaultTransportMetadata("mina", "dummy", false, true, SocketAddress.class,
				IoSessionConfig.class, Object.class));
		PackageHead first = new PackageHead(1, "你好, world");
		PackageHead second = PackageHead.createHartResponse("HEARTBEATREQUEST");
		codec.getEncoder(session).encode(session, first, session.getEncoderOutput());
		codec.getEncoder(session).encode(session, second, session.getEncoderOutput());
		// Auto-expand lets the 64-byte buffer grow to hold both frames.
		IoBuffer wire = IoBuffer.allocate(64).setAutoExpand(true);
		session.getEncoderOutputQueue().forEach(frame -> wire.put((IoBuffer) frame));
		byte[] bytes = new byte[wire.flip().remaining()];
		wire.get(bytes);

		ProtocolDecoder decoder = codec.getDecoder(session);
		// Both frames decode in full here, leaving no bytes behind, so the byte-by-byte pass
		// starts on a frame boundary.
		decoder.decode(session, IoBuffer.wrap(bytes), session.getDecoderOutput());
		for (byte b : bytes) {
			// Most of these calls end with an incomplete frame, which the decoder keeps until the
			// frame's last byte arrives.
			decoder.decode(session, IoBuffer.wrap(new byte[] { b }), session.getDecoderOutput());
		}
		List<String> decoded = new ArrayList<>();
		session.getDecoderOutputQueue().forEach(head -> decoded.add(head.toString()));
		assertEquals(List.of(first.toString(), second.toString(), first.toString(), second.toString()), decoded);
	}
}
