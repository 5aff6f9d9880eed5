/*
 * Supplies MINA's codec filter with the decoder and encoder for a protocol whose frames start with
 * two '$' bytes and a length.
 */
package com.fenrazo.firedata.mina.fiter.coder;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class DIYProtocolCodecFactory implements ProtocolCodecFactory {
    private RespondDecoder respondDecoder = null;
    private RespondEncoder respondEncoder = null;
    /**
     * Builds one decoder and one encoder per factory, and both getters hand these same instances
     * to every session, ignoring the session argument.
     */
    public DIYProtocolCodecFactory(){
        respondDecoder = new RespondDecoder();
        respondEncoder = new RespondEncoder();
    }
    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return respondEncoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return respondDecoder;
    }
}
