/*
 * Shows a centred consent popup with the privacy text and two clickable titles, each opening a
 * bundled asset page in WebViewActivity. Agreeing stores the "agree" flag, initialises App and
 * opens IndexActivity before dismissing, while refusing dismisses and finishes the host activity.
 * The SDKs start only through the agree button.
 */
package com.lantetia.mrmy.dialog

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.lantetia.mrmy.R
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.ext.SPUtils
import com.lantetia.mrmy.ext.putExtras
import com.lantetia.mrmy.ui.activity.WebViewActivity
import com.lantetia.mrmy.v2.IndexActivity
import com.lxj.xpopup.core.CenterPopupView

/**
 * The consent popup of the first start. 同意 stores the consent, starts the third-party SDKs and
 * opens IndexActivity; 不同意 closes the app. 《隐私政策》 and 《用户协议》 open those pages.
 */
class PrivacyDialog(private val activity: Activity) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_privacy

    override fun onCreate() {
        super.onCreate()
        // link finds the two 《》 titles by indexOf in this text, so they must stay in it word for
        // word.
        val text = "感谢您使用本应用！请您在使用前仔细阅读《隐私政策》和《用户协议》。点击“同意”即表示您已阅读并同意全部条款，" +
                "我们将在您同意后再启用统计和微信登录服务。"
        val content = SpannableString(text)
        // Each call makes one ClickableSpan over the first place its word occurs in the text.
        link(content, "《隐私政策》", "隐私政策", "file:///android_asset/z1.html")
        link(content, "《用户协议》", "用户协议", "file:///android_asset/z2.html")
        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent.text = content
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so the
        // titles would not respond.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        findViewById<View>(R.id.agree).setOnClickListener {
            // The flag is saved first, so a later start that reads "agree" finds it even if the
            // popup is closed by what follows.
            SPUtils.putBoolean("agree", true)
            // App.init gets the Application, not the activity, so what it starts is not tied to
            // this screen.
            App.init(activity.application)
            activity.startActivity(Intent(activity, IndexActivity::class.java).putExtras())
            dismiss()
        }
        findViewById<View>(R.id.disagree).setOnClickListener {
            // The popup is dismissed before the host finishes, so it is not left over a finishing
            // window.
            dismiss()
            activity.finish()
        }
    }

    private fun link(content: SpannableString, word: String, title: String, url: String) {
        // If the word were absent, indexOf would return -1 and setSpan would throw for a negative
        // start.
        val start = content.indexOf(word)
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // WebViewActivity reads the title and url under these same keys and asserts that
                // the url is non-null.
                activity.startActivity(
                    Intent(activity, WebViewActivity::class.java).putExtras("title" to title, "url" to url)
                )
            }
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
