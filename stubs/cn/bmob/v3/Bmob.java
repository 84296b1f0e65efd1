package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the Bmob SDK, whose served build is empty: keeps the accounts on the device. */
public class Bmob {
    private static Context context;

    public static void initialize(Context context, String appKey) {
        Bmob.context = context.getApplicationContext();
    }

    static SharedPreferences accounts() {
        return context.getSharedPreferences("bmob_accounts", Context.MODE_PRIVATE);
    }
}
