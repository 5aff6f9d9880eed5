/*
 * Frames an outgoing message as two '$' bytes, a 4-byte little-endian length and the body bytes,
 * which is the layout RespondDecoder reads back. The message is turned into text with toString.
 */
package com.fenrazo.firedata.mina.fiter.coder;

import com.fenrazo.firedata.mina.bean.ProtocolPackage;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class RespondEncoder extends ProtocolEncoderAdapter {
    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        //JSON 格式的字符串
        String msg = message.toString();
        // The length in the header is the UTF-8 byte count of msg, not its character count.
        ProtocolPackage protocolPackage = new ProtocolPackage(msg, msg.getBytes("UTF-8").length);
        IoBuffer buff = IoBuffer.allocate(100);
        byte[] len = intToBytes(protocolPackage.getLen());
        buff.setAutoExpand(true);

        buff.put((byte) '$');
        buff.put((byte) '$');
        buff.put(len);

        if (protocolPackage.getContent() != null)
            buff.put(protocolPackage.getContent().getBytes()); // 以默认字符集写入数据

        // Sets the limit to the written end and the position to zero, so the buffer is readable
        // from the header onward.
        buff.flip();
        out.write(buff);
    }

    //byte 数组与 int 的相互转换
    public static byte[] intToBytes(int value) {
        // Inverse of RespondDecoder.bytesToInt: 300 (0x12C) becomes 2C 01 00 00.
        byte[] byte_src = new byte[4];

        byte_src[3] = (byte) ((value & 0xFF000000) >> 24);
        byte_src[2] = (byte) ((value & 0x00FF0000) >> 16);
        byte_src[1] = (byte) ((value & 0x0000FF00) >> 8);
        byte_src[0] = (byte) (value & 0x000000FF);

        return byte_src;
    }
}
