/*
 * Holds one walkthrough page's title, texts and image resource.
 */
package com.fenvebex.withapet.activity

data class OnboardPage(
    val title: String,
    val explain: String,
    val imageRes: Int,
    val explain2: String
)
