// Stand-in for the Alipay SDK (the pay result parser, under the names the callers use): reads resultStatus and memo out of a "key={value};…" pay answer.
package com.alipay.android.app.a;

public class c {

    private final String raw;

    public c(String raw) {
        this.raw = raw;
    }

    public b a() {
        b result = new b();
        result.a = value("resultStatus");
        result.c = value("memo");
        return result;
    }

    /** The text between the braces after key={, or null when the key is absent. */
    private String value(String key) {
        if (raw == null) {
            return null;
        }
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int end = raw.indexOf('}', start);
        return end < 0 ? raw.substring(start) : raw.substring(start, end);
    }
}
