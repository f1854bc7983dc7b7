/*
 * Runs a four-page walkthrough before a pet's heart or lung measurement, then opens the matching
 * measurement screen. onCreate reads the pet index and measure type from the intent first, because
 * setupViewPager picks its page list from measureType. The pager's page-change callback updates
 * the step counter, progress bar and button label. Finishing the last page or tapping Skip calls
 * navigateToNextActivity, which starts LungActivity or HeartActivity with the same pet index and
 * closes this screen.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityOnboardHeartBinding

class OnboardHeartActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnboardHeartBinding
    private lateinit var viewPagerAdapter: OnboardPagerAdapter
    /**
     * Fixed at 4 to match the length of both page lists. It only drives the progress text, bar and
     * button label; paging limits come from the adapter's itemCount.
     */
    private val totalSteps = 4
    private var petIdx = 0
    private var measureType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardHeartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initIntent()

        setupViewPager()

        binding.nextButton.setOnClickListener {
            // Before the last page this advances one page. On the last page the same button leaves
            // the walkthrough, so it acts as the Done button.
            if (binding.viewPager.currentItem < viewPagerAdapter.itemCount - 1) {
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            } else {
                navigateToNextActivity()
            }
        }
        binding.headerTitleBack.setOnClickListener {
            finish()
        }

        // Skip ends the walkthrough the same way finishing it does, from any page.
        binding.headerTitleSkip.setOnClickListener {
            navigateToNextActivity()
        }
    }

    private fun setupViewPager() {
        // measureType 1 is the lung measurement; anything else is the heart one
        val pages = if (measureType == 1) {
            listOf(
                OnboardPage(getString(R.string.new_onboard_lung), getString(R.string.new_onboard_lung_page_1_explain_1), R.drawable.ic_wp100, getString(R.string.new_onboard_page_1_explain_1_notice)),
                OnboardPage(getString(R.string.new_onboard_device_grab_1), getString(R.string.new_onboard_device_grab_1_explain),  R.drawable.img_onboard_1, getString(R.string.new_onboard_page_1_explain_1_notice)),
                OnboardPage(getString(R.string.new_onboard_device_grab_2), getString(R.string.new_onboard_device_grab_2_explain), R.drawable.img_onboard_2, getString(R.string.new_onboard_page_1_explain_1_notice)),
                OnboardPage(getString(R.string.new_onboard_lung_aus_position), getString(R.string.new_onboard_lung_aus_position_explain), R.drawable.img_where_lung, getString(R.string.new_onboard_page_1_explain_1_notice))
            )
        } else {
            listOf(
                OnboardPage(getString(R.string.new_onboard_heart), getString(R.string.new_onboard_heart_page_1_explain_1), R.drawable.ic_wp100, getString(R.string.new_onboard_page_1_explain_1_notice)),
                OnboardPage(getString(R.string.new_onboard_device_grab_1), getString(R.string.new_onboard_device_grab_1_explain),  R.drawable.img_onboard_1, getString(R.string.new_onboard_page_1_explain_1_notice)),
                OnboardPage(getString(R.string.new_onboard_device_grab_2), getString(R.string.new_onboard_device_grab_2_explain), R.drawable.img_onboard_2, getString(R.string.new_onboard_page_1_explain_1_notice)),
                OnboardPage(getString(R.string.new_onboard_heart_aus_position), getString(R.string.new_onboard_heart_aus_position_explain), R.drawable.img_onboard_3, getString(R.string.new_onboard_page_1_explain_1_notice))
            )
        }

        viewPagerAdapter = OnboardPagerAdapter(this, pages)
        binding.viewPager.adapter = viewPagerAdapter

        // Progress and button text change only through this callback, so they follow swipes as
        // well as Next taps.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateProgress(position)
            }
        })
    }

    private fun updateProgress(position: Int) {
        // The position is zero-based and the display is one-based. For example, position 2 gives
        // "3/4" and a bar of 300 / 4 = 75; position 3 gives "4/4", 100, and the Done label.
        // Integer division would truncate if totalSteps did not divide 100 evenly.
        val progressStep = position + 1
        binding.progressText.text = "$progressStep/$totalSteps"
        binding.progressBar.progress = (progressStep * 100) / totalSteps

        if (progressStep == totalSteps) {
            binding.nextButton.text = getString(R.string.new_onboard_done)
        } else {
            binding.nextButton.text = getString(R.string.new_onboard_next)
        }
    }

    private fun navigateToNextActivity() {
        if (measureType == 1) {
            startActivity(LungActivity.getIntent(this, petIdx))
        } else {
            startActivity(HeartActivity.getIntent(this, petIdx))
        }
        // Passing 0 and 0 turns off the switch animation. finish then takes the walkthrough off
        // the back stack, so Back from the measurement screen does not return here.
        overridePendingTransition(0, 0)
        finish()
    }

    private fun initIntent() {
        // The pet index is required: without it onCreate throws and the screen crashes. The
        // measure type is optional and defaults to 0, which shows the heart pages.
        if (!intent.hasExtra(KEY_PET_IDX)) {
            throw NotImplementedError()
        }
        petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        measureType = intent.getIntExtra(KEY_MEASURE_TYPE, 0)
    }

    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"
        private const val KEY_MEASURE_TYPE = "KEY_MEASURE_TYPE"

        /**
         * The literal keys here must stay equal to KEY_PET_IDX and KEY_MEASURE_TYPE, because
         * initIntent reads the extras through those constants.
         */
        fun getIntent(context: Context, petIdx: Int, measureType: Int): Intent {
            return Intent(context, OnboardHeartActivity::class.java).apply {
                putExtra("KEY_PET_IDX", petIdx)
                putExtra("KEY_MEASURE_TYPE", measureType)
            }
        }
    }
}
