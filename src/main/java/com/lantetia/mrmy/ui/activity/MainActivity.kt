/*
 * Home screen that opens category pages, saves user-typed entries and shows a quote on each visit.
 * Twelve views open ContentActivity with an "index" extra, and a settings view opens
 * SettingActivity. Submitted text goes to the front of the shared App.myData list, which is then
 * saved under "userdata". A page fetched through HttpUtil is loaded into the web view. On every
 * resume, a pinned MMKV value or a random quote from the twelve App lists is shown, so mmkv must
 * be assigned in initialization before onResume reads it.
 */
package com.lantetia.mrmy.ui.activity

import android.content.Intent
import android.widget.Toast
import com.lantetia.mrmy.HttpUtil
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.basic.BaseActivity
import com.lantetia.mrmy.databinding.ActivityMainBinding
import com.lantetia.mrmy.ext.Data
import com.lantetia.mrmy.ext.putExtras
import com.lantetia.mrmy.ext.save
import com.tencent.mmkv.MMKV
import kotlin.random.Random

class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {

    private lateinit var mmkv: MMKV

    override fun initialization() {
        mmkv = MMKV.defaultMMKV()
        // Each listener passes a fixed index from 1 to 12 in the order below. The numbers do not
        // follow the digits in the view names: tt4 sends 3 and ttz4 sends 9.
        binding.t1.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 1))
        }
        binding.t2.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 2))
        }
        binding.tt4.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 3))
        }
        binding.t5.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 4))
        }
        binding.t6.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 5))
        }
        binding.r1.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 6))
        }
        binding.tz1.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 7))
        }
        binding.tz2.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 8))
        }
        binding.ttz4.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 9))
        }
        binding.tz5.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 10))
        }
        binding.tz6.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 11))
        }
        binding.rz1.setOnClickListener {
            startActivity(Intent(this, ContentActivity::class.java).putExtras("index" to 12))
        }
        binding.ok.setOnClickListener {
            val text = binding.edit.text.toString()
            // Only input of three or more characters is accepted. For example, "ab" falls through
            // to the "too short or empty" toast.
            if (text.isNotEmpty() && text.length >= 3) {
                val data = Data(text, "", 0, false, true)
                // Both branches insert at index 0, so the newest entry is first. Each then saves
                // the whole list and clears the field. The empty-list branch skips the duplicate
                // scan.
                if (App.myData.isEmpty()) {
                    Toast.makeText(this, "添加成功，请至[我的记录]中查看", Toast.LENGTH_SHORT).show()
                    App.myData.add(0, data)
                    save(App.myData, "userdata")
                    binding.edit.setText("")
                } else {
                    // The duplicate test is an exact, case-sensitive match against every stored
                    // entry's content. A repeat shows an "already added" toast and changes
                    // nothing.
                    if (App.myData.map {
                            it.content
                        }.contains(text)) {
                        Toast.makeText(this, "您已经添加过该内容了", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "添加成功，请至[我的记录]中查看", Toast.LENGTH_SHORT).show()
                        App.myData.add(0, data)
                        save(App.myData, "userdata")
                        binding.edit.setText("")
                    }
                }
            } else {
                Toast.makeText(this, "内容太短或不能为空", Toast.LENGTH_SHORT).show()
            }
        }
        binding.setting.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java).putExtras())
        }
        // The string given to the callback is loaded as a URL, with JavaScript turned on just
        // before loading.
        HttpUtil.getHtml("https://www.quotes-app.example/mingyan.html") {
            binding.webview.settings.javaScriptEnabled = true
            binding.webview.loadUrl(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // A pinned quote stored under "top" takes priority over a random one
        if (mmkv.contains("top")) {
            binding.randomContent.text = mmkv.decodeString("top", "")
        } else {
            try {
                // The twelve lists are joined into one new list, so a category with more entries
                // is picked more often.
                val list = App.aiguoData + App.aiqingData + App.daodeData + App.leguanData +
                        App.lizhiData + App.renshengData + App.shijianData + App.xuexiData +
                        App.zhihuiData + App.zhiyuData + App.zhuanzhuData + App.zuorenData
                // Needs at least one quote; otherwise, or if anything throws, the previous text
                // stays. nextInt(size) picks an index from 0 to size - 1.
                if (list.isNotEmpty()) {
                    val index = Random.nextInt(list.size)
                    binding.randomContent.text = list[index].content
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Back goes through backPress() rather than the default super behaviour.
     */
    override fun onBackPressed() {
        backPress()
    }
}
