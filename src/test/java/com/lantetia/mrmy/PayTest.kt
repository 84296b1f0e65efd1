/*
 * Robolectric tests of the pay dialog: DialogUtil.show with type 1 goes through payment and type 2
 * signs an account in, with the unlock held in App.good and in MMKV's "good" key. PaidPayUtil
 * replaces PayUtil only in the test whose @Config names it; elsewhere PayUtil's own prePay never
 * calls onPaid.
 */
package com.lantetia.mrmy

import android.app.Activity
import android.text.Spanned
import android.view.View
import android.widget.TextView
import cn.bmob.v3.BmobUser
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.ui.fragment.ContentAdapter
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A payment made: only tests set WeChat Pay's stand-in to paid. */
@Implements(PayUtil::class, isInAndroidSdk = false)
class PaidPayUtil {
    /**
     * Takes the place of PayUtil.prePay while this shadow is active: counts the call and runs
     * onPaid at once.
     */
    @Implementation
    fun prePay(activity: Activity, order: OrderBean, onPaid: () -> Unit) {
        payments++
        onPaid()
    }

    companion object {
        /**
         * Companion state, so the count outlives each test instance; the one test that reads it
         * expects 1 after both of its dialogs.
         */
        var payments = 0
    }
}

@RunWith(RobolectricTestRunner::class)
class PayTest {
    @After
    fun close() = AppRun.close()

    /** Shows the pay dialog of the given type over the screen and confirms it. */
    private fun confirmPayDialog(lizhi: Activity, type: Int) {
        // tv_ok confirms the dialog, and idling the main looper runs whatever the confirm posted.
        DialogUtil.show(lizhi, type)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok).performClick()
        AppRun.idle()
    }

    /** 励志, a category with held-back quotes, opened from Home. */
    private fun lizhi(): Activity {
        val index = AppRun.startAgreed()
        index.findViewById<TextView>(R.id.r1).performClick()
        return AppRun.follow(index)
    }

    @Test
    fun unpaidLeavesTheLimitsInForce() {
        val lizhi = lizhi()
        // Without the shadow the confirm ends in the unpaid toast with the order title, and no
        // part of the unlock is set.
        confirmPayDialog(lizhi, 1)
        assertEquals("未完成支付：解锁无限制使用", ShadowToast.getTextOfLatestToast())
        assertFalse(App.good)
        assertFalse(MMKV.defaultMMKV().containsKey("good"))
        assertEquals(15, AppRun.tab(lizhi, 0).adapter!!.itemCount)
    }

    @Test
    fun thePayDialogContactsTheDeveloperAndCloses() {
        DialogUtil.show(lizhi(), 1)
        val dialog = ShadowDialog.getLatestDialog()
        val desc = dialog.findViewById<TextView>(R.id.desc)
        (desc.text as Spanned).getSpans(0, desc.text.length, ShuoMClickableSpan::class.java).single().onClick(desc)
        assertEquals("mqqwpa", shadowOf(AppRun.app).nextStartedActivity.data!!.scheme)
        dialog.findViewById<View>(R.id.ic_close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aFailedSignInSaysSo() {
        val lizhi = lizhi()
        // The first confirm leaves a signed-in account, whose name is read below.
        confirmPayDialog(lizhi, 1)
        // The account's password changed elsewhere: both login and sign-up fail.
        val name = BmobUser.getCurrentUser(BmobUser::class.java).username
        AppRun.app.getSharedPreferences("bmob_accounts", 0).edit().putString("password:$name", "other").commit()
        confirmPayDialog(lizhi, 2)
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())
        assertFalse(App.good)
    }

    @Test
    @Config(shadows = [PaidPayUtil::class], instrumentedPackages = ["com.lantetia.mrmy.PayUtil"])
    fun aPaymentUnlocksAndAReturningPaidAccountIsWelcomedWithoutPaying() {
        val lizhi = lizhi()
        confirmPayDialog(lizhi, 1)
        assertEquals(1, PaidPayUtil.payments)
        assertTrue(App.good)
        assertTrue(MMKV.defaultMMKV().decodeBool("good", false))
        // After payment the first tab lists the whole of lizhiData rather than 15 quotes.
        assertEquals(App.lizhiData.map { it.content },
            (AppRun.tab(lizhi, 0).adapter as ContentAdapter).data.map { it.content })
        assertTrue(BmobUser.getCurrentUser(BmobUser::class.java).email.endsWith("@126.com"))

        // Both the flag and its stored copy are cleared, so only signing back in with type 2 can
        // restore them; the count staying at 1 shows no second payment was made.
        App.good = false
        MMKV.defaultMMKV().encode("good", false)
        confirmPayDialog(lizhi, 2)
        assertTrue(ShadowToast.showedToast("欢迎回来，尊敬的特权用户"))
        assertTrue(App.good)
        assertEquals(1, PaidPayUtil.payments)
    }
}
