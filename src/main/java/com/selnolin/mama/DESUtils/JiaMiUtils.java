package com.selnolin.mama.DESUtils;

public class JiaMiUtils {
    public static String key;
    public static String iv;
    public static String DESIV;
    public static long time;

    //由时间和appkey的MD5片段生成key
    public static String getkey(String jiurl, String appck) {
        StringBuffer navs3 = new StringBuffer(MD5Utils.md5Password(jiurl, 1));
        String aus3 = navs3.toString().substring(0, 8);
        String atnavs3 = aus3.toUpperCase() + appck;
        StringBuffer navs5 = new StringBuffer(MD5Utils.md5Password(atnavs3, 1));
        String Keypass = navs5.toString().substring(12, 20);

        return Keypass.toLowerCase();

    }

    //由时间和appsecret的MD5片段生成iv
    public static String getiv(String jiurl, String appsc) {
        StringBuffer tiarvv7 = new StringBuffer(MD5Utils.md5Password(jiurl, 1));
        String tiarvvs3 = tiarvv7.substring(12, 20);
        String tiarvvs5 = tiarvvs3.toLowerCase() + appsc;
        StringBuffer tiarvvs4 = new StringBuffer(MD5Utils.md5Password(tiarvvs5, 1));
        String tiarvvs6 = tiarvvs4.substring(24, 32);
        String Keypass = tiarvvs6.toUpperCase();

        return Keypass;
    }
}
