/*
 * Fades the background of a menu category row from yellow to white when run, for the row at the
 * given adapter position of the fragment's list. It does nothing once the fragment is detached or
 * the row is not laid out.
 */
package com.ellenia.direto.fragments

import android.graphics.drawable.TransitionDrawable
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewCompat
import android.view.View

import com.ellenia.direto.R

/**
 * Flashes the background of the menu category shown at the given position
 */
internal class FlashCategoryRunnable(private val fragment: StoreFragment,
                                     private val position: Int) : Runnable {
    override fun run() {
        // Without this guard, resources and requireActivity would fail on a fragment that is no
        // longer attached.
        if (!fragment.isAdded) {
            return
        }

        val layoutManager = fragment.mLayoutManager!!
        // findViewByPosition returns null for rows that are off-screen or not yet laid out, so
        // those rows get no flash.
        val currentGroupView = layoutManager.findViewByPosition(position) ?: return

        val categoryView = currentGroupView.findViewById<View>(R.id.menu_category_content) ?: return

        // A fresh drawable is set on each run so the fade restarts from yellow; the cast below
        // needs the resource to be a TransitionDrawable, and the fade lasts 700 ms.
        ViewCompat.setBackground(categoryView, ResourcesCompat.getDrawable(fragment.resources, com.ellenia.musicStore.R.drawable.yellow_to_white, fragment.requireActivity().theme))
        (categoryView.background as TransitionDrawable).startTransition(700)
    }

}
