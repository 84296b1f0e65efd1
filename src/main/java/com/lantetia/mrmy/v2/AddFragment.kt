/*
 * Lets the user add their own quotes to App.myData, list them, and export them through the system
 * share sheet. An accepted entry is inserted at index 0, persisted with save under "userdata", and
 * then setData rebuilds the list view. onStart also calls setData, so the list is refreshed each
 * time the fragment becomes visible, and onStop writes the list again when it is non-empty.
 * App.myData lives outside the fragment, so the list outlives this view.
 */
package com.lantetia.mrmy.v2

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.basic.BaseFragment
import com.lantetia.mrmy.databinding.FragmentAddBinding
import com.lantetia.mrmy.ext.Data
import com.lantetia.mrmy.ext.putExtras
import com.lantetia.mrmy.ext.save
import com.lantetia.mrmy.ui.activity.SettingActivity
import com.lantetia.mrmy.ui.fragment.MyRecordAdapter

open class AddFragment : BaseFragment<FragmentAddBinding>(FragmentAddBinding::inflate) {
	private var reload = false
	private var adapter: MyRecordAdapter? = null

	override fun initialization() {
		binding.setting.setOnClickListener {
			activity?.let { it.startActivity(Intent(it, SettingActivity::class.java).putExtras()) }
		}
		binding.export.setOnClickListener {
			if (App.myData.isEmpty()) {
				Toast.makeText(context, "请添加内容后再导出", Toast.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			// Numbering starts at 1 and every entry ends with a newline, so two entries a and b
			// give "1：a\n2：b\n".
			val lines = App.myData.mapIndexed { index, data ->
				"${index + 1}：${data.content}\n"
			}.joinToString("")
			val text = "我的语录" + "\n\n" + lines
			val share = Intent(Intent.ACTION_SEND)
			share.type = "text/plain"
			share.putExtra(Intent.EXTRA_TEXT, text)
			startActivity(Intent.createChooser(share, "导出至"))
		}
		binding.ok.setOnClickListener {
			val content = binding.edit.text.toString()
			// The length check already covers the empty case, so any single character is rejected
			// as well.
			if (content.isEmpty() || content.length < 2) {
				Toast.makeText(context, "内容太短或不能为空", Toast.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			val data = Data(content, "", 0, false, true)
			if (App.myData.isEmpty()) {
				Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show()
				App.myData.add(0, data)
				save(App.myData, "userdata")
				binding.edit.setText("")
				setData()
			} else {
				// The duplicate test compares the exact content string, so text that differs only
				// in spacing or case counts as new.
				if (App.myData.map { it.content }.contains(content)) {
					Toast.makeText(context, "您已经添加过该内容了", Toast.LENGTH_SHORT).show()
					return@setOnClickListener
				}
				Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show()
				App.myData.add(0, data)
				save(App.myData, "userdata")
				binding.edit.setText("")
				setData()
			}
		}
	}

	private fun setData() {
		// Kotlin's sort is stable, so items with isTop true move to the front and ties keep their
		// current order, which leaves the newest entry first within its group.
		if (App.myData.size > 1) App.myData.sortByDescending { it.isTop }
		// A new adapter is built and attached on every call, instead of notifying the existing
		// one.
		adapter = MyRecordAdapter(App.myData)
		binding.recyclerView.adapter = adapter
		reload = true
		adapter?.let {
			// The hint view desc is shown only while the list has no items.
			if (it.itemCount == 0) binding.desc.visibility = View.VISIBLE
			else binding.desc.visibility = View.GONE
		}
	}

	override fun onStart() {
		super.onStart()
		setData()
	}

	override fun onStop() {
		super.onStop()
		// An empty list is not written here, so the stored "userdata" is saved only from a
		// non-empty list.
		if (App.myData.isNotEmpty()) {
			save(App.myData, "userdata")
		}
	}
}
