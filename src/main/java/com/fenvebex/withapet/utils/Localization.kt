package com.fenvebex.withapet.utils

/**
 * Tells the China edition from the global one. The global edition is the default; the setting
 * (system property) `withapet.edition=china` selects the China edition. It is read on every call,
 * so one process can run both editions.
 */
object Localization {
    const val EDITION_PROPERTY = "withapet.edition"
    const val EDITION_CHINA = "china"

    @JvmStatic
    fun isChinaVersion(): Boolean =
        EDITION_CHINA.equals(System.getProperty(EDITION_PROPERTY), ignoreCase = true)
}
