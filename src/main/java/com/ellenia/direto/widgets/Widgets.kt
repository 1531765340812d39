/*
 * Custom views for input and display: a masked text field that rebuilds its text from the typed
 * digits and the pattern in its tag, a numeric money field read as a Double, a plain text view,
 * and a button with rounded dark corners set in code. The masked field listens to its own text and
 * rewrites it after every change, using a flag so its own rewrite is not formatted again.
 */
package com.ellenia.direto.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

/** A field whose digits fill the mask in its tag, each "#" standing for a digit, as in "(##) #####-####". */
class GenericMaskedInput(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    /**
     * True only while the field replaces its own text, so the change that replacement fires
     * returns early instead of recursing.
     */
    private var formatting = false

    init {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {
                val mask = tag as? String
                if (formatting || mask == null) return
                // Separators already in the text are dropped, so the mask is rebuilt from the
                // digits alone.
                val digits = text.filter { it.isDigit() }
                val masked = StringBuilder()
                var next = 0
                for (c in mask) {
                    // Stops after the last digit, so later literal characters are not added; e.g.
                    // mask "(##) #####-####" with digits 119 gives "(11) 9".
                    if (next == digits.length) break
                    masked.append(if (c == '#') digits[next++] else c)
                }
                formatting = true
                // Digits beyond the mask's last "#" are lost when the whole text is replaced.
                text.replace(0, text.length, masked)
                formatting = false
            }

            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }
}

class MoneyInput(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    /**
     * A comma separator is read as a dot, so "12,5" gives 12.5; empty or unreadable text gives
     * null.
     */
    val value get() = text.toString().replace(',', '.').toDoubleOrNull()
}

class DeliveryTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)

class RoundCornersButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        background = GradientDrawable().apply {
            // Converts 24 density-independent pixels to pixels for this screen.
            cornerRadius = 24 * resources.displayMetrics.density
            setColor(Color.DKGRAY)
        }
        setTextColor(Color.WHITE)
    }
}
