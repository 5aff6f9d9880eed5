/*
 * Holds one transmission unit record with its ids, net, centre and fire-unit names, system types
 * and registration details. Only the name, system type, online value and register time can be read
 * through getters.
 */
package com.fenrazo.firedata.common.bean;

public class ArchTransmission {
    private int fireUnitId;
    private String net;

    private String name;  //传输单位名称
    private int id;
    private String centerName;

    private String sysType;
    private int online;

    private String registerTime;

    private String fireUnitName;
    private String otherSysType;
    private String registerUser;

    public String getName() {
        return name;
    }

    public String getSysType() {
        return sysType;
    }

    public int getOnline() {
        return online;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}
