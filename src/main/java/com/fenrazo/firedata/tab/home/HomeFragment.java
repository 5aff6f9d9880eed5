/*
 * Builds the home tab from two singletons: UiSysSubs supplies the subscribed systems in order, and
 * ArchStore supplies the fire units with alarms under each system code. Pushed ResultProtocolBean
 * alarms are filed into ArchStore and the list is rebuilt, and a UiSysSubs post or a resume also
 * rebuilds it. Banners are fetched once in initData and turned into ViewNewsBanner views. Each
 * rebuild discards and reinflates every row, so the screen mirrors the store as it stands.
 */
package com.fenrazo.firedata.tab.home;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrazo.firedata.R;
import com.fenrazo.firedata.clf.banner.BannerView;
import com.fenrazo.firedata.clf.banner.ViewNewsBanner;
import com.fenrazo.firedata.clf.bean.Banner;
import com.fenrazo.firedata.common.api.remote.CloudApi;
import com.fenrazo.firedata.common.base.fragment.BaseFragment;
import com.fenrazo.firedata.common.bean.SystemSubBean;
import com.fenrazo.firedata.common.bean.base.ResultBean;
import com.fenrazo.firedata.common.utils.gson.GsonHelper;
import com.fenrazo.firedata.service.ResultProtocolBean;
import com.fenrazo.firedata.tab.home.alarmtype.AlarmTypeListActivity;
import com.fenrazo.firedata.tab.home.model.ArchStore;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmFireUnit;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmSys;
import com.fenrazo.firedata.tab.home.model.alarm.AlarmSysWrapper;
import com.fenrazo.firedata.tab.home.piecealarm.DetailAlarmGisActivity;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab: the banners, the subscribed systems and under each the fire units that have alarms,
 * with their unread counts. A fire unit opens its alarm types, its map button its map.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Both views are set in initWidget; showSystems and bannerHandler check getView() before using
     * them.
     */
    private BannerView mBannerView;
    private LinearLayout mSystemsLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept while the tab is detached, so alarms are stored whichever tab is shown.
        EventBus.getDefault().register(this);
    }

    /**
     * Pairs with the register in onCreate, so each fragment instance is registered once; EventBus
     * rejects a second register of the same subscriber.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts change while an alarm screen is open.
        showSystems();
    }

    @Override
    protected void initWidget(View root) {
        mBannerView = (BannerView) root.findViewById(R.id.banner_view);
        mSystemsLayout = (LinearLayout) root.findViewById(R.id.ll_systems);
    }

    /**
     * Draws whatever systems UiSysSubs holds now, which may be none; when its fetch completes, the
     * UiSysSubs event redraws the list.
     */
    @Override
    protected void initData() {
        showSystems();
        CloudApi.getBannerList(bannerHandler);
    }

    /**
     * Delivered on the main thread each time UiSysSubs.init stores a fresh list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UiSysSubs sysSubs) {
        showSystems();
    }

    /**
     * Stores an alarm while the main screen is on top. While an alarm screen is open that screen
     * stores it instead, so each alarm is stored once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultProtocolBean protocolBean) {
        // Skips the alarm when the fragment is detached or its activity is below RESUMED, for
        // example when it is paused behind an alarm screen.
        if (getActivity() == null || !getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        storeAlarm(protocolBean.getSysTypeCode(), protocolBean);
        // An alarm can belong to a second system: codes 3 and 5 file it under both, with an unread
        // count in each, while 3 and 3 file it once.
        if (protocolBean.getOtherSysTypeCode() != protocolBean.getSysTypeCode()) {
            storeAlarm(protocolBean.getOtherSysTypeCode(), protocolBean);
        }
        showSystems();
    }

    private void storeAlarm(int sysCode, ResultProtocolBean protocolBean) {
        // Codes of 0 or below are not filed.
        if (sysCode <= 0) {
            return;
        }
        // A null readType makes ArchStore count every message as unread; it returns null for a
        // null or empty message list, and then no name is set.
        AlarmSysWrapper wrapper = ArchStore.instance().addAlarmList(sysCode,
                Integer.valueOf(protocolBean.getFireUnitId()), protocolBean.getMsg(), null);
        if (wrapper != null) {
            // The name and coordinates from the latest alarm overwrite earlier values.
            wrapper.getFireUnit().setInfo(protocolBean.getFireUnitName(),
                    protocolBean.getFireUnitLatitude(), protocolBean.getFireUnitLongitude());
        }
    }

    private void showSystems() {
        // Without a view, for example before creation or after onDestroyView, there is no layout
        // to fill.
        if (getView() == null) {
            return;
        }
        // Rows are rebuilt from scratch on each call, so repeated calls do not duplicate entries.
        mSystemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final SystemSubBean system : UiSysSubs.instance().getSystems()) {
            TextView title = (TextView) inflater.inflate(R.layout.item_home_system, mSystemsLayout, false);
            title.setText(system.getName());
            mSystemsLayout.addView(title);
            // A system without alarms gets only its title row.
            AlarmSys alarmSys = ArchStore.instance().getMapSysWithFireUnits().get(system.getCode());
            if (alarmSys == null) {
                continue;
            }
            // Fire units appear in the order they first raised an alarm, because AlarmSys keeps a
            // LinkedHashMap; the number shown is the unread total over all alarm types.
            for (final AlarmFireUnit fireUnit : alarmSys.getAlarmFireUnits().values()) {
                View row = inflater.inflate(R.layout.item_home_fire_unit, mSystemsLayout, false);
                ((TextView) row.findViewById(R.id.tv_name)).setText(fireUnit.getName());
                ((TextView) row.findViewById(R.id.tv_unread_count)).setText(String.valueOf(fireUnit.getAlarmCount()));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlarmTypeListActivity.show(mContext, system.getCode(), fireUnit.getId());
                    }
                });
                // The map button sits inside the row but has its own listener, so tapping it opens
                // the map instead of the alarm types.
                row.findViewById(R.id.tv_map).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DetailAlarmGisActivity.show(mContext, fireUnit.getId());
                    }
                });
                mSystemsLayout.addView(row);
            }
        }
    }

    private TextHttpResponseHandler bannerHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Type type = new TypeToken<ResultBean<List<Banner>>>() {
            }.getType();
            ResultBean<List<Banner>> resultBean = GsonHelper.createGson().fromJson(responseString, type);
            // Nothing is shown if the view is gone by the time the response arrives, or if the
            // result is null, unsuccessful or has no data.
            if (getView() == null || resultBean == null || !resultBean.isSuccess() || resultBean.getData() == null) {
                return;
            }
            List<ViewNewsBanner> banners = new ArrayList<>();
            for (Banner banner : resultBean.getData()) {
                ViewNewsBanner view = new ViewNewsBanner(mContext);
                // Glide is bound to this fragment, so image loads follow its lifecycle.
                view.initData(Glide.with(HomeFragment.this), banner);
                banners.add(view);
            }
            mBannerView.setBannerViews(banners);
        }
    };
}
