// Stand-in for the AMap location SDK (the location listener, under the name the callers use): receives the fixes the stand-in proxy gives.
package com.amap.api.location;

import android.location.LocationListener;

public interface e extends LocationListener {

    void a(AMapLocation location);
}
