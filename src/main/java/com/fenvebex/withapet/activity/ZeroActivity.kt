/*
 * Acts as a dispatcher: each time it resumes, it reads the shared ActivityHelper.nextActivity
 * value and either finishes or starts the matching activity for ActivityHelper.petIdx, with
 * transition animations turned off. onCreate resets nextActivity to None, so the first resume
 * opens Home. onPause then sets it to Finish, so a later resume closes this activity unless other
 * code changes nextActivity while the started screen is in front. EventFacadeByOne holds this
 * resume/pause logic, and the lifecycle overrides only log and forward to it.
 */
package com.fenvebex.withapet.activity

import android.os.Bundle
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.withapet.databinding.ActivityZeroBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.view.bar.DebugBar

class ZeroActivity : AppCompatActivity() {
    /**
     * Lifecycle hooks that the activity's onResume and onPause forward to.
     */
    private interface EventFacade {
        fun onResume()
        fun onPause()
    }

    private inner class EventFacadeByOne : EventFacade {
        override fun onResume() {
            val nextActivity = ActivityHelper.nextActivity
            LLog.debug("nextActivity:${nextActivity}")

            // None and Home both open HomeActivity, and History opens QuestionaireActivity. Heart
            // and Lung open their history screens, and Finish closes this activity without
            // starting anything.
            when (nextActivity) {
                ActivityHelper.NextActivity.None -> goHome()
                ActivityHelper.NextActivity.Finish -> finish()
                ActivityHelper.NextActivity.Home -> goHome()
                ActivityHelper.NextActivity.Heart -> goHeartHistory()
                ActivityHelper.NextActivity.Lung -> goLungHistory()
                ActivityHelper.NextActivity.History -> goQuestionaire()
                ActivityHelper.NextActivity.Mypage -> goMypage()
            }
        }

        override fun onPause() {
            // Sets the default for the next resume: unless nextActivity is changed elsewhere
            // first, onResume will call finish(). Zero arguments to overridePendingTransition turn
            // off the enter and exit animations.
            ActivityHelper.nextActivity = ActivityHelper.NextActivity.Finish
            overridePendingTransition(0, 0)
        }
    }

    private val eventFacade = EventFacadeByOne()

    private lateinit var binding: ActivityZeroBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()
        binding = ActivityZeroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initDebugBar()

        // Reset here so the first onResume dispatches on None and opens Home.
        ActivityHelper.nextActivity = ActivityHelper.NextActivity.None
    }

    /**
     * Replaces the default back handling; super is not called, so ActivityHelper.backPress decides
     * what happens.
     */
    override fun onBackPressed() {
        ActivityHelper.backPress(this)
    }

    private fun initDebugBar() {
        // The bar is made visible and given debugBarListener only when showedDebugBar is true.
        if (showedDebugBar) {
            binding.debugBar.visibility = VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()
        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()
        eventFacade.onPause()
        super.onPause()
    }

    /**
     * Each go* helper follows the same pattern: it reads the shared petIdx, builds the target's
     * intent with it, starts the target and suppresses the transition animation.
     */
    private fun goHome() {
        LLog.debug()

        val petIdx = ActivityHelper.petIdx
        LLog.debug("petIdx:$petIdx")

        val i = HomeActivity.getIntent(this, petIdx)
        startActivity(i)
        overridePendingTransition(0, 0)
    }

    private fun goHeart() {
        LLog.debug()

        val petIdx = ActivityHelper.petIdx
        LLog.debug("petIdx:$petIdx")

        val i = HeartActivity.getIntent(this, petIdx)
        startActivity(i)
        overridePendingTransition(0, 0)
    }

    private fun goLung() {
        LLog.debug()

        val petIdx = ActivityHelper.petIdx
        LLog.debug("petIdx:$petIdx")

        val i = LungActivity.getIntent(this, petIdx)
        startActivity(i)
        overridePendingTransition(0, 0)
    }

    private fun goHistory() {
        LLog.debug()

        val petIdx = ActivityHelper.petIdx
        LLog.debug("petIdx:$petIdx")

        val i = HistoryActivity.getIntent(this, petIdx)
        startActivity(i)
        overridePendingTransition(0, 0)
    }

    private fun goHeartHistory() {
        val petIdx = ActivityHelper.petIdx
        LLog.debug("petIdx:$petIdx")

        val i = HeartHistoryActivity.getIntent(this, petIdx)
        startActivity(i)
        overridePendingTransition(0, 0)
    }

    private fun goLungHistory() {
        val petIdx = ActivityHelper.petIdx
        LLog.debug("petIdx:$petIdx")

        val i = LungHistoryActivity.getIntent(this, petIdx)
        startActivity(i)
        overridePendingTransition(0, 0)
    }

    private fun goQuestionaire() {
        val petIdx = ActivityHelper.petIdx
        LLog.debug("petIdx:$petIdx")

        val i = QuestionaireActivity.getIntent(this, petIdx)
        startActivity(i)
        overridePendingTransition(0, 0)
    }

    private fun goMypage() {
        val petIdx = ActivityHelper.petIdx
        LLog.debug("petIdx:$petIdx")

        val i = MypageActivity.getIntent(this, petIdx)
        startActivity(i)
        overridePendingTransition(0, 0)
    }

    /**
     * Gate read by initDebugBar during onCreate.
     */
    private var showedDebugBar: Boolean = false

    /**
     * Each of the eight debug bar buttons only calls LLog.debug().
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
}
