/*
 * Shared static state: the request method constant, plus mutable values that one screen writes and
 * another reads.
 */
package com.selnolin.mama.share;

import com.yolanda.nohttp.RequestMethod;

public class Const {
    public static final RequestMethod POST = RequestMethod.POST;

    // 注册时所选区域（省、市、县）和地图位置
    public static String pName, cName, tName;
    public static String lat, lon;

    // 商务经理设备的位置（未定位时为 0,0）和可扫码范围（米）
    public static Double m_lat = 0.0, m_lon = 0.0;
    public static String fanwei;
}
