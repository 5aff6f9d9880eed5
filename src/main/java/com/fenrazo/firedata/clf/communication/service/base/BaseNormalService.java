/*
 * Registers each service with the default EventBus when it is created and unregisters it when it
 * is destroyed, so subclasses can declare subscriber methods. The isRegistered checks keep a
 * repeated call from registering twice or failing.
 */
package com.fenrazo.firedata.clf.communication.service.base;

import android.app.Service;

import org.greenrobot.eventbus.EventBus;

/**
 * A plain service that receives EventBus events while it lives, like BaseJobService.
 */
public abstract class BaseNormalService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
