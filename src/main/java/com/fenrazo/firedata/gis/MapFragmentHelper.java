/*
 * Creates a Baidu SupportMapFragment with the compass and zoom controls off, and supplies alarm
 * markers for OverlaysManager to draw. Callers first run one of the init methods, which loads the
 * marker icons and creates an empty pending list. addOverlay then queues MarkerOptions built from
 * an alarm code, and the inherited addOverlayListToMap moves that queue onto the map through
 * getDiyOverlayOptions. Once markers are drawn, updatePointBitMap finds one by its flag and swaps
 * its icon. recycleBitMap releases the icons, so init must run again before icons are looked up.
 */
package com.fenrazo.firedata.gis;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.fenrazo.firedata.R;

import java.util.ArrayList;
import java.util.List;

public class MapFragmentHelper extends OverlaysManager {

    private SupportMapFragment mSupportMapFragment;
    private List<DIYOverlayOptions> mNewestOverlayOptions;
    private BitmapDescriptor mBitmapDescriptor;
    private BitmapDescriptor[] bitmapDescriptors;

    /**
     * Only the map's initial target is set from latLng; the zoom is not set here.
     */
    public void init(LatLng latLng) {
        initPrivate();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        BaiduMapOptions bo = new BaiduMapOptions()
                .mapStatus(builder.build())
                .compassEnabled(false)
                .zoomControlsEnabled(false);
        mSupportMapFragment = SupportMapFragment.newInstance(bo);
    }

    /**
     * Same as init(LatLng) but without an initial map center.
     */
    public void init() {
        initPrivate();
        BaiduMapOptions bo = new BaiduMapOptions()
                .compassEnabled(false)
                .zoomControlsEnabled(false);
        mSupportMapFragment = SupportMapFragment.newInstance(bo);
    }

    /**
     * Shared by both init methods. It must run before addOverlay, because it creates the pending
     * list and the icons that addOverlay reads.
     */
    private void initPrivate() {
        mNewestOverlayOptions = new ArrayList<>();
        mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_normal);
        // Index i holds the icon for alarm code i+1. For example, code 6 (TYPE_Fault) maps to
        // index 5, the fault icon. Codes 1, 4, 5 and 7 use the fire icon, and codes 8 and 9 use
        // the normal icon.
        bitmapDescriptors = new BitmapDescriptor[9];
        for (int i = 0; i < bitmapDescriptors.length; i++) {
            switch (i) {
                case 0:
                    bitmapDescriptors[i] = BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_fire);
                    break;
                case 1:
                    bitmapDescriptors[i] = BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_report_alarm);
                    break;
                case 2:
                    bitmapDescriptors[i] = BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_linkage);
                    break;
                case 3:
                    bitmapDescriptors[i] = BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_fire);
                    break;
                case 4:
                    bitmapDescriptors[i] = BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_fire);
                    break;
                case 5:
                    bitmapDescriptors[i] = BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_fault);
                    break;
                case 6:
                    bitmapDescriptors[i] = BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_fire);
                    break;
                case 7:
                    bitmapDescriptors[i] = BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_normal);
                    break;
                case 8:
                    bitmapDescriptors[i] = BitmapDescriptorFactory.fromResource(R.drawable.bg_marker_normal);
                    break;
            }
        }
    }

    /**
     * Releases every icon. Afterwards bitmapDescriptors is null, so any lookup for codes 1 to 9
     * needs init to run again first.
     */
    public void recycleBitMap() {
        mBitmapDescriptor.recycle();
        for (BitmapDescriptor bitmapDescriptor : bitmapDescriptors) {
            bitmapDescriptor.recycle();
        }
        bitmapDescriptors = null;
    }

    /**
     * Searches only markers already on the map, not the options still queued by addOverlay. For
     * the first marker whose flag matches, it checks that state is a valid code different from the
     * current one. If so, it sets the matching icon and records the new state. Example: a marker
     * at state 10 given state 6 gets bitmapDescriptors[5], the fault icon.
     */
    public void updatePointBitMap(int flag, int state) {
        if (diyMarkerList != null && diyMarkerList.size() > 0) {
            for (DIYMarker m : diyMarkerList) {
                if (m.getFlag() == flag) {
                    // States outside TYPE_FireAlarm to TYPE_STATE_NORMAL, or equal to the current
                    // state, leave the icon unchanged.
                    if (state != m.getMarkerState() && (state >= AlarmType.TYPE_FireAlarm
                            && state <= AlarmType.TYPE_STATE_NORMAL)) {
                        BitmapDescriptor mbd;
                        // Code 10 uses the separate normal icon; codes 1 to 9 index the array at
                        // state minus one.
                        if (state == AlarmType.TYPE_STATE_NORMAL) mbd = mBitmapDescriptor;
                        else mbd = bitmapDescriptors[state - 1];
                        m.getMarker().setIcon(mbd);
                        m.setMarkerState(state);
                    }
                    // Returns after the first flag match even when the state was unchanged, so
                    // later markers with the same flag are not touched.
                    return;
                }
            }
        }
    }

    //添加一个点
    public void addOverlay(int flag, int state, double x, double y) {
        // A code outside 1 to 10 queues nothing and gives no error.
        if (state >= AlarmType.TYPE_FireAlarm && state <= AlarmType.TYPE_STATE_NORMAL) {
            BitmapDescriptor mbd;
            if (state == AlarmType.TYPE_STATE_NORMAL) mbd = mBitmapDescriptor;
            else mbd = bitmapDescriptors[state - 1];
            // x is passed as latitude and y as longitude, following LatLng's constructor order.
            LatLng point = new LatLng(x, y);
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(point)
                    .icon(mbd);
            DIYOverlayOptions mDIYOverlayOptions = new DIYOverlayOptions();
            mDIYOverlayOptions.setFlag(flag);
            mDIYOverlayOptions.setOverlayOptions(overlayOptions);
            mDIYOverlayOptions.setMarkerState(state);
            // The marker is only queued here. It appears on the map when addOverlayListToMap runs,
            // and that call also empties this list.
            mNewestOverlayOptions.add(mDIYOverlayOptions);
        }
    }

    public SupportMapFragment getMapFragment() {
        return mSupportMapFragment;
    }

    /**
     * Returns the live pending list, not a copy, which OverlaysManager clears after drawing.
     */
    @Override
    public List<DIYOverlayOptions> getDiyOverlayOptions() {
        return mNewestOverlayOptions;
    }

    /**
     * Requires an init method to have run first. If this returns null, setMapControl keeps mapView
     * null and tries again on its next call.
     */
    @Override
    protected MapView getMapView() {
        return mSupportMapFragment.getMapView();
    }
}
