/*
 * A Fragment property delegate that reads a value from the fragment's arguments once, caches it,
 * and otherwise falls back to the default.
 */
package com.lantetia.mrmy.ext

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentExtras<T>(private val extraName: String, private val defaultValue: T) :
    ReadWriteProperty<Fragment, T> {

    private var extra: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val value = extra
        // Once a non-null value is cached, later changes to the arguments are never seen.
        if (value != null) return value
        thisRef.arguments?.get<T>(extraName)?.let {
            extra = it
        }
        if (extra == null) {
            extra = defaultValue
        }
        @Suppress("UNCHECKED_CAST")
        return extra as T
    }

    /**
     * Writes only to the cache and leaves the arguments bundle untouched.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        extra = value
    }
}
