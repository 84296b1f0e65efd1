/*
 * Binds each Data item into an item_third row by showing its content and wiring a copy control
 * that puts that content on the system clipboard as plain text, then confirms with a short toast.
 */
package com.lantetia.mrmy.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantetia.mrmy.R
import com.lantetia.mrmy.ext.Data

class ThirdAdapter(list: MutableList<Data>) :
    BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_third, list) {
    override fun convert(holder: BaseViewHolder, item: Data) {
        holder.setText(R.id.tv_content, item.content)
        holder.getView<View>(R.id.copy).setOnClickListener {
            val clipboardManager =
                holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only item.content is copied; the clip label is a fixed string and does not depend on
            // the item.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", item.content))
            Toast.makeText(holder.itemView.context, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }
}
