/*
 * Converts PackageHead objects to length-prefixed byte frames and back for a MINA codec filter.
 * Both coders are created once per factory and returned for every session, so any partial frame is
 * not held in their fields; CumulativeProtocolDecoder keeps it in the session instead.
 */
package com.nb82.bean.im.pro;

import java.nio.charset.StandardCharsets;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * One frame for each PackageHead: an int with the length of the rest, an int content type, the UTF-8 body.
 */
public class CodecFactory implements ProtocolCodecFactory {
	private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
		@Override
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
			PackageHead head = (PackageHead) message;
			byte[] body = head.getPackageBodyContent().getBytes(StandardCharsets.UTF_8);
			IoBuffer buffer = IoBuffer.allocate(8 + body.length);
			// The length prefix counts the type int plus the body, so body "hi" gives a length of
			// 6 and a 10-byte frame; flip makes the written bytes readable for output.
			buffer.putInt(4 + body.length).putInt(head.getContentType()).put(body).flip();
			out.write(buffer);
		}
	};

	// Keeps a split frame in the session until the rest of it arrives.
	private final ProtocolDecoder decoder = new CumulativeProtocolDecoder() {
		@Override
		protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
			// prefixedDataAvailable(4) checks that the 4-byte length and that many following bytes
			// are present without moving the position; returning false makes the cumulative
			// decoder keep the bytes and wait.
			if (!in.prefixedDataAvailable(4)) {
				return false;
			}
			// Subtracting the 4 bytes of the type int leaves the body size.
			byte[] body = new byte[in.getInt() - 4];
			int contentType = in.getInt();
			in.get(body);
			out.write(new PackageHead(contentType, new String(body, StandardCharsets.UTF_8)));
			// Returning true makes the cumulative decoder call again while bytes remain, so
			// several frames in one read are all decoded.
			return true;
		}
	};

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}
}
