/*
 * Single host activity whose screens are fragments placed in the content view. Every resumed
 * fragment with a view, nested ones included, is reported to Firebase Analytics by class name. The
 * first screen is chosen from the launch intent, and show pushes later screens onto the back
 * stack.
 */
package com.ellenia.direto.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import com.ellenia.direto.extensions.FirebaseAnalyticsExtensionsKt
import com.ellenia.direto.extensions.getFirebaseAnalytics
import com.ellenia.direto.fragments.FillAdditionalUserInfoFragment
import com.ellenia.direto.fragments.StoreParentFragment

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each screen is recorded as it is shown.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                // Registration is recursive, so child fragments are reported too; this check skips
                // viewless ones such as the presenter fragments BasePresenterFragment adds.
                if (fragment.view != null) {
                    FirebaseAnalyticsExtensionsKt.trackScreen(getFirebaseAnalytics(), this@MainActivity, fragment.javaClass.simpleName)
                }
            }
        }, true)
        // After recreation the manager restores the current fragment, so adding again would stack
        // a duplicate.
        if (savedInstanceState == null) {
            // An intent with "missing_fields", like the one logIn starts, opens the extra-info
            // form instead of the store.
            supportFragmentManager.beginTransaction().add(android.R.id.content,
                    if (intent.hasExtra("missing_fields")) FillAdditionalUserInfoFragment() else StoreParentFragment()).commit()
        }
    }

    fun show(fragment: Fragment) {
        // addToBackStack lets back return to the previous screen; logIn and selectAddress pop
        // these entries.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit()
    }
}
