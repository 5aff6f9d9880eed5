package com.fenrazo.firedata.tab.home.model;

import com.fenrazo.firedata.common.bean.DevTypeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device type names per system, cached as they are fetched from the server.
 */
public class BasicDataStore {
    private static final BasicDataStore sInstance = new BasicDataStore();

    private final Map<Integer, Map<Integer, String>> devTypeNames = new HashMap<>();

    public static BasicDataStore instance() {
        return sInstance;
    }

    /**
     * Null when the system's types have not been fetched or hold no such code.
     */
    public String getDevTypeName(int sysCode, int devTypeCode) {
        Map<Integer, String> names = devTypeNames.get(sysCode);
        return names == null ? null : names.get(devTypeCode);
    }

    public void addDevTypeList(int sysCode, List<DevTypeBean> beans) {
        Map<Integer, String> names = new HashMap<>();
        for (DevTypeBean bean : beans) {
            names.put(bean.getCode(), bean.getType());
        }
        devTypeNames.put(sysCode, names);
    }
}
