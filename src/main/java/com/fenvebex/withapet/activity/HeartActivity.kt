/*
 * Shows one pet, chosen by an index passed in the launching Intent, with its picture and name
 * above a container that switches between a stability fragment and a sleep fragment. onCreate
 * reads the index and sets up the debug, app, bottom and two-item selection bars. It then either
 * adds the stability fragment or, after recreation, picks up by tag the fragments the
 * FragmentManager restored. The listener objects log bar clicks and pass them to EventFacadeByOne,
 * which either navigates through ActivityHelper with the same pet index or replaces the fragment
 * in the container. The activity's onResume and onPause forward to the facade, and onResume also
 * hands this activity to the stability fragment.
 */
package com.fenvebex.withapet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.withapet.R
import com.fenvebex.withapet.activity.fragment.HeartSleepFragment
import com.fenvebex.withapet.activity.fragment.HeartStabilityFragment
import com.fenvebex.withapet.databinding.ActivityHeartBinding
import com.fenvebex.withapet.model.LLog
import com.fenvebex.withapet.model.Util
import com.fenvebex.withapet.model.database.Pet
import com.fenvebex.withapet.view.AppBar
import com.fenvebex.withapet.view.BottomBar
import com.fenvebex.withapet.view.TwoSelectionBar
import com.fenvebex.withapet.view.bar.DebugBar

class HeartActivity : AppCompatActivity() {
    /**
     * Gathers every action the bar listeners trigger, plus lifecycle hooks, so that the listener
     * objects only log and delegate.
     */
    private interface EventFacade {
        fun onBottomBarHomeClick()

        fun onBottomBarLungClick()

        fun onBottomBarHistoryClick()

        fun onBottomBarMyClick()

        fun onAuscultationItemClick(item: TwoSelectionBar.Item)
        fun onResume()
        fun onPause()
    }

    /**
     * Being an inner class, it reads petIdx and supportFragmentManager from the enclosing activity
     * at call time, so navigation uses the index set by initIntent.
     */
    private inner class EventFacadeByOne: EventFacade {

        override fun onBottomBarHomeClick() {
            ActivityHelper.goZeroAndHome(this@HeartActivity)
        }

        override fun onBottomBarLungClick() {
            ActivityHelper.goZeroAndLung(this@HeartActivity, petIdx)
        }

        override fun onBottomBarHistoryClick() {
            ActivityHelper.goZeroAndHistory(this@HeartActivity, petIdx)
        }

        override fun onBottomBarMyClick() {
            ActivityHelper.goZeroAndMypage(this@HeartActivity, petIdx)
        }

        override fun onAuscultationItemClick(item: TwoSelectionBar.Item) {
            when(item){
                TwoSelectionBar.Item.N0 -> {
                    // Replace removes the other tab's fragment, so the lookup finds a fragment
                    // only for the tab already on screen; re-tapping that tab therefore does
                    // nothing, while tapping the other tab finds null and swaps it in.
                    val heartStabilityFragment = supportFragmentManager.findFragmentByTag(stabilityFragmentTag)
                    if (heartStabilityFragment == null) {
                        transactionStabilityFragment()
                    }
                }
                TwoSelectionBar.Item.N1 -> {
                    val heartSleepFragment = supportFragmentManager.findFragmentByTag(sleepFragmentTag)
                    if (heartSleepFragment == null) {
                        transactionSleepFragment()
                    }
                }
            }
        }

        override fun onResume() {

        }

        override fun onPause() {

        }
    }

    companion object {
        private const val KEY_PET_IDX = "KEY_PET_IDX"

        /**
         * Callers must start this screen with this Intent, because initIntent throws when the pet
         * index extra is absent.
         */
        fun getIntent(context: Context, petIdx: Int): Intent {
            val intent = Intent(context, HeartActivity::class.java)
            intent.putExtra(KEY_PET_IDX, petIdx)
            return intent
        }
    }

    private lateinit var binding: ActivityHeartBinding
    private lateinit var stabilityFragment: HeartStabilityFragment
    /**
     * Stays null until the sleep tab is first opened or a restored sleep fragment is found in
     * onCreate.
     */
    private var sleepFragment: HeartSleepFragment? = null

    /**
     * The lookup runs on first access, which is in onCreate after initIntent has set petIdx; an
     * earlier read would query with index 0. The !! throws if getInstance returns null.
     */
    private val petEntity: Pet.PetEntity by lazy {
        Pet.PetDatabase.getInstance(this)!!.dao.getEntity(petIdx = petIdx)
    }

    private val eventFacade = EventFacadeByOne()

    /**
     * The debug bar is made visible and given its listener only when this is true, and it starts
     * false.
     */
    private var showedDebugBar = false
    private var petIdx = 0

    private val stabilityFragmentTag = "stability"
    private val sleepFragmentTag = "sleep"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LLog.debug()

        binding = ActivityHeartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityHelper.keepScreen(this)

        // Must run before anything that reads petIdx: the fragment created below and the lazy
        // petEntity.
        initIntent()

        initDebugBar()
        initAppBar()
        initBottomBar()
        initTwoSelectionBar()

        // On first creation the container is empty, so the stability fragment is added. After
        // recreation the FragmentManager has already restored whichever fragment was shown, so the
        // fields are re-pointed at it by tag instead of adding a duplicate. A restored sleep
        // fragment also re-checks N1, since initTwoSelectionBar checked N0.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) == null) {
            transactionStabilityFragment()
        } else {
            (supportFragmentManager.findFragmentByTag(stabilityFragmentTag) as? HeartStabilityFragment)?.let { stabilityFragment = it }
            (supportFragmentManager.findFragmentByTag(sleepFragmentTag) as? HeartSleepFragment)?.let {
                sleepFragment = it
                binding.twoSelectionBar.setItemCheck(TwoSelectionBar.Item.N1)
            }
        }
        binding.headerTitleBack.setOnClickListener {
            finish()
        }

        petEntity.picture?.let {
            binding.petImageView.setImageBitmap(Util.pictureByteArrayToBitmap(it))
        }

        binding.petNameText.text = petEntity.name
    }

    /**
     * Wraps the view change in runOnUiThread, so callers may invoke it from a non-UI thread.
     */
    fun setOnBTImage(on: Boolean) {
        runOnUiThread {
            if (on) {
                binding.headerBt.setImageResource(R.drawable.ic_bt_on)
            } else {
                binding.headerBt.setImageResource(R.drawable.ic_bt_off)
            }
        }
    }

    private fun initIntent() {
        // Without the extra the activity fails here, so the default 0 passed to getIntExtra is not
        // used in practice.
        if (intent.hasExtra(KEY_PET_IDX) == false) {
            throw NotImplementedError()
        } else {
            petIdx = intent.getIntExtra(KEY_PET_IDX, 0)
            LLog.debug("petIdx:$petIdx")
        }
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            binding.debugBar.visibility = View.VISIBLE
            binding.debugBar.setListener(debugBarListener)
        }
    }

    private fun initAppBar() {
        binding.appBar.setListener(appBarListener)

        binding.appBar.run {
            setItemShewed(AppBar.Item.Hamburger, false)
            setItemShewed(AppBar.Item.Human, false)
            setItemShewed(AppBar.Item.Back, true)
            setItemShewed(AppBar.Item.Ok, false)
            setItemShewed(AppBar.Item.Title, true)
            setItemShewed(AppBar.Item.Refresh, false)
            setItemShewed(AppBar.Item.Share, false)

            setItemColor(true)

            setTitle(resources.getString(R.string.where_appbar_Heart))
        }
    }

    private fun initBottomBar() {
        binding.bottomBar.run {
            setListener(bottomBarListener)
            setDestination(BottomBar.Destination.Heart)
        }
    }

    private fun initTwoSelectionBar() {
        binding.twoSelectionBar.setItemText(TwoSelectionBar.Item.N0, R.string.where_tabBar_RealTime)
        binding.twoSelectionBar.setItemText(TwoSelectionBar.Item.N1, R.string.where_tabBar_Sleep)
        binding.twoSelectionBar.setItemVisibility(1)
        binding.twoSelectionBar.setListener(twoSelectionBarListener)
        // N0 is checked to match the stability fragment shown by default; onCreate switches it to
        // N1 when a sleep fragment was restored.
        binding.twoSelectionBar.setItemCheck(TwoSelectionBar.Item.N0)
    }

    override fun onResume() {
        super.onResume()
        LLog.debug()
        // stabilityFragment is assigned in onCreate, either by transactionStabilityFragment or from
        // the restored fragment, unless only the sleep fragment was restored.
        if (::stabilityFragment.isInitialized) {
            // This runs on every resume, so a fragment restored after recreation receives the new
            // activity instance rather than the destroyed one.
            stabilityFragment.setActivity(this)
        }

        eventFacade.onResume()
    }

    override fun onPause() {
        LLog.debug()

        // The facade is paused before super.onPause, while the activity is still fully active.
        eventFacade.onPause()

        super.onPause()
    }

    /**
     * replace drops whatever fragment sits in frameLayout. The tag is what onCreate and the tab
     * handler use to find it again. commit is asynchronous, so the field is assigned directly
     * instead of waiting for the transaction to run.
     */
    private fun transactionStabilityFragment() {
        val fragment = HeartStabilityFragment.newInstance(petIdx = petIdx)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameLayout, fragment, stabilityFragmentTag)
        fragmentTransaction.commit()
        stabilityFragment = fragment
    }

    private fun transactionSleepFragment() {
        val fragment = HeartSleepFragment.newInstance(petIdx = petIdx)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameLayout, fragment, sleepFragmentTag)
        fragmentTransaction.commit()
        sleepFragment = fragment
    }

    /**
     * Every debug button only logs; none of them changes state.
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

    private val appBarListener = object : AppBar.BasicListener {
        override fun onAppBarHamburgerClick() {
            LLog.debug()
        }

        // The app bar's back item closes the screen, the same as headerTitleBack.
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

    private val bottomBarListener = object : BottomBar.BasicListener {
        override fun onBottomBarHomeClick() {
            LLog.debug()
            eventFacade.onBottomBarHomeClick()
        }

        // Only logs, because this screen is the Heart destination set in initBottomBar, so there
        // is nowhere to navigate.
        override fun onBottomBarHeartClick() {
            LLog.debug()
        }

        override fun onBottomBarLungClick() {
            LLog.debug()
            eventFacade.onBottomBarLungClick()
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
            // N0 maps to the stability tab and N1 to the sleep tab inside onAuscultationItemClick.
            eventFacade.onAuscultationItemClick(item)
        }
    }


}
