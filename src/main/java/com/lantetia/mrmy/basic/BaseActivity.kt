/*
 * Base activity that builds its view binding through a constructor-supplied inflater, sets it as
 * content and then calls the subclass's initialization hook. onCreate creates a main-thread
 * Handler and registers with EventBus when useEventBus() is true. onDestroy unregisters, drops
 * pending messages and clears the handler, so post and postDelayed return null and do nothing
 * afterwards. Analytics page timing is reported on resume and pause, and backPress provides a
 * double-press exit.
 */
package com.lantetia.mrmy.basic

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBinding
import com.lantetia.mrmy.app.AQActivityLifecycleCallbacks
import com.lantetia.mrmy.app.App
import com.lantetia.mrmy.ext.OnNetworkChangeEvent
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) : AppCompatActivity() {

    private var mHandler: Handler? = null

    val handler: Handler?
        get() = mHandler

    protected lateinit var binding: VB

    private var lastClickTime: Long = 0


    /**
     * Returns Handler.post's result, or null once the handler has been cleared in onDestroy.
     */
    open fun post(runnable: () -> Unit) = handler?.post { runnable() }


    open fun postDelayed(delayMilli: Long, runnable: () -> Unit) = handler?.postDelayed({ runnable() }, delayMilli)

    abstract fun initialization()

    /**
     * Reruns initialization on the same binding, so subclasses must allow that hook to run more
     * than once.
     */
    open fun onRetry() {
        initialization()
    }

    open fun enableNetworkTip(): Boolean = true


    override fun onCreate(savedInstanceState: Bundle?) {
        // Adjust-pan keeps the layout size fixed and pans the window so the focused field stays
        // visible when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        mHandler = Handler(Looper.getMainLooper())
        // binding is lateinit, so it must be assigned here before initialization reads it.
        binding = bindingInflater.invoke(layoutInflater)
        setContentView(binding.root)
        // EventBus rejects subscribers with no @Subscribe method; onNetworkChangeEvent below gives
        // every subclass one.
        if (useEventBus()) EventBus.getDefault().register(this)
        initialization()
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    open fun onNetworkChangeEvent(event: OnNetworkChangeEvent) {
        checkNetwork(event.isConnected)
    }

    private fun checkNetwork(isConnected: Boolean) {
        if (enableNetworkTip() && isConnected) {
            when (this) {
                App.instance().currentVisibleActivity -> {
                }
            }
        }
    }

    /**
     * Must return the same value in onCreate and onDestroy, or unregister runs without a matching
     * register, or the reverse.
     */
    open fun useEventBus(): Boolean {
        return true
    }

    protected fun useNightMode(isNight: Boolean) {
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        }
        // setDefaultNightMode is app-wide; recreate makes this activity apply the new mode at
        // once.
        recreate()
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        super.onDestroy()
    }

    // Exits the app when back is pressed twice within one second
    protected fun backPress() {
        // Example: the first press at t stores t; a press at t+800 ms exits; a press at t+1500 ms
        // instead moves the stored time to t+1500.
        if (lastClickTime <= 0) {
            lastClickTime = System.currentTimeMillis()
        }
        else {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < 1000) {
                super.onBackPressed()
                // Finishes all other tracked activities as well, not just this one.
                AQActivityLifecycleCallbacks.finishAll()
            } else {
                lastClickTime = currentTime
            }
        }
    }


}
