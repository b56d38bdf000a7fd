/*
 * Wraps an f obtained from f.a(context) and forwards each AMapLocation delivered to
 * a(AMapLocation) to a LocationCallback. The constructor passes this helper to the f with "lbs".
 * stop passes it back, calls a(), and drops the f, so a stopped helper gets no new f. The four
 * android.location listener methods are empty.
 */
package com.calsazo.tutor.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.e;
import com.amap.api.location.f;

/**
 * 高德定位帮助类
 */
public final class AmapLocationHelper implements e {
    private Context context;
    private f locationClient;
    private LocationCallback callback;

    public AmapLocationHelper(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;

        if (locationClient == null) {
            locationClient = f.a(this.context);
            locationClient.a("lbs", this);
        }
    }

    /**
     * A second call finds the field already null and only assigns null again.
     */
    public final void stop() {
        if (locationClient != null) {
            locationClient.a(this);
            locationClient.a();
        }
        locationClient = null;
    }

    @Override
    public final void a(AMapLocation location) {
        if (callback != null) {
            callback.onLocation(location);
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onLocationChanged(Location location) {
    }
}
