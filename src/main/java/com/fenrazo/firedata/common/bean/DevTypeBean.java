/*
 * Pairs a device type label with its int code, and both can only be read.
 */
package com.fenrazo.firedata.common.bean;

public class DevTypeBean {
    private String type;
    private int code;
    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
