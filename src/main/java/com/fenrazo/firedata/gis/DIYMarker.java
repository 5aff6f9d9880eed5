/*
 * Wraps a drawn Baidu map Marker together with its integer flag and current alarm state, so a
 * marker can be found by flag and have its icon changed.
 */
package com.fenrazo.firedata.gis;

import com.baidu.mapapi.map.Marker;

public class DIYMarker {

    /**
     * The alarm code the icon currently shows. updatePointBitMap compares against it to skip an
     * update when the state is unchanged.
     */
    private int markerState;
    private int flag;
    private Marker marker;

    public DIYMarker(Marker m) {
        marker = m;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Marker getMarker() {
        return marker;
    }

    public int getMarkerState() {
        return markerState;
    }

    public void setMarkerState(int markerState) {
        this.markerState = markerState;
    }
}
