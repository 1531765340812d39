package com.ellenia.direto.interfaces

/** A screen of the bottom bar, told when its tab is chosen again. */
interface NavigationTabInterface {
    fun onTabReselected()
}
