package com.fenrazo.firedata.mina.bean;

/**
 * The push connection's state as CoreService posts it to the screens: status 0 offline, 1 online,
 * 2 connecting; the reason is the protocol's info code.
 */
public class AppOnlineStatus {
    private int status;
    private int reason;
    private Object msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }
}
