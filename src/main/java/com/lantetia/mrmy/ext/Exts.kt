/*
 * Keeps lists of Data as JSON strings in the default MMKV store through one shared Gson instance,
 * and reads them back with a TypeToken so the generic list type survives. It also counts pinned
 * entries to find where new items go, and it exposes a shared cached thread pool.
 */
package com.lantetia.mrmy.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

val executorService: ExecutorService = Executors.newCachedThreadPool()

val gson = Gson()

/**
 * Serializes the whole list and replaces whatever was stored under the key.
 */
fun List<Data>.save(key: String) {
    MMKV.defaultMMKV().encode(key, gson.toJson(this))
}

@JvmName("saveList")
fun save(list: List<Data>, key: String) = list.save(key)

/**
 * @param key 读取保存的key
 * @return null when nothing is saved under the key
 * */
fun get(key: String): List<Data>? =
    gson.fromJson<List<Data>>(
        MMKV.defaultMMKV().decodeString(key, ""),
        object : TypeToken<List<Data>>() {}.type
    )

/**
 * 计算集合中置顶的数量，主要用作于插入下标的计算
 * @return Int
 * @throws ArithmeticException
 * */
fun List<Data>.getInsertIndex(): Int {
    // Counts every element whose isTop() is true, wherever it sits. For example, [top, top,
    // normal] gives 2, so a new item goes after both pinned ones.
    var count = 0
    for (element in this) {
        if (element.isTop()) {
            if (++count < 0) {
                throw ArithmeticException("Count overflow has happened.")
            }
        }
    }
    return count
}
