// Stand-in for the Eguan analytics SDK (ServiceManager): starts no monitoring, records nothing and sends nothing.
package com.eguan.drivermonitor.manager;

import android.content.Context;

public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void startProgress(Context context, String appKey, String userId) {
    }
}
