/*
 * Prints one text per line between marker lines and asserts nothing, so it fails only if starting
 * throws.
 */
package com.ellenia.direto

import org.junit.Test

/** Starts the app under Robolectric against the backend stand-in and prints what its screen shows. */
class StartApp : AppTest() {
    @Test
    fun printScreen() {
        val activity = start()
        println(texts(activity.window.decorView).joinToString("\n", "----- screen -----\n", "\n------------------"))
    }
}
