/*
 * Lets a screen react when its already selected navigation tab is picked again.
 */
package com.ellenia.direto.interfaces

interface NavigationTabInterface {
    fun onTabReselected()
}
