/*
 * A titled page of text, with both fields empty by default.
 */
package com.ellenia.direto.model

class CustomPage(var title: String = "", var content: String = "")
