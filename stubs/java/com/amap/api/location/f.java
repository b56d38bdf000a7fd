// Stand-in for the AMap location SDK (the location manager proxy, under the name the callers use): there is no location service, so it reports the fix
// given by settings (system properties tutor.location.lat / .lon, with .province, .city, .district, .citycode, .address; or the environment variables
// TUTOR_LOCATION_LAT, TUTOR_LOCATION_LON …), once per request on the main thread, and none when lat/lon are unset.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;

public class f {

    private final Handler handler;

    private f(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static f a(Context context) {
        return new f(context);
    }

    /** Request updates: the fix from the settings, if any, arrives on the main thread. */
    public void a(String provider, final e listener) {
        final AMapLocation fix = readFix(provider);
        if (fix == null) {
            return;
        }
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.a(fix);
            }
        }, listener, android.os.SystemClock.uptimeMillis());
    }

    /** Remove updates for this listener. */
    public void a(e listener) {
        handler.removeCallbacksAndMessages(listener);
    }

    /** Destroy. */
    public void a() {
        handler.removeCallbacksAndMessages(null);
    }

    private static AMapLocation readFix(String provider) {
        String lat = setting("lat");
        String lon = setting("lon");
        if (lat == null || lon == null) {
            return null;
        }
        AMapLocation fix = new AMapLocation(provider);
        try {
            fix.setLatitude(Double.parseDouble(lat.trim()));
            fix.setLongitude(Double.parseDouble(lon.trim()));
        } catch (NumberFormatException ex) {
            return null;
        }
        fix.setTime(System.currentTimeMillis());
        fix.province = setting("province");
        fix.city = setting("city");
        fix.district = setting("district");
        fix.cityCode = setting("citycode");
        fix.address = setting("address");
        return fix;
    }

    private static String setting(String name) {
        String value = System.getProperty("tutor.location." + name);
        if (value == null || value.isEmpty()) {
            value = System.getenv("TUTOR_LOCATION_" + name.toUpperCase(java.util.Locale.ROOT));
        }
        return value == null || value.isEmpty() ? null : value;
    }
}
