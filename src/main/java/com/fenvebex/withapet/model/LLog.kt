/*
 * Writes to Android's logcat under one tag, prefixing each message with the caller's file, method
 * and four-digit line number taken from the call stack. debug logs at debug level, while testPoint
 * logs at error level behind a TPnn marker.
 */
package com.fenvebex.withapet.model

import android.util.Log

import java.util.Locale

object LLog {
    const val NoShow = false
    const val Show = true
    private const val showed = Show

    private const val TAG = "YSLog"

    const val TEST_BPS = -18
    const val TEST_PLAYER_BUFF = -17
    const val TEST_POINT_XX = -1

    fun debug() {
        val logMsg: String = buildLogMsg("")
        Log.d(TAG, logMsg)
    }

    fun debug(msg: String) {
        val logMsg: String = buildLogMsg(msg)
        Log.d(TAG, logMsg)
    }

    fun testPoint(testPointIndex: Int) {
        // Indices of zero or below are dropped, so passing the negative TEST_ constants turns
        // those test points off.
        if (testPointIndex <= 0) return
        var any = String.format("TP%02d ", testPointIndex)
        Log.e(TAG, any + "-" + buildLogMsg(""))
    }

    fun testPoint(testPointIndex: Int, msg: String) {
        if (testPointIndex <= 0) return
        var any = String.format("TP%02d ", testPointIndex)
        Log.e(TAG, any + msg + "-" + buildLogMsg(""))
    }

    fun testPoint(testPointIndex: Int, msg: Int) {
        if (testPointIndex <= 0) return
        var any = String.format("TP%02d ", testPointIndex)
        Log.e(TAG, any + msg + "-" + buildLogMsg(""))
    }

    fun testPoint(testPointIndex: Int, msg: Int, subMsg: Int) {
        if (testPointIndex <= 0) return
        var any = String.format("TP%02d ", testPointIndex)
        // E.g. testPoint(7, 3, 9) logs "TP07 3-9-[File.kt::method#0042] ".
        Log.e(TAG, any + msg + "-" + subMsg + "-" + buildLogMsg(""))
    }

    private fun buildLogMsg(message: String): String {
        // On Android, frames 0 and 1 are the stack-reading calls, 2 is buildLogMsg and 3 is the
        // public LLog method, so 4 is LLog's caller; adding another call layer in between would
        // log the wrong site.
        val ste = Thread.currentThread().stackTrace[4]
        val sb: java.lang.StringBuilder = java.lang.StringBuilder()
        sb.append("[")
        sb.append(ste.fileName)
        sb.append("::")
        sb.append(ste.methodName)
        sb.append("#")
        sb.append(String.format(Locale.getDefault(), "%04d", ste.lineNumber))
        sb.append("] ")
        sb.append(message)
        return sb.toString()
    }
}
