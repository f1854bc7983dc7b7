/*
 * Shows the lung screen for one pet, chosen by the pet index passed in the launching Intent. The
 * pet's name and picture are read from the database, and a two-item selection bar swaps a
 * real-time fragment or a stability fragment into frameLayout. Bottom-bar clicks go through
 * eventFacade to ActivityHelper navigation, and each tab is tagged so it can be found again after
 * the activity is recreated. initIntent must run before petEntity is first read or any fragment is
 * built, because both use petIdx.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.fragment.LungRealTimeFragment
import com.fenvebex.withapet.activity.fragment.LungSleepFragment
import com.fenvebex.withapet.activity.fragment.LungStabilityFragment
import com.fenvebex.withapet.activity.fragment.LungStabilityPureFragment
import com.fenvebex.withapet.databinding.ActivityLungBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.BottomBar
import com.fenvebex.withapet.view.TwoSelectionBar
import com.fenvebex.withapet.view.bar.DebugBar

class LungActivity: AppCompatActivity() {

    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        /**
         * Builds the only kind of Intent this activity accepts: initIntent throws
         * NotImplementedError when the KEY_PET_IDX extra is missing.
         */
        fun getIntent(
            context: Context,
            petIdx: Int
        ): Intent {
            val intent = Intent(context, LungActivity::class.java)
            intent.putExtra(KEY_PET_IDX, petIdx)
            return intent
        }
    }

    // MARK: Binding

    private lateinit var binding: ActivityLungBinding

    // MARK: private

    private var petIdx: Int = 0
    private lateinit var realTimeFragment: LungRealTimeFragment
    private lateinit var stabilityFragment: LungStabilityFragment
    private var stabilityPureFragment: LungStabilityPureFragment? = null
    private var sleepFragment: LungSleepFragment? = null
    private var showedDebugBar: Boolean = false
    /**
     * Fixed at true, so transactionStabilityFragment always takes the Pure path and
     * stabilityFragment is assigned only on the Ble path.
     */
    private val isLungStabilityPureFragment: Boolean = true

    /**
     * Created during construction; as an inner class it reaches petIdx and supportFragmentManager
     * of this activity when its methods run.
     */
    private val eventFacade: EventFacade = EventFacadeByOne()

    private val realTimeFragmentTag: String = "realtime"
    private val stabilityFragmentTag: String = "stability"
    private val sleepFragmentTag: String = "sleep"

    /**
     * Queried on first read, which is in onCreate on the main thread after initIntent; a read
     * before initIntent would query index 0, and the !! throws if getInstance returns null.
     */
    private val petEntity: Pet.PetEntity by lazy {
        Pet.PetDatabase.getInstance(this)!!.dao.getEntity(petIdx)
    }

    // MARK: override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LLog.debug()

        binding = ActivityLungBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        ActivityHelper.keepScreen(this)

        // Must come first: petEntity and every fragment factory below read petIdx.
        initIntent()
        initDebugBar()
        initAppBar()
        initBottomBar()
        initTwoSelectionBar()

        // 초기 하나 추가한다
        if(supportFragmentManager.findFragmentById(R.id.frameLayout) == null) {
            transactionRealTimeFragment()
        } else {
            (supportFragmentManager.findFragmentByTag(realTimeFragmentTag) as? LungRealTimeFragment)?.let { realTimeFragment = it }
            // initTwoSelectionBar has just checked N0, so a restored stability fragment needs N1
            // checked here to match what is on screen.
            if (supportFragmentManager.findFragmentByTag(stabilityFragmentTag) != null) binding.twoSelectionBar.setItemCheck(TwoSelectionBar.Item.N1)
        }

        binding.petNameText.text = petEntity.name

        binding.headerTitleBack.setOnClickListener {
            finish()
        }

        // The stored bytes are decoded into a bitmap on each onCreate; with no picture the view
        // keeps its layout default.
        if(petEntity.picture != null) {
            binding.petImageView.setImageBitmap(Util.pictureByteArrayToBitmap(petEntity.picture!!))
        }
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()

        // Hands the fragment this activity again on every resume, when realTimeFragment has been
        // assigned.
        if(::realTimeFragment.isInitialized) realTimeFragment.setActivity(this)
        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()

        // The facade is paused before super.onPause, the reverse of the order used in onResume.
        eventFacade.onPause()
        super.onPause()
    }

    fun setOnBTImage( on : Boolean) {
        // Lets callers on any thread update the Bluetooth icon, since the view must be touched on
        // the UI thread.
        runOnUiThread {
            if(on) {
                binding.headerBt.setImageResource(R.drawable.ic_bt_on)
            } else {
                binding.headerBt.setImageResource(R.drawable.ic_bt_off)
            }
        }

    }



    // MARK: eventFacade

    private interface EventFacade {
        fun onResume()
        fun onPause()

        fun onBottomBarHomeClick()
        fun onBottomBarHeartClick()
        fun onBottomBarHistoryClick()
        fun onBottomBarMyClick()

        fun onAuscultationItemClick(item: TwoSelectionBar.Item)
    }

    /**
     * onResume and onPause do nothing here; navigation passes petIdx to every target except home.
     */
    private inner class EventFacadeByOne: EventFacade {
        override fun onResume() {

        }

        override fun onPause() {

        }

        override fun onBottomBarHomeClick() {
            ActivityHelper.goZeroAndHome(this@LungActivity)
        }

        override fun onBottomBarHeartClick() {
            ActivityHelper.goZeroAndHeart(this@LungActivity, petIdx)
        }

        override fun onBottomBarHistoryClick() {
            ActivityHelper.goZeroAndHistory(this@LungActivity, petIdx)
        }

        override fun onBottomBarMyClick() {
            LLog.debug()

            ActivityHelper.goZeroAndMypage(this@LungActivity, petIdx)
        }

        /**
         * Adds a fragment only when its tag is absent, so tapping the tab already shown does
         * nothing. For example, tapping N1 while the stability fragment is shown finds
         * stabilityFragmentTag and skips the transaction. Any other Item value throws
         * NoWhenBranchMatchedException.
         */
        override fun onAuscultationItemClick(item: TwoSelectionBar.Item) {
            when(item) {
                TwoSelectionBar.Item.N0 -> {
                    if(supportFragmentManager.findFragmentByTag(realTimeFragmentTag) == null) {
                        transactionRealTimeFragment()
                    }
                }
                TwoSelectionBar.Item.N1 -> {
                    if(supportFragmentManager.findFragmentByTag(stabilityFragmentTag) == null) {
                        transactionStabilityFragment()
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    // MARK: init

    private fun initIntent() {
        // Missing extra crashes at startup, so the default 0 in getIntExtra is never used.
        if(intent.hasExtra(KEY_PET_IDX) == false) throw NotImplementedError()
        petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
        LLog.debug("petIdx:${petIdx}")
    }

    private fun initDebugBar() {
        // showedDebugBar is never reassigned, so the bar keeps its layout visibility and gets no
        // listener.
        if(showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private fun initAppBar() {
        binding.appBar.setListener(appBarListener)
        // Of these items, only Back and Title end up shown.
        binding.appBar.setItemShewed(AppBar.Item.Hamburger, false)
        binding.appBar.setItemShewed(AppBar.Item.Human, false)
        binding.appBar.setItemShewed(AppBar.Item.Back, true)
        binding.appBar.setItemShewed(AppBar.Item.Ok, false)
        binding.appBar.setItemShewed(AppBar.Item.Title, true)
        binding.appBar.setItemShewed(AppBar.Item.Refresh, false)
        binding.appBar.setItemShewed(AppBar.Item.Share, false) // 공유 버튼 숨김
        binding.appBar.setItemColor(true)

        val text = binding.appBar.resources.getString(R.string.where_appbar_Lung)
        binding.appBar.setTitle(text)
    }

    private fun initBottomBar() {
        binding.bottomBar.setListener(bottomBarListener)
        binding.bottomBar.setDestination(BottomBar.Destination.Lung)
    }

    private val debugBarListener = object: DebugBar.BasicListener {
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

    private fun initTwoSelectionBar() {
        binding.twoSelectionBar.setItemText(TwoSelectionBar.Item.N0, R.string.where_tabBar_RealTime_lung)
        binding.twoSelectionBar.setItemText(TwoSelectionBar.Item.N1, R.string.where_tabBar_Stability)
        binding.twoSelectionBar.setListener(twoSelectionBarListener)
        // Starts on the real-time tab; onCreate may switch the check to N1 after a restore.
        binding.twoSelectionBar.setItemCheck(TwoSelectionBar.Item.N0)
    }

    private val appBarListener = object: AppBar.BasicListener {
        override fun onAppBarHamburgerClick() {
            LLog.debug()
        }

        override fun onAppBarBackClick() {
            finish()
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

    private val bottomBarListener = object: BottomBar.BasicListener {
        override fun onBottomBarHomeClick() {
            LLog.debug()
            eventFacade.onBottomBarHomeClick()
        }

        override fun onBottomBarHeartClick() {
            LLog.debug()
            eventFacade.onBottomBarHeartClick()
        }

        // Only logs, because this screen is the bottom bar's current destination (set in
        // initBottomBar).
        override fun onBottomBarLungClick() {
            LLog.debug()
        }

        override fun onBottomBarHistoryClick() {
            LLog.debug()
            eventFacade.onBottomBarHistoryClick()
        }

        override fun onBottomBarMyClick() {
            LLog.debug()
            eventFacade.onBottomBarMyClick()
        }
    }

    private val twoSelectionBarListener = object: TwoSelectionBar.BasicListener {
        override fun onClick(item: TwoSelectionBar.Item) {
            LLog.debug("item:${item}")
            eventFacade.onAuscultationItemClick(item)
        }
    }

    // MARK: transaction

    private fun transactionStabilityFragment() {
        if(isLungStabilityPureFragment) {
            transactionStabilityFragmentByPure()
        }
        else {
            transactionStabilityFragmentByBle()
        }
    }

    private fun transactionStabilityFragmentByBle() {
        val fragment = LungStabilityFragment.newInstance(petIdx)
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes whatever is in frameLayout. The Pure variant uses the same tag, so
        // either stability fragment is found under stabilityFragmentTag.
        transaction.replace(R.id.frameLayout, fragment, stabilityFragmentTag)
        transaction.commit()

        stabilityFragment = fragment
        // Only this variant receives the activity reference; the Pure variant gets none here.
        fragment.setActivity(this)
    }

    private fun transactionStabilityFragmentByPure() {
        val fragment = LungStabilityPureFragment.newInstance(petIdx)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameLayout, fragment, stabilityFragmentTag)
        transaction.commit()

        stabilityPureFragment = fragment
    }

    private fun transactionSleepFragment() {
        val fragment = LungSleepFragment.newInstance(petIdx)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameLayout, fragment, sleepFragmentTag)
        transaction.commit()

        sleepFragment = fragment
    }

    private fun transactionRealTimeFragment() {
        val fragment = LungRealTimeFragment.newInstance(petIdx)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameLayout, fragment, realTimeFragmentTag)
        // commit is asynchronous, so findFragmentByTag may not see this fragment until the
        // transaction runs; the direct reference below does not wait for that.
        transaction.commit()

        // Kept so onResume can hand this activity to the fragment each time the screen returns to
        // the foreground.
        realTimeFragment = fragment
    }

}
