/*
 * Keeps one shared object that reads the saved store and user ids on each access, with 0 when
 * absent, and holds an accent colour in memory only.
 */
package com.ellenia.direto.utils

import com.ellenia.direto.base.AppPreferences

class AppSettings private constructor() {
    val storeId get() = AppPreferences.instance.getLong("store_id", 0L)!!

    val userId get() = AppPreferences.instance.getLong("user_id", 0L)!!

    var accentColor = 0

    companion object {
        private val settings = AppSettings()

        fun instance() = settings
    }
}
