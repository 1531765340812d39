/*
 * Small top-level helpers for Kotlin callers. toCurrency and getFirebaseAnalytics take their
 * Context from DeliveryApplication.getInstance, so they work only after the application's onCreate
 * has run.
 */
package com.ellenia.direto.extensions

import android.os.Handler
import android.os.Looper
import android.graphics.drawable.Drawable
import android.support.v4.view.ViewCompat
import android.view.View
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.utils.TextHelper
import com.google.firebase.analytics.FirebaseAnalytics

fun Double.toCurrency() = TextHelper.formatCurrency(DeliveryApplication.getInstance(), this)

fun View.setBackgroundCompat(drawable: Drawable?) = ViewCompat.setBackground(this, drawable)

/**
 * Posting to the main looper runs the action on the main thread after at least millis; the
 * returned Boolean reports whether it was queued.
 */
fun delay(millis: Long, action: Runnable) = Handler(Looper.getMainLooper()).postDelayed(action, millis)

fun getFirebaseAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(DeliveryApplication.getInstance())
