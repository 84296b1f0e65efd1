package com.lantetia.mrmy

import android.app.Activity
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Signs in with WeChat, then to the Bmob account named by the WeChat openid, signing it up when
 * there is none. onLogin gets 1 for an account that DialogUtil marked after a payment (its email),
 * else 0; a failed or cancelled step calls onFail.
 */
object LoginUtil {
    fun login(activity: Activity, platform: SHARE_MEDIA, onLogin: (Int) -> Unit, onFail: () -> Unit) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                val openid = data["openid"] ?: return onFail()
                val user = BmobUser()
                user.username = openid
                user.setPassword(openid)
                user.login(SaveListener<BmobUser> { result, e ->
                    if (e == null) {
                        onLogin(if (result.email.isNullOrEmpty()) 0 else 1)
                    } else {
                        user.signUp(SaveListener<BmobUser> { _, error ->
                            if (error == null) onLogin(0) else onFail()
                        })
                    }
                })
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) = onFail()

            override fun onCancel(platform: SHARE_MEDIA, action: Int) = onFail()
        })
    }
}
