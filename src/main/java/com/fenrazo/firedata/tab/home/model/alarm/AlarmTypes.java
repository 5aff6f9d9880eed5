package com.fenrazo.firedata.tab.home.model.alarm;

import com.fenrazo.firedata.gis.AlarmType;
import com.fenrazo.firedata.service.GsonMsgBean;

import java.util.ArrayList;

/**
 * The messages of one alarm type of a fire unit, newest first, and how many are unread.
 */
public class AlarmTypes {
    private int alarmType;
    private int unReadAlarmCount;
    private final ArrayList<GsonMsgBean> msgBeans = new ArrayList<>();

    public AlarmTypes(int alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * Types 1 to 9 have a label in AlarmType.ALARM_TYPE; any other state reads as normal.
     */
    public String getTypeString() {
        if (alarmType >= AlarmType.TYPE_FireAlarm && alarmType <= AlarmType.ALARM_TYPE.length) {
            return AlarmType.ALARM_TYPE[alarmType - 1];
        }
        return "正常";
    }

    public int getUnReadAlarmCount() {
        return unReadAlarmCount;
    }

    public void setUnReadAlarmCount(int unReadAlarmCount) {
        this.unReadAlarmCount = unReadAlarmCount;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public ArrayList<GsonMsgBean> getMsgBeans() {
        return msgBeans;
    }
}
