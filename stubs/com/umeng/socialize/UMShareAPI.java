package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the sign-in of Umeng's share SDK, a sign-in service that is not rebuilt here: it
 * signs in one WeChat account for this device, whose openid it makes on the first sign-in.
 */
public class UMShareAPI {
    private final SharedPreferences preferences;

    private UMShareAPI(Context context) {
        preferences = context.getSharedPreferences("umeng_share", Context.MODE_PRIVATE);
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (!preferences.contains("openid")) {
            preferences.edit().putString("openid", UUID.randomUUID().toString()).commit();
        }
        Map<String, String> data = new HashMap<>();
        data.put("openid", preferences.getString("openid", null));
        listener.onComplete(platform, 0, data);
    }
}
