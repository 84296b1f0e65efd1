/*
 * Drives the home screen: twelve tiles each open ContentActivity with a fixed "index" from 1 to
 * 12, a button opens SettingActivity, and a web view loads whatever string HttpUtil.getHtml hands
 * back. On every onResume the featured quote is refreshed. It comes from the MMKV key "top" when
 * that key exists, and otherwise from a random entry across the combined category lists held on
 * App. mmkv is lateinit and assigned only in initialization, so initialization must run before the
 * first onResume.
 */
package com.lantetia.mrmy.v2

import android.content.Intent
import com.lantetia.mrmy.HttpUtil
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.basic.BaseFragment
import com.lantetia.mrmy.databinding.FragmentHomeBinding
import com.lantetia.mrmy.ext.putExtras
import com.lantetia.mrmy.ui.activity.ContentActivity
import com.lantetia.mrmy.ui.activity.SettingActivity
import com.tencent.mmkv.MMKV
import kotlin.random.Random

open class HomeFragment : BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
	private lateinit var mmkv: MMKV

	override fun initialization() {
		mmkv = MMKV.defaultMMKV()
		binding.t1.setOnClickListener {
			// Each tile's index follows its place in the layout, so tt4 sends 3 and ttz4 sends 9,
			// even though their names differ from their neighbours.
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 1)) }
		}
		binding.t2.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 2)) }
		}
		binding.tt4.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 3)) }
		}
		binding.t5.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 4)) }
		}
		binding.t6.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 5)) }
		}
		binding.r1.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 6)) }
		}
		binding.tz1.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 7)) }
		}
		binding.tz2.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 8)) }
		}
		binding.ttz4.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 9)) }
		}
		binding.tz5.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 10)) }
		}
		binding.tz6.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 11)) }
		}
		binding.rz1.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, ContentActivity::class.java).putExtras("index" to 12)) }
		}
		binding.setting.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, SettingActivity::class.java).putExtras()) }
		}
		// The callback's string is passed straight to loadUrl, so the fetched result is treated as
		// an address to load. JavaScript is enabled just before that load.
		HttpUtil.getHtml("https://www.app-host.example/mingyan.html") { data ->
			binding.webview.settings.javaScriptEnabled = true
			binding.webview.loadUrl(data)
		}
	}

	override fun onResume() {
		super.onResume()
		// contains is tested instead of checking the decoded value, so a stored empty "top" string
		// still wins over a random pick and leaves the text blank.
		if (mmkv.contains("top")) {
			binding.randomContent.setText(mmkv.decodeString("top", ""))
		} else {
			try {
				// The twelve lists are joined in the order written into a new list on each resume,
				// so an entry's index depends on the sizes of all the lists before it.
				val allData = App.aiguoData + App.aiqingData + App.daodeData + App.leguanData + App.lizhiData + App.renshengData + App.shijianData + App.xuexiData + App.zhihuiData + App.zhiyuData + App.zhuanzhuData + App.zuorenData
				// A random pick happens only when the combined list has at least one item. With
				// none, the previous text stays.
				if (allData.isNotEmpty()) {
					// nextInt(size) returns 0 to size - 1. For example, 10 items give an index
					// from 0 to 9.
					val random = Random.nextInt(allData.size)
					// Any exception thrown while building the list or picking from it is caught
					// and ignored, which leaves the previous text on screen.
					binding.randomContent.setText(allData[random].content)
				}
			} catch (e: Exception) {

			}
		}
	}
}
