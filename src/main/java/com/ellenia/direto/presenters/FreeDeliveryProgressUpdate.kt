/*
 * Updates the store screen's free-delivery footer from the cart subtotal and the task's minimum
 * order. It flags the presenter as having free delivery, shows the footer and picks one of three
 * looks. A zero subtotal or unset minimum gives a minimum-order prompt, a subtotal below the
 * minimum gives a remaining-amount prompt, and otherwise a green attained state schedules
 * FreeDeliveryHideTimer through delay(5000). Each branch sets its own footer click listener, while
 * the close button is tinted and wired after the branch in every case.
 */
package com.ellenia.direto.presenters

import android.text.Html
import android.view.View
import com.ellenia.direto.extensions.delay
import com.ellenia.direto.extensions.setBackgroundCompat
import com.ellenia.direto.extensions.toCurrency
import com.ellenia.direto.fragments.FreeDeliveryAttainedListener
import com.ellenia.direto.fragments.FreeDeliveryCloseListener
import com.ellenia.direto.fragments.FreeDeliveryHideTimer
import com.ellenia.direto.fragments.FreeDeliveryMinimumListener
import com.ellenia.direto.fragments.FreeDeliveryRemainingListener
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.musicStore.R
import kotlinx.android.synthetic.main.fragment_store.*

internal class FreeDeliveryProgressUpdate(private val outer: FreeDeliveryProgressTask, val cartWithItems: CartWithItems?) : (StoreFragment) -> Unit {
    override fun invoke(fragment: StoreFragment) {
        val minimumOrderValue = outer.minimumOrder
        // A null cart or null inner cart counts as a subtotal of 0.0, which sends control to the
        // first branch.
        val value = cartWithItems?.cart?.subtotal ?: 0.0
        // Turns negative once the subtotal passes the minimum: a minimum of 50.0 with a subtotal
        // of 35.0 leaves 15.0 to go, while a subtotal of 60.0 gives -10.0 and reaches the attained
        // branch.
        val remaining = minimumOrderValue - value

        (fragment.presenter as StorePresenter).hasFreeDelivery = true

        fragment.free_delivery_progress_footer.visibility = View.VISIBLE
        // translationY is reset unless a snackbar exists and is shown.
        if (fragment.snackbar == null || !fragment.snackbar!!.isShown) {
            fragment.free_delivery_progress_footer.translationY = 0.0f
        }

        when {
            // Checked first, so a zero subtotal or zero minimum always shows the minimum-order
            // prompt; for example, a minimum of 0.0 with a subtotal of 20.0 would otherwise count
            // as attained.
            value == 0.0 || minimumOrderValue == 0.0 -> {
                fragment.free_delivery_progress_footer.setBackgroundCompat(fragment.resources.getDrawable(R.drawable.white_round_top_corners))
                fragment.check_circle.visibility = View.GONE
                fragment.button_close.visibility = View.VISIBLE
                fragment.free_delivery_progress_footer_text.setTextColor(fragment.resources.getColor(R.color.black))
                fragment.free_delivery_progress_footer_text.text = Html.fromHtml(fragment.resources.getString(R.string.free_delivery_minimum_order, minimumOrderValue.toCurrency()))
                fragment.free_delivery_progress_footer.setOnClickListener(FreeDeliveryMinimumListener)
            }
            // The test is strictly greater than zero, so a subtotal exactly equal to the minimum
            // falls through to the attained branch.
            remaining > 0 -> {
                fragment.free_delivery_progress_footer.setBackgroundCompat(fragment.resources.getDrawable(R.drawable.white_round_top_corners))
                fragment.button_close.visibility = View.VISIBLE
                fragment.check_circle.visibility = View.GONE
                fragment.free_delivery_progress_footer_text.setTextColor(fragment.resources.getColor(R.color.black))
                fragment.free_delivery_progress_footer_text.text = Html.fromHtml(fragment.resources.getString(R.string.free_delivery_remaining_value, remaining.toCurrency()))
                fragment.free_delivery_progress_footer.setOnClickListener(FreeDeliveryRemainingListener)
            }
            else -> {
                // The attained look swaps to a green background with white text and a white check
                // icon, and hides the close button in place of the check.
                fragment.free_delivery_progress_footer.setBackgroundCompat(fragment.resources.getDrawable(R.drawable.light_green_round_top_corners))
                fragment.button_close.visibility = View.GONE
                fragment.check_circle.visibility = View.VISIBLE
                fragment.check_circle.setColorFilter(fragment.resources.getColor(R.color.white))
                fragment.free_delivery_progress_footer_text.setTextColor(fragment.resources.getColor(R.color.white))
                fragment.free_delivery_progress_footer_text.text = Html.fromHtml(fragment.resources.getString(R.string.free_delivery_attained))
                fragment.free_delivery_progress_footer.setOnClickListener(FreeDeliveryAttainedListener(fragment))
                 // Every update that reaches this branch schedules another FreeDeliveryHideTimer.
                 delay(5000, FreeDeliveryHideTimer(fragment))
            }
        }
        // Done after the when so every branch gets the same close-button tint and listener, even
        // when the button is hidden.
        fragment.button_close.setColorFilter(fragment.resources.getColor(R.color.text_light_gray))
        fragment.button_close.setOnClickListener(FreeDeliveryCloseListener(fragment))
    }
}
