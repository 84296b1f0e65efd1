package com.lantetia.mrmy

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the app as a phone would under Robolectric, its host here: screens open as they are started. */
object AppRun {
    val app get() = RuntimeEnvironment.getApplication()

    /** Launches the manifest's launcher activity and follows the screens that open after it. */
    fun start(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return follow(open(intent))
    }

    /** Runs the main looper past the splash delay, then opens each started screen; gives the last. */
    fun follow(from: Activity): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        var shown = from
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: return shown
            shown = open(next)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun open(intent: android.content.Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The text of every shown TextView under the view, a line each. */
    fun texts(view: View): String = when {
        !view.isShown -> ""
        view is TextView -> if (view.text.isEmpty()) "" else "${view.text}\n"
        view is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
