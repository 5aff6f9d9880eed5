package com.fenrazo.firedata.mina.bean;

/**
 * One frame's body and its length in bytes.
 */
public class ProtocolPackage {
    private final String content;
    private final int len;

    public ProtocolPackage(String content, int len) {
        this.content = content;
        this.len = len;
    }

    public String getContent() {
        return content;
    }

    public int getLen() {
        return len;
    }
}
