// Stand-in for the Baidu map SDK, which is not served here: a plain map view with no tiles that keeps
// the overlays the app adds. Only the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(bounds);
    }
}
