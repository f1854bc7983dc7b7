package com.fenvebex.withapet.activity

/**
 * Process-wide flag that starts false. It lives only in memory, so a new process resets it.
 */
var userAgreement = false
