/*
 * Shows three choice bars for automatic measurement: the interval (15, 30 or 60 seconds), a guide
 * on/off switch and a two-way filter that sets the sound mode. Each bar is filled with labels,
 * then checked at the value read from PreferencesHelper. A tap goes from the bar's listener to an
 * onXItemClick method, which maps the item to a setting and writes it to PreferencesHelper at
 * once. So the settings are stored one tap at a time, and the save and back buttons only close the
 * screen.
 */
package com.fenvebex.withapet.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityDurationBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.preference.PreferencesHelper
import com.fenvebex.withapet.view.ThreeSelectionBar

/**
 * Each bar uses slots N0, N1 and N2 in order; the two-choice bars hide N2.
 */
class DurationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDurationBinding

    /**
     * The three init calls use the listener properties below. Property initializers run when the
     * activity is built, before onCreate, so the listeners are not null when they are passed to
     * setListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDurationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTimeSelectionBar()
        initGuideSelectionBar()
        initFilterSelectionBar()

        binding.headerTitleBack.setOnClickListener {
            finish()
        }

        // Like the back button, this only finishes. Every choice was already stored when it was
        // tapped.
        binding.saveButton.setOnClickListener {
            finish()
        }
    }

    private val timeSelectionBarListener = object: ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) {
            LLog.debug("item:" + item)
            onTimeItemClick(item)
        }
    }

    private val guideSelectionBarListener = object: ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) {
            LLog.debug("item:" + item)
            onGudeItemClick(item)
        }
    }

    private val filterSelectionBarListener = object: ThreeSelectionBar.BasicListener {
        override fun onClick(item: ThreeSelectionBar.Item) {
            LLog.debug("item:" + item)
            onFilterItemClick(item)
        }
    }

    private fun initTimeSelectionBar() {
        val time_15s = PreferencesHelper.getAutoMeasureTermString(resources, PreferencesHelper.AutoMeasureTerm.Second15)
        val time_30s = PreferencesHelper.getAutoMeasureTermString(resources, PreferencesHelper.AutoMeasureTerm.Second30)
        val time_60s = PreferencesHelper.getAutoMeasureTermString(resources, PreferencesHelper.AutoMeasureTerm.Second60)

        // N0 is checked first, and the stored value then replaces it below.
        binding.threeSelectionBarDuration.apply {
            setListener(timeSelectionBarListener)
            setItemText(ThreeSelectionBar.Item.N0, time_15s)
            setItemText(ThreeSelectionBar.Item.N1, time_30s)
            setItemText(ThreeSelectionBar.Item.N2, time_60s)
            setItemCheck(ThreeSelectionBar.Item.N0)
        }

        // Example: if the stored term is Second30, N1 (the 30-second label) ends up checked.
        when(PreferencesHelper.getAutoMeasureTerm(this)) {
            PreferencesHelper.AutoMeasureTerm.Second15 -> {
                binding.threeSelectionBarDuration.setItemCheck(ThreeSelectionBar.Item.N0)
            }
            PreferencesHelper.AutoMeasureTerm.Second30 -> {
                binding.threeSelectionBarDuration.setItemCheck(ThreeSelectionBar.Item.N1)
            }
            PreferencesHelper.AutoMeasureTerm.Second60 -> {
                binding.threeSelectionBarDuration.setItemCheck(ThreeSelectionBar.Item.N2)
            }
        }
    }

    private fun initGuideSelectionBar() {
        val guideOn = getString(R.string.new_mypage_title_settings_duration_guide_on)
        val guideOff = getString(R.string.new_mypage_title_settings_duration_guide_off)

        binding.threeSelectionBarGuide.apply {
            setListener(guideSelectionBarListener)
            setItemText(ThreeSelectionBar.Item.N0, guideOn)
            setItemText(ThreeSelectionBar.Item.N1, guideOff)
            setItemCheck(ThreeSelectionBar.Item.N0)
            // The bar has three slots, but the guide setting has only two values, so N2 is hidden.
            setItemShowed(ThreeSelectionBar.Item.N2, false)
        }

        when(PreferencesHelper.getGuideOnOff(this)) {
            PreferencesHelper.OnOffMode.On -> {
                binding.threeSelectionBarGuide.setItemCheck(ThreeSelectionBar.Item.N0)
            }
            PreferencesHelper.OnOffMode.Off -> {
                binding.threeSelectionBarGuide.setItemCheck(ThreeSelectionBar.Item.N1)
            }
        }
    }

    private fun initFilterSelectionBar() {
        val filter1 = getString(R.string.new_mypage_title_settings_duration_filter_1)
        val filter2 = getString(R.string.new_mypage_title_settings_duration_filter_2)

        binding.threeSelectionBarFilter.apply {
            setListener(filterSelectionBarListener)
            setItemText(ThreeSelectionBar.Item.N0, filter1)
            setItemText(ThreeSelectionBar.Item.N1, filter2)
            setItemCheck(ThreeSelectionBar.Item.N0)
            setItemShowed(ThreeSelectionBar.Item.N2, false)
        }

        // The stored sound mode picks the filter: true checks N0 (first filter) and false checks
        // N1.
        when(PreferencesHelper.getSoundMode(this)) {
            true -> {
                binding.threeSelectionBarFilter.setItemCheck(ThreeSelectionBar.Item.N0)
            }
            false -> {
                binding.threeSelectionBarFilter.setItemCheck(ThreeSelectionBar.Item.N1)
            }
        }
    }

    /**
     * Maps the slot to a term and stores it. For example, tapping N2 saves Second60 and undoes
     * nothing else.
     */
    private fun onTimeItemClick(item: ThreeSelectionBar.Item) {
        val term = when(item) {
            ThreeSelectionBar.Item.N0 -> PreferencesHelper.AutoMeasureTerm.Second15
            ThreeSelectionBar.Item.N1 -> PreferencesHelper.AutoMeasureTerm.Second30
            ThreeSelectionBar.Item.N2 -> PreferencesHelper.AutoMeasureTerm.Second60
        }
        PreferencesHelper.setAutoMeasureTerm(this, term)
    }

    private fun onGudeItemClick(item: ThreeSelectionBar.Item) {
        val mode = when(item) {
            ThreeSelectionBar.Item.N0 -> PreferencesHelper.OnOffMode.On
            ThreeSelectionBar.Item.N1 -> PreferencesHelper.OnOffMode.Off
            // N2 is hidden on this bar. The branch is there because a when used as a value must
            // cover every Item.
            ThreeSelectionBar.Item.N2 -> PreferencesHelper.OnOffMode.On
        }
        PreferencesHelper.setGuideOnOff(this, mode)
    }

    /**
     * N0 stores sound mode true and N1 stores false. N2 is hidden and only keeps the when
     * complete.
     */
    private fun onFilterItemClick(item: ThreeSelectionBar.Item) {
        val mode = when(item) {
            ThreeSelectionBar.Item.N0 -> true
            ThreeSelectionBar.Item.N1 -> false
            ThreeSelectionBar.Item.N2 -> true
        }
        PreferencesHelper.setSoundMode(this, mode)
    }
}
