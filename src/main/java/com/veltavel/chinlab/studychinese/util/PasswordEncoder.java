package com.veltavel.chinlab.studychinese.util;

import com.veltavel.chinlab.utils.Md5Util;

import java.security.NoSuchAlgorithmException;

/**
 * Passwords never leave the device in clear: every login, registration and password change sends
 * this digest, and the server stores and compares the same form.
 */
public class PasswordEncoder {

    /**
     * The MD5 digest of the password as 32 lowercase hex characters.
     */
    public static String encode(String password) {
        try {
            return Md5Util.md5(password);
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
