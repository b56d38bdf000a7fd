// Stand-in for the AMap location SDK (AMapLocation, with the member names the callers use): a fix with its place names, as the stand-in proxy reads them from settings.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String province;

    String city;

    String district;

    String cityCode;

    String address;

    AMapLocation(String provider) {
        super(provider);
    }

    /** province */
    public String b() {
        return province;
    }

    /** city */
    public String c() {
        return city;
    }

    /** district */
    public String d() {
        return district;
    }

    /** city code */
    public String f() {
        return cityCode;
    }

    /** address */
    public String g() {
        return address;
    }
}
