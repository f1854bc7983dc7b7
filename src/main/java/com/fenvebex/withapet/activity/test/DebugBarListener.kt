/*
 * Implements the eight button callbacks of DebugBar.BasicListener, and each one only writes a
 * debug log entry through LLog. Taps on the debug bar are therefore traced but have no other
 * effect. Test02Activity attaches it only when its showedDebugBar flag is true.
 */
package com.fenvebex.withapet.activity.test

import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.view.bar.DebugBar

class DebugBarListener : DebugBar.BasicListener
{
    // -----------------------------------------------
    // !! override functions
    // -----------------------------------------------

    override fun onClicked1()
    {
        LLog.debug()
    }

    override fun onClicked2()
    {
        LLog.debug()
    }

    override fun onClicked3()
    {
        LLog.debug()
    }

    override fun onClicked4()
    {
        LLog.debug()
    }

    override fun onClicked5()
    {
        LLog.debug()
    }

    override fun onClicked6()
    {
        LLog.debug()
    }

    override fun onClicked7()
    {
        LLog.debug()
    }

    override fun onClicked8()
    {
        LLog.debug()
    }
}
