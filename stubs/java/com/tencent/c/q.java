// Small working replacement for the Tencent SDK's text utility (com.tencent.c.q, an obfuscated name): the emptiness check
// the code borrows from it.
package com.tencent.c;

public final class q {

    private q() {
    }

    /** True when the text is null or has no characters. */
    public static boolean e(String text) {
        return text == null || text.length() == 0;
    }
}
