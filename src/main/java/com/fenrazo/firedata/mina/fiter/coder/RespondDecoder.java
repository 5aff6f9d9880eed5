/*
 * Splits the incoming bytes into frames and emits each frame body as a String. A frame is two '$'
 * bytes, then a 4-byte little-endian body length, then a UTF-8 body. MINA's cumulative decoder
 * keeps any bytes not consumed and calls doDecode again when more arrive or when it returns true.
 * bytesToInt reads the length the same way RespondEncoder writes it.
 */
package com.fenrazo.firedata.mina.fiter.coder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class RespondDecoder extends CumulativeProtocolDecoder {
    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        boolean decoded = false;

        //读取数据的长度
        int len = in.remaining();
        // Needs at least 7 readable bytes; with fewer, nothing is consumed and returning false
        // keeps the bytes for the next read.
        if (len > 6) {
            byte[] headByte = new byte[6];
            in.mark(); // 标记当前position的快照标记mark，以便后继的reset操作能恢复position位置
            in.get(headByte, 0, 6); // 取出头消息
            // 判断请求头是否符合协议标头定义
            if (headByte[0] == '$' && headByte[1] == '$') {
                // 获取数据包长度，并将其转化为int类型
                int lenJson = bytesToInt(headByte, 2);

                len = in.remaining();
                if (lenJson < 0) {
                    // 长度字段无效，与不符合协议的包头一样丢弃
                }
                // 可读数据不满足一次协议解析，复位，重来~
                else if (lenJson > len) {
                    // Rewinds to the mark so that the header is read again once the whole body has
                    // arrived.
                    in.reset();
                }
                else {
                    byte[] bytes = new byte[lenJson];
                    in.get(bytes, 0, lenJson);
                    // 获取协议字符串内容
                    String message = new String(bytes, "UTF-8");
                    out.write(message);
                    if (in.remaining() > 0)  //如果读取内容后还粘了包
                        decoded = true;   //就让doDecode再解析一次剩余数据
                }
            }
        }

        return decoded;
    }

    //byte 数组与 int 的相互转换
    public static int bytesToInt(byte[] ary, int offset) {
        // Little-endian: the bytes 10 01 00 00 give 0x0110 = 272, and a high bit set in the last
        // byte makes the result negative.
        return (ary[offset] & 0xFF)
                | ((ary[offset + 1] << 8) & 0xFF00)
                | ((ary[offset + 2] << 16) & 0xFF0000)
                | ((ary[offset + 3] << 24) & 0xFF000000);
    }
}
