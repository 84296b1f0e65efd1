package com.umeng.socialize.bean;

/** Stand-in for the platforms of Umeng's share SDK: the app signs in with WeChat only. */
public enum SHARE_MEDIA {
    WEIXIN
}
