/*
 * Binds one category's quotes to rows that show the text and colour the agree and disagree labels
 * by agreeStatus. A tap on either label changes the shared Data, redraws and posts OnRefresh, and
 * copying puts the text on the clipboard under a per-day MMKV counter. save writes App's whole
 * list for this adapter's key.
 */
package com.lantetia.mrmy.ui.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantetia.mrmy.DialogUtil
import com.lantetia.mrmy.R
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.ext.Data
import com.lantetia.mrmy.ext.OnRefresh
import com.lantetia.mrmy.ext.save
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The quotes of one category tab. 认同 and 不认同 set a quote's agreeStatus to 1 or 2 and post
 * OnRefresh, so the filtered tabs rebuild; copying is free 5 times a day without App.good.
 */
class ContentAdapter(list: MutableList<Data>, private val key: String, position: Int) :
    BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_content, list) {

    /**
     * Listeners are set again each time a row is bound, so a recycled row always acts on the item
     * it now shows.
     */
    override fun convert(holder: BaseViewHolder, item: Data) {
        holder.setText(R.id.tv_content, item.content)
        // The two labels are coloured green for whichever status equals 1 or 2 and grey otherwise,
        // so status 0 shows both grey.
        holder.setTextColor(R.id.agree, Color.parseColor(if (item.agreeStatus == 1) "#71DCA1" else "#666666"))
        holder.setTextColor(R.id.disagree, Color.parseColor(if (item.agreeStatus == 2) "#71DCA1" else "#666666"))
        holder.getView<View>(R.id.agree).setOnClickListener { mark(item, 1) }
        holder.getView<View>(R.id.disagree).setOnClickListener { mark(item, 2) }
        holder.getView<View>(R.id.copy).setOnClickListener { copy(item) }
    }

    private fun mark(item: Data, agreeStatus: Int) {
        // This changes the Data object in place and does not save it; save() persists it.
        item.agreeStatus = agreeStatus
        // A full refresh is used because the tapped row is found by item, not by position.
        notifyDataSetChanged()
        EventBus.getDefault().post(OnRefresh())
    }

    private fun copy(item: Data) {
        val mmkv = MMKV.defaultMMKV()
        val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        // The count applies only on the same day: a stored copyDay of the day before gives 0,
        // which resets the counter without a separate clear.
        val count = if (mmkv.decodeString("copyDay", "") == today) mmkv.decodeInt("copyCount", 0) else 0
        // Counts 0 to 4 let the copy through, so five copies a day work. The sixth, at count 5,
        // shows DialogUtil type 2 unless App.good.
        if (!App.good && count >= 5) {
            // The cast throws if the adapter was built with a context that is not an Activity.
            DialogUtil.show(context as Activity, 2)
            return
        }
        // Only allowed copies are counted, and App.good users are counted too but never blocked.
        mmkv.encode("copyDay", today)
        mmkv.encode("copyCount", count + 1)
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // ClipData.newPlainText puts the quote on the clipboard as plain text.
        cm.setPrimaryClip(ClipData.newPlainText("Label", item.content))
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Writes the whole category under its key, not only the rows shown here: the rows share their
     * Data with App's list.
     */
    fun save() {
        // The key picks one of App's category lists, and a key not listed gives null, so nothing
        // is saved.
        when (key) {
            "aiguo" -> App.aiguoData
            "zuoren" -> App.zuorenData
            "shijian" -> App.shijianData
            "aiqing" -> App.aiqingData
            "rensheng" -> App.renshengData
            "lizhi" -> App.lizhiData
            "zhiyu" -> App.zhiyuData
            "daode" -> App.daodeData
            "leguan" -> App.leguanData
            "zhihui" -> App.zhihuiData
            "xuexi" -> App.xuexiData
            "zhuanzhu" -> App.zhuanzhuData
            else -> null
        }?.save(key)
    }
}
