/*
 * Hands back the fire unit that ArchStore.addAlarmList filed messages under, so callers can set
 * its name and location.
 */
package com.fenrazo.firedata.tab.home.model.alarm;

/**
 * What ArchStore.addAlarmList touched.
 */
public class AlarmSysWrapper {
    private final AlarmFireUnit fireUnit;

    public AlarmSysWrapper(AlarmFireUnit fireUnit) {
        this.fireUnit = fireUnit;
    }

    public AlarmFireUnit getFireUnit() {
        return fireUnit;
    }
}
