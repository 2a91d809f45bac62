/*
 * Small shared helpers: a short toast, a phone-number check delegated to
 * PublicmethodUtils.checkPhone, and a test for Chinese characters.
 */
package com.selnolin.mama.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

public class CommonUtil {

    public static void showToask(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isMobileNO(String mobile) {
        return PublicmethodUtils.checkPhone(mobile);
    }

    public static boolean isContainChinese(String str) {
        // find() is true as soon as any one character lies in U+4E00–U+9FA5, e.g. true for "a药"
        // and false for "abc".
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }
}
