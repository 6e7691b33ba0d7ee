/*
 * Hashes the UTF-8 bytes of text with MD5.
 */
package com.android.clientengine.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {
    /**
     * @return 32 位小写十六进制, 失败返回 null
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the value positive, and %032x restores leading zeros, so a digest
            // starting 0x0a still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }
}
