package com.lantetia.mrmy.ui.activity

import com.lantetia.mrmy.basic.BaseActivity
import com.lantetia.mrmy.databinding.ActivityWebviewBinding

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
class WebViewActivity : BaseActivity<ActivityWebviewBinding>(ActivityWebviewBinding::inflate) {
    override fun initialization() {
        binding.back.setOnClickListener { finish() }
        binding.title.text = intent.getStringExtra("title")
        binding.webview.loadUrl(intent.getStringExtra("url")!!)
    }
}
