/*
 * Field-only record of one operation on a system: type code, address, int state type, content,
 * description and time, with no accessors.
 */
package com.fenrazo.firedata.clf.communication.service.bean.msg.unused;

public class FacilitySystemOperationInfo {
    /**
     * 系统类型码
     */
    private int sysTypeCode ;
    /**
     * 系统地址
     */
    private  int  sysAddr;
    /**
     * 状态类型
     */
    private   int   statType;
    /**
     * 信息内容
     */
    private  String   stat ;
    /**
     * 信息内容说明
     */
    private  String   descr  ;
    /**
     * 操作时间
     */
    private  String time ;
}
