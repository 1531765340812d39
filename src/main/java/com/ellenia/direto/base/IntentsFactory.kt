/*
 * Builds the intent for the card screen and defines that screen. CardActivity shows a single
 * TextView holding the "card" extra's text, or the insert-card-details string when that extra is
 * absent. createCardIntent adds no extra, so that path shows the fallback.
 */
package com.ellenia.direto.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

object IntentsFactory {
    fun createCardIntent(activity: Activity) = Intent(activity, CardActivity::class.java)
}

class CardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = intent.getSerializableExtra("card")?.toString() ?: getString(com.ellenia.musicStore.R.string.insert_card_details) })
    }
}
