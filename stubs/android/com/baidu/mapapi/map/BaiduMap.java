// Stand-in for the Baidu map SDK, which is not served here: a plain map view with no tiles that keeps
// the overlays the app adds. Only the members the app calls.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView mapView;
    final List<Overlay> overlays = new ArrayList<>();
    MapStatusUpdate statusUpdate;
    private OnMapLoadedCallback loadedCallback;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        refresh();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        refresh();
    }

    public void clear() {
        overlays.clear();
        refresh();
    }

    public void setMapStatus(MapStatusUpdate update) {
        statusUpdate = update;
        refresh();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    void onLoaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    void refresh() {
        mapView.showOverlays(overlays, statusUpdate);
    }
}
