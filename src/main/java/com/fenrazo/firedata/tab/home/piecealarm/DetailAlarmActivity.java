/*
 * Opens the detail screen for one pushed alarm. show puts the system code, fire unit id and alarm
 * bean into the launch intent. The activity then passes that bundle, unchanged, as the arguments
 * of a DetailAlarmFragment placed in its container. initWidget uses the bundle that initBundle
 * stored, so initBundle has to run first.
 */
package com.fenrazo.firedata.tab.home.piecealarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrazo.firedata.R;
import com.fenrazo.firedata.common.base.activity.DetailActivity;
import com.fenrazo.firedata.service.GsonMsgBean;
import com.fenrazo.firedata.tab.home.alarmlist.AlarmListActivity;

public class DetailAlarmActivity extends DetailActivity{
    private Bundle mBundle;
    private DetailAlarmFragment detailAlarmFragment;

    public static void show(Context cxt, Integer sysCode, Integer fireUnitId, GsonMsgBean bean) {
        Intent intent = new Intent(cxt, DetailAlarmActivity.class);
        Bundle bundle = new Bundle();
        // The two ids go in as plain intent extras and the alarm bean goes in through a separate
        // Bundle. putExtras merges that Bundle into the same extras, so all three keys arrive
        // together.
        intent.putExtra(AlarmListActivity.BUNDLE_SYS_CODE,sysCode);
        intent.putExtra(AlarmListActivity.BUNDLE_SYS_FIRE_UNIT_ID,fireUnitId);
        bundle.putParcelable(AlarmListActivity.BUNDLE_ALARM_ONE,bean);
        intent.putExtras(bundle);
        cxt.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mBundle = bundle;
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_container;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        detailAlarmFragment = DetailAlarmFragment.newInstance();
        // Handing over the activity's bundle is what lets DetailAlarmFragment.initBundle read the
        // keys that show wrote.
        detailAlarmFragment.setArguments(mBundle);
        addFragment(R.id.lay_container, detailAlarmFragment);
    }
}
