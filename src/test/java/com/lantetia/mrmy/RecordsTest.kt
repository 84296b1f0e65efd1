/*
 * Robolectric tests of the user's own records: adding them on Home's add tab or on the older
 * MainActivity, then editing, pinning, deleting and exporting them, plus the settings and web
 * screens. Records are read from App.myData and from the JSON that MMKV holds under "userdata",
 * and App.onCreate is run again to show that records come back from storage. records opens the add
 * tab and adds texts through add, which fills R.id.edit and taps R.id.ok on any view holding both.
 */
package com.lantetia.mrmy

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.ui.activity.ContentActivity
import com.lantetia.mrmy.ui.activity.EditorActivity
import com.lantetia.mrmy.ui.activity.MainActivity
import com.lantetia.mrmy.ui.activity.MyRecordActivity
import com.lantetia.mrmy.ui.activity.SettingActivity
import com.lantetia.mrmy.ui.activity.WebViewActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    @After
    fun close() = AppRun.close()

    /** The My records tab, with the given texts added in turn. */
    private fun records(vararg texts: String): View {
        val index = AppRun.startAgreed()
        index.findViewById<View>(R.id.add).performClick()
        AppRun.idle()
        val page = (index as FragmentActivity).supportFragmentManager.fragments.single { !it.isHidden }.requireView()
        texts.forEach { add(page, it) }
        return page
    }

    private fun add(screen: View, text: String) {
        screen.findViewById<EditText>(R.id.edit).setText(text)
        screen.findViewById<View>(R.id.ok).performClick()
        AppRun.idle()
    }

    private fun contents() = App.myData.map { it.content }

    private fun saved() = MMKV.defaultMMKV().decodeString("userdata", "")!!

    @Test
    fun addingRefusesShortTextAndDuplicatesAndTheRecordComesBack() {
        // One character is refused; with the two- and three-character cases in the last test, the
        // shortest accepted text has three characters.
        val page = records("好")
        assertEquals("内容太短或不能为空", ShadowToast.getTextOfLatestToast())
        add(page, "好好学习")
        add(page, "好好学习")
        assertEquals("您已经添加过该内容了", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("好好学习"), contents())
        // desc is hidden once the list has a record.
        assertEquals(View.GONE, page.findViewById<View>(R.id.desc).visibility)
        // Emptying the list and running onCreate again shows that the record is reloaded from
        // "userdata", not kept in memory.
        App.myData = mutableListOf()
        AppRun.app.onCreate()
        assertEquals(listOf("好好学习"), contents())
    }

    @Test
    fun aPinSortsFirstAndShowsOnHome() {
        val list = records("第一条记录", "第二条记录").findViewById<RecyclerView>(R.id.recycler_view)
        // Row 1 is the older record, since the list shows the newest first (see the export test);
        // pinning it moves it ahead in App.myData and in the saved JSON.
        AppRun.click(list, 1, R.id.top)
        assertEquals(listOf("第一条记录", "第二条记录"), contents())
        assertTrue(App.myData[0].isTop)
        assertTrue(saved().indexOf("第一条记录") < saved().indexOf("第二条记录"))
        val home = AppRun.startAgreed()
        // A pinned record takes the quote's place on Home.
        assertEquals("第一条记录", home.findViewById<TextView>(R.id.random_content).text.toString())
        // Tapping top on the pinned row, now row 0, unpins it, and Home goes back to a quote.
        AppRun.click(records().findViewById(R.id.recycler_view), 0, R.id.top)
        assertFalse(App.myData[0].isTop)
        val unpinned = AppRun.startAgreed().findViewById<TextView>(R.id.random_content).text.toString()
        assertTrue(unpinned, unpinned in AppRun.quotes())
    }

    @Test
    fun editingRefusesEmptyAndUnchangedTextAndSavesAChange() {
        val list = records("旧的一句", "另一句话").findViewById<RecyclerView>(R.id.recycler_view)
        // Row 1 is 旧的一句, the older of the two.
        AppRun.click(list, 1, R.id.edit)
        val editor = AppRun.follow(list.context as Activity) as EditorActivity
        val text = editor.findViewById<EditText>(R.id.et_content)
        text.setText("")
        editor.findViewById<View>(R.id.save).performClick()
        assertEquals("内容不为空", ShadowToast.getTextOfLatestToast())
        text.setText("旧的一句")
        editor.findViewById<View>(R.id.save).performClick()
        // Text equal to the old one is refused, and the editor stays open.
        assertEquals("请修改一下再保存吧~", ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)
        text.setText("新的一句")
        editor.findViewById<View>(R.id.save).performClick()
        // The new text takes the place of 旧的一句 in the list and in storage, and the editor closes.
        assertEquals(listOf("另一句话", "新的一句"), contents())
        assertTrue(saved().contains("新的一句"))
        assertTrue(editor.isFinishing)
    }

    @Test
    fun deletingAfterTheConfirmAndMyRecordsSavedWhenLeft() {
        records("留下的一句", "删去的一句")
        val settings = AppRun.open(Intent(AppRun.app, SettingActivity::class.java))
        settings.findViewById<View>(R.id.s0).performClick()
        val myRecords = AppRun.follow(settings) as MyRecordActivity
        // Row 0 is the newer record, 删去的一句; it is deleted only once the confirm's positive button
        // is pressed.
        AppRun.click(myRecords.findViewById(R.id.recycler_view), 0, R.id.delete)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        assertEquals(listOf("留下的一句"), contents())
        // The saved copy is checked after AppRun.close, once every screen is left.
        AppRun.close()
        assertFalse(saved().contains("删去的一句"))
        // Deleting the last record from the add tab also reaches storage: a reload after closing
        // finds an empty list.
        AppRun.click(records().findViewById(R.id.recycler_view), 0, R.id.delete)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        AppRun.close()
        AppRun.app.onCreate()
        assertEquals(listOf<String>(), contents())
    }

    @Test
    fun exportingSharesTheNumberedList() {
        val page = records()
        page.findViewById<View>(R.id.export).performClick()
        assertEquals("请添加内容后再导出", ShadowToast.getTextOfLatestToast())
        add(page, "第一条记录")
        add(page, "第二条记录")
        page.findViewById<View>(R.id.export).performClick()
        // Export starts a chooser whose wrapped intent carries a heading and the records numbered
        // from 1, newest first.
        val chooser = shadowOf(AppRun.app).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("我的语录\n\n1：第二条记录\n2：第一条记录\n", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun eachSettingsRowOpensItsScreen() {
        val settings = AppRun.open(Intent(AppRun.app, SettingActivity::class.java))
        assertEquals("1.0", settings.findViewById<TextView>(R.id.version).text)
        val opened = listOf(R.id.s0, R.id.s1, R.id.s2).map {
            settings.findViewById<View>(it).performClick()
            val screen = AppRun.follow(settings)
            // The url extra, or an empty string where none is passed, as for MyRecordActivity.
            screen.javaClass.simpleName + " " + (screen.intent.getStringExtra("url") ?: "")
        }
        assertEquals(listOf("MyRecordActivity ", "WebViewActivity file:///android_asset/z1.html",
            "WebViewActivity file:///android_asset/z2.html"), opened)
        settings.findViewById<View>(R.id.s3).performClick()
        assertEquals("mqqwpa", shadowOf(AppRun.app).nextStartedActivity.data!!.scheme)
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // nothing resolves, so the second tap takes the app's path for a missing handler.
        shadowOf(AppRun.app).checkActivities(true)
        settings.findViewById<View>(R.id.s3).performClick()
        assertEquals("没有安装QQ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theWebPageShowsItsTitleAndPage() {
        val intent = Intent(AppRun.app, WebViewActivity::class.java).putExtra("title", "用户协议")
            .putExtra("url", "file:///android_asset/z2.html")
        val page = AppRun.open(intent)
        assertEquals("用户协议", page.findViewById<TextView>(R.id.title).text)
        // lastLoadedUrl is what Robolectric's WebView shadow recorded from the load.
        assertEquals("file:///android_asset/z2.html",
            shadowOf(page.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
        page.findViewById<View>(R.id.back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun theOlderHomeAddsTextOfThreeCharactersOrMoreAndOpensCategoriesAndSettings() {
        AppRun.startAgreed()
        val main = AppRun.open(Intent(AppRun.app, MainActivity::class.java))
        val quote = main.findViewById<TextView>(R.id.random_content).text.toString()
        assertTrue(quote, quote in AppRun.quotes())
        // Here too two characters are refused and three accepted.
        add(main.window.decorView, "两字")
        assertEquals("内容太短或不能为空", ShadowToast.getTextOfLatestToast())
        add(main.window.decorView, "三个字")
        add(main.window.decorView, "三个字")
        assertEquals("您已经添加过该内容了", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("三个字"), contents())
        assertTrue(saved().contains("三个字"))
        // tz5 opens 智慧, as in Home's tile order.
        main.findViewById<View>(R.id.tz5).performClick()
        val category = AppRun.follow(main) as ContentActivity
        assertEquals("智慧", category.findViewById<TextView>(R.id.title).text)
        main.findViewById<View>(R.id.setting).performClick()
        assertTrue(AppRun.follow(main) is SettingActivity)
    }
}
