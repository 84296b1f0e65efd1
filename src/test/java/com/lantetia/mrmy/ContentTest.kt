/*
 * Robolectric tests of Home, its twelve category screens and a free user's limits; each starts the
 * app with AppRun.startAgreed and closes it in @After. They tap views by ID, let the main looper
 * run, then read App's static lists, RecyclerView adapters, the clipboard, MMKV and the latest
 * dialog, reaching a category through category and its tabs 0 to 2 through AppRun.tab.
 */
package com.lantetia.mrmy

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.ui.fragment.ContentAdapter
import com.lantetia.mrmy.ui.fragment.ThirdAdapter
import com.lantetia.mrmy.ui.activity.SettingActivity
import com.lantetia.mrmy.v2.AddFragment
import com.lantetia.mrmy.v2.HomeFragment
import com.lantetia.mrmy.v2.ThirdFragment
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContentTest {
    @After
    fun close() = AppRun.close()

    /**
     * single throws unless exactly one fragment is unhidden.
     */
    private fun shownFragment(index: Activity) =
        (index as FragmentActivity).supportFragmentManager.fragments.single { !it.isHidden }

    /** Opens a category from its tile on Home. */
    private fun category(index: Activity, tile: Int): Activity {
        index.findViewById<TextView>(tile).performClick()
        return AppRun.follow(index)
    }

    /**
     * Null when no dialog was shown, when the latest one is dismissed or when it has no R.id.desc,
     * so assertNull means no prompt is open.
     */
    private fun payDialogText() =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.desc)?.text?.toString()

    @Test
    fun bottomTabsSwitchAndHighlight() {
        val index = AppRun.startAgreed()
        assertTrue(shownFragment(index) is HomeFragment)
        index.findViewById<TextView>(R.id.add).performClick()
        AppRun.idle()
        assertTrue(shownFragment(index) is AddFragment)
        // The tapped tab takes #71DCA1 and the others #666666.
        assertEquals(Color.parseColor("#71DCA1"), index.findViewById<TextView>(R.id.add).currentTextColor)
        assertEquals(Color.parseColor("#666666"), index.findViewById<TextView>(R.id.home).currentTextColor)
        index.findViewById<TextView>(R.id.person).performClick()
        AppRun.idle()
        assertTrue(shownFragment(index) is ThirdFragment)
        index.findViewById<TextView>(R.id.home).performClick()
        AppRun.idle()
        assertTrue(shownFragment(index) is HomeFragment)
    }

    @Test
    fun homeShowsAQuoteAndOpensEachCategoryAndSettings() {
        val index = AppRun.startAgreed()
        val quote = index.findViewById<TextView>(R.id.random_content).text.toString()
        assertTrue(quote, quote in AppRun.quotes())
        // Listed in the order of the titles below, so R.id.t1 must open 爱国 and R.id.r1, the sixth
        // tile, 励志.
        val tiles = listOf(R.id.t1, R.id.t2, R.id.tt4, R.id.t5, R.id.t6, R.id.r1,
            R.id.tz1, R.id.tz2, R.id.ttz4, R.id.tz5, R.id.tz6, R.id.rz1)
        val titles = tiles.map { category(index, it).findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(listOf("爱国", "做人做事", "珍惜时间", "爱情", "人生感悟", "励志", "治愈", "道德品德", "乐观积极",
            "智慧", "读书学习", "专注"), titles)
        val lizhi = category(index, R.id.r1)
        // A free user's first tab of 励志 shows the first 15 of App.lizhiData, in the same order.
        assertEquals(App.lizhiData.take(15).map { it.content },
            (AppRun.tab(lizhi, 0).adapter as ContentAdapter).data.map { it.content })
        index.findViewById<TextView>(R.id.setting).performClick()
        assertTrue(AppRun.follow(index) is SettingActivity)
    }

    @Test
    fun aMarkMovesTheQuoteToItsTabAndToAgreedAndSurvivesARestart() {
        val index = AppRun.startAgreed()
        val lizhi = category(index, R.id.r1)
        val quote = App.lizhiData[2].content
        // Agree on row 2 moves the quote to tab 1; disagree there moves it on to tab 2 and empties
        // tab 1.
        AppRun.click(AppRun.tab(lizhi, 0), 2, R.id.agree)
        assertEquals(listOf(quote), (AppRun.tab(lizhi, 1).adapter as ContentAdapter).data.map { it.content })
        AppRun.click(AppRun.tab(lizhi, 1), 0, R.id.disagree)
        assertEquals(0, AppRun.tab(lizhi, 1).adapter!!.itemCount)
        assertEquals(listOf(quote), (AppRun.tab(lizhi, 2).adapter as ContentAdapter).data.map { it.content })
        AppRun.click(AppRun.tab(lizhi, 2), 0, R.id.agree)
        // Storage is read only after closing; all 18 entries are expected under "lizhi", not only
        // the 15 shown, with the marked one keeping agreeStatus 1 at index 2.
        AppRun.close()
        val saved = JsonParser.parseString(MMKV.defaultMMKV().decodeString("lizhi", "")).asJsonArray
        assertEquals(18, saved.size())
        assertEquals(1, saved[2].asJsonObject["agreeStatus"].asInt)

        val restarted = AppRun.startAgreed()
        assertEquals(18, App.lizhiData.size)
        assertEquals(1, App.lizhiData[2].agreeStatus)
        restarted.findViewById<TextView>(R.id.person).performClick()
        AppRun.idle()
        // Kept and checked again at the end, after the quote is unmarked from 励志.
        val agreed = shownFragment(restarted).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf(quote), (agreed.adapter as ThirdAdapter).data.map { it.content })
        AppRun.click(agreed, 0, R.id.copy)
        val clipboard = AppRun.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(quote, clipboard.primaryClip!!.getItemAt(0).text)
        // After the restart the quote sits in tab 1 of 励志; disagreeing there must empty this list
        // and show its desc once the app is back on restarted.
        AppRun.click(AppRun.tab(category(restarted, R.id.r1), 1), 0, R.id.disagree)
        AppRun.comeBack(restarted)
        assertEquals(View.VISIBLE, shownFragment(restarted).requireView().findViewById<View>(R.id.desc).visibility)
        assertEquals(0, agreed.adapter!!.itemCount)
    }

    @Test
    fun aFreeUserSeesFifteenQuotesAndIsPromptedAtTheEndExceptInAiguo() {
        val index = AppRun.startAgreed()
        val aiguo = AppRun.tab(category(index, R.id.t1), 0)
        // 爱国 is not capped: all 16 quotes show, and reaching the last one, after two seconds of
        // looper time for the scroll, opens no prompt.
        assertEquals(16, aiguo.adapter!!.itemCount)
        aiguo.smoothScrollToPosition(15)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(payDialogText())
        val lizhi = AppRun.tab(category(index, R.id.r1), 0)
        // 励志 stops at 15, and reaching its last row, index 14, opens the prompt.
        assertEquals(15, lizhi.adapter!!.itemCount)
        lizhi.smoothScrollToPosition(14)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(payDialogText()!!.startsWith("本应用每个分类（爱国除外）可免费查看15条内容"))
    }

    @Test
    fun theSixthCopyOfADayBringsThePrompt() {
        val lizhi = AppRun.tab(category(AppRun.startAgreed(), R.id.r1), 0)
        val clipboard = AppRun.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first five copies each put the row's text on the clipboard.
        for (row in 0 until 5) {
            AppRun.click(lizhi, row, R.id.copy)
            assertEquals(App.lizhiData[row].content, clipboard.primaryClip!!.getItemAt(0).text)
        }
        assertNull(payDialogText())
        // The sixth copy is refused: the clipboard keeps row 4's text and the prompt opens.
        AppRun.click(lizhi, 5, R.id.copy)
        assertEquals(App.lizhiData[4].content, clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(payDialogText()!!.startsWith("本应用每日可免费复制5次"))
    }
}
