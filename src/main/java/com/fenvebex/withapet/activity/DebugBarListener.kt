/*
 * Implements all eight debug bar click callbacks, and each one only writes a debug log entry
 * through LLog.debug() with no other effect.
 */
package com.fenvebex.withapet.activity

import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.view.bar.DebugBar

class DebugBarListener : DebugBar.BasicListener {
    override fun onClicked1() {
        LLog.debug()
    }

    override fun onClicked2() {
        LLog.debug()
    }

    override fun onClicked3() {
        LLog.debug()
    }

    override fun onClicked4() {
        LLog.debug()
    }

    override fun onClicked5() {
        LLog.debug()
    }

    override fun onClicked6() {
        LLog.debug()
    }

    override fun onClicked7() {
        LLog.debug()
    }

    override fun onClicked8() {
        LLog.debug()
    }
}
