package com.lantetia.mrmy.ext

import android.content.Intent
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import java.lang.reflect.Field
import java.lang.reflect.Method

object IntentFieldMethod {
    lateinit var mExtras: Field
    lateinit var mMap: Field
    lateinit var unparcel: Method

    init {
        try {
            mExtras = Intent::class.java.getDeclaredField("mExtras")
            // From Lollipop on, mMap and unparcel are declared on BaseBundle, so the lookup class
            // depends on the SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mMap = BaseBundle::class.java.getDeclaredField("mMap")
                unparcel = BaseBundle::class.java.getDeclaredMethod("unparcel")
            } else {
                mMap = Bundle::class.java.getDeclaredField("mMap")
                unparcel = Bundle::class.java.getDeclaredMethod("unparcel")
            }
            // Private members need isAccessible before get, set or invoke.
            mExtras.isAccessible = true
            mMap.isAccessible = true
            unparcel.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Puts each "key" to value pair into the intent's extras, which it creates when the intent has none.
 */
fun Intent.putExtras(vararg extras: Pair<String, Any?>): Intent {
    if (extras.isEmpty()) return this
    if (IntentFieldMethod.mExtras.get(this) == null) IntentFieldMethod.mExtras.set(this, Bundle())
    val bundle = IntentFieldMethod.mExtras.get(this) as Bundle
    IntentFieldMethod.unparcel.invoke(bundle)
    @Suppress("UNCHECKED_CAST")
    (IntentFieldMethod.mMap.get(bundle) as MutableMap<String, Any?>).putAll(extras)
    return this
}

/**
 * The value of the given type under the key, or null when the bundle holds none.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Bundle.get(key: String): T? {
    IntentFieldMethod.unparcel.invoke(this)
    return (IntentFieldMethod.mMap.get(this) as Map<String, Any?>)[key] as T?
}
