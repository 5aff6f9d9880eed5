// Stand-in for the Baidu map SDK, which is not served here: a plain map view with no tiles that keeps
// the overlays the app adds. Only the members the app calls.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    public BaiduMapOptions mapStatus(MapStatus mapStatus) {
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
