/*
 * Routes the jsbridge library's debug logging into the app's Logger, mapping each of the five
 * levels (error, warn, info, debug, verbose) to the Logger method of the same level, with tag and
 * message passed unchanged.
 */
package com.calsazo.util;

import com.github.lzyzsd.jsbridge.IDebug;
import com.calsazo.tutor.util.Logger;

public final class DebugLogger implements IDebug {

    @Override
    public final void e(String tag, String msg) {
        Logger.error(tag, msg);
    }

    @Override
    public final void w(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    @Override
    public final void i(String tag, String msg) {
        Logger.info(tag, msg);
    }

    @Override
    public final void d(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    @Override
    public final void v(String tag, String msg) {
        Logger.verbose(tag, msg);
    }
}
