package com.calsazo.tutor.util;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;

/**
 * The id this install binds to the user's account: the system's ANDROID_ID where it is usable,
 * otherwise a random one.
 */
public final class DeviceUtil {

    /** The ANDROID_ID many old devices share, so it names no single device. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private DeviceUtil() {
    }

    /**
     * A usable id has at least 8 letters or digits (dashes allowed) and is not all zeros.
     */
    public static boolean isValid(String id) {
        if (id == null || !id.matches("[0-9A-Za-z-]{8,}")) {
            return false;
        }
        return !id.replace("-", "").matches("0+") && !SHARED_ANDROID_ID.equalsIgnoreCase(id);
    }

    public static String createDeviceId(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (isValid(androidId)) {
            return androidId;
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The form sent to the server: lower case, without dashes or spaces. Null stays null.
     */
    public static String formatDeviceId(String id) {
        if (id == null) {
            return null;
        }
        return id.trim().replace("-", "").replace(" ", "").toLowerCase(Locale.US);
    }
}
