/*
 * Plain holder for one fault record whose eleven fields are public and written directly; it offers
 * an empty constructor, a full constructor and a copy constructor that funnels through the full
 * one.
 */
package com.fenrazo.firedata.clf.communication.bean;

public class CommMsgBean {
    public int codeNo;//故障代码
    public String descr;//	故障描述
    public int devAddr;//	设备编号
    public String devType;//	设备类型
    public int id;//	故障编号
    public int loopNo;//	回路号
    public String stat;//	故障状态
    public int sysAddr;//	系统编号
    public String sysType;//	系统类型
    public String time;//	故障时间
    public String treatType;//	处理类型

    public CommMsgBean() {
    }

    public CommMsgBean(CommMsgBean commMsgBean) {
        // Copies field by field through the full constructor, so the String fields end up
        // referring to the same objects as the source; a null argument throws NullPointerException
        // on the first field read.
        this(commMsgBean.codeNo, commMsgBean.descr, commMsgBean.devAddr, commMsgBean.devType, commMsgBean.id,
                commMsgBean.loopNo, commMsgBean.stat, commMsgBean.sysAddr, commMsgBean.sysType, commMsgBean.time, commMsgBean.treatType);
    }

    public CommMsgBean(int codeNo, String descr, int devAddr, String devType, int id, int loopNo, String stat, int sysAddr, String sysType, String time, String treatType) {
        this.codeNo = codeNo;
        this.descr = descr;
        this.devAddr = devAddr;
        this.devType = devType;
        this.id = id;
        this.loopNo = loopNo;
        this.stat = stat;
        this.sysAddr = sysAddr;
        this.sysType = sysType;
        this.time = time;
        this.treatType = treatType;
    }
}
