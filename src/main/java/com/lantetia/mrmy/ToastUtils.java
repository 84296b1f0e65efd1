package com.lantetia.mrmy;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/** Short toasts, from any screen or from code that holds no context. */
public class ToastUtils {
    private static Application application;

    public static void init(Application application) {
        ToastUtils.application = application;
    }

    public static void show(String text) {
        show(application, text);
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
