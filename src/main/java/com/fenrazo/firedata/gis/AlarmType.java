/*
 * Defines the integer alarm-state codes used for map markers. The alarm codes run from 0x0001
 * (fire) to 0x0009 (communication), and 0x000a marks the normal state. ALARM_TYPE holds nine
 * Chinese labels, one for each alarm kind.
 */
package com.fenrazo.firedata.gis;

/**
 * Holds only constants. The codes are contiguous, so range checks elsewhere accept TYPE_FireAlarm
 * through TYPE_STATE_NORMAL, which is 1 to 10.
 */
public class AlarmType {

    /**
     * 火警
     */
    public static final int TYPE_FireAlarm = 0x0001;
    /**
     * 报警
     */
    public static final int TYPE_ReportAlarm = 0x0002;
    /**
     * 联动
     */
    public static final int TYPE_Linkage = 0x0003;
    /**
     * 反馈
     */
    public static final int TYPE_FeedBack = 0x0004;
    /**
     * 监管
     */
    public static final int TYPE_Regulate = 0x0005;
    /**
     * 故障
     */
    public static final int TYPE_Fault = 0x0006;
    /**
     * 屏蔽
     */
    public static final int TYPE_Shield = 0x0007;
    /**
     * 其他
     */
    public static final int TYPE_Other = 0x0008;
    /**
     * 通讯
     */
    public static final int TYPE_Communicate = 0x0009;

    /**
     * 正常
     */
    public static final int TYPE_STATE_NORMAL = 0x000a;

    /**
     * “火警”(FireAlarm)
     * “报警”（ReportAlarm）
     * “联动”（Linkage）
     * “反馈”（FeedBack）
     * “监管”（Regulate）
     * “故障”（Fault）
     * “屏蔽”（Shield）
     * “状态”（STATE）
     * “通讯”（Communicate）
     */

    public final static String[] ALARM_TYPE = {"火警", "报警", "联动", "反馈", "监管", "故障", "屏蔽", "状态", "通讯"};
}
