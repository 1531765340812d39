package com.ellenia.direto.utils

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.content.Context
import android.graphics.Color
import com.ellenia.musicStore.R
import com.google.firebase.analytics.FirebaseAnalytics
import rx.Subscriber
import java.text.NumberFormat
import java.util.Currency

object Utils {
    /** Wraps page content in a page that fits the screen's width. */
    @JvmStatic
    fun formatHtml(content: String) =
            "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>$content</body></html>"

    fun delay(millis: Long) = Thread.sleep(millis)
}

object ColorUtil {
    /** A store without a colour gets black. */
    fun parseColor(color: String?) = if (color.isNullOrEmpty()) Color.BLACK else Color.parseColor(color)
}

object StatusBarColor {
    /** With darken, the status bar takes a darker shade of the colour, as it does beside a toolbar. */
    fun setStatusBarColor(activity: Activity?, color: Int, darken: Boolean) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        if (darken) hsv[2] *= 0.8f
        activity?.window?.statusBarColor = Color.HSVToColor(hsv)
    }
}

object TextHelper {
    fun formatCurrency(context: Context, value: Double): String =
            NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(context.getString(R.string.currency)) }.format(value)

    fun formatPrice(context: Context, value: Double?) =
            if (value == null) context.getString(R.string.not_specified) else formatCurrency(context, value)

    fun formatPricePerUnit(context: Context, value: Double?) = context.getString(R.string.price_per_km, formatPrice(context, value))

    fun coalesce(first: String?, second: String?) = if (first.isNullOrBlank()) second ?: "" else first
}

/** A subscriber that only takes items. */
abstract class OnNextSubscriber : Subscriber<Any>() {
    override fun onCompleted() {}

    override fun onError(e: Throwable) {}
}

/** Keeps the source's last store, so a null from it does not clear what is shown. */
class CachedLiveData<T>(source: LiveData<T>) : MediatorLiveData<T>() {
    init {
        addSource(source) { if (it != null) value = it }
    }
}

class AnalyticsTracker(val context: Context, val firebaseAnalytics: FirebaseAnalytics)
