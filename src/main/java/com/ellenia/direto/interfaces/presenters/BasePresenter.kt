package com.ellenia.direto.interfaces.presenters

/** What a screen's createPresenter gives. */
interface BasePresenter
