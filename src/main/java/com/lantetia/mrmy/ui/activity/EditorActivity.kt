/*
 * Edits the content of one entry in App.myData, chosen by the "index" extra, and persists the
 * whole list under "userdata" when saved.
 */
package com.lantetia.mrmy.ui.activity

import android.widget.Toast
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.basic.BaseActivity
import com.lantetia.mrmy.databinding.ActivityEditorBinding
import com.lantetia.mrmy.ext.save

/**
 * 编辑页面
 * */
open class EditorActivity : BaseActivity<ActivityEditorBinding>(ActivityEditorBinding::inflate) {

    override fun initialization() {
        val content = intent.getStringExtra("content")
        val index = intent.getIntExtra("index", 0)
        // Returns before either click listener is set, so with missing or empty content neither
        // the back button nor the save button responds.
        if (content.isNullOrEmpty()) return
        binding.etContent.setText(content)
        // Places the cursor at the end of the loaded text.
        binding.etContent.setSelection(content.length)
        binding.back.setOnClickListener { finish() }
        binding.save.setOnClickListener {
            if (binding.etContent.text.toString().isEmpty()) {
                Toast.makeText(this, "内容不为空", Toast.LENGTH_SHORT).show()
            } else {
                // Rejects a save when the text is unchanged, so nothing is written and the screen
                // stays open.
                if (App.myData[index].content == binding.etContent.text.toString()) {
                    Toast.makeText(this, "请修改一下再保存吧~", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                App.myData[index].content = binding.etContent.text.toString()
                // Rewrites the entire list to storage, not just the edited entry.
                App.myData.save("userdata")
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
