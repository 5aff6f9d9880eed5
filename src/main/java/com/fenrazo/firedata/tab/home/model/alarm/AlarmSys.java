package com.fenrazo.firedata.tab.home.model.alarm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fire units of one system that have alarms, by fire unit id.
 */
public class AlarmSys {
    private final Map<Integer, AlarmFireUnit> alarmFireUnits = new LinkedHashMap<>();

    public Map<Integer, AlarmFireUnit> getAlarmFireUnits() {
        return alarmFireUnits;
    }
}
