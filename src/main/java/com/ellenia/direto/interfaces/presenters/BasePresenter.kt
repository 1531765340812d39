/*
 * Marker type with no members, implemented by SimplePresenter.
 */
package com.ellenia.direto.interfaces.presenters

interface BasePresenter
