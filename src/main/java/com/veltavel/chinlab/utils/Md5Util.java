/*
 * Computes an MD5 hash of a string and returns it as 32 lowercase hex characters, two per digest
 * byte.
 */
package com.veltavel.chinlab.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String text) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so for non-ASCII text the hash depends on
        // it.
        messageDigest.update(text.getBytes());
        return toHex(messageDigest.digest());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns a negative byte into 0 to 255, e.g. -1 becomes 255, "ff"; values below
            // 16, e.g. 10, get a leading zero, "0a".
            int num = b & 0xFF;
            if (num < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(num));
        }
        return sb.toString();
    }

}
