/*
 * Null-tolerant emptiness test: true for null or a zero-length sequence, so text of only spaces
 * such as " " counts as not empty.
 */
package com.calsazo.tutor.util;

public final class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
