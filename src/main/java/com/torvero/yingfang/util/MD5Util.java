/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, two per
 * byte via "%02x". The input bytes come from the platform default charset, and a missing MD5
 * provider is rethrown as an unchecked exception.
 */
package com.torvero.yingfang.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String getMD5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            byte[] digest1 = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest1) {
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
