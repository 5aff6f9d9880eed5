// Stand-in for the Baidu map SDK, which is not served here: a plain map view with no tiles that keeps
// the overlays the app adds. Only the members the app calls.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Holds no bitmap, so there is nothing to free. */
    public void recycle() {
    }
}
