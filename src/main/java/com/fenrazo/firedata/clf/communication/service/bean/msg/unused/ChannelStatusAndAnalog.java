/*
 * Field-only record for a channel reading: its analog value, type and threshold, plus the system,
 * loop, device, position and channel codes. Unlike the other records in this package, statType is
 * a String here. The fields are private, with no constructors or accessors, so only reflection
 * reaches them.
 */
package com.fenrazo.firedata.clf.communication.service.bean.msg.unused;

public class ChannelStatusAndAnalog {
    /**
     * 系统类型码
     */
    private int sysTypeCode ;
    /**
     * 系统地址
     */
    private  int  sysAddr;
    /**
     * 回路号
     */
    private  int  loopNo ;
    /**
     * 设备类型码
     */
    private int  devTypeCode ;
    /**
     * 设备地址
     */
    private  int devAddr ;
    /**
     * 部位码
     */
    private  int codeNo ;
    /**
     * 通道号
     */
    private  int channel;
    /**
     * 状态类型
     */
    private  String  statType;
    /**
     * 信息内容
     */
    private  String  stat;
    /**
     * 信息内容说明
     */
    private  String   descr ;
    /**
     * 操作时间
     */
    private  String   time;
    /**
     * 预处理类型
     */
    private  String  treatType;
    /**
     * 模拟量类型
     */
    private  String  analogType;
    /**
     * 模拟量阈值
     */
    private String   nalogThreshold ;
    /**
     * 模拟量
     */
    private String   analogValue;
}
