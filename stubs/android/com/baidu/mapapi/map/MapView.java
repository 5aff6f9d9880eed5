// Stand-in for the Baidu map SDK, which is not served here: a plain map view with no tiles that keeps
// the overlays the app adds. Only the members the app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Draws no map: it lists the markers as text, and reports the map loaded after its first layout.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final TextView markers;
    private boolean loaded;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        markers = new TextView(context);
        addView(markers);
    }

    public BaiduMap getMap() {
        return map;
    }

    void showOverlays(List<Overlay> overlays, MapStatusUpdate status) {
        StringBuilder text = new StringBuilder();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                text.append(text.length() == 0 ? "" : "\n").append("标记 ").append(marker.getPosition())
                        .append(" 图标 ").append(getResources().getResourceEntryName(marker.icon.resourceId));
            }
        }
        if (status != null) {
            text.append("\n范围 ").append(status.bounds.southwest).append(" ~ ").append(status.bounds.northeast);
        }
        markers.setText(text);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    map.onLoaded();
                }
            });
        }
    }
}
