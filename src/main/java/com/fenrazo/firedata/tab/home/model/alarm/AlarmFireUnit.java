package com.fenrazo.firedata.tab.home.model.alarm;

import java.util.Map;
import java.util.TreeMap;

/**
 * A fire unit that has alarms: its name and location as pushed, its messages per alarm type, the
 * state of its latest alarm and its unread total over all types.
 */
public class AlarmFireUnit {
    private final int id;
    private String name;
    private String latitude;
    private String longitude;
    private int latestState;
    private int alarmCount;
    private final Map<Integer, AlarmTypes> msgAlarmBeansWithTypeKey = new TreeMap<>();

    public AlarmFireUnit(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setInfo(String name, String latitude, String longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLatestState() {
        return latestState;
    }

    public void setLatestState(int latestState) {
        this.latestState = latestState;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void addAlarmCount(int count) {
        alarmCount += count;
    }

    public void deCreaseAlarmCount(int count) {
        alarmCount -= count;
    }

    public Map<Integer, AlarmTypes> getMsgAlarmBeansWithTypeKey() {
        return msgAlarmBeansWithTypeKey;
    }
}
