/*
 * Tracks the app's screens through Application lifecycle callbacks. A started-minus-stopped
 * counter gives the foreground flag, and resume and pause set or clear the visible screen. A
 * companion list gets each screen on create and loses it on destroy, and finishAll walks that
 * list.
 */
package com.lantetia.mrmy.app

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the open screens: which one is visible, whether the app is in the foreground, and all of
 * them for finishAll().
 */
class AQActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    var currentVisibleActivity: Activity? = null
    var isInForeground = false
    private var startedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // A counter rather than a plain flag keeps the app in the foreground across a switch: B
        // starts before A stops, so the count goes 1→2→1 and stays above zero.
        isInForeground = ++startedCount > 0
    }

    override fun onActivityResumed(activity: Activity) {
        currentVisibleActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The screen is cleared only if it is the one recorded, so pausing any other screen leaves
        // the recorded screen in place.
        if (currentVisibleActivity == activity) currentVisibleActivity = null
    }

    override fun onActivityStopped(activity: Activity) {
        isInForeground = --startedCount > 0
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        /**
         * The list lives in the companion, so it is shared by every instance of the callbacks and
         * exists apart from any one of them.
         */
        private val activities = mutableListOf<Activity>()

        /** Closes every open screen. */
        fun finishAll() {
            // The loop walks a copy, so onActivityDestroyed removing entries never changes the
            // list it is iterating.
            activities.toList().forEach { it.finish() }
        }
    }
}
