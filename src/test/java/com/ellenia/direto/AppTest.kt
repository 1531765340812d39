/*
 * Shared setup for the Robolectric tests: a fresh backend for each test with its URL in a system
 * property, IO work run immediately, and helpers to log in, start MainActivity, click and let the
 * main looper run. After each test the backend is stopped and the Rx hooks reset, so a
 * TestScheduler set by one test does not reach the next.
 */
package com.ellenia.direto

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStandIn
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers

/** Starts the backend stand-in; web-service calls run at once and answer through the main looper. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn()
        // Set before any test starts an activity.
        System.setProperty("backend.url", backend.url)
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
    }

    @After
    fun stopBackend() {
        backend.stop()
        RxJavaHooks.reset()
    }

    fun logIn(userId: Long) {
        // Writes the keys the app reads: token for UserRepository.isLoggedIn and user_id for
        // AppSettings.userId.
        AppPreferences.instance.put("token", "token-$userId")
        AppPreferences.instance.put("user_id", userId)
    }

    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Advances the main looper by 100 ms and runs what is due, so posted results and fragment
     * changes apply before asserting.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    fun click(view: View) {
        view.performClick()
        idle()
    }
}

/** The texts shown under the view, in order. */
fun texts(view: View): List<String> = when {
    // Hidden or gone subtrees add nothing, blank texts are dropped, and the order follows the
    // children depth first.
    view.visibility != View.VISIBLE -> listOf()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> listOf()
}
