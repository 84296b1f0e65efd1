package com.umeng.socialize;

/** Stand-in for the configuration of Umeng's share SDK (not served here): keeps the WeChat keys. */
public class PlatformConfig {
    public static String fileProvider;
    public static String weixinId;
    public static String weixinKey;

    public static void setWXFileProvider(String authority) {
        fileProvider = authority;
    }

    public static void setWeixin(String id, String key) {
        weixinId = id;
        weixinKey = key;
    }
}
