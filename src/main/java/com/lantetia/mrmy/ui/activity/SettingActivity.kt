/*
 * Settings screen with a back button and several entries. One entry opens MyRecordActivity. Two
 * entries open WebViewActivity with a title and a bundled asset page. Another entry opens an
 * external chat link. The screen also shows the installed version name, read once during
 * initialization.
 */
package com.lantetia.mrmy.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import com.lantetia.mrmy.basic.BaseActivity
import com.lantetia.mrmy.databinding.ActivitySettingBinding
import com.lantetia.mrmy.ext.putExtras

class SettingActivity : BaseActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate) {
    override fun initialization() {
        binding.back.setOnClickListener {
            finish()
        }
        binding.s0.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    MyRecordActivity::class.java
                ).putExtras()
            )
        }
        // The titles passed here mean "Privacy Policy" and, in the next listener, "User
        // Agreement". WebViewActivity receives both extras through putExtras.
        binding.s1.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    WebViewActivity::class.java
                ).putExtras("title" to "隐私政策","url" to "file:///android_asset/z1.html")
            )
        }
        binding.s2.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    WebViewActivity::class.java
                ).putExtras("title" to "用户协议","url" to "file:///android_asset/z2.html")
            )
        }
        // This is an implicit ACTION_VIEW on a custom scheme. If no installed app handles it,
        // startActivity throws, and the catch shows a toast instead of crashing.
        binding.s3.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")
                    )
                )
            } catch (e: Exception) {
                Toast.makeText(this, "没有安装QQ", Toast.LENGTH_SHORT).show()
            }
        }
        binding.version.text = versionName()
    }

    /**
     * Looks up this app's own package with no flags. If the lookup throws NameNotFoundException,
     * the stack trace is printed and an empty string is shown.
     */
    private fun versionName(): String {
        try {
            return packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }
}
