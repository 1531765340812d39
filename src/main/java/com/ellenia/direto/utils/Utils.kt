/*
 * Small helpers for screens: wrapping HTML for a web view, picking colours, formatting prices in
 * the currency named by a string resource, and adapting Rx subscribers, LiveData and dialog
 * clicks.
 */
package com.ellenia.direto.utils

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import com.ellenia.musicStore.R
import com.google.firebase.analytics.FirebaseAnalytics
import rx.Subscriber
import java.text.NumberFormat
import java.util.Currency

object Utils {
    @JvmStatic
    fun formatHtml(content: String) =
            "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>$content</body></html>"

    /**
     * Blocks the calling thread for the whole time.
     */
    fun delay(millis: Long) = Thread.sleep(millis)
}

object ColorUtil {
    /**
     * Null or empty gives black; any other text goes to Color.parseColor, which throws on text it
     * cannot read.
     */
    fun parseColor(color: String?) = if (color.isNullOrEmpty()) Color.BLACK else Color.parseColor(color)
}

object StatusBarColor {
    /** With darken, the status bar takes a darker shade of the colour, as it does beside a toolbar. */
    fun setStatusBarColor(activity: Activity?, color: Int, darken: Boolean) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // Cutting the value by a fifth, e.g. 1.0 to 0.8, darkens the colour while keeping hue and
        // saturation.
        if (darken) hsv[2] *= 0.8f
        activity?.window?.statusBarColor = Color.HSVToColor(hsv)
    }
}

object TextHelper {
    /**
     * Keeps the locale's number format but replaces its currency with the code held in the
     * currency resource.
     */
    fun formatCurrency(context: Context, value: Double): String =
            NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(context.getString(R.string.currency)) }.format(value)

    fun formatPrice(context: Context, value: Double?) =
            if (value == null) context.getString(R.string.not_specified) else formatCurrency(context, value)

    fun formatPricePerUnit(context: Context, value: Double?) = context.getString(R.string.price_per_km, formatPrice(context, value))

    /**
     * A blank first text falls through to second, and a null second gives an empty string, so ("
     * ", null) gives "".
     */
    fun coalesce(first: String?, second: String?) = if (first.isNullOrBlank()) second ?: "" else first
}

/**
 * Leaves only onNext to subclasses; completion and errors are ignored.
 */
abstract class OnNextSubscriber : Subscriber<Any>() {
    override fun onCompleted() {}

    override fun onError(e: Throwable) {}
}

class CachedLiveData<T>(source: LiveData<T>) : MediatorLiveData<T>() {
    init {
        // Null emissions are skipped, so the last non-null value stays visible.
        addSource(source) { if (it != null) value = it }
    }
}

class AnalyticsTracker(val context: Context, val firebaseAnalytics: FirebaseAnalytics)

/** Closes its dialog. */
open class DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
