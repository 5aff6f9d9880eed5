/*
 * Builds a GsonMsgBean from JSON with loopNo 2 and codeNo 15 fixed, so 2-15 in a title is that
 * address. It then checks how the code type, system, device and channel shape getAlarmTitle.
 */
package com.fenrazo.firedata.service;

import static org.junit.Assert.assertEquals;

import com.fenrazo.firedata.common.utils.gson.GsonHelper;

import org.junit.Test;

public class GsonMsgBeanTest {

    static String title(int codeType, int sysAddr, int devAddr, int channel) {
        String json = "{\"devAddrCodeType\":" + codeType + ",\"sysAddr\":" + sysAddr + ",\"devAddr\":" + devAddr
                + ",\"channel\":" + channel + ",\"loopNo\":2,\"codeNo\":15}";
        return GsonMsgBean.getAlarmTitle(GsonHelper.createGson().fromJson(json, GsonMsgBean.class));
    }

    @Test
    public void loopAndCodeAddressesNameTheSystemDeviceAndChannel() {
        // With no system and no channel, the title keeps a trailing space.
        assertEquals("2-15 ", title(0, 0, 7, 0));
        assertEquals("2-15 3通道", title(0, 0, 7, 3));
        assertEquals("1机 2-15", title(0, 1, 7, 0));
        assertEquals("1机 2-15 3通道", title(0, 1, 7, 3));
        assertEquals("1机", title(0, 1, 0, 0));
    }

    @Test
    public void deviceAddressesNameTheDeviceAlone() {
        assertEquals("7", title(1, 0, 7, 0));
        assertEquals("1机 7", title(1, 1, 7, 0));
        // Code type 2 gives an empty title whatever the addresses.
        assertEquals("", title(2, 1, 7, 0));
    }
}
