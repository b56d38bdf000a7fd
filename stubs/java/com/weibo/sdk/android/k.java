// Stand-in for the Sina Weibo SDK (the dialog error, under the name the callers use): a type only; the stand-in never raises it.
package com.weibo.sdk.android;

public class k extends Exception {
}
