/*
 * Shows the splash screen, fills twelve data lists on App and then moves on to IndexActivity. If
 * the "agree" preference is already true, a launch of IndexActivity is posted to run 1000 ms
 * later. Otherwise a PrivacyDialog is shown that back presses and outside taps cannot dismiss, and
 * no launch is scheduled here. In both branches init fills the App fields synchronously, so the
 * posted launch, which cannot run before onCreate returns, finds them set. onDestroy clears the
 * handler so a pending launch does not fire after the activity is gone.
 */
package com.lantetia.mrmy.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.dialog.PrivacyDialog
import com.lantetia.mrmy.ext.Data
import com.lantetia.mrmy.ext.SPUtils
import com.lantetia.mrmy.ext.get
import com.lantetia.mrmy.ext.putExtras
import com.lantetia.mrmy.v2.IndexActivity

import java.io.BufferedReader
import java.io.InputStreamReader

class StartActivity : AppCompatActivity() {

    /**
     * Bound to the main looper, so posted work runs on the UI thread, and only after the current
     * onCreate has finished.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SPUtils.getBoolean("agree", false)) {
            handler.postDelayed({
                startActivity(Intent(this, IndexActivity::class.java).putExtras())
            }, 1000)
            init()
        } else {
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    PrivacyDialog(
                        this
                    )
                )
                .show()
            init()
        }
    }

    private fun init() {
        // Only .json files in the asset root are considered. Names not matched below are ignored,
        // and a category whose file is absent keeps its current App value. For each matched file,
        // the value returned by get for the bare key is used first, and the asset is parsed only
        // when that returns null.
        assets.list("")?.let { files ->
            files.filter { it.endsWith(".json") }.forEach {
                when (it) {
                    "lizhi.json" -> {
                        App.lizhiData = get("lizhi") ?: getData("lizhi", it)
                    }

                    "rensheng.json" -> {
                        App.renshengData = get("rensheng") ?: getData("rensheng", it)
                    }

                    "xuexi.json" -> {
                        App.xuexiData = get("xuexi") ?: getData("xuexi", it)
                    }

                    "zuoren.json" -> {
                        App.zuorenData = get("zuoren") ?: getData("zuoren", it)
                    }

                    "zhuanzhu.json" -> {
                        App.zhuanzhuData = get("zhuanzhu") ?: getData("zhuanzhu", it)
                    }

                    "shijian.json" -> {
                        App.shijianData = get("shijian") ?: getData("shijian", it)
                    }

                    "daode.json" -> {
                        App.daodeData = get("daode") ?: getData("daode", it)
                    }

                    "zhiyu.json" -> {
                        App.zhiyuData = get("zhiyu") ?: getData("zhiyu", it)
                    }

                    "aiqing.json" -> {
                        App.aiqingData = get("aiqing") ?: getData("aiqing", it)
                    }

                    "aiguo.json" -> {
                        App.aiguoData = get("aiguo") ?: getData("aiguo", it)
                    }

                    "zhihui.json" -> {
                        App.zhihuiData = get("zhihui") ?: getData("zhihui", it)
                    }

                    "leguan.json" -> {
                        App.leguanData = get("leguan") ?: getData("leguan", it)
                    }
                }
            }
        }
    }

    /**
     * Parses the asset as a JSON array of Data using a TypeToken. Gson builds an ArrayList for a
     * List type, which satisfies the MutableList return type.
     */
    private fun getData(key: String, fileName: String): MutableList<Data> {
        val json = readText(fileName)
        return gson.fromJson(json, object : TypeToken<List<Data>>() {}.type)
    }

    private fun readText(fileName: String): String {
        // The asset bytes are decoded as GBK, so the JSON files must be stored in that encoding to
        // read correctly.
        val inputStreamReader = InputStreamReader(assets.open(fileName), "GBK")
        val reader = BufferedReader(inputStreamReader)
        val buffer = StringBuffer("")
        var str: String?
        reader.use {
            // readLine strips line terminators and the lines are appended with nothing between
            // them, so "[{..},\n{..}]" becomes "[{..},{..}]". The use block closes the reader and
            // the asset stream even if reading throws.
            while (reader.readLine().also { str = it } != null) {
                buffer.append(str)
            }
        }
        return buffer.toString()
    }

    override fun onDestroy() {
        // Drops the pending IndexActivity launch when the activity is destroyed within the 1000 ms
        // delay.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
