/*
 * Feeds RespondDecoder the wire format in slices through MINA's ProtocolCodecSession and reads
 * decoded strings from its output queue. That format is two '$' bytes, a 4-byte little-endian
 * length, then the UTF-8 body. The tests cover a frame split over three packets, two frames in one
 * packet and a round trip through RespondEncoder.
 */
package com.fenrazo.firedata.mina.fiter.coder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;

public class RespondDecoderTest {
    /**
     * One session serves a whole test, so the decoder's partial bytes carry over from one decode
     * call to the next.
     */
    private final ProtocolCodecSession session = new ProtocolCodecSession();
    private final RespondDecoder decoder = new RespondDecoder();

    public RespondDecoderTest() {
        // The test session does not say it fragments like TCP, which the decoder would then trust.
        decoder.setTransportMetadataFragmentation(false);
    }

    static byte[] frame(String json) {
        // The length counts UTF-8 bytes, not characters; for example a 12-byte body gives an
        // 18-byte frame.
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(6 + body.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) '$').put((byte) '$').putInt(body.length).put(body).array();
    }

    private void receive(byte[] bytes, int from, int to) throws Exception {
        decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(bytes, from, to)), session.getDecoderOutput());
    }

    @Test
    public void aFrameSplitAcrossPacketsIsDecodedOnceWhole() throws Exception {
        byte[] frame = frame("{\"status\":2,\"fireUnitName\":\"北辰大厦\"}");
        // Slice 0 to 4 holds both '$' bytes and half the length; slice 4 to 12 holds the rest of
        // the length and 6 body bytes. Nothing may come out until the last slice arrives.
        receive(frame, 0, 4);
        receive(frame, 4, 12);
        assertTrue(session.getDecoderOutputQueue().isEmpty());
        receive(frame, 12, frame.length);
        assertEquals("{\"status\":2,\"fireUnitName\":\"北辰大厦\"}", session.getDecoderOutputQueue().poll());
    }

    @Test
    public void framesJoinedInOnePacketAreDecodedEach() throws Exception {
        byte[] first = frame("{\"status\":3}");
        byte[] second = frame("{\"status\":-1,\"info\":1}");
        byte[] joined = ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
        receive(joined, 0, joined.length);
        assertEquals("{\"status\":3}", session.getDecoderOutputQueue().poll());
        assertEquals("{\"status\":-1,\"info\":1}", session.getDecoderOutputQueue().poll());
    }

    @Test
    public void whatTheEncoderWritesDecodesBack() throws Exception {
        // The non-ASCII text makes the byte length differ from the character count, on both the
        // encoding and the decoding side.
        new RespondEncoder().encode(session, "{\"net\":\"M张三\"}", session.getEncoderOutput());
        IoBuffer written = (IoBuffer) session.getEncoderOutputQueue().poll();
        byte[] bytes = new byte[written.remaining()];
        written.get(bytes);
        receive(bytes, 0, bytes.length);
        assertEquals("{\"net\":\"M张三\"}", session.getDecoderOutputQueue().poll());
    }
}
