/*
 * Keeps a Baidu map's drawn markers in step with a subclass's list of pending marker options.
 * setMapControl must be called first: it gets the MapView from the subclass, takes its BaiduMap
 * and registers the load listener. Until then baiduMap is null and the drawing methods do nothing.
 * addOverlayListToMap clears the map and moves the pending options into oldOverlayOptionsList. It
 * then draws each option as a Marker wrapped in a DIYMarker and fits the camera to the markers.
 * Subclasses share diyMarkerList and look up drawn markers in it by flag.
 */
package com.fenrazo.firedata.gis;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlaysManager {

    /**
     * The options currently drawn. It is cleared on each addOverlayListToMap, so it holds only the
     * batch from the latest call.
     */
    protected List<DIYOverlayOptions> oldOverlayOptionsList = new ArrayList<>();
    /**
     * One DIYMarker for each drawn marker, in the same order as oldOverlayOptionsList.
     */
    protected List<DIYMarker> diyMarkerList = new ArrayList<>();
    protected BaiduMap baiduMap;
    protected MapView mapView;
    /**
     * Set by the SDK's load callback and never reset, even when overlays are cleared.
     */
    private boolean mapIsLoaded;

    OnMapLoadedCallback mapLoadedCallback;

    protected abstract MapView getMapView();

    public void setMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    /**
     * Check if map already is shown
     *
     */
    public boolean isMapIsLoaded() {
        return mapIsLoaded;
    }

    /**
     * 清除地图上的一个覆盖物
     */
    public void clearOverlayFromMap(Overlay overlay) {
        // Removes only the map overlay; any DIYMarker that wraps it stays in diyMarkerList.
        overlay.remove();
    }

    /**
     * 清除地图上全部覆盖物
     */
    public void clearOverlayListFromMap() {
        // Does nothing until setMapControl has found a BaiduMap. Both tracking lists are cleared
        // together with the map, so they do not refer to removed markers.
        if (baiduMap != null) {
            baiduMap.clear();
            if (diyMarkerList != null) diyMarkerList.clear();
            if (oldOverlayOptionsList != null) oldOverlayOptionsList.clear();
        }
    }

    public abstract List<DIYOverlayOptions> getDiyOverlayOptions();

    //添加全部覆盖物
    public void addOverlayListToMap() {
        if (baiduMap != null) {
            // Because the map is cleared first, each call replaces every marker: an earlier batch
            // is not redrawn unless its options are queued again.
            clearOverlayListFromMap();
            List<DIYOverlayOptions> newOverlayOptions = getDiyOverlayOptions();
            if (newOverlayOptions != null) {
                // Example: with 3 pending options, oldOverlayOptionsList ends with 3 entries, the
                // pending list ends with 0, and 3 markers are drawn.
                oldOverlayOptionsList.addAll(newOverlayOptions);//把新数据全部复制到老数据
                newOverlayOptions.clear();//完毕之后清空 等待下次使用
                for (DIYOverlayOptions options : oldOverlayOptionsList) {
                    // Each options entry must produce a Marker, as this cast assumes.
                    Marker marker = (Marker) baiduMap.addOverlay(options.getOverlayOptions());
                    DIYMarker diyMarker = new DIYMarker(marker);
                    diyMarker.setMarkerState(options.getMarkerState());
                    diyMarker.setFlag(options.getFlag());
                    diyMarkerList.add(diyMarker);
                }
            }
            // Runs even when nothing was drawn; with an empty marker list it leaves the camera as
            // it is.
            zoomOverlaysToSpan();
        }
    }

    public void zoomOverlaysToSpan() {
        if (baiduMap != null && diyMarkerList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (DIYMarker diyMarker : diyMarkerList) {
                if (diyMarker instanceof DIYMarker)
                    builder.include(diyMarker.getMarker().getPosition());
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }

    }

    /**
     * Once a MapView is found, later calls do nothing. Call it after the map fragment's view
     * exists.
     */
    public void setMapControl() {
        if (mapView == null) {
            mapView = getMapView();
            if (mapView != null) {
                baiduMap = mapView.getMap();
                if (baiduMap != null) {
                    baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            // The client callback runs before mapIsLoaded is set, so inside the
                            // callback isMapIsLoaded() still returns false.
                            if (mapLoadedCallback != null) mapLoadedCallback.onMapLoaded();
                            mapIsLoaded = true;
                        }
                    });
                }
            }
        }
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
