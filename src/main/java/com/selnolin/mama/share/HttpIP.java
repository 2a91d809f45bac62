/*
 * Holds the server base address; IP appends api to it once, at class load.
 */
package com.selnolin.mama.share;

public class HttpIP {
    // 服务器地址，由系统属性 mama.server 设置，默认本机
    public static String IPurl = System.getProperty("mama.server", "http://127.0.0.1:8086/");
    public static String IP = IPurl + "api";
}
