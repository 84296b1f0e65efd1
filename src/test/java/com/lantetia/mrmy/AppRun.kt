package com.lantetia.mrmy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.ext.SPUtils
import com.lantetia.mrmy.ui.fragment.ContentFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the app as a phone would under Robolectric, its host here: screens open as they are started. */
object AppRun {
    val app get() = RuntimeEnvironment.getApplication() as App
    private val controllers = mutableListOf<ActivityController<*>>()

    /** Launches the manifest's launcher activity. */
    fun launch() = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Launches the launcher activity and follows the screens that open after it. */
    fun start() = follow(launch())

    /** A start once the user has agreed: the process starts anew (App.onCreate), then the launcher. */
    fun startAgreed(): Activity {
        SPUtils.putBoolean("agree", true)
        app.onCreate()
        return start()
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
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        return controller.get()
    }

    /** Stops and destroys every screen opened, as leaving the app does. */
    fun close() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
    }

    /** Pauses and resumes the screen, as coming back to it from another does. */
    fun comeBack(screen: Activity) = controllers.first { it.get() === screen }.pause().resume()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits up to five seconds for work on other threads to reach the main looper. */
    fun waitFor(done: () -> Boolean) {
        val end = System.nanoTime() + 5_000_000_000
        while (!done() && System.nanoTime() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    /** The list of a category screen's tab (0 全部, 1 认同, 2 不认同). */
    fun tab(activity: Activity, position: Int): RecyclerView =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ContentFragment>()
            .first { it.requireArguments().getInt(ContentFragment.KEY_POSITION) == position }
            .requireView().findViewById(R.id.recycler_view)

    /** Clicks the view of the given id in a row of the list. */
    fun click(list: RecyclerView, row: Int, id: Int) {
        list.scrollToPosition(row)
        idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id).performClick()
        idle()
    }

    /** Every category's quotes, which Home picks from. */
    fun quotes() = (App.aiguoData + App.aiqingData + App.daodeData + App.leguanData + App.lizhiData + App.renshengData +
            App.shijianData + App.xuexiData + App.zhihuiData + App.zhiyuData + App.zhuanzhuData + App.zuorenData)
        .map { it.content }

    /** The text of every shown TextView under the view, a line each. */
    fun texts(view: View): String = when {
        !view.isShown -> ""
        view is TextView -> if (view.text.isEmpty()) "" else "${view.text}\n"
        view is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
