/*
 * Derives an eight-character key and iv from a time string combined with an app id or app secret.
 * Each value is built by hashing twice with MD5Utils.md5Password and slicing fixed ranges, and
 * neither method reads or writes the public static fields.
 */
package com.selnolin.mama.DESUtils;

public class JiaMiUtils {
    public static String key;
    public static String iv;
    public static String DESIV;
    public static long time;

    //由时间和appkey的MD5片段生成key
    public static String getkey(String time, String appId) {
        String timeMd5 = MD5Utils.md5Password(time, 1);
        String keySeed = timeMd5.substring(0, 8).toUpperCase() + appId;
        String seedMd5 = MD5Utils.md5Password(keySeed, 1);

        // Characters 12 to 19 of the second hash, lower-cased; substring throws if that hash is
        // shorter than 20 characters.
        return seedMd5.substring(12, 20).toLowerCase();

    }

    //由时间和appsecret的MD5片段生成iv
    public static String getiv(String time, String appSecret) {
        String timeMd5 = MD5Utils.md5Password(time, 1);
        String ivSeed = timeMd5.substring(12, 20).toLowerCase() + appSecret;
        String seedMd5 = MD5Utils.md5Password(ivSeed, 1);

        // Characters 24 to 31, upper-cased, so the second hash must be at least 32 characters
        // long.
        return seedMd5.substring(24, 32).toUpperCase();
    }
}
