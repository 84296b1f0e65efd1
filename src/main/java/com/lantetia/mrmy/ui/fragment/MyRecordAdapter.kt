/*
 * Binds the user's own Data records to cards with pin, copy, edit and delete actions. Pinning
 * toggles the item's isTop flag and stores its text under the MMKV key "top". It then sorts pinned
 * records to the front and writes the list back to App.myData and, through save, to "userdata".
 * Unpinning and deleting both call dropPin, so the stored pin does not outlive its record. Each
 * handler changes the adapter's own data list before notifyDataSetChanged redraws it.
 */
package com.lantetia.mrmy.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lantetia.mrmy.R
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.ext.Data
import com.lantetia.mrmy.ext.save
import com.lantetia.mrmy.ui.activity.EditorActivity
import com.tencent.mmkv.MMKV

import kotlin.comparisons.compareValues

class MyRecordAdapter(list: MutableList<Data>) :
    BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_my_content, list) {

    override fun convert(holder: BaseViewHolder, item: Data) {
        holder.setText(R.id.tv_content, item.content)
        val topView = holder.getView<TextView>(R.id.top)
        val cardView = holder.getView<CardView>(R.id.card)
        // Pinned cards get a green tint and an unpin label. Unpinned cards are reset to white, so
        // a recycled view does not keep the tint.
        if (item.isTop) {
            topView.text = "取消置顶"
            cardView.setCardBackgroundColor(Color.parseColor("#E8F9F0"))
        } else {
            topView.text = "置顶"
            topView.setTextColor(Color.parseColor("#333333"))
            cardView.setCardBackgroundColor(Color.WHITE)
        }
        topView.setOnClickListener {
            if (item.isTop) {
                item.isTop = false
                dropPin(item)
                Toast.makeText(context, "取消置顶", Toast.LENGTH_SHORT).show()
            } else {
                // The pinned content is stored under "top"; unpinning or deleting it removes that
                // stored value.
                MMKV.defaultMMKV().encode("top", item.content)
                item.isTop = true
                Toast.makeText(context, "已置顶", Toast.LENGTH_SHORT).show()
            }
            // Pinned items first
            if (data.size > 1)
                // Booleans order false before true, so comparing b to a puts true first. The sort
                // is stable, so [A off, B on, C off] becomes [B, A, C].
                data.sortWith { a, b -> compareValues(b.isTop, a.isTop) }
            App.myData = data
            notifyDataSetChanged()
            save(App.myData, "userdata")
        }
        holder.getView<View>(R.id.copy).setOnClickListener {
            val cm = holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val clipData = ClipData.newPlainText("Label", item.content)
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(clipData)
            Toast.makeText(holder.itemView.context, "复制成功", Toast.LENGTH_SHORT).show()
        }
        holder.getView<View>(R.id.edit).setOnClickListener {
            val intent = Intent(holder.itemView.context, EditorActivity::class.java)
            // The position passed to EditorActivity is the row's index in the current list, which
            // may have been re-sorted by pinning.
            intent.putExtra("index", holder.adapterPosition)
            intent.putExtra("content", item.content)
            holder.itemView.context.startActivity(intent)
        }
        holder.getView<View>(R.id.delete).setOnClickListener {
            XPopup.Builder(context)
                .asConfirm(
                    "删除", "确定要删除此条记录吗？",
                    {
                        // The record is removed, its pin dropped and the list saved, all before
                        // the redraw, so the stored list and the screen match.
                        data.remove(item)
                        dropPin(item)
                        save(data, "userdata")
                        notifyDataSetChanged()
                    }
                )
                .show()

        }
    }

    /** Removes the pin stored under "top" when it holds this record's text. */
    private fun dropPin(item: Data) {
        if (MMKV.defaultMMKV().decodeString("top", "") == item.content) MMKV.defaultMMKV().removeValueForKey("top")
    }
}
