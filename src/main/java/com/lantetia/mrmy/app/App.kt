/*
 * Sets up process-wide state at startup. onCreate stores the singleton, initialises MMKV and
 * toasts, pre-initialises analytics, and restores the saved flag and user list from MMKV into
 * companion fields. Those fields are global state that other code reads and writes through the
 * companion. The remaining analytics, sharing and backend SDKs start in init only when the stored
 * consent flag is already true; otherwise they stay uninitialised until init is called from
 * elsewhere.
 */
package com.lantetia.mrmy.app

import android.app.Activity
import android.app.Application
import android.content.Context
import cn.bmob.v3.Bmob
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantetia.mrmy.HttpUtil
import com.lantetia.mrmy.R
import com.lantetia.mrmy.ToastUtils
import com.lantetia.mrmy.ext.Data
import com.lantetia.mrmy.ext.SPUtils
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import kotlin.properties.Delegates

class App : Application() {
    private var lifecycleCallback: AQActivityLifecycleCallbacks? = null
    /**
     * Null until onCreate creates the callbacks object; after that, reads are delegated to it.
     */
    val currentVisibleActivity: Activity?
        get() = lifecycleCallback?.currentVisibleActivity

    val isInForeground: Boolean?
        get() = lifecycleCallback?.isInForeground

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that App.instance() does not throw from the notNull delegate during
        // the rest of startup.
        instance = this
        lifecycleCallback = AQActivityLifecycleCallbacks()
        // MMKV must be initialised before the defaultMMKV() reads below.
        MMKV.initialize(this)
        ToastUtils.init(this)
        HttpUtil.getPrice()
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY","umeng")
        good = MMKV.defaultMMKV().decodeBool("good", false)
        // If the key exists but holds an empty string, myData keeps its initial empty ArrayList.
        if (MMKV.defaultMMKV().containsKey("userdata"))
        {
            val userdata= MMKV.defaultMMKV().decodeString("userdata", "")
            if (!userdata.isNullOrEmpty()) {
                // The anonymous TypeToken subclass keeps the List<Data> type argument, which
                // erasure would otherwise lose, so Gson can build Data elements.
                val listType = object : TypeToken<List<Data>>() {}.type
                myData = Gson().fromJson(userdata, listType)
            } }
        else {
            myData = mutableListOf()
        }


        // Registering in Application.onCreate runs before any activity is created, so the
        // callbacks see every activity.
        registerActivityLifecycleCallbacks(lifecycleCallback)

        // Third-party SDKs are only initialised once the user has agreed
        if (SPUtils.getBoolean("agree", false)){
            init(this)
        }

    }

    companion object {

        /**
         * Reading this before onCreate assigns it throws IllegalStateException.
         */
        private var instance: App by Delegates.notNull()
        var daodeData: List<Data> = ArrayList()
        var aiguoData: List<Data> = ArrayList()
        var aiqingData: List<Data> = ArrayList()
        var renshengData: List<Data> = ArrayList()
        var zhuanzhuData: List<Data> = ArrayList()
        var lizhiData: List<Data> = ArrayList()
        var zhihuiData: List<Data> = ArrayList()
        var leguanData: List<Data> = ArrayList()
        var zuorenData: List<Data> = ArrayList()
        var zhiyuData: List<Data> = ArrayList()
        var xuexiData: List<Data> = ArrayList()
        var shijianData: List<Data> = ArrayList()
        var myData: MutableList<Data> = ArrayList()

        var good: Boolean = false

        var price = "5.98"

        fun instance() = App.instance


        /**
         * Safe to pass any Context; only its package name and string resources are read here.
         */
        fun init(context: Context) {
            UMConfigure.init(context,"YOUR_UMENG_APP_KEY","umeng",UMConfigure.DEVICE_TYPE_PHONE,null)
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO)
            PlatformConfig.setWXFileProvider("${context.packageName}.fileprovider")

            PlatformConfig.setWeixin(context.getString(R.string.wx_app_id), context.getString(R.string.wx_app_key))

            Bmob.initialize(context, context.getString(R.string.bmob_app_key))
        }

    }
}
