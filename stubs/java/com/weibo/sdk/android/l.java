// Stand-in for the Sina Weibo SDK (the Weibo exception, under the name the callers use): a type only; the stand-in never raises it.
package com.weibo.sdk.android;

public class l extends Exception {
}
