package com.fenrazo.firedata.tab.home.model;

import com.fenrazo.firedata.service.GsonMsgBean;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmFireUnit;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmSys;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmSysWrapper;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmTypes;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The alarms received since login: system code -> fire unit -> alarm type -> messages. Each screen
 * that stores an alarm passes the type it shows, whose messages are read at once and so are not
 * counted as unread.
 */
public class ArchStore {
    private static final ArchStore sInstance = new ArchStore();

    private final Map<Integer, AlarmSys> mapSysWithFireUnits = new LinkedHashMap<>();

    public static ArchStore instance() {
        return sInstance;
    }

    public void clearUserExit() {
        mapSysWithFireUnits.clear();
    }

    public Map<Integer, AlarmSys> getMapSysWithFireUnits() {
        return mapSysWithFireUnits;
    }

    public AlarmSysWrapper addAlarmList(int sysCode, int fireUnitId, int readType, List<GsonMsgBean> beans) {
        return addAlarmList(sysCode, fireUnitId, beans, readType);
    }

    /**
     * @param readType the alarm type on screen, or null when no type is shown
     * @return the fire unit touched, or null for an empty list
     */
    public AlarmSysWrapper addAlarmList(int sysCode, int fireUnitId, List<GsonMsgBean> beans, Integer readType) {
        if (beans == null || beans.isEmpty()) {
            return null;
        }
        AlarmSys alarmSys = mapSysWithFireUnits.get(sysCode);
        if (alarmSys == null) {
            alarmSys = new AlarmSys();
            mapSysWithFireUnits.put(sysCode, alarmSys);
        }
        AlarmFireUnit fireUnit = alarmSys.getAlarmFireUnits().get(fireUnitId);
        if (fireUnit == null) {
            fireUnit = new AlarmFireUnit(fireUnitId);
            alarmSys.getAlarmFireUnits().put(fireUnitId, fireUnit);
        }
        Map<Integer, AlarmTypes> types = fireUnit.getMsgAlarmBeansWithTypeKey();
        for (GsonMsgBean bean : beans) {
            int type = bean.getStatType();
            AlarmTypes alarmTypes = types.get(type);
            if (alarmTypes == null) {
                alarmTypes = new AlarmTypes(type);
                types.put(type, alarmTypes);
            }
            alarmTypes.getMsgBeans().add(0, bean);
            if (readType == null || readType != type) {
                alarmTypes.setUnReadAlarmCount(alarmTypes.getUnReadAlarmCount() + 1);
                fireUnit.addAlarmCount(1);
            }
            fireUnit.setLatestState(type);
        }
        return new AlarmSysWrapper(fireUnit);
    }
}
