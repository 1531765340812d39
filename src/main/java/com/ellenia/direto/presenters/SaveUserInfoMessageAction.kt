/*
 * Passes the values of the outer SaveUserInfoSubscriber to the fragment's user-info message. If
 * the response has no message, the generic error text is used instead.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.musicStore.R

internal class SaveUserInfoMessageAction(private val outer: SaveUserInfoSubscriber, private val response: BasicResponse) : (ProfileFragment) -> Unit {

    override fun invoke(fragment: ProfileFragment) {
        fragment.showUserInfoMessage(outer.values, response.message ?: fragment.getString(R.string.generic_error))
    }
}
