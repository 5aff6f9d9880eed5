/*
 * Adds alarms to the ArchStore singleton through addAlarmList and reads back the fire unit it
 * files them under, by system and unit number. It checks the per-type lists, the unread counts,
 * the unit's total and its latest state.
 */
package com.fenrazo.firedata.tab.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.fenrazo.firedata.service.GsonMsgBean;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmFireUnit;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmTypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ArchStoreTest {
    /**
     * instance() returns one store for every test, so clear() empties it before each test through
     * clearUserExit.
     */
    private final ArchStore store = ArchStore.instance();

    static GsonMsgBean alarm(int statType, String time) {
        return GsonHelper.createGson().fromJson("{\"statType\":" + statType + ",\"time\":\"" + time + "\"}", GsonMsgBean.class);
    }

    @Before
    public void clear() {
        store.clearUserExit();
    }

    @Test
    public void alarmsAreKeptPerTypeNewestFirstAndCountedAsUnread() {
        GsonMsgBean fire = alarm(1, "10:00");
        // First two alarms of types 1 and 6, then a third of type 1 in a second call to the same
        // system and unit.
        store.addAlarmList(1, 11, Arrays.asList(fire, alarm(6, "10:01")), null);
        GsonMsgBean newer = alarm(1, "10:02");
        AlarmFireUnit unit = store.addAlarmList(1, 11, Collections.singletonList(newer), null).getFireUnit();

        assertSame(unit, store.getMapSysWithFireUnits().get(1).getAlarmFireUnits().get(11));
        // 3 counts every alarm across both calls. Latest state 1 matches the newest alarm's type,
        // and the type 1 list holds the newer alarm first.
        assertEquals(3, unit.getAlarmCount());
        assertEquals(1, unit.getLatestState());
        AlarmTypes fires = unit.getMsgAlarmBeansWithTypeKey().get(1);
        assertEquals(2, fires.getUnReadAlarmCount());
        assertEquals(Arrays.asList(newer, fire), fires.getMsgBeans());
        assertEquals("火警", fires.getTypeString());
        assertEquals(1, unit.getMsgAlarmBeansWithTypeKey().get(6).getUnReadAlarmCount());
    }

    @Test
    public void theTypeOnScreenIsStoredButNotCountedAsUnread() {
        // Here the third argument is 1, the type on screen. Its alarm is stored but not counted,
        // so the unit's count of 1 comes from the type 6 alarm alone.
        AlarmFireUnit unit = store.addAlarmList(2, 12, 1, Arrays.asList(alarm(1, "10:00"), alarm(6, "10:01"))).getFireUnit();

        assertEquals(1, unit.getAlarmCount());
        assertEquals(0, unit.getMsgAlarmBeansWithTypeKey().get(1).getUnReadAlarmCount());
        assertEquals(1, unit.getMsgAlarmBeansWithTypeKey().get(1).getMsgBeans().size());
        assertEquals(1, unit.getMsgAlarmBeansWithTypeKey().get(6).getUnReadAlarmCount());
    }

    @Test
    public void anEmptyListStoresNothing() {
        List<GsonMsgBean> none = Collections.emptyList();
        // An empty list returns null and creates no system entry.
        assertNull(store.addAlarmList(1, 11, none, null));
        assertEquals(0, store.getMapSysWithFireUnits().size());
    }
}
