package com.lantetia.mrmy

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start (README), not a test: launches the launcher activity under Robolectric, runs the
 * main looper past the splash delay, and prints the screen that shows with its text and an open
 * dialog's.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val screen = AppRun.start()
        println("Showing: ${screen.javaClass.name}\n" + AppRun.texts(screen.window.decorView))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("Dialog:\n" + AppRun.texts(it.window!!.decorView))
        }
    }
}
