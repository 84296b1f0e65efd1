package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng's page analytics (see UMConfigure): nothing is recorded or sent. */
public class MobclickAgent {
    public enum PageMode {
        LEGACY_AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
