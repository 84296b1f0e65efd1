/*
 * Shows one shared payment dialog at a time and links its confirm button to a WeChat login through
 * LoginUtil. A login result of 1 marks the user as privileged at once. Any other result starts
 * PayUtil.prePay. On success, prePay sets the same flag, stores it in MMKV under "good", posts an
 * OnChangeEvent on EventBus and updates the current Bmob user's email.
 */
package com.lantetia.mrmy;

import android.app.Activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.lantetia.mrmy.app.App;
import com.lantetia.mrmy.ext.OnChangeEvent;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.bean.SHARE_MEDIA;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class DialogUtil {
    /**
     * Shared across calls, and each call to show replaces it, so only the latest dialog is kept.
     */
    public static PayDialog dialog;

    public static void show(final Activity activity, int type) {
        // If dismissing the previous dialog throws, the error is printed and the reference
        // cleared, so a new dialog is still built.
        try {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
                dialog = null;
            }
        } catch (Exception e) {
            dialog = null;
            e.printStackTrace();
        }

        dialog = new PayDialog(activity, type, new PayDialog.Confrim() {
            @Override
            public void confrim() {
                LoginUtil.INSTANCE.login(activity, SHARE_MEDIA.WEIXIN, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        // A result of 1 skips payment and only restores the stored privilege. Any
                        // other value is treated as a fresh login that must pay.
                        if (integer == 1) {
                            App.Companion.setGood(true);
                            MMKV.defaultMMKV().encode("good",true);
                            ToastUtils.show("欢迎回来，尊敬的特权用户");
                            EventBus.getDefault().post(new OnChangeEvent());
                        }else{
                            ToastUtils.show("登录成功,正在启用微信支付...");
                            // The order amount comes from the configured price with dots and then
                            // zeros removed. For example, "6.00" becomes "600" and then "6".
                            PayUtil.INSTANCE.prePay(activity, new OrderBean("解锁无限制使用", App.Companion.getPrice().replace(".", "").replace("0", "")), new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    App.Companion.setGood(true);
                                    MMKV.defaultMMKV().encode("good", true);
                                    EventBus.getDefault().post(new OnChangeEvent());
                                    // The email is made unique on each successful payment from the
                                    // current time in milliseconds. The result of the update is
                                    // ignored.
                                    BmobUser user=BmobUser.getCurrentUser(BmobUser.class);
                                    user.setEmail("abc"+System.currentTimeMillis()+"@126.com");
                                    user.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {}
                                    });
                                    return null;
                                }
                            });
                        }
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ToastUtils.show("登录失败");
                        return null;
                    }
                });
            }
        });
        dialog.show();
    }
}
