/*
 * Holds one marker's OverlayOptions with its flag and alarm state before it is drawn. When the
 * options are added to the map, OverlaysManager copies the flag and state into a DIYMarker.
 */
package com.fenrazo.firedata.gis;

import com.baidu.mapapi.map.OverlayOptions;

public class DIYOverlayOptions {

    private int markerState;
    private String markerTitle;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * A key chosen by the caller that links this pending marker to its DIYMarker after drawing.
     * Nothing here checks that it is unique.
     */
    private int flag;

    public OverlayOptions getOverlayOptions() {
        return overlayOptions;
    }

    public void setOverlayOptions(OverlayOptions overlayOptions) {
        this.overlayOptions = overlayOptions;
    }

    private OverlayOptions overlayOptions;

    public String getMarkerTitle() {
        return markerTitle;
    }

    public void setMarkerTitle(String markerTitle) {
        this.markerTitle = markerTitle;
    }

    public int getMarkerState() {
        return markerState;
    }

    public void setMarkerState(int markerState) {
        this.markerState = markerState;
    }
}
