package com.calsazo.tutor.util;

/**
 * App-wide constants and the flags screens leave for each other while the process lives.
 */
public final class AppConfig {

    /** Intent extra: the path of the image a preview screen shows. */
    public static final String KEY_IMAGE_PATH = "image_path";

    /** Load mode of a list task that appends the next page ("loadmore"). */
    public static final String MODE_APPEND = "loadmore";

    /**
     * A Weibo share was started, so the next activity result belongs to the share's sign-in
     * and is handed to ShareManager (once).
     */
    public static boolean weiboShare = false;

    /** The kind of text the last WeChat share used (ShareDialog's shareType). */
    public static int shareType = 0;

    /** An update is waiting, so the settings row shows its badge. */
    public static boolean showSettingBadge = false;

    /** The sign-in screens were opened for a request that needs a signed-in user. */
    public static boolean loginTriggered = false;

    /** The settings screen closed to go back to sign-in. */
    public static boolean exitedToLogin = false;

    /** The profile was changed on the server, so screens showing it reload it. */
    public static boolean userInfoChanged = false;

    /** The account reply of the personal detail screen arrived. */
    public static boolean accountLoaded = false;

    /** The home screen is no longer in front. */
    public static boolean awayFromHome = false;

    /** A profile change request was answered. */
    public static boolean mode = false;

    /** The last device-binding request of the home screen succeeded. */
    public static boolean statusRequestSucceeded = false;

    /** Network state handed to the education page when it is built. */
    public static boolean networkAvailable = true;

    /** Suppresses the personal page's rebuild on its next resume. */
    public static boolean skipRefresh = false;

    private AppConfig() {
    }
}
