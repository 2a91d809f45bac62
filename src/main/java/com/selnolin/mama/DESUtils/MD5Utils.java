/*
 * Produces an iterated MD5 digest where each round hashes the previous round's 32-character
 * lowercase hex text, not raw bytes.
 */
package com.selnolin.mama.DESUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    // 对字符串做 times 次 MD5，返回 32 位小写十六进制
    public static String md5Password(String password, int times) {
        // With times zero or negative the loop never runs and the input comes back unchanged. With
        // times 2 the second round hashes the hex string of the first digest.
        String result = password;
        try {
            for (int i = 0; i < times; i++) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(result.getBytes("UTF-8"));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // b & 0xff maps the signed byte to 0..255, so each byte gives exactly two hex
                    // digits.
                    hex.append(String.format("%02x", b & 0xff));
                }
                result = hex.toString();
            }
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rethrown unchecked and callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return result;
    }
}
