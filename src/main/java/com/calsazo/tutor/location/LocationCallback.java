/*
 * Receives each AMapLocation that AmapLocationHelper passes on.
 */
package com.calsazo.tutor.location;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
    public void onLocation(AMapLocation location);
}
