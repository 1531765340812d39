/*
 * Thin wrapper over the private "delivery" SharedPreferences file; writes use apply, so they are
 * queued and not written synchronously. The instance getter builds a new wrapper on every read, so
 * it needs DeliveryApplication.onCreate to have run.
 */
package com.ellenia.direto.base

import android.content.Context

class AppPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("delivery", Context.MODE_PRIVATE)

    fun getString(key: String, default: String): String = preferences.getString(key, default) ?: default

    /**
     * The Long? return type never yields null here, because getLong always returns a primitive.
     */
    fun getLong(key: String, default: Long): Long? = preferences.getLong(key, default)

    fun put(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun put(key: String, value: String) = preferences.edit().putString(key, value).apply()

    companion object {
        val instance get() = AppPreferences(DeliveryApplication.getInstance())
    }
}
