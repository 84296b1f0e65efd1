/*
 * Robolectric tests of the launch: the consent dialog on a first start, a start once consent is
 * stored, the loading of quotes and records, and leaving with two back presses. Consent is the
 * "agree" boolean in SPUtils, and SDK setup is seen through PlatformConfig.weixinId.
 */
package com.lantetia.mrmy

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.ext.Data
import com.lantetia.mrmy.ext.SPUtils
import com.lantetia.mrmy.ext.save
import com.lantetia.mrmy.ui.activity.StartActivity
import com.lantetia.mrmy.ui.activity.WebViewActivity
import com.lantetia.mrmy.v2.IndexActivity
import com.tencent.mmkv.MMKV
import com.umeng.socialize.PlatformConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun close() = AppRun.close()

    private fun dialogView(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun agreeingStoresConsentStartsTheSdksAndOpensIndex() {
        // PlatformConfig is static and outlives tests, so it is cleared first to show that only
        // agreeing sets it.
        PlatformConfig.weixinId = null
        val start = AppRun.start()
        assertTrue(start is StartActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(PlatformConfig.weixinId)
        dialogView(R.id.agree).performClick()
        assertTrue(SPUtils.getBoolean("agree", false))
        assertEquals("YOUR_WX_APP_ID", PlatformConfig.weixinId)
        assertTrue(AppRun.follow(start) is IndexActivity)
    }

    @Test
    fun refusingClosesTheAppAndTheLinksOpenThePolicies() {
        val start = AppRun.start()
        // The dialog is not cancelable, so back cannot get past it.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
        val text = dialogView(R.id.tv_content).text as Spanned
        // The spans are clicked in text order, each opening WebViewActivity with a title and a url
        // extra.
        val urls = text.getSpans(0, text.length, ClickableSpan::class.java).map {
            it.onClick(dialogView(R.id.tv_content))
            val page = AppRun.follow(start) as WebViewActivity
            page.intent.getStringExtra("title") + " " + page.intent.getStringExtra("url")
        }
        assertEquals(listOf("隐私政策 file:///android_asset/z1.html", "用户协议 file:///android_asset/z2.html"), urls)
        dialogView(R.id.disagree).performClick()
        assertTrue(start.isFinishing)
        assertFalse(SPUtils.getBoolean("agree", false))
    }

    @Test
    fun aLaterStartOpensIndexAfterASecondWithoutTheDialog() {
        SPUtils.putBoolean("agree", true)
        // With consent stored no dialog appears and nothing has started yet; IndexActivity is the
        // screen AppRun.follow then returns.
        val start = AppRun.launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(AppRun.app).peekNextStartedActivity())
        assertTrue(AppRun.follow(start) is IndexActivity)
    }

    @Test
    fun quotesComeFromTheAssetsThenFromTheSavedCopyAndRecordsFromUserdata() {
        AppRun.start()
        // Counts as read from the assets.
        assertEquals(18, App.lizhiData.size)
        assertEquals(16, App.aiguoData.size)
        // A list saved under "lizhi" replaces the assets' list on reload, while 爱国, with nothing
        // saved, still comes from the assets.
        listOf(Data("已保存的一句", "", 1, false, false)).save("lizhi")
        MMKV.defaultMMKV().encode("userdata", "[{\"content\":\"我的一句\"}]")
        AppRun.app.onCreate()
        AppRun.start()
        assertEquals(listOf("已保存的一句"), App.lizhiData.map { it.content })
        assertEquals(16, App.aiguoData.size)
        assertEquals(listOf("我的一句"), App.myData.map { it.content })
    }

    @Test
    fun backTwiceWithinASecondClosesEveryScreen() {
        SPUtils.putBoolean("agree", true)
        val start = AppRun.launch()
        val index = AppRun.follow(start)
        index.onBackPressed()
        // Waiting past one second makes the next press count as a first press again, so only the
        // third press, which comes within the second, closes both screens.
        Thread.sleep(1100)
        index.onBackPressed()
        assertFalse(index.isFinishing)
        index.onBackPressed()
        assertTrue(index.isFinishing)
        assertTrue(start.isFinishing)
    }
}
