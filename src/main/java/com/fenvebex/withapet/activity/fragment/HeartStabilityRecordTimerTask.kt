/*
 * Counts record timer ticks in an IntRef shared with its creator and reports each tick to the
 * HeartStabilityFragment facade. Once ticks times recordTimerPeriod reaches
 * measureTerm.milliseconds, it calls releaseRecordTimer and then onRecordTimerTimeout.
 */
package com.fenvebex.withapet.activity.fragment

import java.util.TimerTask
import kotlin.jvm.internal.Ref

class HeartStabilityRecordTimerTask(
    private val tick: Ref.IntRef,
    private val fragment: HeartStabilityFragment) : TimerTask() {
    override fun run() {
        tick.element++
        fragment.eventFacade.onRecordTimerTimeTick(tick.element)
        // With a 1000 ms period and a 30000 ms term, the 30th tick is reported first and then ends
        // the recording; >= also ends it when the term is not a whole number of periods.
        if (tick.element * fragment.recordTimerPeriod >= fragment.measureTerm.milliseconds) {
            fragment.releaseRecordTimer()
            fragment.eventFacade.onRecordTimerTimeout()
        }
    }
}
