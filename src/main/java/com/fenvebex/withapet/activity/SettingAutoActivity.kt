/*
 * Builds the screen where the user picks the automatic measurement settings (number, time and
 * interval). Each setting is a three-option bar whose items map in fixed order (N0, N1, N2) onto
 * one preference enum value. Each bar is labelled from PreferencesHelper strings and preselected
 * from the stored value. Every tap goes through the EventFacade, which writes the chosen enum
 * straight back through PreferencesHelper. There is no separate save step. onCreate initialises
 * all three bars, then hides the number and interval rows, so only the time bar can be changed
 * from the UI.
 */
package com.fenvebex.withapet.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivitySettingAutoBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.BottomBar
import com.fenvebex.withapet.view.ThreeSelectionBar
import com.fenvebex.withapet.view.bar.DebugBar

class SettingAutoActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any init method runs; every init method and listener reads views
     * through it, so none of them may be called earlier.
     */
    private lateinit var binding: ActivitySettingAutoBinding

    // Development assistance
    private val showedDebugBar = false

    /**
     * Single entry point for UI events: the listeners below only log and forward here, so the
     * behaviour of the screen lives in EventFacadeByOne.
     */
    private val eventFacade = EventFacadeByOne() as EventFacade

    /**
     * Logs each debug button press; it is attached only when showedDebugBar is true.
     */
    private val debugBarListener = object : DebugBar.BasicListener {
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

    /**
     * Only the back action does anything beyond logging; initAppBar hides every item except Back
     * and Title.
     */
    private val appBarListener = object : AppBar.BasicListener {
        override fun onAppBarHamburgerClick() {
            LLog.debug()
        }

        override fun onAppBarBackClick() {
            LLog.debug()
            eventFacade.onAppBarBackClick()
        }

        override fun onAppBarHumanClick() {
            LLog.debug()
        }

        override fun onAppBarOkClick() {
            LLog.debug()
        }

        override fun onAppBarRefresh() {
            LLog.debug()
        }

        override fun onShareClick() {
            LLog.debug()
        }
    }

    /**
     * The three selection-bar listeners differ only in which facade method they call, so each
     * bar's item is turned into its own preference type.
     */
    private val numberSelectionBarListener = object : ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) {
            LLog.debug("item:${item}")
            eventFacade.onNumberItemClick(item)
        }
    }

    private val timeSelectionBarListener = object : ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) {
            LLog.debug("item:${item}")
            eventFacade.onTimeItemClick(item)
        }
    }

    private val intervalSelectionBarListener = object : ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) {
            LLog.debug("item:${item}")
            eventFacade.onIntervalItemClick(item)
        }
    }

    // from LifeCycle Owner
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()

        // The binding must be inflated and set as content before the init calls, because they
        // configure views inside binding.root.
        binding = ActivitySettingAutoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The order of the init calls does not matter to one another: each touches only its own
        // bar, and all of them need only the binding.
        initDebugBar()
        initAppBar()
        initBottomBar()

        initNumberSelectionBar()
        initTimeSelectionBar()
        initIntervalSelectionBar()

        // Only the time selection stays visible
        binding.headTextView.visibility = View.GONE
        // These rows are hidden after their bars were already initialised, so the stored number
        // and interval are still reflected in the bars, but the user cannot change them here.
        binding.numberTextView.visibility = View.GONE
        binding.numberThreeSelectionBar.visibility = View.GONE

        binding.intervalTextView.visibility = View.GONE
        binding.intervalThreeSelectionBar.visibility = View.GONE
    }

    private fun initDebugBar() {
        // When the flag is false the debug bar keeps whatever visibility the layout gives it and
        // gets no listener.
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private fun initAppBar() {
        binding.appBar.setListener(appBarListener)
        // Back is shown so the screen can be closed; its click reaches
        // EventFacadeByOne.onAppBarBackClick, which calls finish().
        binding.appBar.apply {
            setItemShewed(
                AppBar.Item.Hamburger,
                false
            )
            setItemShewed(
                AppBar.Item.Back,
                true
            )
            setItemShewed(
                AppBar.Item.Human,
                false
            )
            setItemShewed(
                AppBar.Item.Ok,
                false
            )
            setItemShewed(
                AppBar.Item.Title,
                true
            )
            setItemShewed(
                AppBar.Item.Refresh,
                false
            )
            setItemShewed(
                AppBar.Item.Share,
                false
            )
            setItemColor(true)
            val sTitle = resources.getString(R.string.where_appbar_Auto)
            setTitle(sTitle)
        }
    }

    private fun initBottomBar() {
        binding.bottomBar.apply {
            setDestination(BottomBar.Destination.Home)
        }
    }

    private fun initNumberSelectionBar() {
        // The label order here (Number3, Number4, Number5 on N0, N1, N2) must match the mapping in
        // onNumberItemClick, or a tap would store a different value than the label shows.
        val item3 = PreferencesHelper.getAutoMeasureNumberString(
            resources,
            PreferencesHelper.AutoMeasureNumber.Number3
        )
        val item4 = PreferencesHelper.getAutoMeasureNumberString(
            resources,
            PreferencesHelper.AutoMeasureNumber.Number4
        )
        val item5 = PreferencesHelper.getAutoMeasureNumberString(
            resources,
            PreferencesHelper.AutoMeasureNumber.Number5
        )

        binding.numberThreeSelectionBar.apply {
            setListener(numberSelectionBarListener)
            setItemText(ThreeSelectionBar.Item.N0, item3)
            setItemText(ThreeSelectionBar.Item.N1, item4)
            setItemText(ThreeSelectionBar.Item.N2, item5)
            // N0 is checked first as a default; the stored value read below overrides it.
            setItemCheck(ThreeSelectionBar.Item.N0)
        }

        val number = PreferencesHelper.getAutoMeasureNumber(this)
        // The stored preference picks the checked item, for example a stored Number4 checks N1. If
        // the stored value matches none of these branches, the N0 default from above stays
        // checked.
        when (number) {
            PreferencesHelper.AutoMeasureNumber.Number3 -> {
                binding.numberThreeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
            }
            PreferencesHelper.AutoMeasureNumber.Number4 -> {
                binding.numberThreeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N1)
            }
            PreferencesHelper.AutoMeasureNumber.Number5 -> {
                binding.numberThreeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N2)
            }
        }
    }

    private fun initTimeSelectionBar() {
        // Same pattern as the number bar: N0, N1 and N2 carry the Second15, Second30 and Second60
        // labels, in the same order used by onTimeItemClick.
        val item15 = PreferencesHelper.getAutoMeasureTermString(
            resources,
            PreferencesHelper.AutoMeasureTerm.Second15
        )
        val item30 = PreferencesHelper.getAutoMeasureTermString(
            resources,
            PreferencesHelper.AutoMeasureTerm.Second30
        )
        val item60 = PreferencesHelper.getAutoMeasureTermString(
            resources,
            PreferencesHelper.AutoMeasureTerm.Second60
        )

        binding.timeThreeSelectionBar.apply {
            setListener(timeSelectionBarListener)
            setItemText(ThreeSelectionBar.Item.N0, item15)
            setItemText(ThreeSelectionBar.Item.N1, item30)
            setItemText(ThreeSelectionBar.Item.N2, item60)
            setItemCheck(ThreeSelectionBar.Item.N0)
        }

        // A stored Second60, for example, checks N2, so the bar opens on the saved term.
        val term = PreferencesHelper.getAutoMeasureTerm(this)
        when (term) {
            PreferencesHelper.AutoMeasureTerm.Second15 -> {
                binding.timeThreeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
            }
            PreferencesHelper.AutoMeasureTerm.Second30 -> {
                binding.timeThreeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N1)
            }
            PreferencesHelper.AutoMeasureTerm.Second60 -> {
                binding.timeThreeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N2)
            }
        }
    }

    /**
     * N0, N1 and N2 carry the Minute20, Minute30 and Minute60 labels; onIntervalItemClick must
     * keep the same order.
     */
    private fun initIntervalSelectionBar() {
        val item20 = PreferencesHelper.getAutoMeasureIntervalString(
            resources,
            PreferencesHelper.AutoMeasureInterval.Minute20
        )
        val item30 = PreferencesHelper.getAutoMeasureIntervalString(
            resources,
            PreferencesHelper.AutoMeasureInterval.Minute30
        )
        val item60 = PreferencesHelper.getAutoMeasureIntervalString(
            resources,
            PreferencesHelper.AutoMeasureInterval.Minute60
        )

        binding.intervalThreeSelectionBar.apply {
            setListener(intervalSelectionBarListener)
            setItemText(ThreeSelectionBar.Item.N0, item20)
            setItemText(ThreeSelectionBar.Item.N1, item30)
            setItemText(ThreeSelectionBar.Item.N2, item60)
            setItemCheck(ThreeSelectionBar.Item.N0)
        }

        val interval = PreferencesHelper.getAutoMeasureInterval(this)
        when (interval) {
            PreferencesHelper.AutoMeasureInterval.Minute20 -> {
                binding.intervalThreeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N0)
            }
            PreferencesHelper.AutoMeasureInterval.Minute30 -> {
                binding.intervalThreeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N1)
            }
            PreferencesHelper.AutoMeasureInterval.Minute60 -> {
                binding.intervalThreeSelectionBar.setItemCheck(ThreeSelectionBar.Item.N2)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()

        // The facade is notified after super.onResume(), the mirror of onPause, where it is
        // notified before super.onPause().
        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()

        // Calling the facade before super.onPause() lets it act while the activity is still fully
        // resumed.
        eventFacade.onPause()

        super.onPause()
    }

    /**
     * The set of events the activity forwards. Listeners depend only on this interface, so the
     * behaviour can be swapped by changing the single implementation built in eventFacade.
     */
    private interface EventFacade {
        fun onResume()
        fun onPause()

        fun onAppBarBackClick()

        fun onNumberItemClick(item: ThreeSelectionBar.Item)
        fun onTimeItemClick(item: ThreeSelectionBar.Item)
        fun onIntervalItemClick(item: ThreeSelectionBar.Item)
    }

    /**
     * Declared inner so it can call finish() and pass this@SettingAutoActivity as the Context for
     * preference writes.
     */
    @Suppress("EmptyMethod")
    private inner class EventFacadeByOne : EventFacade {
        override fun onResume() {
        }

        override fun onPause() {
        }

        override fun onAppBarBackClick() {
            // Closes the screen. Nothing needs saving first, because every selection was already
            // written when it was tapped.
            finish()
        }

        override fun onNumberItemClick(item: ThreeSelectionBar.Item) {
            // The when is used as a value with no else, so it must cover every
            // ThreeSelectionBar.Item constant; adding an item would force a new branch here.
            val number = when (item) {
                ThreeSelectionBar.Item.N0 -> {
                    PreferencesHelper.AutoMeasureNumber.Number3
                }
                ThreeSelectionBar.Item.N1 -> {
                    PreferencesHelper.AutoMeasureNumber.Number4
                }
                ThreeSelectionBar.Item.N2 -> {
                    PreferencesHelper.AutoMeasureNumber.Number5
                }
            }
            // The setting is written on each tap. Tapping N2, for example, stores Number5 at once,
            // and the next onCreate preselects N2 from it.
            PreferencesHelper.setAutoMeasureNumber(this@SettingAutoActivity, number)
        }

        override fun onTimeItemClick(item: ThreeSelectionBar.Item) {
            // Tapping N1, for example, resolves to Second30, which is stored immediately.
            val time = when (item) {
                ThreeSelectionBar.Item.N0 -> {
                    PreferencesHelper.AutoMeasureTerm.Second15
                }
                ThreeSelectionBar.Item.N1 -> {
                    PreferencesHelper.AutoMeasureTerm.Second30
                }
                ThreeSelectionBar.Item.N2 -> {
                    PreferencesHelper.AutoMeasureTerm.Second60
                }
            }
            PreferencesHelper.setAutoMeasureTerm(this@SettingAutoActivity, time)
        }

        /**
         * Maps N0, N1 and N2 to Minute20, Minute30 and Minute60 and stores the result; the stored
         * value is read back by initIntervalSelectionBar.
         */
        override fun onIntervalItemClick(item: ThreeSelectionBar.Item) {
            val interval = when (item) {
                ThreeSelectionBar.Item.N0 -> {
                    PreferencesHelper.AutoMeasureInterval.Minute20
                }
                ThreeSelectionBar.Item.N1 -> {
                    PreferencesHelper.AutoMeasureInterval.Minute30
                }
                ThreeSelectionBar.Item.N2 -> {
                    PreferencesHelper.AutoMeasureInterval.Minute60
                }
            }
            PreferencesHelper.setAutoMeasureInterval(this@SettingAutoActivity, interval)
        }
    }
}
