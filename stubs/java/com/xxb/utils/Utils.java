// Stand-in for the whiteboard player host program (Utils): the stand-in players open both board formats, so every device counts as version 2.
package com.xxb.utils;

import android.app.Activity;

public class Utils {

    public static int getWBVersionByDevice(Activity activity) {
        return 2;
    }
}
