/*
 * Shows a map with a marker for a single fire unit. show passes the unit id and initBundle reads
 * it. initWidget creates a MapFragmentHelper, queues the unit's marker, adds the map fragment and
 * registers a callback that draws the queued overlays once the map loads. onStart applies the map
 * controls and onDestroy recycles the helper's bitmaps; both rely on initWidget having created the
 * helper.
 */
package com.fenrazo.firedata.tab.home.piecealarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.activity.DetailActivity;
import com.fenrazo.firedata.gis.MapFragmentHelper;
import com.fenrazo.firedata.gis.OverlaysManager;
import com.fenrazo.firedata.tab.home.model.ArchStore;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmFireUnit;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmSys;

public class DetailAlarmGisActivity extends DetailActivity {
    public static final String BUNDLE_FIREUNITID = "BUNDLE_FIREUNITID";
    private Integer fireUnitId;

    public static void show(Context context,Integer fireUnitId) {
        Intent intent = new Intent(context, DetailAlarmGisActivity.class);
        intent.putExtra(BUNDLE_FIREUNITID,fireUnitId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_back_detail;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // getInt returns 0 when the extra is absent, so the search in placeFireUnit would then
        // look for unit id 0.
        fireUnitId = bundle.getInt(BUNDLE_FIREUNITID);
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mapFragmentHelper = new MapFragmentHelper();
        mapFragmentHelper.init();
        // The marker is queued before the map fragment is added; it is only drawn when onMapLoaded
        // calls addOverlayListToMap.
        placeFireUnit();
        addFragment(R.id.lay_container, mapFragmentHelper.getMapFragment());
        mapFragmentHelper.setMapLoadedCallback(new OverlaysManager.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapFragmentHelper.addOverlayListToMap();
            }
        });
    }

    /**
     * Created in initWidget and used again by onStart and onDestroy.
     */
    MapFragmentHelper mapFragmentHelper;

    /**
     * Queues the fire unit's marker at the location its pushed alarms carry, with the icon of its
     * latest alarm state.
     */
    private void placeFireUnit() {
        // Systems are checked in map iteration order. A unit that lacks either coordinate in one
        // system does not stop the search; the first system that holds it with both coordinates
        // wins. If no system does, no marker is queued.
        for (AlarmSys alarmSys : ArchStore.instance().getMapSysWithFireUnits().values()) {
            AlarmFireUnit fireUnit = alarmSys.getAlarmFireUnits().get(fireUnitId);
            if (fireUnit != null && fireUnit.getLatitude() != null && fireUnit.getLongitude() != null) {
                mapFragmentHelper.addOverlay(fireUnitId, fireUnit.getLatestState(),
                        Double.parseDouble(fireUnit.getLatitude()), Double.parseDouble(fireUnit.getLongitude()));
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapFragmentHelper.setMapControl();
    }

    @Override
    protected void onDestroy() {
        // Bitmaps are recycled before the base class tears down the activity.
        mapFragmentHelper.recycleBitMap();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_switch, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
