/*
 * Hashes a string with MD5 and returns the 32-character lowercase hex digest, or null if the
 * platform has no MD5.
 */
package com.calsazo.tutor.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    /**
     * md5加密
     */
    public static String md5(String s) {
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that encoding.
            digest.update(s.getBytes());
            byte[] md5Bytes = digest.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // The mask maps the signed byte to 0..255. Values under 16 get a leading zero so
                // that each byte yields exactly two digits; for example, 0x0a becomes "0a".
                int val = ((int) md5Bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            result = hexValue.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
