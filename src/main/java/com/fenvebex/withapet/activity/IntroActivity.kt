/*
 * Shows the intro screen. On creation it inflates the view binding, picks a time-based background,
 * swaps in China-specific title and text when that build applies, and wires the optional debug bar
 * and the start button. Pressing start goes through the inner EventFacadeByOne, which opens the
 * next screen via ActivityHelper and finishes this activity. Back presses are handed to
 * ActivityHelper. initVersionCheck runs in onCreate and again in every onResume.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.fenvebex.withapet.R
import com.fenvebex.withapet.databinding.ActivityIntroBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.utils.Localization

import java.util.Locale

class IntroActivity : AppCompatActivity() {
    private lateinit var binding: ActivityIntroBinding


    private val PACKAGE_NAME = "com.fenvebex.withapet"

    private val eventFacade = EventFacadeByOne()
    private val debugBarListener = DebugBarListener()
    /**
     * Gate for initDebugBar: while false, the debug bar keeps its layout visibility and gets no
     * listener.
     */
    private var showedDebugBar = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()

        // Binding must be assigned before the init calls below, since they read its views and
        // reading the lateinit property earlier would throw.
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initBackground()
        initDebugBar()
        initStartButton()
        initVersionCheck()

    }

    /**
     * Returns true only for a Wi-Fi or cellular connection. With an active network it checks that
     * network's capabilities, and any other transport or missing capabilities ends at false.
     */
    private fun CheckNetWork(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.let {
            val network = manager.activeNetwork
            if (network != null) {
                val networkCapabilities = manager.getNetworkCapabilities(network)
                networkCapabilities?.run {
                    if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true
                    } else if (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true
                    }
                }
            }
            else{
                // 활성 네트워크가 없으면 NetworkInfo로 확인
                val networkInfo = manager.activeNetworkInfo
                // Fallback for a null activeNetwork; a null info or any type other than Wi-Fi or
                // mobile also reaches false.
                networkInfo?.run {
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        return true
                    }
                    else if (type == ConnectivityManager.TYPE_MOBILE) {
                        return true
                    }

                }
            }
        }
        return false
    }

    private fun initBackground() {
        val imgArray: Int
        // The clock's millisecond value serves as a simple varying source for the background
        // choice.
        val timeMillis = System.currentTimeMillis()
        var equals  = Locale.getDefault().getCountry().equals("JP")
        if(equals){

            // The JP locale picks among four images. For example, a time ending in ...1007 gives
            // 1007 % 4 = 3, so background_main_intro_5 is used, while remainder 0 falls to
            // intro_0.
            imgArray = (timeMillis % 4).toInt()
            when (imgArray) {
                1.toInt() -> {
                    binding.imgIntroLogoBg.setImageResource(R.drawable.background_main_intro_1)
                }
                2.toInt() -> {
                    binding.imgIntroLogoBg.setImageResource(R.drawable.background_main_intro_4)
                }
                3.toInt() -> {
                    binding.imgIntroLogoBg.setImageResource(R.drawable.background_main_intro_5)
                }
                else -> {
                    binding.imgIntroLogoBg.setImageResource(R.drawable.background_main_intro_0)
                }
            }
        } else {

            // Other locales use six slots, adding intro_2 and intro_3. For example, ...1009 % 6 =
            // 1 selects intro_1.
            imgArray = (timeMillis % 6).toInt()
            when (imgArray) {
                4.toInt() -> {
                    binding.imgIntroLogoBg.setImageResource(R.drawable.background_main_intro_4)
                }
                5.toInt() -> {
                    binding.imgIntroLogoBg.setImageResource(R.drawable.background_main_intro_5)
                }
                1.toInt() -> {
                    binding.imgIntroLogoBg.setImageResource(R.drawable.background_main_intro_1)
                }
                2.toInt() -> {
                    binding.imgIntroLogoBg.setImageResource(R.drawable.background_main_intro_2)
                }
                3.toInt() -> {
                    binding.imgIntroLogoBg.setImageResource(R.drawable.background_main_intro_3)
                }
                else -> {
                    binding.imgIntroLogoBg.setImageResource(R.drawable.background_main_intro_0)
                }
            }
        }

        // In the China build only, hides the standard title images, shows the Chinese title and
        // fills the four grid lines with fixed text.
        if(Localization.isChinaVersion()) {
            binding.imgIntroTitle.visibility = View.GONE
            binding.imgIntroTitleChina.visibility = View.VISIBLE
            binding.imgIntroTitleBottom.visibility = View.GONE

            binding.textGrid.visibility = View.VISIBLE
            binding.textViewGrid1.setText("WITHaPET的三个核心价值")
            binding.textViewGrid2.setText("第一| 监测宠物的健康状况")
            binding.textViewGrid3.setText("第二 | 通过分析早期发现宠物心脏疾病")
            binding.textViewGrid4.setText("第三 | 与兽医分享宠物的健康信息")

        }
    }

    override fun onBackPressed() {
        ActivityHelper.backPress(this)
    }

    private fun initDebugBar() {
        // Returns early unless showedDebugBar is set, leaving the bar untouched.
        if (!showedDebugBar) return

        binding.debugBar.visibility = View.VISIBLE
        binding.debugBar.setListener(debugBarListener)
    }

    private fun initStartButton() {
        binding.button.setOnClickListener {
            LLog.debug()
            eventFacade.onStartClick()
        }
    }

    /**
     * Repeats the version check each time the screen returns to the foreground, not just on
     * creation.
     */
    override fun onResume() {
        super.onResume()
        initVersionCheck()
        LLog.debug()
    }

    override fun onPause() {
        LLog.debug()
        super.onPause()
    }

    private fun initVersionCheck() {
    }

    /**
     * Start action: ActivityHelper.goZero opens the next screen, then finish() closes the intro so
     * that Back from there does not return here.
     */
    private inner class EventFacadeByOne : EventFacade {
        override fun onStartClick() {
            ActivityHelper.goZero(this@IntroActivity)
            finish()
        }
    }

    private interface EventFacade {
        fun onStartClick()
    }
}
