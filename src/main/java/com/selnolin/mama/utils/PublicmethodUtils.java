/*
 * Stateless helpers: phone-number validation, JPEG-and-Base64 encoding of a bitmap, a connectivity
 * check, and splitting a year-month string.
 */
package com.selnolin.mama.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class PublicmethodUtils {

    // 11 位手机号，1 开头
    public static boolean checkPhone(String phone) {
        // Needs exactly 11 digits: 1, then 3–9, then nine more. A number starting with 12, or one
        // with 10 digits, fails; null gives false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100; NO_WRAP keeps the Base64 text on one line with no newline characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // "yyyy-MM" 的年
    public static String getYear(String date) {
        // Characters 0–3; input shorter than 4 characters throws StringIndexOutOfBoundsException.
        return date.substring(0, 4);
    }

    // "yyyy-MM" 的月
    public static String getMonth(String date) {
        // Characters 5–6, skipping the separator at index 4; the input needs at least 7
        // characters.
        return date.substring(5, 7);
    }
}
